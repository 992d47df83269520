/*
 * Maps int keys to int values in one open-addressed table with double hashing, keeping keys and
 * values in parallel arrays whose lengths come from a fixed ascending size table. A key slot of 0
 * means empty and Integer.MIN_VALUE means a removed slot, so public key 0 is stored as
 * Integer.MAX_VALUE and shown as 0 again by putAll, toString and the Cursor. put, containsKey, get
 * and remove share one probe sequence. put counts occupied slots in used and calls rehash once
 * they pass half the table, which either grows the table or rebuilds it at the same length to drop
 * removed markers. store writes the live entries, and the stream constructor replays them through
 * put.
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

// Open-addressing int->int map: key 0 is stored as Integer.MAX_VALUE, Integer.MIN_VALUE marks a removed slot.
@ClassMeta(clazz = 95772217110757660L, container = 95772217110757660L, user = true)
public class FunctionOfIntInt {
    /**
     * Each method of this class checks entryTracing before reporting entry to Tracer, and
     * errorTracing in its catch block, which then rethrows the same throwable.
     */
    @ErrorFlag
    private static boolean errorTracing;
    @TraceFlag
    private static boolean entryTracing;
    /**
     * The single iterator for this map, created along with it; two loops over the same map share
     * and move the same position.
     */
    @FieldMeta(field = -5486984738910756599L)
    public final Cursor cursor = new Cursor();
    /**
     * Ascending table lengths indexed by sizeIndex; rehash moves one entry up when growing, and no
     * code here moves back down.
     */
    @FieldMeta(field = 2126002160684474835L)
    private static final int[] primeSizes;
    /**
     * Number of live entries; remove and value replacement decrement it, so it can be smaller than
     * used.
     */
    @FieldMeta(field = 2867889084755248912L)
    private int size;
    /**
     * Number of non-empty slots, which is live entries plus removed markers; put rehashes when
     * twice this exceeds the table length, and rehash resets it to the live count.
     */
    @FieldMeta(field = -2571690545523984900L)
    private int used;
    /**
     * Position in primeSizes of the current table length; store writes it so that a loaded map
     * starts at the same length.
     */
    @FieldMeta(field = -980361765276450165L)
    private int sizeIndex;
    /**
     * Slot keys: 0 is empty, Integer.MIN_VALUE is removed, Integer.MAX_VALUE is public key 0, and
     * any other value is the key itself.
     */
    @FieldMeta(field = -807121714505361325L)
    private int[] keys;
    /**
     * Parallel to keys; a value counts only where its key slot is live, so zeroing keys alone is
     * enough to empty slots.
     */
    @FieldMeta(field = 3052385961399230049L)
    private int[] values;
    /**
     * Spare pair from an earlier same-length table, kept by rehash so a later same-length rebuild
     * can reuse it instead of allocating; a growing rehash drops it.
     */
    @FieldMeta(field = -289234308796077424L)
    private int[] oldValues;
    @FieldMeta(field = -2037312517985041296L)
    private int[] oldKeys;

    @MethodMeta(method = 7917527549428487888L)
    public void store(final StoreOutputStream outStream) throws IOException {
        try {
            if (entryTracing) {
                Tracer.enterWithArg(-1548330951917096899L, this, outStream);
            }
            // size is written as the entry count, and the loop emits exactly one pair per live
            // slot, which matches because size tracks live slots.
            outStream.writeInt(this.size);
            outStream.writeInt(this.sizeIndex);
            for (int i = 0; i < this.keys.length; ++i) {
                // Keys are written in stored form, so public key 0 goes out as Integer.MAX_VALUE,
                // and put on load stores it the same way.
                if (this.keys[i] != 0 && this.keys[i] != Integer.MIN_VALUE) {
                    outStream.writeInt(this.keys[i]);
                    outStream.writeInt(this.values[i]);
                }
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, -1548330951917096899L, this, outStream);
            }
            throw e;
        }
    }

    @MethodMeta(method = 644652247242248000L)
    public FunctionOfIntInt() {
        try {
            if (entryTracing) {
                Tracer.enter(1867360243313614000L, null);
            }
            // Starts at the first and smallest table length, with no entries.
            this.sizeIndex = 0;
            this.keys = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            this.values = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            this.used = 0;
            this.size = 0;
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.error(e, 1867360243313614000L, null);
            }
            throw e;
        }
    }

    @MethodMeta(method = 11910187149934928L)
    public FunctionOfIntInt(final StoreInputStream inStream) throws IOException {
        try {
            if (entryTracing) {
                Tracer.enterWithArg(-4601775707185828384L, null, inStream);
            }
            // Reads the layout written by store: entry count, size index, then that many key-value
            // pairs.
            final int cnt = inStream.readInt();
            this.sizeIndex = inStream.readInt();
            // Allocates at the saved length and replays each pair through put, which may still
            // rehash if the pairs push used past half the table.
            this.keys = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            this.values = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            this.used = 0;
            this.size = 0;
            for (int i = 0; i < cnt; ++i) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // which matches the order store wrote them.
                this.put(inStream.readInt(), inStream.readInt());
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, -4601775707185828384L, null, inStream);
            }
            throw e;
        }
    }

    @MethodMeta(method = 1518135276185350011L)
    private void rehash() {
        try {
            if (entryTracing) {
                Tracer.enter(-972194276411647472L, this);
            }
            int[] newKeys;
            int[] newValues;
            // Grows only when live entries exceed half the current length; for example, with
            // length 5 and size 3, 6 > 5 moves to the next length, 11.
            if (this.size * 2 > this.keys.length) {
                ++this.sizeIndex;
                this.oldKeys = null;
                this.oldValues = null;
                newKeys = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
                newValues = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            } else if (this.oldKeys == null || this.oldKeys.length != this.keys.length) {
                this.oldKeys = this.keys;
                this.oldValues = this.values;
                newKeys = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
                newValues = new int[FunctionOfIntInt.primeSizes[this.sizeIndex]];
            } else {
                // Reuse the spare arrays of the same size
                newKeys = this.oldKeys;
                // Only keys need zeroing, because values are read only at live key slots.
                for (int i = 0; i < newKeys.length; ++i) {
                    newKeys[i] = 0;
                }
                newValues = this.oldValues;
                // The arrays being rebuilt from become the spare pair; the loop below still reads
                // them through this.keys before they are replaced.
                this.oldKeys = this.keys;
                this.oldValues = this.values;
            }

            // Only live entries are reinserted, so removed markers vanish and used becomes the
            // live count; no duplicate check is needed, since each key occurs once in the old
            // table.
            int cnt = 0;
            for (int j = 0; j < this.keys.length; ++j) {
                final int k = this.keys[j];
                if (k != 0 && k != Integer.MIN_VALUE) {
                    // Masking the sign bit gives a non-negative hash, so % yields a valid index.
                    // The step h % (len - 2) + 1 lies in 1..len-2, never 0, and with a prime
                    // length such as 5 it visits every slot: key 7 starts at 2 with step 2, giving
                    // 2, 4, 1, 3, 0.
                    final int h = k & Integer.MAX_VALUE;
                    final int len = newKeys.length;
                    int i = h % len;
                    // Only empty slots end the search, because the new arrays hold no removed
                    // markers.
                    while (newKeys[i] != 0) {
                        i = (i + (h % (len - 2) + 1)) % newKeys.length;
                    }
                    newKeys[i] = k;
                    newValues[i] = this.values[j];
                    ++cnt;
                }
            }
            this.keys = newKeys;
            this.values = newValues;
            this.used = cnt;
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.error(e, -972194276411647472L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -690945613446809600L)
    public boolean containsKey(int p_key) {
        try {
            if (entryTracing) {
                Tracer.enterWithInt(-132923240459956203L, this, p_key);
            }
            // Maps public key 0 to its stored form, the same way put does.
            if (p_key == 0) {
                p_key = Integer.MAX_VALUE;
            }
            final int h = p_key & Integer.MAX_VALUE;
            final int len = this.keys.length;
            int j = h % len;
            int k = this.keys[j];
            // Removed slots neither match nor stop the search, so keys placed past them stay
            // reachable; the loop relies on an empty slot existing, which put's half-full rehash
            // rule provides.
            while (true) {
                if (k == p_key) {
                    return true;
                }
                if (k == 0) {
                    return false;
                }
                j = (j + (h % (len - 2) + 1)) % len;
                k = this.keys[j];
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, -132923240459956203L, this, new Integer(p_key));
            }
            throw e;
        }
    }

    @MethodMeta(method = -11289217570365661L)
    public int get(int p_key) {
        try {
            if (entryTracing) {
                Tracer.enterWithInt(1962993288033778800L, this, p_key);
            }
            if (p_key == 0) {
                p_key = Integer.MAX_VALUE;
            }
            final int h = p_key & Integer.MAX_VALUE;
            final int len = this.keys.length;
            int j = h % len;
            // Returns -1 when the probe reaches an empty slot, so a stored value of -1 looks the
            // same as an absent key; containsKey tells the two apart.
            for (int k1 = this.keys[j]; k1 != p_key; k1 = this.keys[j]) {
                if (k1 == 0) {
                    return -1;
                }
                j = (j + (h % (len - 2) + 1)) % len;
            }
            return this.values[j];
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, 1962993288033778800L, this, new Integer(p_key));
            }
            throw e;
        }
    }

    @MethodMeta(method = 6281304549309824605L)
    public void putAll(final FunctionOfIntInt pmap) {
        try {
            if (entryTracing) {
                Tracer.enterWithArg(-2655165627268462200L, this, pmap);
            }
            for (int i = 0; i < pmap.keys.length; ++i) {
                final int k = pmap.keys[i];
                // Passes a stored Integer.MAX_VALUE back as public key 0, which put stores as
                // Integer.MAX_VALUE again; other live keys pass through unchanged, and empty or
                // removed slots are skipped.
                if (k == Integer.MAX_VALUE) {
                    this.put(0, pmap.values[i]);
                } else if (k != 0 && k != Integer.MIN_VALUE) {
                    this.put(k, pmap.values[i]);
                }
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, -2655165627268462200L, this, pmap);
            }
            throw e;
        }
    }

    @MethodMeta(method = 4710520901365843947L)
    public void put(int p_key, final int p_value) {
        try {
            if (entryTracing) {
                Tracer.enterWithArgs(-1111929256310396076L, this, new Integer(p_key), new Integer(p_value));
            }
            if (p_key == 0) {
                p_key = Integer.MAX_VALUE;
            }
            final int h = p_key & Integer.MAX_VALUE;
            final int len = this.keys.length;
            int j = h % len;
            int k = this.keys[j];
            // Set at each removed marker the probe passes, so it ends up holding the last one
            // seen; a marker just created for a replaced key is never recorded, because the probe
            // moves past it.
            int firstRemoved = -1;
            while (k != 0) {
                if (k == p_key) {
                    // Same key with the same value changes nothing: size and used stay the same
                    // and no rehash check runs.
                    if (this.values[j] == p_value) {
                        return;
                    }
                    // A different value turns the old slot into a removed marker and keeps probing
                    // to the empty slot that ends the chain, so the new pair is placed like a
                    // fresh insert.
                    this.keys[j] = Integer.MIN_VALUE;
                    --this.size;
                } else if (k == Integer.MIN_VALUE) {
                    firstRemoved = j;
                }
                j = (j + (h % (len - 2) + 1)) % this.keys.length;
                k = this.keys[j];
            }
            // Reusing a removed slot leaves used unchanged, since that slot was already counted;
            // only a previously empty slot raises it.
            if (firstRemoved != -1) {
                j = firstRemoved;
            }
            this.keys[j] = p_key;
            this.values[j] = p_value;
            ++this.size;
            if (firstRemoved == -1) {
                ++this.used;
            }
            // Because removed markers count in used, a rehash can fire even when few entries are
            // live; with length 11, the sixth occupied slot triggers it, since 12 > 11.
            if (this.used * 2 > this.keys.length) {
                this.rehash();
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArgs(e, -1111929256310396076L, this, new Integer(p_key), new Integer(p_value));
            }
            throw e;
        }
    }

    @MethodMeta(method = -153349368935057183L)
    public void remove(int p_key) {
        try {
            if (entryTracing) {
                Tracer.enterWithInt(1583431444630631120L, this, p_key);
            }
            if (p_key == 0) {
                p_key = Integer.MAX_VALUE;
            }
            final int h = p_key & Integer.MAX_VALUE;
            final int len = this.keys.length;
            int j = h % len;
            int k = this.keys[j];
            // An absent key ends the loop at an empty slot and changes nothing. A found key
            // becomes a removed marker rather than 0, because emptying the slot would cut the
            // probe chains of keys stored past it; used stays the same.
            while (k != 0) {
                if (k == p_key) {
                    this.keys[j] = Integer.MIN_VALUE;
                    --this.size;
                    return;
                }
                j = (j + (h % (len - 2) + 1)) % this.keys.length;
                k = this.keys[j];
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.errorWithArg(e, 1583431444630631120L, this, new Integer(p_key));
            }
            throw e;
        }
    }

    @MethodMeta(method = -2917449083382534011L)
    public void clear() {
        try {
            if (entryTracing) {
                Tracer.enter(-2292764284742436120L, this);
            }
            // Skipped when used is 0, since no slot is occupied then.
            if (this.used > 0) {
                // Zeroes keys only; the table keeps its current length, and values and the spare
                // arrays stay as they are.
                for (int i = 0; i < this.keys.length; ++i) {
                    this.keys[i] = 0;
                }
                this.used = 0;
                this.size = 0;
            }
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.error(e, -2292764284742436120L, this);
            }
            throw e;
        }
    }

    @Override
    @MethodMeta(method = -427845683007087108L)
    public String toString() {
        try {
            if (entryTracing) {
                Tracer.enter(1219763485420616829L, this);
            }
            // Builds the text in slot order with a trailing separator, so keys 0 and 7 mapped to 4
            // and 2 could give "{0->4, 7->2, }", and an empty map gives "{}".
            String result = "{";
            for (int i = 0; i < this.keys.length; ++i) {
                final int k = this.keys[i];
                if (k != 0 && k != Integer.MIN_VALUE) {
                    final int v = this.values[i];
                    if (k == Integer.MAX_VALUE) {
                        result = result + "0->" + v + ", ";
                    } else {
                        result = result + k + "->" + v + ", ";
                    }
                }
            }
            return result + "}";
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.error(e, 1219763485420616829L, this);
            }
            throw e;
        }
    }

    static {
        try {
            Tracer.register(FunctionOfIntInt.class);
            if (entryTracing) {
                Tracer.enter(-2858449360090685361L, null);
            }
            // Must be filled before any instance exists, since every constructor reads entry 0 and
            // a growing rehash reads the next entry.
            primeSizes = new int[] { 5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649 };
        } catch (Throwable e) {
            if (errorTracing) {
                Tracer.error(e, -2858449360090685361L, null);
            }
            throw e;
        }
    }

    /**
     * Walks the enclosing map's slots in array order, holding the next slot index plus the key and
     * value of the last entry found; it reads the map's current arrays on every step.
     */
    @ClassMeta(clazz = 1407578816107880640L, container = 1407578816107880640L, user = true)
    public class Cursor
    {
        @ErrorFlag
        private static boolean errorTracing;
        @TraceFlag
        private static boolean entryTracing;
        /**
         * Same object as FunctionOfIntInt.this, set in the constructor; next reads the arrays
         * through the outer reference directly.
         */
        @FieldMeta(field = -1153087435917850717L)
        @ContainerRef
        final FunctionOfIntInt functionOfIntInt;
        /**
         * Next slot to examine; a successful next leaves it one past the slot it just returned.
         */
        @FieldMeta(field = 2404200489523227639L)
        private int index;
        /**
         * Key from the last successful next, already translated so that a stored Integer.MAX_VALUE
         * reads as 0; it stays 0 until next first succeeds.
         */
        @FieldMeta(field = -316453047819561900L)
        private int key;
        @FieldMeta(field = 2949865943764463544L)
        private int value;

        static {
            Tracer.register(Cursor.class);
        }

        /**
         * Private, so only the enclosing map's field initializer creates it, starting at slot 0.
         */
        @MethodMeta(method = -513167681218537136L)
        private Cursor() {
            try {
                if (entryTracing) {
                    Tracer.enterWithArg(758021126854222647L, null, FunctionOfIntInt.this);
                }
                this.functionOfIntInt = FunctionOfIntInt.this;
                this.index = 0;
            } catch (Throwable e) {
                if (errorTracing) {
                    Tracer.errorWithArg(e, 758021126854222647L, null, FunctionOfIntInt.this);
                }
                throw e;
            }
        }

        /**
         * Restarts iteration at slot 0; the cached key and value keep their old contents until
         * next succeeds again.
         */
        @MethodMeta(method = 1533215454193111920L)
        public void reset() {
            try {
                if (entryTracing) {
                    Tracer.enter(-745745509978116417L, this);
                }
                this.index = 0;
            } catch (Throwable e) {
                if (errorTracing) {
                    Tracer.error(e, -745745509978116417L, this);
                }
                throw e;
            }
        }

        /**
         * Skips empty and removed slots and returns false once index passes the end of the table;
         * after a false result the key may hold a raw empty or removed marker, so getKey and
         * getValue are meaningful only after a true result.
         */
        @MethodMeta(method = 1625947347147464256L)
        public boolean next() {
            try {
                if (entryTracing) {
                    Tracer.enter(-1637957197448927667L, this);
                }
                while (true) {
                    if (this.index >= FunctionOfIntInt.this.keys.length) {
                        return false;
                    }
                    this.key = FunctionOfIntInt.this.keys[this.index];
                    if (this.key != 0 && this.key != Integer.MIN_VALUE) {
                        break;
                    }
                    ++this.index;
                }
                // Converts the stored form back to public key 0.
                if (this.key == Integer.MAX_VALUE) {
                    this.key = 0;
                }
                this.value = FunctionOfIntInt.this.values[this.index];
                // Moves past the returned slot, so the next call continues after it.
                ++this.index;
                return true;
            } catch (Throwable e) {
                if (errorTracing) {
                    Tracer.error(e, -1637957197448927667L, this);
                }
                throw e;
            }
        }

        @MethodMeta(method = 53447888563415712L)
        public int getKey() {
            try {
                if (entryTracing) {
                    Tracer.enter(-2897468489473133625L, this);
                }
                return this.key;
            } catch (Throwable e) {
                if (errorTracing) {
                    Tracer.error(e, -2897468489473133625L, this);
                }
                throw e;
            }
        }

        @MethodMeta(method = -1225920193542845600L)
        public int getValue() {
            try {
                if (entryTracing) {
                    Tracer.enter(806457053736206613L, this);
                }
                return this.value;
            } catch (Throwable e) {
                if (errorTracing) {
                    Tracer.error(e, 806457053736206613L, this);
                }
                throw e;
            }
        }
    }

    @ClassMeta(clazz = -385613132582158217L, container = 95772217110757660L, user = true)
    public static class ConstructorTag
    {
    }
}
