/*
 * Stores int-to-int pairs in an open-addressed table of two parallel arrays, probing by double
 * hashing, and can hold several values under one key. A key slot of 0 means empty and
 * Integer.MIN_VALUE means removed, while key 0 is kept as Integer.MAX_VALUE, so every lookup,
 * insert and scan decodes these three markers the same way. put, addIfAbsent, remove and removeKey
 * walk a key's whole probe chain up to a 0 slot. Inserts call rehash once more than half the slots
 * are non-empty, and rehash either grows the table or rebuilds it at the same size to purge
 * removed slots. store and the stream constructor write and read a count, the capacity index and
 * the live pairs. EntryIterator reads the arrays through getKeys and getValues, either across the
 * whole table or along one key's chain, and most methods report entry and failures to Tracer when
 * its flags are set.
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

/**
 * Keeps keys.length equal to capacities[capacityIndex], size equal to the number of live slots,
 * and occupancy equal to live plus removed slots. Inserts rehash once occupancy passes half the
 * length, so a 0 slot remains to end each probe loop.
 */
@ClassMeta(
   container = 2451584352145441620L,
   clazz = 2451584352145441620L,
   user = true
)
public class MapOfIntInt {
   // Prime table sizes; capacityIndex selects the current one.
   @FieldMeta(
      field = 952109684946897300L
   )
   private static final int[] capacities;
   /**
    * Parallel to keys: values[i] belongs to keys[i]. Values left in empty or removed slots go
    * stale and are ignored, because every reader checks the key first.
    */
   @FieldMeta(
      field = -1415512143243953280L
   )
   private int[] values;
   /**
    * Number of live pairs. Removals lower it; rehash leaves it unchanged and recounts only
    * occupancy.
    */
   @FieldMeta(
      field = 1618774196975708625L
   )
   private int size;
   /**
    * Slots that are not 0, whether live or removed. Removals do not lower it, so removed slots
    * still count toward the half-full rehash trigger; only clear, resetCapacity and rehash bring
    * it down.
    */
   @FieldMeta(
      field = 2220502582710722127L
   )
   private int occupancy;
   /**
    * Index into capacities. store writes it so the stream constructor can rebuild a table of the
    * same length.
    */
   @FieldMeta(
      field = 2368814562314603200L
   )
   private int capacityIndex;
   /**
    * Spare keys array left by a same-size rehash. The next same-size rehash rebuilds into it
    * instead of allocating, and growing drops it.
    */
   @FieldMeta(
      field = 1373270203344798527L
   )
   private int[] oldKeys;
   // Key 0 is stored as Integer.MAX_VALUE, Integer.MIN_VALUE marks a removed slot.
   @FieldMeta(
      field = 1384266291851926712L
   )
   private int[] keys;
   /**
    * Iterator built once per map with a single cursor, so callers using it at the same time
    * disturb each other; iterator() hands out independent ones.
    */
   @FieldMeta(
      field = 2992845425604416132L
   )
   public final MapOfIntInt.EntryIterator entries;
   /**
    * Spare values array paired with oldKeys and of the same length.
    */
   @FieldMeta(
      field = -35692828007601279L
   )
   private int[] oldValues;
   /**
    * When set, methods report their entry and arguments to Tracer before doing any work.
    */
   @TraceFlag
   private static boolean traceCalls;
   /**
    * When set, a Throwable raised in a method is reported to Tracer with the arguments before
    * rethrow passes it on.
    */
   @ErrorFlag
   private static boolean reportErrors;

   static {
      try {
         // Registration comes before the traceCalls check, so the flag is read only after Tracer
         // has the class.
         Tracer.registerClass(MapOfIntInt.class);
         if (traceCalls) {
            Tracer.traceEnter(-1187631115837145472L, (Object)null);
         }

         // Each probe step lies in 1..length-2. With a prime length, such a step shares no factor
         // with the length, so a chain can reach every slot. The smallest length, 5, keeps
         // length-2 at 3, so the step modulo never divides by zero or by a negative number.
         capacities = new int[]{
            5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617,
            16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649
         };
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceError(e, -1187631115837145472L, (Object)null);
         }

         throw rethrow(e);
      }
   }

   /**
    * Returns the live array, not a copy, so EntryIterator sees current slots. A reference held
    * across a rehash or resetCapacity points at a replaced array.
    */
   @MethodMeta(
      method = -842855452264886016L
   )
   public static int[] getValues(MapOfIntInt map) {
      return map.values;
   }

   /**
    * Returns the live keys array in stored form: 0 for empty, Integer.MIN_VALUE for removed and
    * Integer.MAX_VALUE for key 0.
    */
   @MethodMeta(
      method = -782635430249772605L
   )
   public static int[] getKeys(MapOfIntInt map) {
      return map.keys;
   }

   /**
    * Leaves key mapped only to value. It walks the key's whole probe chain, marks as removed every
    * slot holding key with a different value, and inserts the pair only if no slot already held
    * it. Example: with 3->1 and 3->2 stored, addIfAbsent(3, 2) removes 3->1, keeps 3->2 and adds
    * nothing.
    */
   @MethodMeta(
      method = 2479840017897828240L
   )
   public void addIfAbsent(int key, int value) {
      // Holds the key in the form last used, so an error report shows Integer.MAX_VALUE once 0 has
      // been mapped.
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            tracedKey = key;
            Integer boxedKey = new Integer(key);
            tracedKey = key;
            tracedKey = key;
            Integer boxedValue = new Integer(value);
            tracedKey = key;
            Tracer.traceEnterArgs(4676563592341575375L, this, boxedKey, boxedValue);
         }

         // 0 marks an empty slot, so key 0 is stored as Integer.MAX_VALUE; every lookup applies
         // the same mapping.
         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         tracedKey = key;
         // Clearing the sign bit keeps hash non-negative, so the modulo gives a valid index; for
         // example, -7 gives 2147483641.
         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int delta = this.keys.length;
         boolean found = false;
         tracedKey = key;
         int existing = this.keys[index];
         // Index of the last removed slot passed on the chain, or -1. A later insert reuses that
         // slot instead of consuming a fresh one.
         int empty = -1;

         // The loop does not stop at the first match, because put can leave several slots with the
         // same key on one chain; only a 0 slot ends it.
         while (existing != 0) {
            if (existing == key) {
               tracedKey = key;
               if (this.values[index] == value) {
                  found = true;
               } else {
                  tracedKey = key;
                  // The slot becomes a removed marker rather than 0, so probe chains passing
                  // through it stay unbroken for other keys.
                  this.keys[index] = Integer.MIN_VALUE;
                  tracedKey = key;
                  --this.size;
               }
            } else if (existing == Integer.MIN_VALUE) {
               // A slot removed earlier in this same call is not recorded here, because existing
               // still holds the key read before the marking.
               empty = index;
            }

            tracedKey = key;
            // Double hashing: the step hash % (length-2) + 1 depends on the key. With length 5,
            // key 7 starts at 7 % 5 = 2 and steps by 7 % 3 + 1 = 2, visiting slots 2, 4, 1, 3, 0.
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }

         if (!found) {
            // Reusing a removed slot leaves occupancy unchanged. Otherwise the pair takes the 0
            // slot that ended the probe, and occupancy rises.
            if (empty != -1) {
               index = empty;
            }

            tracedKey = key;
            this.keys[index] = key;
            tracedKey = key;
            this.values[index] = value;
            tracedKey = key;
            ++this.size;
            if (empty == -1) {
               tracedKey = key;
               ++this.occupancy;
            }

            tracedKey = key;
            // Rehash once more than half the slots are non-empty: with length 11, the sixth
            // occupied slot gives 12 > 11.
            if (this.occupancy * 2 > this.keys.length) {
               tracedKey = key;
               this.rehash();
            }
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArgs(e, 4676563592341575375L, this, new Integer(tracedKey), new Integer(value));
         }

         throw rethrow(e);
      }
   }

   /**
    * Empties the map. When the table length is at least size, it allocates new arrays at the
    * smallest listed length of at least size*2, which may be smaller or larger than the current
    * one. Otherwise it zeroes the keys in place and keeps the length. Example: size 3 needs 6, so
    * 5 is skipped and 11 is chosen. Nothing happens when occupancy is 0, not even a change of
    * length.
    */
   @MethodMeta(
      method = -3021138133924593275L
   )
   public void resetCapacity(int size) {
      try {
         if (traceCalls) {
            Tracer.traceEnterInt(5686622021455212432L, this, size);
         }

         if (this.occupancy > 0) {
            int i;
            if (this.keys.length >= size) {
               this.capacityIndex = 0;

               while (capacities[this.capacityIndex] < size * 2) {
                  ++this.capacityIndex;
               }

               this.keys = new int[capacities[this.capacityIndex]];
               this.values = new int[capacities[this.capacityIndex]];
            } else {
               i = 0;

               while (true) {
                  if (i >= this.keys.length) {
                     break;
                  }

                  // Values are left as they are, because zero keys already make every slot empty.
                  this.keys[i] = 0;
                  ++i;
               }
            }

            this.occupancy = 0;
            this.size = 0;
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 5686622021455212432L, this, new Integer(size));
         }

         throw rethrow(e);
      }
   }

   /**
    * Lists live slots in table order as key->value, skips 0 and removed slots, and shows
    * Integer.MAX_VALUE as 0. Each entry is followed by ", ", so a map holding 0->4 and 7->2 may
    * print {0->4, 7->2, }, and an empty map prints {}.
    */
   @Override
   @MethodMeta(
      method = -2472204810741328617L
   )
   public String toString() {
      try {
         if (traceCalls) {
            Tracer.traceEnter(3384168664103562052L, this);
         }

         String result = "{";

         for (int i = 0; i < this.keys.length; i++) {
            int key = this.keys[i];
            if (key != 0 && key != Integer.MIN_VALUE) {
               int value = this.values[i];
               if (key == Integer.MAX_VALUE) {
                  StringBuilder builder = new StringBuilder();
                  builder.append(result);
                  builder.append("0->");
                  builder.append(value);
                  builder.append(", ");
                  result = builder.toString();
               } else {
                  StringBuilder builder = new StringBuilder();
                  builder.append(result);
                  builder.append(key);
                  builder.append("->");
                  builder.append(value);
                  builder.append(", ");
                  result = builder.toString();
               }
            }
         }

         StringBuilder builder = new StringBuilder();
         builder.append(result);
         builder.append("}");
         return builder.toString();
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceError(e, 3384168664103562052L, this);
         }

         throw rethrow(e);
      }
   }

   /**
    * Marks every slot holding key as removed, whatever its value, and lowers size once for each.
    * The whole chain is walked because put can store several values under one key. occupancy stays
    * the same, since removed slots still count as non-empty.
    */
   @MethodMeta(
      method = 31877168303951220L
   )
   public void removeKey(int key) {
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            Tracer.traceEnterInt(2007957929180410261L, this, key);
         }

         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         tracedKey = key;
         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int delta = this.keys.length;
         tracedKey = key;
         int existing = this.keys[index];

         while (existing != 0) {
            if (existing == key) {
               tracedKey = key;
               this.keys[index] = Integer.MIN_VALUE;
               tracedKey = key;
               --this.size;
            }

            tracedKey = key;
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 2007957929180410261L, this, new Integer(tracedKey));
         }

         throw rethrow(e);
      }
   }

   /**
    * Adds the pair unless that exact pair is already stored. A key already present with another
    * value gets a further slot, so get then returns whichever match comes first on the probe
    * chain. Example: put(3, 1) then put(3, 2) leaves both pairs, and size is 2.
    */
   @MethodMeta(
      method = 3718352169532285484L
   )
   public void put(int key, int value) {
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            tracedKey = key;
            Integer boxedKey = new Integer(key);
            tracedKey = key;
            tracedKey = key;
            Integer boxedValue = new Integer(value);
            tracedKey = key;
            Tracer.traceEnterArgs(-6333112258103675653L, this, boxedKey, boxedValue);
         }

         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         tracedKey = key;
         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int delta = this.keys.length;
         tracedKey = key;
         int existing = this.keys[index];
         int empty = -1;

         while (existing != 0) {
            if (existing == key) {
               tracedKey = key;
               if (this.values[index] == value) {
                  // Returning here skips the insert and the rehash check, so storing the same pair
                  // twice changes nothing.
                  return;
               }
            } else if (existing == Integer.MIN_VALUE) {
               empty = index;
            }

            tracedKey = key;
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }

         // empty is the last removed slot seen on the chain; reusing it keeps occupancy steady.
         if (empty != -1) {
            index = empty;
         }

         tracedKey = key;
         this.keys[index] = key;
         tracedKey = key;
         this.values[index] = value;
         tracedKey = key;
         ++this.size;
         if (empty == -1) {
            tracedKey = key;
            ++this.occupancy;
         }

         tracedKey = key;
         // Same half-full trigger as addIfAbsent; the rehash may grow the table or only purge
         // removed slots.
         if (this.occupancy * 2 > this.keys.length) {
            tracedKey = key;
            this.rehash();
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArgs(e, -6333112258103675653L, this, new Integer(tracedKey), new Integer(value));
         }

         throw rethrow(e);
      }
   }

   /**
    * Rebuilds a map written by store. It reads the pair count and the capacity index, allocates
    * that table length, then re-inserts each pair with put. Keys arrive in stored form;
    * Integer.MAX_VALUE is kept as it is, which is how key 0 is stored anyway.
    */
   @MethodMeta(
      method = -98221868690354055L
   )
   public MapOfIntInt(StoreInputStream in) throws IOException {
      try {
         if (traceCalls) {
            Tracer.traceEnterArg(1879472473865004525L, (Object)null, in);
         }

         this.entries = new MapOfIntInt.EntryIterator((MapOfIntInt.AccessMarker)null);
         int size = in.readInt();
         this.capacityIndex = in.readInt();
         this.keys = new int[capacities[this.capacityIndex]];
         this.values = new int[capacities[this.capacityIndex]];
         // Both counters start at 0 because put counts every pair as it arrives.
         this.occupancy = 0;
         this.size = 0;

         for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the first readInt is the key, matching
            // the order store writes.
            this.put(in.readInt(), in.readInt());
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 1879472473865004525L, (Object)null, in);
         }

         throw rethrow(e);
      }
   }

   /**
    * Zeroes every key, which turns all slots empty, and keeps the arrays and their length. Values
    * are not cleared because readers ignore values in empty slots. When occupancy is 0 the loop is
    * skipped, since there is nothing to clear.
    */
   @MethodMeta(
      method = -551924387210141412L
   )
   public void clear() {
      try {
         if (traceCalls) {
            Tracer.traceEnter(333636021579215961L, this);
         }

         if (this.occupancy > 0) {
            for (int i = 0; i < this.keys.length; i++) {
               this.keys[i] = 0;
            }

            this.occupancy = 0;
            this.size = 0;
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceError(e, 333636021579215961L, this);
         }

         throw rethrow(e);
      }
   }

   /**
    * Follows the key's probe chain until a slot holds the key or is 0; removed slots hold
    * Integer.MIN_VALUE and are stepped over. The loop ends because inserts rehash before more than
    * half the slots are non-empty, leaving a 0 slot to stop the walk.
    */
   @MethodMeta(
      method = -1042441629696574065L
   )
   public boolean containsKey(int key) {
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            Tracer.traceEnterInt(738290232207132000L, this, key);
         }

         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int delta = this.keys.length;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int existing = this.keys[index];

         while (true) {
            // Testing for the key before testing for 0 is sound, because a mapped key is never 0.
            if (existing == key) {
               boolean found = true;
               return found;
            }

            if (existing == 0) {
               break;
            }

            tracedKey = key;
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }

         return false;
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 738290232207132000L, this, new Integer(tracedKey));
         }

         throw rethrow(e);
      }
   }

   /**
    * Returns the value of the first slot on the probe chain that holds key, or -1 when the chain
    * reaches a 0 slot first. Since -1 can also be a stored value, containsKey tells the two cases
    * apart. When several values share a key, the one earliest on the chain wins.
    */
   @MethodMeta(
      method = -1504329621685206656L
   )
   public int get(int key) {
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            Tracer.traceEnterInt(-966755981223307945L, this, key);
         }

         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         tracedKey = key;
         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int delta = this.keys.length;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int existing = this.keys[index];

         while (true) {
            if (existing == key) {
               tracedKey = key;
               int value = this.values[index];
               return value;
            }

            if (existing == 0) {
               break;
            }

            tracedKey = key;
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }

         return -1;
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, -966755981223307945L, this, new Integer(tracedKey));
         }

         throw rethrow(e);
      }
   }

   /**
    * Returns a new iterator in scan mode with its own cursor, separate from the shared entries
    * field.
    */
   @MethodMeta(
      method = 407508767655614952L
   )
   public MapOfIntInt.EntryIterator iterator() {
      try {
         if (traceCalls) {
            Tracer.traceEnter(407508767655614952L, this);
         }

         return new MapOfIntInt.EntryIterator((MapOfIntInt.AccessMarker)null);
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceError(e, 407508767655614952L, this);
         }

         throw rethrow(e);
      }
   }

   /**
    * Rebuilds the table from live slots. If live pairs fill more than half the current length, it
    * moves to the next listed length and drops the spare arrays. Otherwise the length stays, only
    * removed slots are purged, and it rebuilds into the spare arrays when their length matches,
    * keeping the current arrays as the next spares. Example: length 11 with 3 live and 3 removed
    * slots gives 6 <= 11, so it rebuilds at 11.
    */
   @MethodMeta(
      method = 113015990092057956L
   )
   private void rehash() {
      try {
         // The outer catch only rethrows; reporting happens in the inner one.
         try {
            if (traceCalls) {
               Tracer.traceEnter(-76187676909011913L, this);
            }

            int[] newKeys;
            int[] newValues;
            if (this.size * 2 > this.keys.length) {
               ++this.capacityIndex;
               this.oldKeys = null;
               this.oldValues = null;
               newKeys = new int[capacities[this.capacityIndex]];
               newValues = new int[capacities[this.capacityIndex]];
            } else if (this.oldKeys != null && this.oldKeys.length == this.keys.length) {
               // Reuse the spare arrays of the same size
               newKeys = this.oldKeys;
               int length = newKeys.length;

               // Only keys are zeroed, because values in 0 slots are never read.
               for (int i = 0; i < length; i++) {
                  newKeys[i] = 0;
               }

               newValues = this.oldValues;
               // The current arrays become the spares, but they are still read below as the source
               // of the rebuild.
               this.oldKeys = this.keys;
               this.oldValues = this.values;
            } else {
               this.oldKeys = this.keys;
               this.oldValues = this.values;
               // Allocated at the unchanged capacityIndex, so the length stays the same.
               newKeys = new int[capacities[this.capacityIndex]];
               newValues = new int[capacities[this.capacityIndex]];
            }

            int occupancy = 0;

            // Reads from this.keys, which still points at the old table until the assignment after
            // the loop.
            for (int i = 0; i < this.keys.length; i++) {
               if (this.keys[i] != 0 && this.keys[i] != Integer.MIN_VALUE) {
                  int key = this.keys[i];
                  int hash = key & Integer.MAX_VALUE;
                  int index = hash % newKeys.length;
                  int delta = newKeys.length;

                  // No match or removed-slot checks are needed here: the new arrays start with
                  // every key 0, and each live pair is placed once.
                  while (newKeys[index] != 0) {
                     index = (index + (hash % (delta - 2) + 1)) % newKeys.length;
                  }

                  newKeys[index] = key;
                  newValues[index] = this.values[i];
                  occupancy++;
               }
            }

            this.keys = newKeys;
            this.values = newValues;
            // occupancy becomes the live count, since no removed slots are carried over; size is
            // left as it is.
            this.occupancy = occupancy;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceError(e, -76187676909011913L, this);
            }

            throw rethrow(e);
         }
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Writes size, then capacityIndex, then each live pair as key followed by value in slot order.
    * Keys are written in stored form, so key 0 goes out as Integer.MAX_VALUE. The stream
    * constructor reads this layout back and relies on the leading count matching the pairs that
    * follow.
    */
   @MethodMeta(
      method = 7374588320114362919L
   )
   public void store(StoreOutputStream out) throws IOException {
      try {
         if (traceCalls) {
            Tracer.traceEnterArg(7412056296506818320L, this, out);
         }

         out.writeInt(this.size);
         out.writeInt(this.capacityIndex);

         for (int i = 0; i < this.keys.length; i++) {
            if (this.keys[i] != 0 && this.keys[i] != Integer.MIN_VALUE) {
               out.writeInt(this.keys[i]);
               out.writeInt(this.values[i]);
            }
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 7412056296506818320L, this, out);
         }

         throw rethrow(e);
      }
   }

   /**
    * Copies every live pair of the other map through put, so pairs already present are skipped and
    * a key with a new value gains another slot.
    */
   @MethodMeta(
      method = -412133569497376279L
   )
   public void putAll(MapOfIntInt listOfIntInt) {
      try {
         if (traceCalls) {
            Tracer.traceEnterArg(108455174511798600L, this, listOfIntInt);
         }

         for (int i = 0; i < listOfIntInt.keys.length; i++) {
            int key = listOfIntInt.keys[i];
            int value = listOfIntInt.values[i];
            // The other map's raw arrays are scanned, so Integer.MAX_VALUE is turned back into 0
            // and empty or removed slots are filtered out here.
            if (key == Integer.MAX_VALUE) {
               this.put(0, value);
            } else if (key != 0 && key != Integer.MIN_VALUE) {
               this.put(key, value);
            }
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArg(e, 108455174511798600L, this, listOfIntInt);
         }

         throw rethrow(e);
      }
   }

   /**
    * Starts with the smallest listed length, 5 slots, and no entries.
    */
   @MethodMeta(
      method = -680069041048264107L
   )
   public MapOfIntInt() {
      try {
         if (traceCalls) {
            Tracer.traceEnter(-2320650060286383679L, (Object)null);
         }

         this.entries = new MapOfIntInt.EntryIterator((MapOfIntInt.AccessMarker)null);
         this.capacityIndex = 0;
         this.keys = new int[capacities[this.capacityIndex]];
         this.values = new int[capacities[this.capacityIndex]];
         this.occupancy = 0;
         this.size = 0;
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceError(e, -2320650060286383679L, (Object)null);
         }

         throw rethrow(e);
      }
   }

   /**
    * Marks as removed only the slots holding both key and value, so other values under the same
    * key stay. Each matching slot on the chain is removed and lowers size; occupancy is unchanged.
    */
   @MethodMeta(
      method = -3629914573445605575L
   )
   public void remove(int key, int value) {
      int tracedKey = key;

      try {
         if (traceCalls) {
            tracedKey = key;
            tracedKey = key;
            Integer boxedKey = new Integer(key);
            tracedKey = key;
            tracedKey = key;
            Integer boxedValue = new Integer(value);
            tracedKey = key;
            Tracer.traceEnterArgs(3850956080653223520L, this, boxedKey, boxedValue);
         }

         if (key == 0) {
            tracedKey = Integer.MAX_VALUE;
            key = Integer.MAX_VALUE;
         }

         int hash = key & Integer.MAX_VALUE;
         tracedKey = key;
         int index = hash % this.keys.length;
         tracedKey = key;
         int delta = this.keys.length;
         tracedKey = key;
         int existing = this.keys[index];

         while (existing != 0) {
            if (existing == key) {
               tracedKey = key;
               if (this.values[index] == value) {
                  tracedKey = key;
                  this.keys[index] = Integer.MIN_VALUE;
                  tracedKey = key;
                  --this.size;
               }
            }

            tracedKey = key;
            index = (index + (hash % (delta - 2) + 1)) % this.keys.length;
            tracedKey = key;
            existing = this.keys[index];
         }
      } catch (Throwable e) {
         if (reportErrors) {
            Tracer.traceErrorArgs(e, 3850956080653223520L, this, new Integer(tracedKey), new Integer(value));
         }

         throw rethrow(e);
      }
   }

   /**
    * Throws thrown as it is, checked or not. The unchecked cast to T lets callers avoid declaring
    * it, and the RuntimeException return type lets them write throw rethrow(e) so the compiler
    * sees that path end. It never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Cursor over the map's arrays with two modes chosen by step: 0 scans every slot from index,
    * while a nonzero step set by start follows one key's probe chain. Call reset or start, then
    * hasNext; getKey and getValue read the entry that hasNext just found. An index or step
    * computed before a rehash belongs to the old length.
    */
   @ClassMeta(
      container = -268052789629962480L,
      clazz = -268052789629962480L,
      user = true
   )
   public class EntryIterator {
      /**
       * 0 selects the full scan. start stores at least 1, so the two modes never overlap.
       */
      @FieldMeta(
         field = -1353463936327969180L
      )
      private int step;
      /**
       * Next slot to read; in scan mode it is already past the slot last returned.
       */
      @FieldMeta(
         field = 2506551853044960284L
      )
      private int index;
      @FieldMeta(
         field = 576357231953156632L
      )
      @ContainerRef
      final MapOfIntInt map;
      @FieldMeta(
         field = 3020851637804340809L
      )
      private int currentValue;
      @FieldMeta(
         field = -1030136139207055125L
      )
      private int currentKey;
      /**
       * Key in stored form that chain mode matches, with 0 already mapped to Integer.MAX_VALUE.
       */
      @FieldMeta(
         field = 574496785979409600L
      )
      private int targetKey;
      @TraceFlag
      private static boolean traceCalls;
      @ErrorFlag
      private static boolean reportErrors;

      static {
         Tracer.registerClass(MapOfIntInt.EntryIterator.class);
      }

      /**
       * The marker is not read, and the map passes null. It delegates to the private constructor
       * for setup.
       */
      @MethodMeta(
         method = 69667605644418617L
      )
      public EntryIterator(MapOfIntInt.AccessMarker marker) {
         this();

         try {
            if (traceCalls) {
               Tracer.traceEnterArgs(-1108979900001645584L, (Object)null, MapOfIntInt.this, marker);
            }
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceErrorArgs(e, -1108979900001645584L, (Object)null, MapOfIntInt.this, marker);
            }

            throw rethrow(e);
         }
      }

      /**
       * Value of the entry found by the last hasNext call that returned true; before any such call
       * it is 0.
       */
      @MethodMeta(
         method = -2322238979492420073L
      )
      public int getValue() {
         try {
            if (traceCalls) {
               Tracer.traceEnter(-3357496083471202848L, this);
            }

            return this.currentValue;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceError(e, -3357496083471202848L, this);
            }

            throw rethrow(e);
         }
      }

      /**
       * Key of that entry, with a stored Integer.MAX_VALUE already turned back into 0.
       */
      @MethodMeta(
         method = 2649018947827702773L
      )
      public int getKey() {
         try {
            if (traceCalls) {
               Tracer.traceEnter(-1795262040206385024L, this);
            }

            return this.currentKey;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceError(e, -1795262040206385024L, this);
            }

            throw rethrow(e);
         }
      }

      /**
       * Binds the iterator to its enclosing map and starts in scan mode at slot 0.
       */
      @MethodMeta(
         method = -75153925334932032L
      )
      private EntryIterator() {
         try {
            if (traceCalls) {
               Tracer.traceEnterArg(-138991161835729973L, (Object)null, MapOfIntInt.this);
            }

            this.map = MapOfIntInt.this;
            this.index = 0;
            this.step = 0;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceErrorArg(e, -138991161835729973L, (Object)null, MapOfIntInt.this);
            }

            throw rethrow(e);
         }
      }

      // Advances to the next entry; walks the whole table after reset(),
      // or only the probe chain of the key given to start().
      @MethodMeta(
         method = -4149955655371670817L
      )
      public boolean hasNext() {
         try {
            if (traceCalls) {
               Tracer.traceEnter(4062361068202258368L, this);
            }

            if (this.step == 0) {
               while (this.index < MapOfIntInt.getKeys(this.map).length) {
                  this.currentKey = MapOfIntInt.getKeys(this.map)[this.index];
                  // Skips empty and removed slots. index moves past the returned slot, so the next
                  // call resumes after it.
                  if (this.currentKey != 0 && this.currentKey != Integer.MIN_VALUE) {
                     if (this.currentKey == Integer.MAX_VALUE) {
                        this.currentKey = 0;
                     }

                     this.currentValue = MapOfIntInt.getValues(this.map)[this.index];
                     this.index++;
                     return true;
                  }

                  this.index++;
               }

               return false;
            } else {
               // Chain mode reads the slot at index, then moves by step. Removed slots and other
               // keys are passed over, only a 0 slot ends the chain, and each slot holding the key
               // is returned in turn.
               while (true) {
                  this.currentKey = MapOfIntInt.getKeys(this.map)[this.index];
                  if (this.currentKey != 0) {
                     if (this.currentKey == this.targetKey) {
                        if (this.currentKey == Integer.MAX_VALUE) {
                           this.currentKey = 0;
                        }

                        this.currentValue = MapOfIntInt.getValues(this.map)[this.index];
                        this.index = (this.index + this.step) % MapOfIntInt.getKeys(this.map).length;
                        return true;
                     } else {
                        this.index = (this.index + this.step) % MapOfIntInt.getKeys(this.map).length;
                     }
                  } else {
                     // index stays on the 0 slot, so further calls keep returning false.
                     return false;
                  }
               }
            }
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceError(e, 4062361068202258368L, this);
            }

            throw rethrow(e);
         }
      }

      /**
       * Returns to a full scan from slot 0; call it before reusing the shared entries iterator.
       */
      @MethodMeta(
         method = 2076952882789465461L
      )
      public void reset() {
         try {
            if (traceCalls) {
               Tracer.traceEnter(-577549524988802352L, this);
            }

            this.index = 0;
            this.step = 0;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceError(e, -577549524988802352L, this);
            }

            throw rethrow(e);
         }
      }

      /**
       * Switches to chain mode for key: it maps 0 to Integer.MAX_VALUE and computes the same start
       * index and step that put and get use for the current length. Example: length 5 and key 7
       * give index 2 and step 2.
       */
      @MethodMeta(
         method = -529930429573273024L
      )
      public void start(int key) {
         int tracedKey = key;

         try {
            if (traceCalls) {
               tracedKey = key;
               Tracer.traceEnterInt(1110043169612655741L, this, key);
            }

            if (key == 0) {
               tracedKey = Integer.MAX_VALUE;
               key = Integer.MAX_VALUE;
            }

            tracedKey = key;
            this.targetKey = key;
            int hash = key & Integer.MAX_VALUE;
            tracedKey = key;
            this.step = hash % (MapOfIntInt.getKeys(this.map).length - 2) + 1;
            tracedKey = key;
            this.index = hash % MapOfIntInt.getKeys(this.map).length;
         } catch (Throwable e) {
            if (reportErrors) {
               Tracer.traceErrorArg(e, 1110043169612655741L, this, new Integer(tracedKey));
            }

            throw rethrow(e);
         }
      }
   }

   /**
    * Empty type used only as the parameter of EntryIterator's public constructor; the map passes
    * null.
    */
   @ClassMeta(
      container = 2451584352145441620L,
      clazz = 6283562687811917163L,
      user = true
   )
   public static class AccessMarker {
   }
}
