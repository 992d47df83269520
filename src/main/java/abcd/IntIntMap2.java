/*
 * Keeps an int-to-int hash table with linear probing alongside an insertion log, so that batches
 * of insertions can be undone newest-first. put appends to the log and then places the pair in the
 * table. putEmpty appends a zero key as a marker, and removeLast pops the log back through the
 * latest marker, zeroing each popped key's table slot. Lookups walk a probe run up to a free slot,
 * and get reports the last match there, so a repeated key reads as its most recent value. rehash
 * rebuilds the table from the log, and clear empties the table.
 */
package abcd;

/**
 * Open-addressing map from int keys to int values, where key 0 marks a free slot.
 * Insertions are also recorded in order, so that {@link #removeLast()} can undo them
 * back to the last marker pushed by {@link #putEmpty()}.
 */
@ClassMeta(clazz = 5443718632469516595L, container = 5443718632469516595L, user = true)
public class IntIntMap2 {
    /**
     * When set, each method reports any Throwable it catches to AppRuntime with that method's id,
     * then rethrows it unchanged.
     */
    @ErrorFlag
    private static boolean traceError;
    /**
     * When set, each method reports its entry and arguments to AppRuntime before doing any work.
     */
    @TraceFlag
    private static boolean traceEntry;
    /**
     * Parallel to keys: values[i] holds the value stored with keys[i].
     */
    @FieldMeta(field = -3652883959629807840L)
    private int[] values;
    /**
     * Insertion log of keys in call order, where a zero entry is a marker from putEmpty; only
     * indices below size are live.
     */
    @FieldMeta(field = -1626608185379538636L)
    private int[] orderKeys;
    /**
     * Value logged with each orderKeys entry; putEmpty leaves its slot here untouched.
     */
    @FieldMeta(field = 4057012066355179740L)
    private int[] orderValues;
    /**
     * Hash table of keys, where zero means free; a key that is put twice occupies two slots.
     */
    @FieldMeta(field = 3483375617516397680L)
    private int[] keys;
    /**
     * Count of live log entries, markers included, so it can exceed the number of keys held in the
     * table.
     */
    @FieldMeta(field = -1121017539610588755L)
    private int size;

    static {
        AppRuntime.registerClass(IntIntMap2.class);
    }

    @MethodMeta(method = -3214876459842861372L)
    public IntIntMap2() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-864148279812655675L, null);
            }
            new Guard(null);
            // The table starts at three times the log length, so the size * 3 check in put first
            // rehashes once more than 1000 entries are logged.
            this.keys = new int[3000];
            this.values = new int[3000];
            this.orderKeys = new int[1000];
            this.orderValues = new int[1000];
            this.size = 0;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -864148279812655675L, null);
            }
            throw e;
        }
    }

    @MethodMeta(method = -2386525600946508219L)
    private void rehash() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-2632476617934229000L, this);
            }
            // The new length is twice the old plus one, so 3000 becomes 6001, and every key's home
            // slot is recomputed against it.
            final int[] kx = new int[this.keys.length * 2 + 1];
            final int[] vx = new int[this.keys.length * 2 + 1];
            final int kxl = kx.length;
            final int[] indices = new int[this.keys.length * 2 + 1];
            int i = 0;
            // Rebuilds from the log rather than the old table: markers are skipped, and repeated
            // keys are reinserted oldest first, so the newest copy still lands later in its probe
            // run, where get and removeLast expect it.
            while (i < this.size) {
                final int key = this.orderKeys[i];
                if (key != 0) {
                    final int value = this.orderValues[i];
                    int j = (Integer.MAX_VALUE & key) % kxl;
                    while (kx[j] != 0) {
                        ++j;
                        if (j >= kxl) {
                            j = 0;
                        }
                    }
                    kx[j] = key;
                    vx[j] = value;
                }
                ++i;
            }
            // Only the table is replaced; the log arrays and size stay as they were.
            this.keys = kx;
            this.values = vx;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -2632476617934229000L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -2378299335482449288L)
    private void growOrder() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-2627875403769954099L, this);
            }
            // Grows both log arrays to twice plus one, so 1000 becomes 2001, and copies the old
            // entries to the same indices without touching the hash table.
            final int[] kx = new int[this.orderKeys.length * 2 + 1];
            System.arraycopy(this.orderKeys, 0, kx, 0, this.orderKeys.length);
            this.orderKeys = kx;
            final int[] vx = new int[this.orderValues.length * 2 + 1];
            System.arraycopy(this.orderValues, 0, vx, 0, this.orderValues.length);
            this.orderValues = vx;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -2627875403769954099L, this);
            }
            throw e;
        }
    }

    @MethodMeta(method = -246590499763515392L)
    public boolean containsKey(final int key) {
        try {
            if (traceEntry) {
                AppRuntime.enterWithInt(-274232321902677747L, this, key);
            }
            final int[] kx = this.keys;
            final int kxl = kx.length;
            // Masking the sign bit keeps the index non-negative: key -5 becomes 2147483643, which
            // is slot 2643 of 3000, and key 3007 shares home slot 7 with key 7.
            int i = (Integer.MAX_VALUE & key) % kxl;
            // The walk ends only at a free slot, so it relies on the load check in put keeping
            // part of the table empty.
            while (true) {
                final int ikey = kx[i];
                if (ikey == key) {
                    return true;
                }
                ++i;
                if (i >= kxl) {
                    i = 0;
                }
                if (ikey == 0) {
                    return false;
                }
            }
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.failWithArg(e, -274232321902677747L, this, Integer.valueOf(key));
            }
            throw e;
        }
    }

    @MethodMeta(method = 41205314730443856L)
    public void put(final int key, final int value) {
        try {
            if (traceEntry) {
                AppRuntime.enterWithArgs(43492109073413895L, this, Integer.valueOf(key), Integer.valueOf(value));
            }
            // The load check runs before the new entry is logged, because rehash copies the log
            // into the new table; logging first would place this key twice.
            if (this.keys.length < this.size * 3) {
                this.rehash();
            }
            if (this.orderKeys.length <= this.size) {
                this.growOrder();
            }
            this.orderKeys[this.size] = key;
            this.orderValues[this.size] = value;
            ++this.size;
            final int[] kx = this.keys;
            final int kxl = kx.length;
            int i = (Integer.MAX_VALUE & key) % kxl;
            // No search for an existing copy: put(7, 1) then put(7, 2) fills slots 7 and 8, and
            // get(7) then returns 2.
            while (kx[i] != 0) {
                ++i;
                if (i >= kxl) {
                    i = 0;
                }
            }
            kx[i] = key;
            this.values[i] = value;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.failWithArgs(e, 43492109073413895L, this, Integer.valueOf(key), Integer.valueOf(value));
            }
            throw e;
        }
    }

    /**
     * Pushes a marker, which is a zero key in the log with no table slot, to bound how far the
     * next removeLast unwinds; the load check is skipped because nothing enters the table.
     */
    @MethodMeta(method = 4303933732954615011L)
    public void putEmpty() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-881371437075637632L, this);
            }
            if (this.orderKeys.length <= this.size) {
                this.growOrder();
            }
            this.orderKeys[this.size] = 0;
            ++this.size;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -881371437075637632L, this);
            }
            throw e;
        }
    }

    /**
     * Pops log entries until it pops a marker, removing the newest table copy of each popped key,
     * so one call undoes every put since the latest putEmpty, marker included. A marker must lie
     * below the popped entries; otherwise size drops below zero and the array access throws.
     */
    @MethodMeta(method = 1517072351848139024L)
    public void removeLast() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-3396261419735885715L, this);
            }
            final int[] kx = this.keys;
            final int kxl = kx.length;
            int key = this.orderKeys[--this.size];
            while (key != 0) {
                int i = (Integer.MAX_VALUE & key) % kxl;
                int found = -1;
                int ikey;
                // the last matching slot in the probe run holds the most recent insertion
                do {
                    ikey = kx[i];
                    if (ikey == key) {
                        found = i;
                    }
                    ++i;
                    if (i >= kxl) {
                        i = 0;
                    }
                } while (ikey != 0);
                // Entries leave in reverse insertion order, so anything placed after this slot in
                // a probe run is already gone, and zeroing it breaks no remaining lookup; a key
                // that is not found is skipped.
                if (found != -1) {
                    kx[found] = 0;
                }
                key = this.orderKeys[--this.size];
            }
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -3396261419735885715L, this);
            }
            throw e;
        }
    }

    /**
     * Zeroes only the table and keeps its capacity; values and the log keep old data, which no
     * lookup reaches once size is 0 and every key slot is free.
     */
    @MethodMeta(method = -279152589044975085L)
    public void clear() {
        try {
            if (traceEntry) {
                AppRuntime.enter(-437668044999884160L, this);
            }
            if (this.size > 0) {
                for (int i = 0; i < this.keys.length; ++i) {
                    this.keys[i] = 0;
                }
            }
            this.size = 0;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.fail(e, -437668044999884160L, this);
            }
            throw e;
        }
    }

    /**
     * Returns the value of the newest put of the key, or -1 when it is absent; a stored -1 reads
     * the same, and containsKey tells the two apart.
     */
    @MethodMeta(method = -3454438010530776383L)
    public int get(final int key) {
        try {
            if (traceEntry) {
                AppRuntime.enterWithInt(-3369606849428259000L, this, key);
            }
            final int[] kx = this.keys;
            final int kxl = kx.length;
            int i = (Integer.MAX_VALUE & key) % kxl;
            int result = -1;
            // Unlike containsKey, the walk goes past a match to the free slot, so a later copy
            // overrides an earlier one.
            while (true) {
                final int ikey = kx[i];
                if (ikey == key) {
                    result = this.values[i];
                }
                ++i;
                if (i >= kxl) {
                    i = 0;
                }
                if (ikey == 0) {
                    break;
                }
            }
            return result;
        } catch (final Throwable e) {
            if (traceError) {
                AppRuntime.failWithArg(e, -3369606849428259000L, this, Integer.valueOf(key));
            }
            throw e;
        }
    }

    /**
     * Empty type accepted by the public Guard constructor.
     */
    @ClassMeta(clazz = -3306310390945311552L, container = 5443718632469516595L, user = true)
    public static class Marker {
    }

    /**
     * Inner class bound to an enclosing map; its constructors only report to AppRuntime when its
     * flags are set.
     */
    @ClassMeta(clazz = 1212717644094915135L, container = 1212717644094915135L, user = true)
    public class Guard {
        @ErrorFlag
        private static boolean traceError;
        @TraceFlag
        private static boolean traceEntry;

        static {
            AppRuntime.registerClass(Guard.class);
        }

        @MethodMeta(method = 8050847440270419243L)
        private Guard() {
            try {
                if (traceEntry) {
                    AppRuntime.enterWithArg(84587066694673035L, null, IntIntMap2.this);
                }
            } catch (final Throwable e) {
                if (traceError) {
                    AppRuntime.failWithArg(e, 84587066694673035L, null, IntIntMap2.this);
                }
                throw e;
            }
        }

        /**
         * Runs the private constructor first, so its entry report comes before this one's, and
         * both pass the enclosing map as an argument.
         */
        @MethodMeta(method = 930331025429668128L)
        public Guard(final Marker marker) {
            this();
            try {
                if (traceEntry) {
                    AppRuntime.enterWithArgs(144803306762288796L, null, IntIntMap2.this, marker);
                }
            } catch (final Throwable e) {
                if (traceError) {
                    AppRuntime.failWithArgs(e, 144803306762288796L, null, IntIntMap2.this, marker);
                }
                throw e;
            }
        }
    }
}
