/*
 * Stores a multimap from int keys to entity ids of an EntitySpace in two parallel int arrays using
 * double hashing. Lookups, counts and cursors all follow the same probe chain, which starts at
 * (key & MAX_VALUE) % length and moves by 1 + (key & MAX_VALUE) % (length - 2). Entities go in as
 * ids through getEntityId and come back through getEntity. put keeps one value per key and turns
 * the others into tombstones, while add keeps every distinct key-value pair. rehash rebuilds the
 * table from live entries once more than half the slots are non-empty, and every method reports
 * entry and rethrown errors to Tracer when its flags are on.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

/**
 * Open-addressing hash table from int keys to entity ids. Key 0 is stored as
 * Integer.MAX_VALUE and Integer.MIN_VALUE marks a removed slot.
 */
@ClassMeta(clazz=-3026351755103570705L, container=-3026351755103570705L, user=true)
public class IntEntityMap<E extends Entity> {
   /**
    * When true, each method passes its arguments to Tracer on entry.
    */
   @TraceFlag
   private static boolean traceEntry;
   /**
    * Table lengths, filled by the static block; sizeIndex picks the current one, so a new table
    * has 5 slots and each growth moves one entry further.
    */
   @FieldMeta(field=-130694840903525445L)
   private static final int[] primeSizes;
   /**
    * When true, a Throwable raised inside a method is passed to Tracer with the method's arguments
    * before it is rethrown.
    */
   @ErrorFlag
   private static boolean traceError;
   /**
    * Stored keys: 0 marks an empty slot that ends every probe chain, Integer.MIN_VALUE a removed
    * slot that probes pass over, and Integer.MAX_VALUE stands for user key 0.
    */
   @FieldMeta(field=1283484482083522971L)
   private int[] keys;
   /**
    * Entity id for the key in the same slot; its content in empty or removed slots is never read.
    */
   @FieldMeta(field=-1881995112763482935L)
   private int[] values;
   /**
    * Number of live entries, tombstones excluded; rehash uses it to decide on growth and store
    * writes it as the pair count.
    */
   @FieldMeta(field=563268836974620992L)
   private int size;
   /**
    * Non-empty slots, tombstones included; once twice this exceeds the length a rehash runs, which
    * keeps empty slots on the table so probe loops can stop.
    */
   @FieldMeta(field=1208471996766842956L)
   private int occupied;
   /**
    * Index into primeSizes for the current length; store writes it so a loaded table gets the same
    * length.
    */
   @FieldMeta(field=-2434929151072689565L)
   private int sizeIndex;
   @FieldMeta(field=1208922225479978205L)
   private final EntitySpace space;
   /**
    * Shared cursor created with the map; newCursor gives cursors with their own position.
    */
   @FieldMeta(field=5565990823027329057L)
   public final IntEntityMap<E>.Cursor cursor;
   // arrays kept from the previous rehash for reuse
   @FieldMeta(field=-3483727961837424432L)
   private int[] oldKeys;
   /**
    * Reused together with oldKeys but never zeroed, since values are read only where a key is
    * live.
    */
   @FieldMeta(field=-500220021486621744L)
   private int[] oldValues;

   /**
    * Starts with the smallest table of 5 slots and no entries.
    */
   @MethodMeta(method=33705780484187420L)
   public IntEntityMap(EntitySpace space) {
      try {
         if (traceEntry) {
            Tracer.enterArg(-414321974248936500L, null, space);
         }

         this.cursor = this.new Cursor((Tag)null);
         this.space = space;
         this.sizeIndex = 0;
         this.keys = new int[primeSizes[this.sizeIndex]];
         this.values = new int[primeSizes[this.sizeIndex]];
         this.occupied = 0;
         this.size = 0;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArg(e, -414321974248936500L, null, space);
         }

         throw e;
      }
   }

   /**
    * Rebuilds a map written by store: the entry count, then sizeIndex, then that many key-value
    * pairs. The pairs go through addIfAbsent, so a stored Integer.MAX_VALUE stays the encoded key
    * 0 and an identical pair appears only once.
    */
   @MethodMeta(method=-83075918990601936L)
   public IntEntityMap(EntitySpace space, StoreInputStream in) throws IOException {
      try {
         if (traceEntry) {
            Tracer.enterArgs(-246945007721299712L, null, space, in);
         }

         this.cursor = this.new Cursor((Tag)null);
         this.space = space;
         int n = in.readInt();
         this.sizeIndex = in.readInt();
         this.keys = new int[primeSizes[this.sizeIndex]];
         this.values = new int[primeSizes[this.sizeIndex]];
         this.occupied = 0;
         this.size = 0;

         for(int i = 0; i < n; ++i) {
            this.addIfAbsent(in.readInt(), in.readInt());
         }
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArgs(e, -246945007721299712L, null, space, in);
         }

         throw e;
      }
   }

   @MethodMeta(method=1001368266406256964L)
   public static EntitySpace getSpace(IntEntityMap map) {
      return map.space;
   }

   /**
    * Returns the live array, not a copy; a later rehash replaces it, so a reference held across
    * changes can point to an array the map no longer uses.
    */
   @MethodMeta(method=1145110298354796960L)
   public static int[] getKeys(IntEntityMap map) {
      return map.keys;
   }

   @MethodMeta(method=1073340283602519699L)
   public static int[] getValues(IntEntityMap map) {
      return map.values;
   }

   /**
    * Makes value the only value under key: other entries with the key on its probe chain become
    * tombstones, an entry that already holds this value is kept, and a new entry is written only
    * when none held it.
    */
   @MethodMeta(method=-3562096904396417101L)
   private void insert(int key, int value) {
      try {
         if (traceEntry) {
            Tracer.enterArgs(339526339763507949L, this, new Integer(key), new Integer(value));
         }

         // Key 0 would look like an empty slot, so it is stored as Integer.MAX_VALUE.
         if (key == 0) {
            key = Integer.MAX_VALUE;
         }

         // Masking the sign bit keeps slots non-negative for negative keys. With a prime length,
         // any step from 1 to length - 2 is coprime with it, so the probe can reach every slot;
         // for length 5 and key 7: slot 2, step 1 + 7 % 3 = 2, probing 2, 4, 1, 3, 0.
         int slot = (key & Integer.MAX_VALUE) % this.keys.length;
         int step = 1 + (key & Integer.MAX_VALUE) % (this.keys.length - 2);
         boolean deleted = false;
         int doomedSlot = -1;

         // entries with the same key but another value are removed
         for(int prev = this.keys[slot]; prev != 0; prev = this.keys[slot]) {
            // The scan runs on to the first empty slot so every entry with this key is seen, not
            // just the first.
            if (prev == key) {
               if (this.values[slot] == value) {
                  deleted = true;
               } else {
                  // The slot stays non-empty as a tombstone so chains through it still reach later
                  // entries; occupied is unchanged.
                  this.keys[slot] = Integer.MIN_VALUE;
                  --this.size;
               }
            } else if (prev == Integer.MIN_VALUE) {
               // Remembers the last tombstone read on the chain, not one made by this call, so the
               // new entry can reuse it.
               doomedSlot = slot;
            }

            slot = (slot + step) % this.keys.length;
         }

         if (!deleted) {
            if (doomedSlot != -1) {
               slot = doomedSlot;
            }

            this.keys[slot] = key;
            this.values[slot] = value;
            ++this.size;
            // Reusing a tombstone leaves occupied unchanged; only a fresh empty slot raises it.
            if (doomedSlot == -1) {
               ++this.occupied;
            }

            // More than half the slots non-empty triggers rehash; for length 11 that happens at
            // the sixth, since 12 > 11.
            if (2 * this.occupied > this.keys.length) {
               this.rehash();
            }
         }
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArgs(e, 339526339763507949L, this, new Integer(key), new Integer(value));
         }

         throw e;
      }
   }

   /**
    * Rebuilds the table from live entries only, dropping tombstones, so occupied equals size
    * afterward.
    */
   @MethodMeta(method=3176829583101617843L)
   private void rehash() {
      try {
         if (traceEntry) {
            Tracer.enter(-167853829047349903L, this);
         }

         int[] newKeys;
         int[] newValues;
         // Grows one step only when live entries fill more than half the table, otherwise the
         // length stays and only tombstones are cleared; 3 live entries in 5 slots give 6 > 5 and
         // move to 11.
         if (2 * this.size > this.keys.length) {
            ++this.sizeIndex;
            // Spare arrays of the old length can no longer be reused.
            this.oldKeys = null;
            this.oldValues = null;
            newKeys = new int[primeSizes[this.sizeIndex]];
            newValues = new int[primeSizes[this.sizeIndex]];
         } else if (this.oldKeys != null && this.oldKeys.length == this.keys.length) {
            newKeys = this.oldKeys;

            for(int i = 0; i < newKeys.length; ++i) {
               newKeys[i] = 0;
            }

            newValues = this.oldValues;
            this.oldKeys = this.keys;
            this.oldValues = this.values;
         } else {
            // First clean-up at this length keeps the current arrays as spares for the next one.
            this.oldKeys = this.keys;
            this.oldValues = this.values;
            newKeys = new int[primeSizes[this.sizeIndex]];
            newValues = new int[primeSizes[this.sizeIndex]];
         }

         int counter = 0;

         // this.keys still refers to the pre-rehash arrays here, even when they were just saved as
         // spares.
         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if (key != 0 && key != Integer.MIN_VALUE) {
               int slot = (key & Integer.MAX_VALUE) % newKeys.length;
               int step = 1 + (key & Integer.MAX_VALUE) % (newKeys.length - 2);

               // The new table has no tombstones or duplicates to check, so the first empty slot
               // on the chain is taken.
               while(newKeys[slot] != 0) {
                  slot = (slot + step) % newKeys.length;
               }

               newKeys[slot] = key;
               newValues[slot] = this.values[i];
               ++counter;
            }
         }

         this.keys = newKeys;
         this.values = newValues;
         this.occupied = counter;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, -167853829047349903L, this);
         }

         throw e;
      }
   }

   /**
    * Adds the pair unless the same key already holds the same value; other values under the key
    * are left in place, so one key can hold several entries. Probing and placement match insert.
    */
   @MethodMeta(method=-166637390651841433L)
   private void addIfAbsent(int key, int value) {
      try {
         if (traceEntry) {
            Tracer.enterArgs(-6488878679120733235L, this, new Integer(key), new Integer(value));
         }

         if (key == 0) {
            key = Integer.MAX_VALUE;
         }

         int slot = (key & Integer.MAX_VALUE) % this.keys.length;
         int step = 1 + (key & Integer.MAX_VALUE) % (this.keys.length - 2);
         int doomedSlot = -1;

         // Tombstones are noted while the scan continues to the empty slot, so an identical pair
         // further along is still found.
         for(int scanKey = this.keys[slot]; scanKey != 0; scanKey = this.keys[slot]) {
            if (scanKey == key) {
               if (this.values[slot] == value) {
                  return;
               }
            } else if (scanKey == Integer.MIN_VALUE) {
               doomedSlot = slot;
            }

            slot = (slot + step) % this.keys.length;
         }

         if (doomedSlot != -1) {
            slot = doomedSlot;
         }

         this.keys[slot] = key;
         this.values[slot] = value;
         ++this.size;
         if (doomedSlot == -1) {
            ++this.occupied;
         }

         if (2 * this.occupied > this.keys.length) {
            this.rehash();
         }
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArgs(e, -6488878679120733235L, this, new Integer(key), new Integer(value));
         }

         throw e;
      }
   }

   /**
    * Zeroes only the keys, since values are read only under a live key; the length, sizeIndex and
    * spare arrays are kept.
    */
   @MethodMeta(method=868364875760342637L)
   public void clear() {
      try {
         if (traceEntry) {
            Tracer.enter(351207034185578103L, this);
         }

         // With no non-empty slot there is nothing to zero.
         if (this.occupied > 0) {
            for(int i = 0; i < this.keys.length; ++i) {
               this.keys[i] = 0;
            }

            this.occupied = 0;
            this.size = 0;
         }
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, 351207034185578103L, this);
         }

         throw e;
      }
   }

   /**
    * Counts live entries, so a key with three values adds three.
    */
   @MethodMeta(method=-862171982252518413L)
   public int size() {
      try {
         if (traceEntry) {
            Tracer.enter(1379687947394764977L, this);
         }

         return this.size;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, 1379687947394764977L, this);
         }

         throw e;
      }
   }

   @MethodMeta(method=2752465659395308320L)
   public IntEntityMap<E>.Cursor newCursor() {
      try {
         if (traceEntry) {
            Tracer.enter(3723694057827196460L, this);
         }

         return this.new Cursor((Tag)null);
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, 3723694057827196460L, this);
         }

         throw e;
      }
   }

   /**
    * Walks the key's whole probe chain up to the first empty slot, passing over tombstones and
    * other keys, and counts entries with that key; an absent key gives 0.
    */
   @MethodMeta(method=-8588480850453709720L)
   public int count(int key) {
      try {
         if (traceEntry) {
            Tracer.enterInt(-4008095890271974228L, this, key);
         }

         if (key == 0) {
            key = Integer.MAX_VALUE;
         }

         int count = 0;
         int slot = (key & Integer.MAX_VALUE) % this.keys.length;
         int step = 1 + (key & Integer.MAX_VALUE) % (this.keys.length - 2);

         for(int scanKey = this.keys[slot]; scanKey != 0; scanKey = this.keys[slot]) {
            if (scanKey == key) {
               ++count;
            }

            slot = (slot + step) % this.keys.length;
         }

         return count;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArg(e, -4008095890271974228L, this, new Integer(key));
         }

         throw e;
      }
   }

   /**
    * Returns the entity for the first entry of the key on its probe chain, or null when an empty
    * slot comes first; when the key has several values, only that first one is returned.
    */
   @MethodMeta(method=-4160195946566290485L)
   public E get(int key) {
      try {
         if (traceEntry) {
            Tracer.enterInt(6239539737884708149L, this, key);
         }

         if (key == 0) {
            key = Integer.MAX_VALUE;
         }

         int slot = (key & Integer.MAX_VALUE) % this.keys.length;
         int step = 1 + (key & Integer.MAX_VALUE) % (this.keys.length - 2);

         for(int scanKey = this.keys[slot]; scanKey != key; scanKey = this.keys[slot]) {
            if (scanKey == 0) {
               return null;
            }

            slot = (slot + step) % this.keys.length;
         }

         return (E) this.space.getEntity(this.values[slot]);
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArg(e, 6239539737884708149L, this, new Integer(key));
         }

         throw e;
      }
   }

   /**
    * Writes size, sizeIndex and then one pair per live slot in slot order, with keys in stored
    * form so key 0 is written as Integer.MAX_VALUE; the stream constructor reads the same layout.
    */
   @MethodMeta(method=8385704371888508304L)
   public void store(StoreOutputStream out) throws IOException {
      try {
         if (traceEntry) {
            Tracer.enterArg(573549786321091344L, this, out);
         }

         out.writeInt(this.size);
         out.writeInt(this.sizeIndex);

         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if (key != 0 && key != Integer.MIN_VALUE) {
               out.writeInt(this.keys[i]);
               out.writeInt(this.values[i]);
            }
         }
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArg(e, 573549786321091344L, this, out);
         }

         throw e;
      }
   }

   /**
    * Lists live entries in slot order as key->renderLong text, each followed by ", ", and turns
    * the stored Integer.MAX_VALUE back into 0.
    */
   @Override
   @MethodMeta(method=-2933994692847215988L)
   public String toString() {
      try {
         if (traceEntry) {
            Tracer.enter(-532626060759216600L, this);
         }

         String res = "{";

         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if (key != 0 && key != Integer.MIN_VALUE) {
               String r = this.space.getEntity(this.values[i]).renderLong();
               if (key == Integer.MAX_VALUE) {
                  res = res + "0->" + r + ", ";
               } else {
                  res = res + key + "->" + r + ", ";
               }
            }
         }

         res = res + "}";
         return res;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, -532626060759216600L, this);
         }

         throw e;
      }
   }

   /**
    * Stores the entity's id under key alongside any other values already there.
    */
   @MethodMeta(method=-139250559311797255L)
   public void add(int key, E n) {
      try {
         if (traceEntry) {
            Tracer.enterArgs(-5915174016177005089L, this, new Integer(key), n);
         }

         this.addIfAbsent(key, this.space.getEntityId(n));
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArgs(e, -5915174016177005089L, this, new Integer(key), n);
         }

         throw e;
      }
   }

   /**
    * Uses the same probe as get and answers only whether an entry with the key lies before the
    * first empty slot.
    */
   @MethodMeta(method=-1082508446821017600L)
   public boolean containsKey(int key) {
      try {
         if (traceEntry) {
            Tracer.enterInt(-587781049798124880L, this, key);
         }

         if (key == 0) {
            key = Integer.MAX_VALUE;
         }

         int slot = (key & Integer.MAX_VALUE) % this.keys.length;
         int step = 1 + (key & Integer.MAX_VALUE) % (this.keys.length - 2);

         for(int scanKey = this.keys[slot]; scanKey != key; scanKey = this.keys[slot]) {
            if (scanKey == 0) {
               return false;
            }

            slot = (slot + step) % this.keys.length;
         }

         return true;
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArg(e, -587781049798124880L, this, new Integer(key));
         }

         throw e;
      }
   }

   /**
    * Stores the entity's id under key, removing all other values under that key through insert.
    */
   @MethodMeta(method=-3106561813083325395L)
   public void put(int key, E n) {
      try {
         if (traceEntry) {
            Tracer.enterArgs(755232666988983639L, this, new Integer(key), n);
         }

         this.insert(key, this.space.getEntityId(n));
      } catch (Throwable e) {
         if (traceError) {
            Tracer.errorArgs(e, 755232666988983639L, this, new Integer(key), n);
         }

         throw e;
      }
   }

   static {
      try {
         Tracer.register(IntEntityMap.class);
         if (traceEntry) {
            Tracer.enter(1957819347989648032L, null);
         }

         primeSizes = new int[]{5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649};
      } catch (Throwable e) {
         if (traceError) {
            Tracer.error(e, 1957819347989648032L, null);
         }

         throw e;
      }
   }

   // marker type of the cursor constructor reachable from the map
   @ClassMeta(clazz=4946746903308698320L, container=-3026351755103570705L, user=true)
   public static class Tag {
   }

   /**
    * Walks either every live entry in slot order or, after seekTo, every entry of one key along
    * its probe chain; next fills key and index, and hasNext and value wrap next so each entry is
    * handed out once.
    */
   @ClassMeta(clazz=151990112872737875L, container=151990112872737875L, user=true)
   public class Cursor {
      @TraceFlag
      private static boolean traceEntry;
      @ErrorFlag
      private static boolean traceError;
      /**
       * The enclosing map, whose arrays are fetched again through the static getters on each step.
       */
      @FieldMeta(field=1372848759035624172L)
      @ContainerRef
      final IntEntityMap owner;
      /**
       * Next slot to examine, already advanced past the current entry.
       */
      @FieldMeta(field=2367258623082942624L)
      private int slot;
      /**
       * User key of the current entry, with Integer.MAX_VALUE turned back into 0.
       */
      @FieldMeta(field=-925333980575425603L)
      private int key;
      /**
       * Entity id of the current entry, resolved through the map's space by getEntity2.
       */
      @FieldMeta(field=-2814874549115060509L)
      private int index;
      // 0 means a full scan, otherwise the probe step for startKey
      @FieldMeta(field=-253641483436698264L)
      private int step;
      /**
       * Key sought by seekTo, in stored form, so key 0 is held as Integer.MAX_VALUE.
       */
      @FieldMeta(field=1377600442242350592L)
      private int startKey;
      // true while hasNext has moved to an entry that value has not returned yet
      private boolean pending;

      static {
         Tracer.register(IntEntityMap.Cursor.class);
      }

      /**
       * Starts a full scan from slot 0.
       */
      @MethodMeta(method=126242415796890544L)
      private Cursor() {
         try {
            if (traceEntry) {
               Tracer.enterArg(-896183007275068880L, null, IntEntityMap.this);
            }

            this.owner = IntEntityMap.this;
            this.slot = 0;
            this.step = 0;
         } catch (Throwable e) {
            if (traceError) {
               Tracer.errorArg(e, -896183007275068880L, null, IntEntityMap.this);
            }

            throw e;
         }
      }

      /**
       * Sets up the same full scan as the private constructor through this().
       */
      @MethodMeta(method=-5371007745637289705L)
      public Cursor(Tag tag) {
         this();
         try {
            if (traceEntry) {
               Tracer.enterArgs(-311034358952034921L, null, IntEntityMap.this, tag);
            }
         } catch (Throwable e) {
            if (traceError) {
               Tracer.errorArgs(e, -311034358952034921L, null, IntEntityMap.this, tag);
            }

            throw e;
         }
      }

      /**
       * Returns to a full scan from slot 0 and drops any entry hasNext moved to; a keyed walk
       * started by seekTo ends.
       */
      @MethodMeta(method=-837757107285447975L)
      public void rewind() {
         try {
            if (traceEntry) {
               Tracer.enter(1284717318393718825L, this);
            }

            this.slot = 0;
            this.step = 0;
            this.pending = false;
         } catch (Throwable e) {
            if (traceError) {
               Tracer.error(e, 1284717318393718825L, this);
            }

            throw e;
         }
      }

      /**
       * Switches to a keyed walk, using the map's slot and step formulas for the table length at
       * this moment; step is at least 1, so it never equals the 0 that marks a full scan.
       */
      @MethodMeta(method=5062404984633344872L)
      public void seekTo(int key) {
         try {
            if (traceEntry) {
               Tracer.enterInt(6306334829055820944L, this, key);
            }

            if (key == 0) {
               key = Integer.MAX_VALUE;
            }

            this.startKey = key;
            this.pending = false;
            this.step = 1 + (key & Integer.MAX_VALUE) % (IntEntityMap.getKeys(this.owner).length - 2);
            this.slot = (key & Integer.MAX_VALUE) % IntEntityMap.getKeys(this.owner).length;
         } catch (Throwable e) {
            if (traceError) {
               Tracer.errorArg(e, 6306334829055820944L, this, new Integer(key));
            }

            throw e;
         }
      }

      @MethodMeta(method=-2880862042983879375L)
      public int key() {
         try {
            if (traceEntry) {
               Tracer.enter(-1666041877491876983L, this);
            }

            // Reading the entry ends it, as value() does, so a loop that reads only keys moves on.
            this.pending = false;
            return this.key;
         } catch (Throwable e) {
            if (traceError) {
               Tracer.error(e, -1666041877491876983L, this);
            }

            throw e;
         }
      }

      /**
       * Moves to the next entry and fills key and index, returning false when none remain; once it
       * has returned false, later calls return false as well.
       */
      @MethodMeta(method=289879234228209915L)
      public boolean next() {
         try {
            if (traceEntry) {
               Tracer.enter(-4966664739350581701L, this);
            }

            if (this.step == 0) {
               while(this.slot < IntEntityMap.getKeys(this.owner).length) {
                  this.key = IntEntityMap.getKeys(this.owner)[this.slot];
                  // Skips empty slots and tombstones.
                  if (this.key != 0 && this.key != Integer.MIN_VALUE) {
                     if (this.key == Integer.MAX_VALUE) {
                        this.key = 0;
                     }

                     // slot++ moves past this entry so the next call resumes after it.
                     this.index = IntEntityMap.getValues(this.owner)[this.slot++];
                     return true;
                  }

                  ++this.slot;
               }

               return false;
            } else {
               while(true) {
                  this.key = IntEntityMap.getKeys(this.owner)[this.slot];
                  // An empty slot ends the key's chain, as in the map's own lookups.
                  if (this.key == 0) {
                     return false;
                  }

                  // Entries of other keys and tombstones on the chain are passed over.
                  if (this.key == this.startKey) {
                     if (this.key == Integer.MAX_VALUE) {
                        this.key = 0;
                     }

                     this.index = IntEntityMap.getValues(this.owner)[this.slot];
                     this.slot = (this.slot + this.step) % IntEntityMap.getKeys(this.owner).length;
                     return true;
                  }

                  this.slot = (this.slot + this.step) % IntEntityMap.getKeys(this.owner).length;
               }
            }
         } catch (Throwable e) {
            if (traceError) {
               Tracer.error(e, -4966664739350581701L, this);
            }

            throw e;
         }
      }

      /**
       * Moves to the next entry unless hasNext already did so; key() and value() then read that
       * entry.
       */
      public boolean hasNext() {
         if (!this.pending) {
            this.pending = this.next();
         }
         return this.pending;
      }

      /**
       * Entity of the entry hasNext moved to; the next hasNext moves on.
       */
      public E value() {
         this.pending = false;
         return this.getEntity2();
      }

      /**
       * Resolves the current index through the map's space; unlike value(), it leaves pending as
       * it is.
       */
      @MethodMeta(method=1363998153169075379L)
      public E getEntity2() {
         try {
            if (traceEntry) {
               Tracer.enter(-8958132557437357L, this);
            }

            return (E) IntEntityMap.getSpace(this.owner).getEntity(this.index);
         } catch (Throwable e) {
            if (traceError) {
               Tracer.error(e, -8958132557437357L, this);
            }

            throw e;
         }
      }
   }
}
