/*
 * Maps a pair of int key and int value to an entity by storing the entity's id from the
 * EntitySpace in an open-addressing table, probed linearly from the key modulo the slot count,
 * where a zero key marks a free slot. Each put also appends to an ordered entry log, and
 * addSentinel writes zero-key markers into that log, so removeLast can undo puts back to the
 * newest marker and rehash can rebuild a larger table from the log. Each method reports entry and
 * failure to Tracer when the static flags are set, and rethrows through sneakyThrow.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;

/**
 * A specialized resizing linear hash map from pairs of integer keys and values
 * to entities of an {@link EntitySpace}.
 *
 * @param <E>
 *            The type of the entities to map.
 */
@ClassMeta(clazz = 2412108700048208304L, container = 2412108700048208304L, user = true)
public class EntityHashMap<E extends Entity> {

	/**
	 * Empty type that serves as the parameter type of the public Guard constructor.
	 */
	@ClassMeta(clazz = 4707644973785263253L, container = 2412108700048208304L, user = true)
	public static class Placeholder {
	}

	/**
	 * Inner class whose constructors do nothing beyond tracing, passing the enclosing map as an
	 * argument.
	 */
	@ClassMeta(clazz = 2976095549421543132L, container = 2976095549421543132L, user = true)
	public class Guard {

		@ErrorFlag
		private static boolean traceThrow;

		@TraceFlag
		private static boolean traceEntry;

		static {
			Tracer.registerClass(EntityHashMap.Guard.class);
		}

		@MethodMeta(method = -7520719832321529l)
		private Guard() {
			try {
				if (traceEntry) {
					Tracer.enterWithArg(-650137682411319808l, null,
							EntityHashMap.this);
				}
			} catch (Throwable t) {
				if (traceThrow) {
					Tracer.failWithArg(t, -650137682411319808l, null,
							EntityHashMap.this);
				}
				throw sneakyThrow(t);
			}
		}

		/**
		 * Runs the private constructor first, so one construction reports two entries when
		 * traceEntry is set.
		 */
		@MethodMeta(method = 8508654746975336772l)
		public Guard(Placeholder placeholder) {
			this();
			try {
				if (traceEntry) {
					Tracer.enterWithTwoArgs(17646037302713061l, null,
							EntityHashMap.this, placeholder);
				}
			} catch (Throwable t) {
				if (traceThrow) {
					Tracer.failWithTwoArgs(t, 17646037302713061l, null,
							EntityHashMap.this, placeholder);
				}
				throw sneakyThrow(t);
			}
		}
	}

	/**
	 * When set, each catch block in this class reports the throwable to Tracer before rethrowing
	 * it.
	 */
	@ErrorFlag
	private static boolean traceThrow;

	/**
	 * When set, each method in this class reports its entry and arguments to Tracer.
	 */
	@TraceFlag
	private static boolean traceEntry;

	static {
		Tracer.registerClass(EntityHashMap.class);
	}

	/**
	 * List of keys for each available slot. The value zero indicates a free
	 * slot.
	 */
	@FieldMeta(field = -1639865249189478819l)
	private int[] keys;
	/**
	 * Entity id for each table slot, from space.getEntityId, aligned by index with keys and
	 * values.
	 */
	@FieldMeta(field = 4077961008736936475l)
	private int[] tableHashes;
	@FieldMeta(field = 5104161043012864224l)
	private int[] values;
	/**
	 * List of keys for each put operation, in order. A zero entry is a
	 * sentinel.
	 */
	@FieldMeta(field = -983839462391291625l)
	private int[] entryKeys;
	@FieldMeta(field = -1517517138304414608l)
	private int[] entryValues;
	/**
	 * Entity id recorded for each log entry, so rehash can rebuild tableHashes without the
	 * entities.
	 */
	@FieldMeta(field = 3304758390261823825l)
	private int[] entryHashes;
	/**
	 * Grown together with the other entry arrays.
	 */
	@FieldMeta(field = -2510487540499569500l)
	private int[] entryFlags;

	/**
	 * Turns entities into int ids on put and turns ids back into entities on get.
	 */
	@FieldMeta(field = -279245768758236252l)
	private final EntitySpace space;

	/**
	 * Number of entries used.
	 */
	@FieldMeta(field = -3160406126651166828l)
	private int size;

	@MethodMeta(method = 68770858597668225l)
	public EntityHashMap(EntitySpace space) {
		try {
			if (traceEntry) {
				Tracer.enterWithArg(-191451201406700495l, null, space);
			}
			// Builds a Guard, which only traces and leaves the map's state untouched.
			new Guard(null);
			// The table starts at three times the log length, matching the load check in put: with
			// 3000 slots, rehash runs on the put made at size 1001.
			keys = new int[3000];
			tableHashes = new int[3000];
			values = new int[3000];
			entryKeys = new int[1000];
			entryValues = new int[1000];
			entryHashes = new int[1000];
			entryFlags = new int[1000];
			this.size = 0;
			this.space = space;
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.failWithArg(t, -191451201406700495l, null, space);
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -895119657797265008l)
	private void rehash() {
		try {
			if (traceEntry) {
				Tracer.enter(-1948981486404678093l, this);
			}
			// Grows to 2n+1 slots, for example from 3000 to 6001; the log entries are reinserted
			// instead of copying slots, because each start position depends on the capacity.
			int newCapacity = keys.length * 2 + 1;
			int[] newKeys = new int[newCapacity];
			int[] newTableHashes = new int[keys.length * 2 + 1];
			int[] newValues = new int[keys.length * 2 + 1];
			// Only the first size log entries are live; sentinels are skipped because a zero key
			// would read as a free slot.
			for (int i = 0; i < size; i++) {
				int key = entryKeys[i];
				if (key != 0) {
					int value = entryValues[i];
					int hash = entryHashes[i];
					// Masking the sign bit keeps the start slot non-negative: key -5 becomes
					// 2147483643, which modulo 3000 is slot 2643.
					int pos = ((key & 0x7fffffff) % newCapacity);
					while (newKeys[pos] != 0) {
						pos++;
						if (pos >= newCapacity) {
							pos = 0;
						}
					}
					newKeys[pos] = key;
					newTableHashes[pos] = hash;
					newValues[pos] = value;
				}
			}
			// The three tables are replaced together, so keys, values and entity ids stay aligned
			// by slot.
			keys = newKeys;
			values = newValues;
			tableHashes = newTableHashes;
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.fail(t, -1948981486404678093l, this);
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -881973718615840885l)
	private void growEntries() {
		try {
			if (traceEntry) {
				Tracer.enter(-1942447477616393604l, this);
			}
			{
				int[] oldArray = this.entryKeys;
				// Each of the four log arrays grows to 2n+1, for example from 1000 to 2001,
				// keeping entries at the same indices so the arrays stay in step.
				int[] newArray = new int[oldArray.length * 2 + 1];
				System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
				this.entryKeys = newArray;
			}
			{
				int[] oldArray = this.entryValues;
				int[] newArray = new int[oldArray.length * 2 + 1];
				System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
				this.entryValues = newArray;
			}
			{
				int[] oldArray = this.entryHashes;
				int[] newArray = new int[oldArray.length * 2 + 1];
				System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
				this.entryHashes = newArray;
			}
			{
				int[] oldArray = this.entryFlags;
				int[] newArray = new int[oldArray.length * 2 + 1];
				System.arraycopy(oldArray, 0, newArray, 0, oldArray.length);
				this.entryFlags = newArray;
			}
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.fail(t, -1942447477616393604l, this);
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -1523809236054889476l)
	public boolean containsEntry(int key, int value) {
		try {
			if (traceEntry) {
				Tracer.enterWithTwoArgs(720261031918800395l, this, new Integer(
						key), new Integer(value));
			}
			final int[] keys;
			int numSlots = (keys = this.keys).length;
			int pos = ((key & 0x7fffffff) % numSlots);
			for (;;) {
				int current = keys[pos];
				// A slot matches only when both the key and the value agree, because put never
				// overwrites and the same key can fill several slots.
				if (current == key && values[pos] == value) {
					return true;
				}
				pos++;
				if (pos >= numSlots) {
					pos = 0;
				}
				// The empty slot is compared before it ends the run; the load check in put keeps
				// at least one slot free, so every probe run reaches one.
				if (current == 0) {
					return false;
				}
			}
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.failWithTwoArgs(t, 720261031918800395l, this, new Integer(
						key), new Integer(value));
			}
			throw sneakyThrow(t);
		}
	}

	/**
	 * Puts a key-value pair that maps to the given entity.
	 * 
	 * @param key
	 *            the key of the pair.
	 * @param entry
	 *            the entity stored for the pair.
	 * @param value
	 *            the value of the pair.
	 */
	@MethodMeta(method = 2361569141480022016l)
	public void put(int key, E entry, int value) {
		try {
			if (traceEntry) {
				Tracer.enterWithThreeArgs(-844519042696398525l, this, new Integer(
						key), entry, new Integer(value));
			}
			// Grows the table before appending, so rehash rebuilds it from the log without this
			// entry, and the new entry is then placed using the new capacity.
			if (keys.length < this.size * 3) {
				rehash();
			}
			// Grows the log when the next index would fall outside it, for example at size 1000
			// with a length of 1000.
			if (entryKeys.length <= this.size) {
				growEntries();
			}
			final int[] entryKeys;
			(entryKeys = this.entryKeys)[this.size] = key;
			this.entryValues[this.size] = value;
			this.entryHashes[this.size] = space.getEntityId(entry);
			this.size += 1;
			final int[] keys;
			int numSlots = (keys = this.keys).length;
			int pos = ((key & 0x7fffffff) % numSlots);
			// Takes the first free slot in the run without looking for an existing match, so
			// repeated puts of the same pair fill several slots.
			while (keys[pos] != 0) {
				pos++;
				if (pos >= numSlots) {
					pos = 0;
				}
			}
			keys[pos] = key;
			this.tableHashes[pos] = space.getEntityId(entry);
			values[pos] = value;
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.failWithThreeArgs(t, -844519042696398525l, this, new Integer(
						key), entry, new Integer(value));
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -1030004030958557200l)
	public void addSentinel() {
		try {
			if (traceEntry) {
				Tracer.enter(-3222138507580938875l, this);
			}
			if (this.entryKeys.length <= this.size) {
				growEntries();
			}
			this.entryKeys[this.size] = 0;
			this.size += 1;
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.fail(t, -3222138507580938875l, this);
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -3790577157200927985l)
	public void removeLast() {
		try {
			if (traceEntry) {
				Tracer.enter(2272221747373726560l, this);
			}
			final int[] keys = this.keys;
			int numSlots = keys.length;
			// Steps back to the newest log entry; if that entry is a sentinel, the undo ends at
			// once, having removed only that marker.
			this.size -= 1;
			int key = this.entryKeys[this.size];
			while (key != 0) {
				int pos = ((key & 0x7fffffff) % numSlots);
				int foundPos = -1;
				// Scans the whole probe run for the key and keeps the last slot that holds it; the
				// value is not compared.
				for (;;) {
					int current = keys[pos];
					if (current == key) {
						foundPos = pos;
					}
					pos++;
					if (pos >= numSlots) {
						pos = 0;
					}
					if (current == 0) {
						break;
					}
				}
				if (foundPos != -1) {
					keys[foundPos] = 0;
				}
				// Each removed entry, and at last the sentinel reached, drops out of size, so size
				// ends at that sentinel's index.
				this.size -= 1;
				key = this.entryKeys[this.size];
			}
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.fail(t, 2272221747373726560l, this);
			}
			throw sneakyThrow(t);
		}
	}

	@MethodMeta(method = -628319908447000128l)
	public void clear() {
		try {
			if (traceEntry) {
				Tracer.enter(-236768840178953715l, this);
			}
			// Only the keys need zeroing, because a zero key frees a slot whatever its value and
			// id hold; the log is left in place and later appends overwrite it from index zero.
			if (this.size > 0) {
				final int[] keys = this.keys;
				for (int pos = 0, c = keys.length; pos < c; pos++) {
					keys[pos] = 0;
				}
			}
			this.size = 0;
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.fail(t, -236768840178953715l, this);
			}
			throw sneakyThrow(t);
		}
	}

	/**
	 * Gets the entity stored for the given key-value pair.
	 * 
	 * @param key
	 *            the key of the pair.
	 * @param value
	 *            the value of the pair.
	 * @return the entity of the last matching slot, or the entity the space
	 *         returns for id -1 if none matches.
	 */
	@MethodMeta(method = -26832188998160659l)
	public E get(int key, int value) {
		try {
			if (traceEntry) {
				Tracer.enterWithTwoArgs(-3731759404714780748l, this, new Integer(
						key), new Integer(value));
			}
			final int[] keys;
			int numSlots = (keys = this.keys).length;
			int pos = ((key & 0x7fffffff) % numSlots);
			int hash = -1;
			// Keeps probing after a match, so the result is the last matching slot before the
			// empty slot that ends the run.
			do {
				int current = keys[pos];
				if (current == key) {
					if (values[pos] == value) {
						hash = tableHashes[pos];
					}
				}
				pos++;
				if (pos >= numSlots) {
					pos = 0;
				}
				if (current == 0) {
					break;
				}
			} while (true);
			return (E) space.getEntity(hash);
		} catch (Throwable t) {
			if (traceThrow) {
				Tracer.failWithTwoArgs(t, -3731759404714780748l, this,
						new Integer(key), new Integer(value));
			}
			throw sneakyThrow(t);
		}
	}

	/**
	 * Rethrows the given throwable without requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable e) throws T {
		// The cast to T is erased, so checked throwables pass through unchanged; the
		// RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) e;
	}
}
