/*
 * A set of non-negative ints stored as a BitVectors bit array that grows when a bit past its
 * capacity is added. Lookups and removals beyond capacity never grow the array. The iterator and
 * toString step through the set bits in increasing order with nextSetBit.
 */
package abcd;

import java.util.NoSuchElementException;

import com.android.dx.util.IntIterator;
import com.android.dx.util.IntSet;

public class IntBitSet implements IntSet {
    int[] words;

    public IntBitSet(int size) {
        super();
        this.words = BitVectors.newBitSet(size);
    }

    /**
     * Grows to whichever is larger, double the capacity or one past index, and copies the old
     * words. For example, capacity 64 with index 200 asks newBitSet for 201 bits.
     */
    private void ensureCapacity(int index) {
        if(index >= BitVectors.capacity(this.words)) {
            int[] old = this.words;
            int[] grown = BitVectors.newBitSet(Math.max(index + 1, BitVectors.capacity(words) * 2));
            System.arraycopy(old, 0, grown, 0, old.length);
            this.words = grown;
        }
    }

    @Override
    public int elements() {
        return BitVectors.countBits(this.words);
    }

    @Override
    public boolean has(int index) {
        boolean contained;
        // Indices at or past capacity were never added, so they answer false without reading the
        // array.
        if(index < BitVectors.capacity(this.words) && BitVectors.getBit(this.words, index)) {
            contained = true;
        }else {
            contained = false;
        }

        return contained;
    }

    @Override
    public void add(int index) {
        ensureCapacity(index);
        BitVectors.assignBit(this.words, index, true);
    }

    @Override
    public void remove(int index) {
        // Out-of-range removals are ignored rather than growing the array.
        if (index < BitVectors.capacity(this.words)) {
            BitVectors.clearBit(this.words, index);
        }
    }

    @Override
    public IntIterator iterator() {
        return new IntBitSetIterator();
    }

    @Override
    public void merge(IntSet other) {
        if(other instanceof IntBitSet) {
            IntBitSet intBitSet = (IntBitSet)other;
            // Grow to cover every bit of the other set before orInto combines the words in place.
            ensureCapacity(BitVectors.capacity(intBitSet.words) + 1);
            BitVectors.orInto(this.words, intBitSet.words);
        }else {
            // Any other set (a ListIntSet among them) is added one element at a time, growing as needed.
            IntIterator iterator = other.iterator();
            while(iterator.hasNext()) {
                int index = iterator.next();
                this.add(index);
            }
        }
    }

    @Override
    public String toString() {
        // Produces a form such as {1, 5, 9}, or {} when the set is empty.
        StringBuilder builder = new StringBuilder();
        builder.append('{');
        boolean first = true;
        int bit = BitVectors.nextSetBit(this.words, 0);
        while(bit >= 0) {
            if(!first) {
                builder.append(", ");
            }

            builder.append(bit);
            bit = BitVectors.nextSetBit(words, bit + 1);
            first = false;
        }

        builder.append('}');
        return builder.toString();
    }

    public class IntBitSetIterator implements IntIterator {
        final IntBitSet owner;
        private int next;

        public IntBitSetIterator() {
            super();
            this.owner = IntBitSet.this;
            // Looks one set bit ahead so that hasNext is just a sign check; -1 marks the end.
            this.next = BitVectors.nextSetBit(owner.words, 0);
        }

        @Override
        public boolean hasNext() {
            boolean hasMore = this.next >= 0 ? true : false;
            return hasMore;
        }

        @Override
        public int next() {
            if(this.hasNext()) {
                int result = this.next;
                // Advance past the returned bit. A set {2, 7} yields 2, then 7, and the next call
                // throws NoSuchElementException.
                this.next = BitVectors.nextSetBit(this.owner.words, result + 1);
                return result;
            }

            throw new NoSuchElementException();
        }
    }
}
