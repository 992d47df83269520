/*
 * Keeps a set of int values in one open-addressed array, probed by double hashing. put, contains
 * and remove share one probe sequence, so each lookup follows the path an insert took. Slot
 * markers encode free, removed and the element 0; most readers skip the first two and decode the
 * third, while store writes the third raw. Inserts call rehash once used plus removed slots pass
 * half the array, which either grows to the next SIZES entry or rebuilds at the same size to drop
 * removed markers. store and the StoreInputStream constructor write and read a count, the size
 * index and the stored values, and an inner Iterator walks the array for addAll.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.IOException;

@ClassMeta(
   clazz = -3668898065127298773L,
   container = -3668898065127298773L,
   user = true
)
public class SetOfInt {
   /**
    * Static switches: when false, methods skip the Tracer entry calls, and the matching error flag
    * skips the Tracer error calls before an exception is rethrown.
    */
   @TraceFlag
   private static boolean traceEnabled;
   @ErrorFlag
   private static boolean errorTraceEnabled;
   /**
    * Table lengths indexed by sizeexp, 30 entries so sizeexp runs 0..29; probing divides by length
    * - 2, so each length must stay above 2.
    */
   @FieldMeta(
      field = 2992603643549860569L
   )
   private static final int[] SIZES;
   /**
    * Number of elements held; it is lower than slots by the removed markers still in the array.
    */
   @FieldMeta(
      field = -2396489536640843820L
   )
   private int count;
   /**
    * One iterator per set, shared by every caller; addAll resets it with init before walking.
    */
   @FieldMeta(
      field = -5602065950416264845L
   )
   public final SetOfInt.Iterator default_Iterator;
   // 0 marks a free slot, Integer.MIN_VALUE a removed one, Integer.MAX_VALUE stands for the key 0.
   @FieldMeta(
      field = -244573179195577575L
   )
   private int[] keys;
   /**
    * Spare array left by a same-size rebuild so the next same-size rebuild can reuse it instead of
    * allocating; set to null when the table grows.
    */
   @FieldMeta(
      field = 612533103266626272L
   )
   private int[] oldkeys;
   /**
    * Index into SIZES giving the current keys length; store writes it so a loaded set starts at
    * the saved capacity.
    */
   @FieldMeta(
      field = 1691970549177139973L
   )
   private int sizeexp;
   /**
    * Non-free slots, elements plus removed markers; put compares it with half the length, because
    * removed markers still lengthen probe chains.
    */
   @FieldMeta(
      field = -1748918108576214240L
   )
   private int slots;

   static {
      try {
         Tracer.registerClass(SetOfInt.class);
         if(traceEnabled) {
            Tracer.traceEntry(3577399276259114424L, null);
         }
         SIZES = new int[]{5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649};
         // SIZES is assigned first because the constructor indexes it; this instance runs the
         // constructor and Iterator class setup once while the class loads.
         new SetOfInt();
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 3577399276259114424L, null);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 2658181636067313332L
   )
   public SetOfInt() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(-3438084626592268800L, null);
         }
         this.default_Iterator = this.new Iterator();
         // sizeexp 1 selects SIZES[1] = 11 slots for a new set.
         this.sizeexp = 1;
         this.keys = new int[SIZES[this.sizeexp]];
         this.slots = 0;
         this.count = 0;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, -3438084626592268800L, null);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -42105050711505504L
   )
   public SetOfInt(StoreInputStream stream) throws IOException {
      try {
         if(traceEnabled) {
            Tracer.traceEntryArg(157158759127791644L, null, stream);
         }
         this.default_Iterator = this.new Iterator();
         // The stored count is only a loop bound; count restarts at 0 and rises through put, so a
         // value repeated in the stream is counted once.
         int storedCount = stream.readInt();
         this.sizeexp = stream.readInt();
         // sizeexp comes straight from the stream and indexes SIZES, so a value outside 0..29
         // raises ArrayIndexOutOfBoundsException, which is rethrown below.
         this.keys = new int[SIZES[this.sizeexp]];
         this.slots = 0;
         this.count = 0;

         for(int i = 0; i < storedCount; ++i) {
            // A saved 0 element arrives as Integer.MAX_VALUE, which put stores unchanged, so it
            // decodes back to 0.
            this.put(stream.readInt());
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, 157158759127791644L, null, stream);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -3149581386527109019L
   )
   private void rehash() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(1799042293326191691L, this);
         }
         int[] newKeys;
         // Grows only when live elements exceed half the length: with 11 slots and count 6 (12 >
         // 11) the table moves to SIZES[2] = 17, while 6 used slots with 2 removed (count 4)
         // rebuild at 11 just to drop the markers.
         if(this.count * 2 > this.keys.length) {
            ++this.sizeexp;
            // The spare belongs to the old length and can no longer be reused.
            this.oldkeys = null;
            newKeys = new int[SIZES[this.sizeexp]];
         } else if(this.oldkeys == null || this.oldkeys.length != this.keys.length) {
            this.oldkeys = this.keys;
            newKeys = new int[SIZES[this.sizeexp]];
         } else {
            // reuse the spare array of the same size
            newKeys = this.oldkeys;
            for(int i = 0; i < newKeys.length; ++i) {
               newKeys[i] = 0;
            }
            // The current array becomes the spare only after the cleared one is taken; it is still
            // read by the copy loop below before anything reuses it.
            this.oldkeys = this.keys;
         }

         int usedSlots = 0;
         // Reinserts each live value, the 0 marker included, and leaves removed markers out, so
         // slots ends equal to the number of live values.
         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if(key != 0 && key != Integer.MIN_VALUE) {
               // Clearing the sign bit keeps the hash non-negative, e.g. -5 gives 2147483643, so
               // the modulo yields a valid index.
               int hash = Integer.MAX_VALUE & key;
               int length = newKeys.length;
               int index = hash % newKeys.length;

               while(newKeys[index] != 0) {
                  // The step hash % (length - 2) + 1 lies in 1..length-2 and is never 0; with
                  // length 11 and hash 25 the start is 3 and the step 8, giving slots 3, 0, 8, 5.
                  // With a prime length, any such step reaches every slot.
                  index = (index + (hash % (length - 2) + 1)) % newKeys.length;
               }

               newKeys[index] = key;
               ++usedSlots;
            }
         }

         this.keys = newKeys;
         this.slots = usedSlots;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 1799042293326191691L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 1973632630488986832L
   )
   public static int[] keysOf(SetOfInt set) {
      // Returns the live array, with its markers still encoded; the Iterator reads the owner's
      // slots through this.
      return set.keys;
   }

   @MethodMeta(
      method = -3932475839484420340L
   )
   public void addAllKeys(SetOfInt set) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryArg(-673546038268608648L, this, set);
         }
         // Walks the other set's raw slots, skipping free and removed ones; the 0 marker is turned
         // back into 0 so put re-encodes it.
         for(int i = 0; i < set.keys.length; ++i) {
            int key = set.keys[i];
            if(key == Integer.MAX_VALUE) {
               this.put(0);
            } else if(key != 0 && key != Integer.MIN_VALUE) {
               this.put(key);
            }
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, -673546038268608648L, this, set);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -2098198529492799245L
   )
   public void clear() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(1364539112133147925L, this);
         }
         // Skipped when no slot holds an element or removed marker; the array keeps its length and
         // oldkeys is left as is.
         if(this.slots > 0) {
            for(int i = 0; i < this.keys.length; ++i) {
               this.keys[i] = 0;
            }

            this.slots = 0;
            this.count = 0;
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 1364539112133147925L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 1176721064909316768L
   )
   public boolean contains(int value) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryInt(-1081783843877578728L, this, value);
         }
         // 0 cannot be stored because it marks a free slot, so it is looked up as its marker
         // Integer.MAX_VALUE.
         if(value == 0) {
            value = Integer.MAX_VALUE;
         }

         int hash = Integer.MAX_VALUE & value;
         int length = this.keys.length;
         int index = hash % this.keys.length;
         int key = this.keys[index];

         // Removed markers match neither test and are stepped over, so chains that remove has
         // broken still reach later values; the loop ends at a free slot, which put keeps
         // available by rehashing once more than half the slots are taken.
         while(true) {
            if(key == value) {
               return true;
            }

            if(key == 0) {
               return false;
            }

            index = (index + (hash % (length - 2) + 1)) % this.keys.length;
            key = this.keys[index];
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, -1081783843877578728L, this, new Integer(value));
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -2022399846578987365L
   )
   public boolean empty() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(1450674510157308525L, this);
         }
         return this.count == 0;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 1450674510157308525L, this);
         }
         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = -62618196326829996L
   )
   public boolean equals(Object o) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryArg(411418167712355864L, this, o);
         }
         if(!(o instanceof SetOfInt)) {
            return false;
         }

         SetOfInt other = (SetOfInt)o;
         // Equal sizes plus every element of this set being found in the other proves equality,
         // since a set holds no duplicates.
         if(other.size() != this.size()) {
            return false;
         }

         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if(key != 0 && key != Integer.MIN_VALUE) {
               int value = key;
               if(key == Integer.MAX_VALUE) {
                  value = 0;
               }

               if(!other.contains(value)) {
                  return false;
               }
            }
         }

         return true;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, 411418167712355864L, this, o);
         }
         throw e;
      }
   }

   @Override
   public int hashCode() {
      // Sums the decoded elements, so sets holding the same elements give the same value.
      int h = 0;
      for(int i = 0; i < this.keys.length; ++i) {
         int key = this.keys[i];
         if(key != 0 && key != Integer.MIN_VALUE) {
            // The 0 element adds nothing; sums may overflow and wrap, which still gives equal sets
            // equal values.
            h += key == Integer.MAX_VALUE ? 0 : key;
         }
      }
      return h;
   }

   @MethodMeta(
      method = 2320551369249106516L
   )
   public void put(int value) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryInt(7479690324856507488L, this, value);
         }
         if(value == 0) {
            value = Integer.MAX_VALUE;
         }

         int hash = Integer.MAX_VALUE & value;
         int index = hash % this.keys.length;
         int length = this.keys.length;
         int key = this.keys[index];
         // Last removed slot seen on the probe path; the insert goes there once a free slot shows
         // the value is absent.
         int removedSlot = -1;

         while(true) {
            // A free slot ends the chain, so the value is not present further on.
            if(key == 0) {
               if(removedSlot != -1) {
                  index = removedSlot;
               }

               this.keys[index] = value;
               // Only a fresh free slot raises slots; a refilled removed slot was already counted.
               if(removedSlot == -1) {
                  ++this.slots;
               }

               ++this.count;
               // Checked after the write: the 6th used slot of 11 gives 12 > 11 and rehashes.
               if(this.slots * 2 > this.keys.length) {
                  this.rehash();
               }
               return;
            }

            if(key == value) {
               return;
            }

            // Probing goes on past removed markers instead of inserting at once, so a copy further
            // along the chain is found and not added twice.
            if(key == Integer.MIN_VALUE) {
               removedSlot = index;
            }

            index = (index + (hash % (length - 2) + 1)) % this.keys.length;
            key = this.keys[index];
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, 7479690324856507488L, this, new Integer(value));
         }
         throw e;
      }
   }

   @MethodMeta(
      method = -2442895536945461339L
   )
   public int size() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(1105155565803208075L, this);
         }
         return this.count;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 1105155565803208075L, this);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 6222908055583144224L
   )
   public void store(StoreOutputStream stream) throws IOException {
      try {
         if(traceEnabled) {
            Tracer.traceEntryArg(-7875854344706609144L, this, stream);
         }
         // Layout: count, sizeexp, then each stored value as its raw slot int in table order; the
         // 0 element goes out as Integer.MAX_VALUE and removed markers are not written.
         stream.writeInt(this.count);
         stream.writeInt(this.sizeexp);

         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if(key != 0 && key != Integer.MIN_VALUE) {
               stream.writeInt(this.keys[i]);
            }
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, -7875854344706609144L, this, stream);
         }
         throw e;
      }
   }

   @Override
   @MethodMeta(
      method = 3306805595582009040L
   )
   public String toString() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(1008227729836827500L, this);
         }
         String s = "{";

         // Lists elements in table order, each followed by a comma and space, e.g. {3, 0, }; an
         // empty set gives {}.
         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if(key != 0 && key != Integer.MIN_VALUE) {
               if(key == Integer.MAX_VALUE) {
                  s = s + "0, ";
               } else {
                  s = s + key + ", ";
               }
            }
         }

         return s + "}";
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, 1008227729836827500L, this);
         }
         throw e;
      }
   }

   // Removes every element of the given set from this set.
   @MethodMeta(
      method = 889966386519956993L
   )
   public void addAll(SetOfInt set) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryArg(-188255193581725641L, this, set);
         }
         // Uses the argument's shared default_Iterator: init resets its position, hasMoreElements
         // advances to and loads the next element, and nextKey returns it.
         set.default_Iterator.init();

         while(set.default_Iterator.hasMoreElements()) {
            this.remove(set.default_Iterator.nextKey());
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, -188255193581725641L, this, set);
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 439457408744798063L
   )
   public void remove(int value) {
      try {
         if(traceEnabled) {
            Tracer.traceEntryInt(-102222948084693567L, this, value);
         }
         if(value == 0) {
            value = Integer.MAX_VALUE;
         }

         int hash = Integer.MAX_VALUE & value;
         int index = hash % this.keys.length;
         int length = this.keys.length;
         int key = this.keys[index];

         while(true) {
            if(key == value) {
               // Writes a removed marker rather than 0 so probe chains through this slot stay
               // intact for contains and put; slots is unchanged, so the marker counts toward the
               // next rehash.
               this.keys[index] = Integer.MIN_VALUE;
               --this.count;
               return;
            }

            // A free slot means the value is absent, and nothing changes.
            if(key == 0) {
               return;
            }

            index = (index + (hash % (length - 2) + 1)) % this.keys.length;
            key = this.keys[index];
         }
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceErrorArg(e, -102222948084693567L, this, new Integer(value));
         }
         throw e;
      }
   }

   @MethodMeta(
      method = 1787698099529284192L
   )
   public int firstElement() {
      try {
         if(traceEnabled) {
            Tracer.traceEntry(-923147917951935368L, this);
         }
         // Returns the element in the lowest slot, not the smallest value, and -1 when no slot
         // holds an element.
         for(int i = 0; i < this.keys.length; ++i) {
            int key = this.keys[i];
            if(key != 0 && key != Integer.MIN_VALUE) {
               return key == Integer.MAX_VALUE ? 0 : key;
            }
         }

         return -1;
      } catch (Throwable e) {
         if(errorTraceEnabled) {
            Tracer.traceError(e, -923147917951935368L, this);
         }
         throw e;
      }
   }

   /**
    * Cursor over the owner's slots: index is the next slot to read and key the last element found.
    */
   @ClassMeta(
      clazz = 896354909824653475L,
      container = 896354909824653475L,
      user = true
   )
   public class Iterator {
      @TraceFlag
      private static boolean traceEnabled;
      @ErrorFlag
      private static boolean errorTraceEnabled;
      @FieldMeta(
         field = -2016342768539776025L
      )
      private int index;
      @FieldMeta(
         field = -1964552496331583660L
      )
      private int key;
      @FieldMeta(
         field = -2099771496587331197L
      )
      @ContainerRef
      final SetOfInt owner;

      static {
         Tracer.registerClass(SetOfInt.Iterator.class);
      }

      @MethodMeta(
         method = -1385300563214441953L
      )
      private Iterator() {
         try {
            if(traceEnabled) {
               Tracer.traceEntryArg(59904037335515516L, null, SetOfInt.this);
            }
            this.owner = SetOfInt.this;
            this.index = 0;
         } catch (Throwable e) {
            if(errorTraceEnabled) {
               Tracer.traceErrorArg(e, 59904037335515516L, null, SetOfInt.this);
            }
            throw e;
         }
      }

      @MethodMeta(
         method = 2741794701733206080L
      )
      public boolean hasMoreElements() {
         try {
            if(traceEnabled) {
               Tracer.traceEntry(-2890399079012223495L, this);
            }
            int value;
            do {
               // The array is fetched through keysOf on each step, so the cursor reads whatever
               // array the owner holds at that moment.
               if(this.index >= SetOfInt.keysOf(this.owner).length) {
                  return false;
               }

               value = SetOfInt.keysOf(this.owner)[this.index];
               this.key = value;
               ++this.index;
            } while(value == 0 || value == Integer.MIN_VALUE);

            // The 0 marker is decoded back to the element 0.
            if(value == Integer.MAX_VALUE) {
               this.key = 0;
            }

            return true;
         } catch (Throwable e) {
            if(errorTraceEnabled) {
               Tracer.traceError(e, -2890399079012223495L, this);
            }
            throw e;
         }
      }

      @MethodMeta(
         method = -2486801748767330240L
      )
      public void init() {
         try {
            if(traceEnabled) {
               Tracer.traceEntry(-134943025862496397L, this);
            }
            this.index = 0;
         } catch (Throwable e) {
            if(errorTraceEnabled) {
               Tracer.traceError(e, -134943025862496397L, this);
            }
            throw e;
         }
      }

      @MethodMeta(
         method = -215817393925948152L
      )
      public int nextKey() {
         try {
            if(traceEnabled) {
               Tracer.traceEntry(-1482469552654619613L, this);
            }
            // Does not advance; it repeats the element found by the last hasMoreElements call that
            // returned true.
            return this.key;
         } catch (Throwable e) {
            if(errorTraceEnabled) {
               Tracer.traceError(e, -1482469552654619613L, this);
            }
            throw e;
         }
      }
   }
}
