package abcd;

/**
 * Map from int keys to objects, one value per key: the edits a tool proposes keyed by line or
 * offset, the syntax trees of a pool keyed by file, the per-file states of the entity space and
 * the reference index. Open addressing with the probing of FunctionOfIntInt: key 0 is stored as
 * Integer.MAX_VALUE, Integer.MIN_VALUE marks a removed slot.
 */
public class CandidateList<V> {
   private static final int[] primeSizes = new int[] { 5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649 };
   /**
    * One cursor shared by every user of the map: rewind, then hasNext (or next), key and value
    * for each entry.
    */
   public final CandidateList<V>.Cursor cursor = new Cursor();
   private int size;
   private int used;
   private int sizeIndex;
   private int[] keys;
   private Object[] values;

   public CandidateList() {
      this.keys = new int[primeSizes[0]];
      this.values = new Object[primeSizes[0]];
   }

   private int slotOf(int key) {
      final int h = key & Integer.MAX_VALUE;
      final int len = this.keys.length;
      int j = h % len;
      int k = this.keys[j];
      while (k != key) {
         if (k == 0) {
            return -1;
         }
         j = (j + (h % (len - 2) + 1)) % len;
         k = this.keys[j];
      }
      return j;
   }

   public boolean containsKey(int key) {
      return this.slotOf(key == 0 ? Integer.MAX_VALUE : key) >= 0;
   }

   /**
    * The value under key, or null if the key is absent.
    */
   @SuppressWarnings("unchecked")
   public V get(int key) {
      final int j = this.slotOf(key == 0 ? Integer.MAX_VALUE : key);
      return j < 0 ? null : (V) this.values[j];
   }

   /**
    * Puts value under key, replacing the value the key had.
    */
   public void put(int key, V value) {
      if (key == 0) {
         key = Integer.MAX_VALUE;
      }
      int j = this.slotOf(key);
      if (j >= 0) {
         this.values[j] = value;
         return;
      }
      final int h = key & Integer.MAX_VALUE;
      final int len = this.keys.length;
      j = h % len;
      int k = this.keys[j];
      while (k != 0 && k != Integer.MIN_VALUE) {
         j = (j + (h % (len - 2) + 1)) % len;
         k = this.keys[j];
      }
      if (k == 0) {
         ++this.used;
      }
      this.keys[j] = key;
      this.values[j] = value;
      ++this.size;
      // used counts live and removed slots; keeping it at most half the length leaves empty
      // slots to end every probe.
      if (this.used * 2 > this.keys.length) {
         this.rehash();
      }
   }

   @SuppressWarnings("unchecked")
   public void putAll(CandidateList<? extends V> other) {
      for (int i = 0; i < other.keys.length; ++i) {
         final int k = other.keys[i];
         if (k != 0 && k != Integer.MIN_VALUE) {
            this.put(k == Integer.MAX_VALUE ? 0 : k, (V) other.values[i]);
         }
      }
   }

   public void remove(int key) {
      final int j = this.slotOf(key == 0 ? Integer.MAX_VALUE : key);
      if (j >= 0) {
         this.keys[j] = Integer.MIN_VALUE;
         this.values[j] = null;
         --this.size;
      }
   }

   public void clear() {
      if (this.used > 0) {
         for (int i = 0; i < this.keys.length; ++i) {
            this.keys[i] = 0;
            this.values[i] = null;
         }
         this.used = 0;
         this.size = 0;
      }
   }

   public int size() {
      return this.size;
   }

   private void rehash() {
      // Grow only when live entries fill more than half; otherwise rebuild at the same size to
      // drop the removed markers.
      if (this.size * 2 > this.keys.length) {
         ++this.sizeIndex;
      }
      final int[] oldKeys = this.keys;
      final Object[] oldValues = this.values;
      this.keys = new int[primeSizes[this.sizeIndex]];
      this.values = new Object[primeSizes[this.sizeIndex]];
      final int len = this.keys.length;
      for (int i = 0; i < oldKeys.length; ++i) {
         final int k = oldKeys[i];
         if (k != 0 && k != Integer.MIN_VALUE) {
            final int h = k & Integer.MAX_VALUE;
            int j = h % len;
            while (this.keys[j] != 0) {
               j = (j + (h % (len - 2) + 1)) % len;
            }
            this.keys[j] = k;
            this.values[j] = oldValues[i];
         }
      }
      this.used = this.size;
   }

   @Override
   public String toString() {
      String result = "{";
      for (int i = 0; i < this.keys.length; ++i) {
         final int k = this.keys[i];
         if (k != 0 && k != Integer.MIN_VALUE) {
            result = result + (k == Integer.MAX_VALUE ? 0 : k) + "->" + this.values[i] + ", ";
         }
      }
      return result + "}";
   }

   /**
    * Walks the entries in slot order: rewind, then hasNext (or next) moves to each entry in turn
    * and key() and value() read it. The map must not change during a walk.
    */
   public class Cursor {
      private int slot;
      private int key;
      private Object value;

      private Cursor() {
      }

      public void rewind() {
         this.slot = 0;
      }

      public boolean next() {
         while (this.slot < CandidateList.this.keys.length) {
            final int k = CandidateList.this.keys[this.slot];
            if (k != 0 && k != Integer.MIN_VALUE) {
               this.key = k == Integer.MAX_VALUE ? 0 : k;
               this.value = CandidateList.this.values[this.slot++];
               return true;
            }
            ++this.slot;
         }
         return false;
      }

      /**
       * The same as next: callers write the walk either way.
       */
      public boolean hasNext() {
         return this.next();
      }

      public int key() {
         return this.key;
      }

      @SuppressWarnings("unchecked")
      public V value() {
         return (V) this.value;
      }
   }
}
