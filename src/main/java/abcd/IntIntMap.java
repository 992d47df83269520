/*
 * Maps int keys to int values in one open-addressed table that uses double hashing, with prime
 * table lengths taken from PRIME_SIZES. put keeps at most one entry per key, while addEntry allows
 * several values under the same key. get and EntryIterator.start read those values by walking the
 * same probe chain. Deleted slots become tombstones, which still count toward the half-full limit.
 * Passing that limit calls rehash, which rebuilds the table without tombstones and grows it only
 * when the live entries alone fill more than half.
 */
package abcd;

public class IntIntMap {
    /**
     * A prime length makes every probe step in 1..len-2 coprime to the length, so a probe chain
     * reaches every slot; successive sizes mostly about double.
     */
    private static final int[] PRIME_SIZES = new int[]{5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649};
    /**
     * In a slot, 0 means empty, 0x80000000 means deleted (a tombstone) and 0x7FFFFFFF stands for
     * key 0.
     */
    private int[] keys;
    /**
     * Spare arrays left by the last same-length rebuild, reused by the next one instead of
     * allocating.
     */
    private int[] oldKeys;
    private int[] values;
    private int size;
    /**
     * Counts non-empty slots, both live and tombstoned, because probe chains end only at empty
     * slots.
     */
    private int occupied;
    private int sizeIndex;
    /**
     * One iterator shared by all callers; iterator() returns an independent one.
     */
    public final EntryIterator entryIterator = new EntryIterator();
    private int[] oldValues;

    public IntIntMap() {
        this.sizeIndex = 0;
        this.keys = new int[PRIME_SIZES[this.sizeIndex]];
        this.values = new int[PRIME_SIZES[this.sizeIndex]];
        this.size = this.occupied = 0;
    }

    public IntIntMap(int initialCapacity) {
        this.sizeIndex = 0;
        while (PRIME_SIZES[this.sizeIndex] < initialCapacity * 2) this.sizeIndex++;
        this.keys = new int[PRIME_SIZES[this.sizeIndex]];
        this.values = new int[PRIME_SIZES[this.sizeIndex]];
        this.size = this.occupied = 0;
    }

    /**
     * Rebuilds the table, keeping only live entries; the same length is kept unless live entries
     * alone would fill more than half.
     */
    private void rehash() {
        int newSize = this.size;
        int[] nk;
        int[] nv;
        if (newSize * 2 > keys.length) {
            this.sizeIndex++;
            oldKeys = oldValues = null;
            nk = new int[PRIME_SIZES[this.sizeIndex]];
            nv = new int[PRIME_SIZES[this.sizeIndex]];
        } else {
            // Swaps with the spare pair: the cleared spare receives entries and the current arrays
            // become the next spare.
            if (oldKeys != null && oldKeys.length == keys.length) {
                nk = oldKeys;
                int i;
                // Only keys need clearing, since emptiness is judged by key and every stale value
                // is overwritten on insert.
                for (i = 0; i < nk.length; i++) {
                    nk[i] = 0;
                }
                nv = oldValues;
                oldKeys = keys;
                oldValues = values;
            } else {
                this.oldKeys = keys;
                this.oldValues = values;
                nk = new int[PRIME_SIZES[this.sizeIndex]];
                nv = new int[PRIME_SIZES[this.sizeIndex]];
            }
        }

        int position;
        newSize = 0;

        // Reinsert every live entry, dropping tombstones.
        for (int i = 0; i < keys.length; i++) {
            int k = keys[i];
            if (k == 0 || k == (0x80000000)) continue;
            // Clearing the sign bit keeps % non-negative; with key 7 and length 5 the chain is 2,
            // 4, 1, 3, 0 (step 7 % 3 + 1 = 2).
            int hash = k & 0x7FFFFFFF; position = hash % nk.length;
            while (nk[position] != 0) {
                int probeAmount = ((hash % (nk.length - 2)) + 1);
                position = (position + probeAmount) % nk.length;
            }
            nk[position] = k;
            nv[position] = values[i];
            newSize++;
        }
        this.keys = nk;
        this.values = nv;
        // Tombstones are gone, so occupied falls to the live count; size is unchanged.
        this.occupied = newSize;
        return;
    }

    public void clear() {
        if (this.occupied > 0) {
            // Values are left in place because a zero key already hides them.
            for (int i = 0; i < keys.length; i++) keys[i] = 0;
            this.occupied = this.size = 0;
        }
    }

    public EntryIterator iterator() {
        return new EntryIterator();
    }

    /**
     * Walks the whole chain rather than stopping at the first match, so every copy of the key
     * holding another value is tombstoned and a single entry remains.
     */
    public void put(int key, int value) {
        int position, probeAmount;
        key = (key == 0) ? 0x7FFFFFFF : key; // 0 marks an empty slot, so it is stored as Integer.MAX_VALUE.
        position = (key & 0x7FFFFFFF) % keys.length;
        int visitedKey = keys[position];
        boolean foundInPlace = false;
        int holeIndex = -1;
        while (visitedKey != 0) {
            if (visitedKey == key) { // If the current key is being replaced..
                if (values[position] == value) foundInPlace = true;
                else {keys[position] = (0x80000000); this.size--; }
            } else if (visitedKey == (0x80000000))
                holeIndex = position;
            probeAmount = ((key & 0x7FFFFFFF) % (keys.length - 2)) + 1;
            position = (position + probeAmount) % keys.length;
            visitedKey = keys[position];
        }
        if (foundInPlace) // If we don't need to do anything after finding the target value, then do nothing.
            return;

        // holeIndex is the last tombstone on the chain; filling it leaves occupied unchanged.
        if (holeIndex != -1) // If we can use a tombstone, do so.
            position = holeIndex;

        keys[position] = key;
        values[position] = value;

        this.size++;
        if (holeIndex == -1)
            this.occupied++;

        // With 5 slots this fires when the third slot fills (6 > 5).
        if (this.occupied * 2 > keys.length)
            this.rehash();
    }

    /**
     * Multimap insert: another value under an existing key is added as a separate entry, and only
     * an identical pair is skipped.
     */
    public void addEntry(int key, int value) {
        int position, probeAmount;
        key = (key == 0) ? 0x7FFFFFFF : key; // 0 marks an empty slot, so it is stored as Integer.MAX_VALUE.
        position = (key & 0x7FFFFFFF) % keys.length;
        int visitedKey = keys[position];
        int holeIndex = -1;
        while (visitedKey != 0) {
            if (visitedKey == key) { // If the current key is being replaced..
                if (values[position] == value) return; // If the key-value pair is already there, return.
            } else if (visitedKey == (0x80000000)) holeIndex = position;
            probeAmount = ((key & 0x7FFFFFFF) % (keys.length - 2)) + 1;
            position = (position + probeAmount) % keys.length;
            visitedKey = keys[position];
        }
        if (holeIndex != -1) position = holeIndex;

        keys[position] = key;
        values[position] = value;

        this.size++;
        if (holeIndex == -1) this.occupied++;

        if (this.occupied * 2 > keys.length) this.rehash();
    }

    @Override
    public String toString() {
        String ret = "{";
        for (int i = 0; i < keys.length; i++) {
            if (keys[i] == 0 || keys[i] == (0x80000000)) continue;
            int val = values[i];
            ret += keys[i] == 0x7FFFFFFF ? "0->" + val : keys[i] + "->" + val;
            ret += ", ";
        }
        return ret + "}";
    }

    /**
     * Counts entries, so a key added several times by addEntry counts once per value.
     */
    public int size() {
        return this.size;
    }

    /** Returns the first value stored for the key, or -1 if there is none. */
    public int get(int key) {
        key = (key == 0) ? 0x7FFFFFFF : key; // 0 marks an empty slot, so it is stored as Integer.MAX_VALUE.
        int probeAmount;
        int position = (key & 0x7FFFFFFF) % keys.length;
        // Tombstones are not 0 and so are probed past; the loop ends because occupied stays at
        // most half the table.
        while (keys[position] != key) {
            if (keys[position] == 0) return -1;
            probeAmount = ((key & 0x7FFFFFFF) % (keys.length - 2)) + 1;
            position = (position + probeAmount) % keys.length;
        }
        return values[position];
    }

    public class EntryIterator {
        /**
         * step 0 marks whole-table scan mode; start sets a step of at least 1, switching to
         * probe-chain mode.
         */
        private int key, value, index, step, startKey;
        private EntryIterator() {
            this.index = this.step = 0;
        }

        /**
         * Returns to a whole-table scan from slot 0.
         */
        public void reset() {
            this.index = this.step = 0;
        }

        /**
         * Positions the iterator at the head of the key's probe chain, so moveNext yields each
         * value stored under that key.
         */
        public void start(int key) {
            key = (key == 0) ? 0x7FFFFFFF : key; // 0 marks an empty slot, so it is stored as Integer.MAX_VALUE.
            this.startKey = key;
            int s = (key & 0x7FFFFFFF);
            this.step = (s % (keys.length - 2)) + 1;
            this.index = s % keys.length;
        }

        public int getKey() {
            return this.key;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Reads the map's current arrays on every call, so a rehash between calls changes what
         * index refers to.
         */
        public boolean moveNext() {
            if (this.step == 0) {
                while (this.index < keys.length) {
                    this.key = keys[index];
                    if (this.key != 0 && this.key != (0x80000000)) { // Skip empty slots and tombstones; 0x7FFFFFFF stands for key 0.
                        this.key = this.key == 0x7FFFFFFF ? 0 : this.key;
                        this.value = values[this.index];
                        this.index++;
                        return true;
                    }
                    this.index++;
                }
                return false;
            }
            // Guaranteed to encounter a 0 key eventually.
            while (true) {
                this.key = keys[index];
                if (this.key == 0) return false;
                else if (this.key == startKey) {
                    this.key = this.key == 0x7FFFFFFF ? 0 : this.key;
                    this.value = values[this.index];
                    // Advances before returning so the next call resumes further along the chain.
                    this.index = (this.index + this.step) % keys.length;
                    return true;
                }
                this.index = (this.index + this.step) % keys.length;
            }

        }

    }
}
