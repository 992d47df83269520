package abcd;

/**
 * A list of at most {@code capacity} items: adding to a full one drops the oldest. Items are read
 * oldest first.
 */
public class RingBuffer<T> {
    private final Object[] items;
    private int start;
    private int size;

    public RingBuffer(int capacity) {
        this.items = new Object[capacity];
    }

    /** Adds the item as the newest; returns the oldest item it pushed out, or null. */
    public T add(T item) {
        T evicted = null;
        if (size == items.length) {
            evicted = get(0);
            start = (start + 1) % items.length;
            size--;
        }
        items[(start + size) % items.length] = item;
        size++;
        return evicted;
    }

    /** The item at the index, 0 being the oldest. */
    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return (T) items[(start + index) % items.length];
    }

    /** The newest item. */
    public T getLast() {
        return get(size - 1);
    }

    public int size() {
        return size;
    }

    public int capacity() {
        return items.length;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
        start = 0;
        size = 0;
    }
}
