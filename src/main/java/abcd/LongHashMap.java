package abcd;

/**
 * Simple HashMap implementation storing primitive long keys and object values.
 */
public final class LongHashMap<V> {
	/**
	 * Number of entries stored; put resizes when this reaches threshold.
	 */
	private int size;

	private int threshold;

	private Entry<V>[] table;

	/**
	 * Create an empty hash map with default size.
	 */
	public LongHashMap() {
		table = newTable(64);
		// Resize at three quarters full: 64 buckets give a threshold of 48.
		threshold = (int) (table.length * 0.75f);
	}

	/**
	 * Double the table size and re-insert all entries into the new buckets.
	 */
	private void resize() {
		Entry<V>[] old = table;
		int newCapacity = old.length << 1;
		Entry<V>[] newTable = newTable(newCapacity);
		// The new table must be installed first, because insertEntry hashes against the current
		// table length.
		table = newTable;
		threshold = (int) (table.length * 0.75f);

		for (int j = 0; j < old.length; j++) {
			for (Entry<V> e = old[j]; e != null;) {
				// Save the successor first; insertEntry overwrites next when linking the entry
				// into its new bucket.
				Entry<V> n = e.next;
				insertEntry(e);
				e = n;
			}
		}
	}

	/**
	 * Get the index in the entry table for the supplied key's hash value.
	 */
	private final int indexFor(long key) {
		// Only the low 32 bits of the key are used, shifted right by one before the mixing step.
		int hash = (int) key >>> 1;

		hash ^= (hash >>> 20) ^ (hash >>> 12);
		// Table length is always a power of two (64, then doubled), so this mask always gives an
		// index in range.
		return hash & (table.length - 1);
	}

	private void insertEntry(Entry<V> entry) {
		int index = indexFor(entry.key);
		entry.next = table[index];
		table[index] = entry;
	}

	@SuppressWarnings("unchecked")
	private static final <V> Entry<V>[] newTable(int n) {
		return (Entry<V>[]) new Entry[n];
	}

	public V remove(long key) {
		Entry<V> prior = null;
		Entry<V> e = table[indexFor(key)];
		while (e != null) {
			Entry<V> next = e.next;
			if (e.key == key) {
				if (prior == null)
					table[indexFor(key)] = next;
				else
					prior.next = next;
				size--;
				return e.value;
			}
			prior = e;
			e = next;
		}
		return null;
	}

	public V put(long key, V value) {
		for (Entry<V> e = table[indexFor(key)]; e != null; e = e.next) {
			if (e.key == key) {
				V prior = e.value;
				e.value = value;
				return prior;
			}
		}

		// The new entry is counted before the check, so the 48th entry into 64 buckets doubles the
		// table first.
		if (++size == threshold)
			resize();
		insertEntry(new Entry<V>(key, value));
		return null;
	}

	private static class Entry<V> {
		final long key;

		V value;

		Entry<V> next;

		public Entry(long key, V value) {
			this.key = key;
			this.value = value;
		}
	}
}
