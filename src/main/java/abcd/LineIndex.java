package abcd;

import java.util.Arrays;

/** A growable list of ints; BinaryUtils.buildLineIndex uses it for the start of each line. */
public class LineIndex {

    private int[] entries;

    private int count;

    public LineIndex() {
        this(10);
    }

    public LineIndex(final int capacity) {
        entries = new int[Math.max(capacity, 1)];
    }

    public int size() {
        return count;
    }

    public void clear() {
        count = 0;
    }

    public int get(final int i) {
        if (count <= i)
            throw new ArrayIndexOutOfBoundsException(i);
        return entries[i];
    }

    /** Sets entry i; i may be the current size, which appends. */
    public void set(final int i, final int n) {
        if (count < i)
            throw new ArrayIndexOutOfBoundsException(i);
        else if (count == i)
            add(n);
        else
            entries[i] = n;
    }

    public void add(final int n) {
        if (count == entries.length)
            entries = Arrays.copyOf(entries, entries.length * 2);
        entries[count++] = n;
    }
}
