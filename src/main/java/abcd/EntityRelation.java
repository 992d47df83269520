package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.collections.RelationOfIntInt;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * A set of (key, value) entity pairs, kept as pairs of entity ids; a key may have several values.
 * EntitySpace uses it for the classes a file declares and the scope each lives in.
 */
public class EntityRelation<K extends Entity, V extends Entity> {
   private final EntitySpace space;
   private final RelationOfIntInt pairs;
   /**
    * One cursor shared by every user of the relation: rewind, then hasNext, key and value for
    * each pair.
    */
   public final EntityRelation<K, V>.PairIterator cursor;

   public EntityRelation(EntitySpace space) {
      this.space = space;
      this.pairs = new RelationOfIntInt();
      this.cursor = this.new PairIterator();
   }

   public EntityRelation(EntitySpace space, StoreInputStream in) throws IOException {
      this.space = space;
      this.pairs = new RelationOfIntInt(in);
      this.cursor = this.new PairIterator();
   }

   /**
    * Adds the pair; a pair already present is kept once.
    */
   public void put(K key, V value) {
      this.pairs.add(this.space.getEntityId(key), this.space.getEntityId(value));
   }

   public void putAll(EntityRelation<? extends K, ? extends V> other) {
      this.pairs.addAll(other.pairs);
   }

   public boolean contains(K key, V value) {
      return this.pairs.contains(this.space.getEntityId(key), this.space.getEntityId(value));
   }

   public int size() {
      return this.pairs.size();
   }

   public void clear() {
      this.pairs.clear();
   }

   public void store(StoreOutputStream out) throws IOException {
      this.pairs.store(out);
   }

   public class PairIterator {
      // true while hasNext has moved to a pair that key or value has not read yet
      private boolean pending;

      public void rewind() {
         EntityRelation.this.pairs.iterator.reset();
         this.pending = false;
      }

      public boolean hasNext() {
         if (!this.pending) {
            this.pending = EntityRelation.this.pairs.iterator.next();
         }
         return this.pending;
      }

      /**
       * Key of the pair that hasNext moved to.
       */
      @SuppressWarnings("unchecked")
      public K key() {
         // reading the pair ends it, as value does, so a loop that reads only keys moves on
         this.pending = false;
         return (K) EntityRelation.this.space.getEntity(EntityRelation.this.pairs.iterator.key());
      }

      @SuppressWarnings("unchecked")
      public V value() {
         this.pending = false;
         return (V) EntityRelation.this.space.getEntity(EntityRelation.this.pairs.iterator.value());
      }
   }
}
