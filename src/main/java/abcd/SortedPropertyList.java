package abcd;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An unmodifiable list of references sorted by name. The with* methods return a changed copy and
 * leave this list as it is.
 */
public class SortedPropertyList<T extends Property> implements Iterable<T> {

    private static final SortedPropertyList<Property> EMPTY = new SortedPropertyList<Property>(new Property[0], 0);

    /** An empty list. */
    @SuppressWarnings("unchecked")
    public static <T extends Property> SortedPropertyList<T> empty() {
        return (SortedPropertyList<T>) EMPTY;
    }

    private final Property[] list;

    private final int cnt;

    private SortedPropertyList(Property[] list, int cnt) {
        this.list = list;
        this.cnt = cnt;
    }

    public int size() {
        return cnt;
    }

    public boolean isEmpty() {
        return cnt == 0;
    }

    /** The reference at position idx. */
    @SuppressWarnings("unchecked")
    public T at(int idx) {
        return (T) list[idx];
    }

    /**
     * The position of the reference named name, or -(insertion point + 1) when there is none, as
     * Arrays.binarySearch does.
     */
    public int search(String name) {
        int low = 0;
        int high = cnt;
        while (low < high) {
            final int mid = (low + high) >>> 1;
            final int cmp = list[mid].getName().compareTo(name);
            if (cmp < 0)
                low = mid + 1;
            else if (cmp == 0)
                return mid;
            else
                high = mid;
        }
        return -(low + 1);
    }

    /** The reference named name, or null. */
    public T find(String name) {
        final int idx = search(name);
        return 0 <= idx ? at(idx) : null;
    }

    /** A copy with the reference at idx replaced by ref, which must keep the order. */
    public SortedPropertyList<T> withReplaced(int idx, T ref) {
        final Property[] copy = Arrays.copyOf(list, cnt);
        copy[idx] = ref;
        return new SortedPropertyList<T>(copy, cnt);
    }

    /**
     * A copy with ref inserted at idx. idx may also be what search returned for a missing name,
     * -(insertion point + 1).
     */
    public SortedPropertyList<T> withInserted(int idx, T ref) {
        if (idx < 0)
            idx = -(idx + 1);
        final Property[] copy = new Property[cnt + 1];
        System.arraycopy(list, 0, copy, 0, idx);
        copy[idx] = ref;
        System.arraycopy(list, idx, copy, idx + 1, cnt - idx);
        return new SortedPropertyList<T>(copy, cnt + 1);
    }

    /** A copy without the reference at idx. */
    public SortedPropertyList<T> withRemoved(int idx) {
        if (cnt == 1)
            return empty();
        final Property[] copy = new Property[cnt - 1];
        System.arraycopy(list, 0, copy, 0, idx);
        System.arraycopy(list, idx + 1, copy, idx, cnt - idx - 1);
        return new SortedPropertyList<T>(copy, cnt - 1);
    }

    /** A copy holding ref in place of the reference of the same name, or with ref added. */
    public SortedPropertyList<T> withMerged(T ref) {
        final int idx = search(ref.getName());
        if (0 <= idx)
            return withReplaced(idx, ref);
        return withInserted(idx, ref);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int idx;

            public boolean hasNext() {
                return idx < cnt;
            }

            public T next() {
                if (idx < cnt)
                    return at(idx++);
                throw new NoSuchElementException();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public String toString() {
        final StringBuilder r = new StringBuilder("[");
        for (int i = 0; i < cnt; i++) {
            if (i > 0)
                r.append(", ");
            r.append(list[i]);
        }
        return r.append(']').toString();
    }
}
