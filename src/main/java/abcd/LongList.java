package abcd;

/** A growable list of primitive long values. */
public class LongList {
	private long[] data;

	private int size;

	/** Create an empty list. */
	public LongList() {
		this(10);
	}

	/**
	 * Create an empty list with a specific capacity.
	 *
	 */
	public LongList(final int capacityIn) {
		data = new long[capacityIn];
	}

	private void grow() {
		// Grows by half plus 24, so even zero capacity works: 0 becomes 24, 10 becomes 39.
		long[] n = new long[(data.length + 16) * 3 / 2];
		System.arraycopy(data, 0, n, 0, size);
		data = n;
	}

	/** Empty the list. */
	public void clear() {
		// Keeps the array; old values stay until overwritten.
		size = 0;
	}

	/**
	 * Check if a value appears in the list.
	 *
	 */
	public boolean contains(final long valueIn) {
		for (int i = 0; i < size; i++)
			if (data[i] == valueIn)
				return true;
		return false;
	}

	/**
	 * Get an element from the list.
	 *
	 */
	public long get(final int indexIn) {
		// Indices at or beyond size throw even when the array has room.
		if (size > indexIn)
			return data[indexIn];
		throw new ArrayIndexOutOfBoundsException(indexIn);
	}

	/**
	 * Set an element in the list.
	 *
	 */
	public void set(final int indexIn, final long valueIn) {
		if (size >= indexIn) {
			// An index equal to size appends, so set can extend the list by one.
			if (size == indexIn)
				add(valueIn);
			else
				data[indexIn] = valueIn;
		} else
			throw new ArrayIndexOutOfBoundsException(indexIn);
	}

	/**
	 * Append an element to the end of the list.
	 *
	 */
	public void add(final long valueIn) {
		if (size == data.length)
			grow();
		data[size++] = valueIn;
	}

	@Override
	public String toString() {
		final StringBuilder r = new StringBuilder();
		r.append('[');
		for (int i = 0; i < size; i++) {
			if (i > 0)
				r.append(", ");
			r.append(data[i]);
		}
		r.append(']');
		return r.toString();
	}
}
