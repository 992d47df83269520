/*
 * Stores ObjectId-derived entries in a power-of-two array, placing each at its w1 value masked to
 * the table size and probing forward past occupied slots. add counts the entry, grows the table
 * when the count reaches half the capacity, and then inserts. find and contains walk the same
 * probe chain until they hit a match or an empty slot. The nested iterator scans slots in array
 * order and uses the count to know when it is done.
 */
package abcd;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Open-addressing hash table keyed by each entry's first id word (w1). Entries are never removed, and add()
 * does not check for duplicates.
 */
public class EntryTable < V extends ObjectId > implements Iterable < V > {
    /**
     * Number of add calls, which equals the number of stored entries because nothing is removed.
     */
    private int count;
    private V[] table;
    private int mask;
    private int threshold;

    public EntryTable() {
        allocate(2048);
    }

    public static ObjectId[] getTable(EntryTable entryTable) {
        return entryTable.table;
    }

    // Doubles the table size and re-inserts every entry.
    private void grow() {
        final ObjectId[] oldTable = this.table;
        final int oldSize = oldTable.length;
        // allocate replaces table, mask and threshold before the loop, so old entries are
        // re-probed with the new mask and may land in different slots.
        allocate(oldSize << 1);
        for ( int i = 0 ; i <oldSize ; i++) {
            ObjectId entry = oldTable[i];
            if (entry == null) continue;
                insertEntry((V) entry);
            }
        }
    private void allocate(int i) {
        // Threshold is half the capacity and mask is capacity minus one; for 2048 that gives 1024
        // and 2047, which relies on every size being a power of two.
        threshold = i >> 1;
        mask = i - 1;
        table = createArray(i);
    }

    private final V[] createArray(int size) {
        return (V[]) new ObjectId[size];
    }

    // Open addressing with linear probing.
    private void insertEntry(V entry) {
        final int mask = this.mask;
        // Masking keeps any w1, negative ones included, in range; with mask 2047, a w1 of 5000
        // starts at slot 904.
        int index = entry.w1 & mask;
        V[] tab = table;
        while (tab[index] != null) {
            index = (index + 1) & mask;
        }
        tab[index] = entry;
    }

    public static int getCount(EntryTable entryTable) {
        return entryTable.count;
    }

    public < Q extends V > void add(Q entry) {
        count++;
        // Growth happens before the insert. The 1024th add doubles 2048 to 4096 while 1023 entries
        // are stored, so the table stays under half full and every probe loop reaches an empty
        // slot.
        if (count == threshold) {
            grow();
        }
        insertEntry((V) entry);
    }

    public V find(AnnotationUtils annotationUtils) {
        final int mask = this.mask;
        int index = annotationUtils.w1 & mask;
        V[] tab = table;
        do {
            V entry = tab[index];
            // An empty slot ends the chain, since inserts never skip over one; when duplicates
            // exist, the first match in probe order is returned.
            if (entry == null) {
                return null;
            }
            if (AnnotationUtils.matches(entry, annotationUtils)) {
                return entry;
            }
            index = (index + 1) & mask;
        } while (true);
    }

    public boolean isEmpty() {
        if (count == 0) {
            return true;
        }
        return false;
    }

    @Override
    public Iterator < V > iterator() {
        return new EntryIterator(  );
    }

    public boolean contains(AnnotationUtils annotationUtils) {
        if (find(annotationUtils) != null) {
            return true;
        }
        return false;
    }

    public class EntryIterator implements Iterator < V > {
        private int returned;
        final EntryTable outer;
        private int position;

        public EntryIterator() {
            this.outer = EntryTable.this;
        }

        @Override
        public boolean hasNext() {
            // Iteration is done once as many entries have been returned as were counted, without
            // scanning any trailing empty slots.
            if (returned < EntryTable.getCount(outer)) {
                return true;
            }
            return false;
        }

        @Override
        public V next() {
            do {
                if ( position <  EntryTable.getTable(outer).length) {
                    ObjectId[] tab = EntryTable.getTable(outer);
                    int i = position;
                    position = i + 1;
                    ObjectId entry = tab[i];
                    if (entry != null) {
                        returned++;
                        return (V) entry;
                    }
                } else {
                    throw new NoSuchElementException();
                }
            } while (true);
        }


        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
