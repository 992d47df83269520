/*
 * Keeps a set of distinct (int key, int value) pairs in an open-addressed hash table of longs,
 * with the key in the high 32 bits and the value in the low 32. Inserting hashes the packed pair,
 * probes with a double-hash step and, once occupied-plus-removed slots pass half the table, calls
 * rehash. Rehash either moves to the next prime size or rebuilds at the same size to drop removed
 * markers. Removals scan the whole table and leave removed markers so later probes keep going past
 * them. EntryIterator walks the raw slot array, and store and the stream constructor write and
 * read the same layout.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ContainerRef;
import abcd.Tracer;

import java.io.IOException;

/**
 * Set semantics: adding a pair already present changes nothing, while several pairs may share one
 * key.
 */
@ClassMeta(clazz = 237811116859619652L, container = 237811116859619652L, user = true)
public class RelationOfIntInt {
   // Open-addressed table of packed (key << 32 | value) pairs: 0 marks an empty slot,
   // Long.MIN_VALUE a removed one and Long.MAX_VALUE stands for the pair (0, 0).
   @FieldMeta(field = 2361428063803660269L)
   private long[] slots;
   /**
    * Spare table kept from a same-size rebuild so the next same-size rebuild can reuse it instead
    * of allocating; nulled whenever the table grows.
    */
   @FieldMeta(field = -3142228863230042184L)
   private long[] oldSlots;
   /**
    * Slots that are not empty, counting live pairs and removed markers alike; drives the rehash
    * trigger and drops back to count after a rehash.
    */
   @FieldMeta(field = 1921445969185482056L)
   private int used;
   /**
    * Index into PRIMES giving the current table length; it only increases, when rehash grows the
    * table.
    */
   @FieldMeta(field = -2025720309046568355L)
   private int sizeIndex;
   /**
    * Live pairs only: removals lower it but not used, so count is at most used.
    */
   @FieldMeta(field = 1229899115539576384L)
   private int count;
   /**
    * Table lengths, each prime, so any probe step from 1 to length - 1 reaches every slot before
    * repeating.
    */
   @FieldMeta(field = 475769669487625281L)
   private static final int PRIMES[];
   /**
    * One iterator per relation, created in both constructors; callers share it and call reset
    * before each pass.
    */
   @FieldMeta(field = 3988336137794042291L)
   public final EntryIterator iterator;


   /**
    * Cursor over the owner's slot array that decodes one pair per successful next call into key
    * and value.
    */
   @ClassMeta(clazz = 5468223788595286928L, container = 5468223788595286928L, user = true)
   public class EntryIterator {
      /**
       * Value of the pair most recently returned by next; 0 before the first call.
       */
      @FieldMeta(field = -1509336945673817975L)
      private int value;
      @FieldMeta(field = 2376666521762754704L)
      @ContainerRef
      final RelationOfIntInt owner;
      @FieldMeta(field = -1509268063402040688L)
      private int key;
      /**
       * Next slot index to inspect; 0 restarts the walk and reaching slots.length ends it.
       */
      @FieldMeta(field = -2711013860924388996L)
      private int position;

      /**
       * Each method wraps its body so that, when errorTracing is set, a throwable is reported to
       * Tracer and then rethrown unchanged; tracing adds an entry trace.
       */
      @MethodMeta(method = 189124959063738936L)
      private EntryIterator() {
         super();

         try {
            if(tracing) {
               Tracer.traceEntryWithArg(52991662815337888L, (Object)null, RelationOfIntInt.this);
            }

            // Holds the enclosing relation so next reads whichever slot array it has after later
            // rehashes.
            this.owner = RelationOfIntInt.this;
            this.position = 0;
         } catch (Throwable e) {
            if(errorTracing) {
               Tracer.traceExceptionWithArg(e, 52991662815337888L, (Object)null, RelationOfIntInt.this);
            }

            throw e;
         }
      }

      /**
       * Public entry point taking a ConstructorTag; the relation passes null, and the tag value is
       * never read.
       */
      @MethodMeta(method = -358028101051490280L)
      public EntryIterator(RelationOfIntInt.ConstructorTag tag) {
         this();
      }

      /**
       * Restarts the walk at slot 0 without clearing key or value.
       */
      @MethodMeta(method = 1375100174518115591L)
      public void reset() {
         try {
            if(tracing) {
               Tracer.traceEntry(-1662178150199401065L, this);
            }

            this.position = 0;
         } catch (Throwable e) {
            if(errorTracing) {
               Tracer.traceException(e, -1662178150199401065L, this);
            }

            throw e;
         }
      }

      /**
       * Returns the key decoded by the last successful next; not refreshed if next returned false.
       */
      @MethodMeta(method = 2807417094417600368L)
      public int key() {
         try {
            if(tracing) {
               Tracer.traceEntry(-2502036584752529664L, this);
            }

            return this.key;
         } catch (Throwable e) {
            if(errorTracing) {
               Tracer.traceException(e, -2502036584752529664L, this);
            }

            throw e;
         }
      }

      @MethodMeta(method = 2807509893903138537L)
      public int value() {
         try {
            if(tracing) {
               Tracer.traceEntry(-2502121516687171575L, this);
            }

            return this.value;
         } catch (Throwable e) {
            if(errorTracing) {
               Tracer.traceException(e, -2502121516687171575L, this);
            }

            throw e;
         }
      }

      /**
       * Advances past empty and removed slots, decodes the next live pair, and returns false once
       * the array is exhausted.
       */
      @MethodMeta(method = 2339837406676499725L)
      public boolean next() {
         try {
            if(tracing) {
               Tracer.traceEntry(-5381032264331825891L, this);
            }

            long packed;
            do {
               // Re-reads the length on each step, so a rehash during iteration switches to the
               // new array at the same position.
               if (this.position >= RelationOfIntInt.slotsOf(this.owner).length) {
                  return false;
               }

               packed = RelationOfIntInt.slotsOf(this.owner)[this.position];
               ++this.position;
            } while(packed == 0L || packed == Long.MIN_VALUE);

            // Long.MAX_VALUE is the stored form of the pair (0, 0), so it is turned back into 0
            // before decoding.
            if(packed == Long.MAX_VALUE) {
               packed = 0L;
            }

            // Arithmetic shift gives the signed key, and the int cast keeps the low 32 bits as the
            // signed value; for example 0x00000001_00000002 yields key 1, value 2.
            this.key = (int)(packed >> 32);
            this.value = (int)(packed & -1L);
            return true;
         } catch (Throwable e) {
            if(errorTracing) {
               Tracer.traceException(e, -5381032264331825891L, this);
            }

            throw e;
         }
      }

      /**
       * Static switches read by every method of this class; both start false, so no Tracer call is
       * made unless they are set.
       */
      @TraceFlag
      private static boolean tracing = false;
      @ErrorFlag
      private static boolean errorTracing = false;

      static {
         Tracer.registerClass(EntryIterator.class);
      }
   }

   /**
    * Empty marker type used only as the parameter of the public EntryIterator constructor.
    */
   @ClassMeta(clazz = -516225608326170221L, container = 237811116859619652L, user = true)
   public static class ConstructorTag {
   }
   @TraceFlag
   private static boolean tracing = false;
   @ErrorFlag
   private static boolean errorTracing = false;

   static {
      try {
         Tracer.registerClass(RelationOfIntInt.class);
         if(tracing) {
            Tracer.traceEntry(-2661805207040595111L, (Object)null);
         }

         // Entries roughly double, so each growth step in rehash about doubles capacity.
         PRIMES = new int[]{5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649};
      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceException(e, -2661805207040595111L, (Object)null);
         }

         throw e;
      }
   }

   /**
    * Starts empty with the smallest table, length 5, and no spare table.
    */
   @MethodMeta(
      method = 2575918204574390536L
   )
   public RelationOfIntInt() {
      try {
         if(tracing) {
            Tracer.traceEntry(-2388979533300984928L, (Object)null);
         }

         // The iterator is built before slots is assigned; it only keeps a reference to this
         // relation, so nothing is read yet.
         this.iterator = new EntryIterator((RelationOfIntInt.ConstructorTag)null);
         this.sizeIndex = 0;
         this.slots = new long[PRIMES[0]];
         this.used = 0;
         this.count = 0;
      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceException(e, -2388979533300984928L, (Object)null);
         }

         throw e;
      }
   }

   /**
    * Rebuilds a relation from the layout written by store: count, used, sizeIndex, then exactly
    * PRIMES[sizeIndex] raw slot longs.
    */
   @MethodMeta(
      method = -675491936613247984L
   )
   public RelationOfIntInt(StoreInputStream stream) throws IOException {
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(197273551341732084L, (Object)null, stream);
         }

         this.iterator = new EntryIterator((RelationOfIntInt.ConstructorTag)null);
         this.count = stream.readInt();
         this.used = stream.readInt();
         this.sizeIndex = stream.readInt();
         // The length comes from the stored size index, so slots are read back in place with no
         // rehashing; removed markers are kept.
         this.slots = new long[PRIMES[this.sizeIndex]];

         for(int i = 0; i < this.slots.length; ++i) {
            this.slots[i] = stream.readLong();
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, 197273551341732084L, (Object)null, stream);
         }

         throw e;
      }
   }

   /**
    * Rebuilds the table, keeping only live pairs: it grows when live pairs exceed half the length,
    * otherwise it keeps the size and only clears out removed markers.
    */
   @MethodMeta(
      method = -3521758436614610877L
   )
   private void rehash() {
      try {
         long[] newSlots;
         if(tracing) {
            Tracer.traceEntry(-720750438749882244L, this);
         }

         // Example: length 5 and count 3 give 6 > 5, so the table grows to 11; with count 1 and
         // two removed markers it is rebuilt at length 5.
         if(this.count * 2 > this.slots.length) {
            ++this.sizeIndex;
            this.oldSlots = null;
            newSlots = new long[PRIMES[this.sizeIndex]];
         } else if(this.oldSlots != null && this.oldSlots.length == this.slots.length) {
            // Reuse the spare table of the same size from the previous rehash
            newSlots = this.oldSlots;

            for(int i = 0; i < newSlots.length; ++i) {
               newSlots[i] = 0L;
            }

            // The table being replaced becomes the spare, so two same-size arrays swap roles on
            // successive rebuilds.
            this.oldSlots = this.slots;
         } else {
            // First same-size rebuild, or the spare has another length: keep the current table as
            // spare and allocate fresh.
            this.oldSlots = this.slots;
            newSlots = new long[PRIMES[this.sizeIndex]];
         }

         int newUsed = 0;

         for(int i = 0; i < this.slots.length; ++i) {
            long packed = this.slots[i];
            if(packed != 0L && packed != Long.MIN_VALUE) {
               // Clearing the sign bit keeps the remainders non-negative for negative keys.
               long hash = packed & Long.MAX_VALUE;
               int index = (int)(hash % (long)newSlots.length);
               // Step plus one falls in 1..length-2, never 0 or a multiple of the prime length, so
               // probing cycles through every slot.
               int step = (int)(hash % ((long)newSlots.length - 2L));

               // Only empty slots are tested here because the new table holds no removed markers
               // and no duplicates.
               while(newSlots[index] != 0L) {
                  index = (index + 1 + step) % newSlots.length;
               }

               newSlots[index] = packed;
               ++newUsed;
            }
         }

         this.slots = newSlots;
         // Removed markers are dropped, so used now equals count.
         this.used = newUsed;
      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceException(e, -720750438749882244L, this);
         }

         throw e;
      }
   }

   /**
    * Returns the live internal array, not a copy; EntryIterator reads slots through it, and writes
    * to it alter the relation without updating count or used.
    */
   @MethodMeta(
      method = -1358609593070949736L
   )
   public static long[] slotsOf(RelationOfIntInt relation) {
      return relation.slots;
   }

   /**
    * Marks every pair whose key is in keys as removed; the table never shrinks and used stays the
    * same.
    */
   @MethodMeta(
      method = 277398530359113303L
   )
   public void removeAll(SetOfInt keys) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(-7458258255519550044L, this, keys);
         }

         for(int i = 0; i < this.slots.length; ++i) {
            long packed = this.slots[i];
            if(packed != 0L && packed != Long.MIN_VALUE) {
               if(packed == Long.MAX_VALUE) {
                  packed = 0L;
               }

               if(keys.contains((int)(packed >> 32))) {
                  // A removed marker instead of 0, so probe chains running through this slot still
                  // reach pairs placed beyond it.
                  this.slots[i] = Long.MIN_VALUE;
                  --this.count;
               }
            }
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, -7458258255519550044L, this, keys);
         }

         throw e;
      }
   }

   /**
    * Probes the same sequence as add until it finds the packed pair or an empty slot; removed
    * markers are passed over because they equal neither.
    */
   @MethodMeta(
      method = 756939830381322467L
   )
   public boolean contains(int key, int value) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArgs(545657150018462976L, this, new Integer(key), new Integer(value));
         }

         // Masking the value stops sign extension from overwriting the key bits; for example key
         // 1, value -1 packs to 0x00000001_FFFFFFFF.
         long packed = (long)key << 32 | ((long)value & 0xFFFFFFFFL);
         // The pair (0, 0) would pack to 0, the empty marker, so it is stored as Long.MAX_VALUE.
         if(packed == 0L) {
            packed = Long.MAX_VALUE;
         }

         long hash = packed & Long.MAX_VALUE;
         int index = (int)(hash % (long)this.slots.length);
         // Example at length 5 for key 1, value 2: hash 4294967298 gives index 3 and step 0, so
         // probing goes 3, 4, 0, 1, 2.
         int step = (int)(hash % ((long)this.slots.length - 2L));

         for(long slot = this.slots[index]; slot != packed; slot = this.slots[index]) {
            if(slot == 0L) {
               return false;
            }

            index = (index + 1 + step) % this.slots.length;
         }

         return true;
      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArgs(e, 545657150018462976L, this, new Integer(key), new Integer(value));
         }

         throw e;
      }
   }

   /**
    * Inserts the pair unless already present; a new pair goes into the first empty slot on its
    * probe path, never into a removed slot.
    */
   @MethodMeta(
      method = -39525731516455041L
   )
   public void add(int key, int value) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArgs(-4157439945943880556L, this, new Integer(key), new Integer(value));
         }

         long packed = (long)key << 32 | ((long)value & 0xFFFFFFFFL);
         if(packed == 0L) {
            packed = Long.MAX_VALUE;
         }

         long hash = packed & Long.MAX_VALUE;
         int index = (int)(hash % (long)this.slots.length);
         int step = (int)(hash % ((long)this.slots.length - 2L));

         for(long slot = this.slots[index]; slot != 0L; slot = this.slots[index]) {
            if(slot == packed) {
               return;
            }

            index = (index + 1 + step) % this.slots.length;
         }

         this.slots[index] = packed;
         ++this.count;
         ++this.used;
         // Growth is checked after storing, so the table stays at most about half occupied; with
         // length 5 the third occupied slot triggers rehash.
         if(this.used * 2 > this.slots.length) {
            this.rehash();
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArgs(e, -4157439945943880556L, this, new Integer(key), new Integer(value));
         }

         throw e;
      }
   }

   /**
    * Copies every live pair of other into this relation; duplicates are skipped by addPacked.
    */
   @MethodMeta(
      method = -5402237234260119748L
   )
   public void addAll(RelationOfIntInt other) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(7231893503985399465L, this, other);
         }

         for(int i = 0; i < other.slots.length; ++i) {
            long packed = other.slots[i];
            // Turns the stored form of (0, 0) back into 0 because addPacked expects the plain
            // packed value.
            if(packed == Long.MAX_VALUE) {
               this.addPacked(0L);
            } else if(packed != 0L && packed != Long.MIN_VALUE) {
               this.addPacked(packed);
            }
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, 7231893503985399465L, this, other);
         }

         throw e;
      }
   }

   /**
    * Same as add but takes an already packed pair, key in the high 32 bits and value in the low
    * 32; 0 stands for (0, 0).
    */
   @MethodMeta(
      method = -2385155067004428564L
   )
   public void addPacked(long packed) {
      long stored = packed;
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(-5293446937136091279L, this, new Long(packed));
         }

         // Maps the plain 0 to the stored form of (0, 0), matching add and contains.
         if(stored == 0L) {
            stored = Long.MAX_VALUE;
         }

         long hash = stored & Long.MAX_VALUE;
         int index = (int)(hash % (long)this.slots.length);
         int step = (int)(hash % ((long)this.slots.length - 2L));

         for(long slot = this.slots[index]; slot != 0L; slot = this.slots[index]) {
            if(slot == stored) {
               return;
            }

            index = (index + 1 + step) % this.slots.length;
         }

         this.slots[index] = stored;
         ++this.count;
         ++this.used;
         if(this.used * 2 > this.slots.length) {
            this.rehash();
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, -5293446937136091279L, this, new Long(stored));
         }

         throw e;
      }
   }

   /**
    * Empties the table while keeping its current length and any spare table.
    */
   @MethodMeta(
      method = -1584869576137183011L
   )
   public void clear() {
      try {
         if(tracing) {
            Tracer.traceEntry(617443371431231540L, this);
         }

         // A used count of 0 means no slot holds data, so the zeroing pass is skipped.
         if(this.used > 0) {
            for(int i = 0; i < this.slots.length; ++i) {
               this.slots[i] = 0L;
            }

            this.used = 0;
            this.count = 0;
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceException(e, 617443371431231540L, this);
         }

         throw e;
      }
   }

   /**
    * Writes count, used and sizeIndex, then the raw slots including removed markers, in the order
    * the stream constructor reads them.
    */
   @MethodMeta(
      method = -5414893494566171824L
   )
   public void store(StoreOutputStream stream) throws IOException {
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(7680429866486978883L, this, stream);
         }

         stream.writeInt(this.count);
         stream.writeInt(this.used);
         stream.writeInt(this.sizeIndex);

         for(int i = 0; i < this.slots.length; ++i) {
            stream.writeLong(this.slots[i]);
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, 7680429866486978883L, this, stream);
         }

         throw e;
      }
   }

   /**
    * Lists live pairs in slot order, not insertion order, as "key - value" each followed by ", ";
    * one pair (1, 2) gives "{1 - 2, }", and an empty relation gives "{}".
    */
   @Override
   @MethodMeta(
      method = -1647412276549223040L
   )
   public String toString() {
      try {
         if(tracing) {
            Tracer.traceEntry(1678963393083190419L, this);
         }

         String result = "{";

         for(int i = 0; i < this.slots.length; ++i) {
            long packed;
            if((packed = this.slots[i]) != 0L && packed != Long.MIN_VALUE) {
               if(packed == Long.MAX_VALUE) {
                  packed = 0L;
               }

               int key = (int)(packed >> 32);
               int value = (int)(packed & -1L);
               result = result + key + " - " + value + ", ";
            }
         }

         return result + "}";
      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceException(e, 1678963393083190419L, this);
         }

         throw e;
      }
   }

   /**
    * Same scan as removeAll, testing each pair's key against entries.contains.
    */
   @MethodMeta(
      method = 261320208825239124L
   )
   public void removeEntries(SetOfFileEntry entries) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArg(-7394478806326353363L, this, entries);
         }

         for(int i = 0; i < this.slots.length; ++i) {
            long packed = this.slots[i];
            if(packed != 0L && packed != Long.MIN_VALUE) {
               if(packed == Long.MAX_VALUE) {
                  packed = 0L;
               }

               if(entries.contains((int)(packed >> 32))) {
                  this.slots[i] = Long.MIN_VALUE;
                  --this.count;
               }
            }
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, -7394478806326353363L, this, entries);
         }

         throw e;
      }
   }

   /**
    * Removes every pair with this key, whatever its value, by a full scan of the table.
    */
   @MethodMeta(
      method = 37415694607271313L
   )
   public void removeKey(int key) {
      try {
         if(tracing) {
            Tracer.traceEntryWithInt(7457908745023314732L, this, key);
         }

         for(int i = 0; i < this.slots.length; ++i) {
            long packed = this.slots[i];
            if(packed != 0L && packed != Long.MIN_VALUE) {
               if(packed == Long.MAX_VALUE) {
                  packed = 0L;
               }

               if((int)(packed >> 32) == key) {
                  this.slots[i] = Long.MIN_VALUE;
                  --this.count;
               }
            }
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArg(e, 7457908745023314732L, this, new Integer(key));
         }

         throw e;
      }
   }

   /**
    * Number of pairs held.
    */
   public int size() {
      return this.count;
   }

   /**
    * Same steps and result as add: a present pair is left alone, a new one is stored and may
    * trigger rehash.
    */
   @MethodMeta(
      method = -2100073999575385521L
   )
   public void insert(int key, int value) {
      try {
         if(tracing) {
            Tracer.traceEntryWithArgs(3684786208174567128L, this, new Integer(key), new Integer(value));
         }

         long packed = (long)key << 32 | ((long)value & 0xFFFFFFFFL);
         if(packed == 0L) {
            packed = Long.MAX_VALUE;
         }

         long hash = packed & Long.MAX_VALUE;
         int index = (int)(hash % (long)this.slots.length);
         int step = (int)(hash % ((long)this.slots.length - 2L));

         for(long slot = this.slots[index]; slot != 0L; slot = this.slots[index]) {
            if(slot == packed) {
               return;
            }

            index = (index + 1 + step) % this.slots.length;
         }

         this.slots[index] = packed;
         ++this.count;
         ++this.used;
         // Same half-full check as add, counting removed markers toward the load.
         if(this.used * 2 > this.slots.length) {
            this.rehash();
         }

      } catch (Throwable e) {
         if(errorTracing) {
            Tracer.traceExceptionWithArgs(e, 3684786208174567128L, this, new Integer(key), new Integer(value));
         }

         throw e;
      }
   }
}
