package abcd;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Interns parameterized types: maps a generic class id with its argument type ids and variances
 * to the id of the CallEntity built for them, so EntitySpace.specialize returns the same entity
 * for the same arguments. The arrays passed in are read from offset for count slots and are not
 * kept, so callers may reuse them.
 */
public class ParameterizedTypeTable {
   private final Map<Key, Integer> ids;

   public ParameterizedTypeTable() {
      this.ids = new HashMap<Key, Integer>();
   }

   public ParameterizedTypeTable(StoreInputStream in) throws IOException {
      this.ids = new HashMap<Key, Integer>();
      int size = in.readInt();
      for (int i = 0; i < size; ++i) {
         int classId = in.readInt();
         int count = in.readInt();
         int[] argumentIds = new int[count];
         int[] variances = new int[count];
         for (int j = 0; j < count; ++j) {
            argumentIds[j] = in.readInt();
            variances[j] = in.readInt();
         }
         this.ids.put(new Key(classId, argumentIds, variances), in.readInt());
      }
   }

   public boolean contains(int classId, int[] argumentIds, int[] variances, int offset, int count) {
      return this.ids.containsKey(Key.of(classId, argumentIds, variances, offset, count));
   }

   /**
    * The id stored for the key, or -1 when there is none.
    */
   public int get(int classId, int[] argumentIds, int[] variances, int offset, int count) {
      Integer id = this.ids.get(Key.of(classId, argumentIds, variances, offset, count));
      return id == null ? -1 : id;
   }

   public void put(int classId, int[] argumentIds, int[] variances, int offset, int count, int id) {
      this.ids.put(Key.of(classId, argumentIds, variances, offset, count), id);
   }

   public int size() {
      return this.ids.size();
   }

   public void clear() {
      this.ids.clear();
   }

   public void store(StoreOutputStream out) throws IOException {
      out.writeInt(this.ids.size());
      for (Map.Entry<Key, Integer> entry : this.ids.entrySet()) {
         Key key = entry.getKey();
         out.writeInt(key.classId);
         out.writeInt(key.argumentIds.length);
         for (int j = 0; j < key.argumentIds.length; ++j) {
            out.writeInt(key.argumentIds[j]);
            out.writeInt(key.variances[j]);
         }
         out.writeInt(entry.getValue());
      }
   }

   private static final class Key {
      final int classId;
      final int[] argumentIds;
      final int[] variances;

      Key(int classId, int[] argumentIds, int[] variances) {
         this.classId = classId;
         this.argumentIds = argumentIds;
         this.variances = variances;
      }

      static Key of(int classId, int[] argumentIds, int[] variances, int offset, int count) {
         return new Key(classId, Arrays.copyOfRange(argumentIds, offset, offset + count), Arrays.copyOfRange(variances, offset, offset + count));
      }

      @Override
      public boolean equals(Object other) {
         if (!(other instanceof Key)) {
            return false;
         }
         Key key = (Key) other;
         return this.classId == key.classId && Arrays.equals(this.argumentIds, key.argumentIds) && Arrays.equals(this.variances, key.variances);
      }

      @Override
      public int hashCode() {
         return (this.classId * 31 + Arrays.hashCode(this.argumentIds)) * 31 + Arrays.hashCode(this.variances);
      }
   }
}
