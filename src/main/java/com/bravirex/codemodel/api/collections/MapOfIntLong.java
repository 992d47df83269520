/*
 * Stores int keys mapped to long values in an open-addressed table whose length is always one of
 * the primes in primeSizes, resolving collisions by double hashing. Key 0 is stored as
 * Integer.MAX_VALUE because 0 marks an empty slot, and removal leaves Integer.MIN_VALUE so later
 * probes keep going past it. insert counts non-empty slots in usedSlots and calls rehash once more
 * than half are taken; rehash either grows the table or rebuilds it at the same size to drop
 * removal markers. The inner Iterator reads the arrays through keysOf and valuesOf. store and the
 * stream constructor use the same field order.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.ContainerRef;
import abcd.Tracer;

import java.io.IOException;

@ClassMeta(clazz = 3659322688218762075L, container = 3659322688218762075L, user = true)
public class MapOfIntLong {
	/**
	 * Cursor over one map: hasMoreElements advances and caches the current key and value, which
	 * nextKey and nextValue then return, so reads belong after a true result. init rewinds to a
	 * full scan from slot 0.
	 */
	@ClassMeta(clazz = 2776620608827402095L, container = 2776620608827402095L, user = true)
	public class Iterator {
		@TraceFlag
		private static boolean traceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;
		@FieldMeta(field = 1272651770239836L)
		private int index;
		@FieldMeta(field = -2455928137690763853L)
		private int key;
		@FieldMeta(field = 1572069533265732928L)
		@ContainerRef
		final MapOfIntLong map;
		@FieldMeta(field = 1577189990889793104L)
		private int searchKey;
		// 0 walks every slot; otherwise the walk follows a probe sequence
		@FieldMeta(field = 733336819445981124L)
		private int step;
		@FieldMeta(field = 510401075817958521L)
		private long value;

		static {
			Tracer.register(Iterator.class);
		}

		@MethodMeta(method = -31854801244726816L)
		private Iterator() {
			// Every method body follows this pattern: an entry trace when traceEnabled is set, and
			// on any Throwable an error trace when errorTraceEnabled is set, after which the same
			// Throwable is rethrown.
			try {
				if (traceEnabled)
					Tracer.enterWithArg(-450109477765826860L, null, MapOfIntLong.this);
				map = MapOfIntLong.this;
				index = 0;
				step = 0;
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.errorWithArg(x, -450109477765826860L, null, MapOfIntLong.this);
				throw x;
			}
		}

		/**
		 * The tag is only handed to the tracer; the private constructor sets up the cursor.
		 */
		@MethodMeta(method = -242681674397158953L)
		public Iterator(AccessTag tag) {
			this();
			try {
				if (traceEnabled)
					Tracer.enterWithArgs(1243161846285260265L, null, MapOfIntLong.this, tag);
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.errorWithArgs(x, 1243161846285260265L, null, MapOfIntLong.this, tag);
				throw x;
			}
		}

		@MethodMeta(method = 661543509306814677L)
		public int nextKey() {
			try {
				if (traceEnabled)
					Tracer.enter(-1034110458154151253L, this);
				return key;
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.error(x, -1034110458154151253L, this);
				throw x;
			}
		}

		@MethodMeta(method = -1974193071115407777L)
		public long nextValue() {
			try {
				if (traceEnabled)
					Tracer.enter(-2309561034054458199L, this);
				return value;
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.error(x, -2309561034054458199L, this);
				throw x;
			}
		}

		@MethodMeta(method = -4520985294199165625L)
		public boolean hasMoreElements() {
			try {
				if (traceEnabled)
					Tracer.enter(724731773040276897L, this);

				// Full scan: skips empty (0) and removed (Integer.MIN_VALUE) slots, and leaves
				// index one past the returned slot so the next call resumes there.
				if (step == 0)
					for (;; index++) {
						if (index >= keysOf(map).length)
							return false;

						key = keysOf(map)[index];
						if ((key != 0) && (key != Integer.MIN_VALUE)) {
							// Undo the mapping of key 0 to Integer.MAX_VALUE that insert applies,
							// so callers see the key they stored.
							if (key == Integer.MAX_VALUE)
								key = 0;

							value = valuesOf(map)[index];
							index++;
							return true;
						}
					}
				else
					for (;;) {
						// Probe walk: visits index, index+step and so on, modulo the table length,
						// returning each slot holding searchKey and stopping at the first empty
						// slot, the same end rule get uses.
						key = keysOf(map)[index];
						if (key == 0)
							return false;

						if (key == searchKey) {
							if (key == Integer.MAX_VALUE)
								key = 0;

							value = valuesOf(map)[index];
							// Advance before returning so the next call continues past this match.
							index = (index + step) % keysOf(map).length;
							return true;
						}
						index = (index + step) % keysOf(map).length;
					}
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.error(x, 724731773040276897L, this);
				throw x;
			}
		}

		@MethodMeta(method = -1441745596445786787L)
		public void init() {
			try {
				if (traceEnabled)
					Tracer.enter(683785028023098507L, this);
				// Resets to a full scan; the cached key and value stay until the next
				// hasMoreElements call.
				index = 0;
				step = 0;
			} catch (final Throwable x) {
				if (errorTraceEnabled)
					Tracer.error(x, 683785028023098507L, this);
				throw x;
			}
		}
	}

	@ClassMeta(clazz = -2202357213311160672L, container = 3659322688218762075L, user = true)
	public static class AccessTag {
	}

	@ErrorFlag
	private static boolean errorTraceEnabled;
	@TraceFlag
	private static boolean traceEnabled;
	/**
	 * Table lengths in ascending order; sizeIndex selects the current one. Being prime, each
	 * length is coprime with every probe step from 1 to length-2, so a probe sequence reaches
	 * every slot.
	 */
	@FieldMeta(field = -2275320006339553467L)
	private static final int[] primeSizes;

	static {
		try {
			Tracer.register(MapOfIntLong.class);
			if (traceEnabled)
				Tracer.enter(-95072509845511200L, null);
			primeSizes = new int[] {
					5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411,
					32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319,
					8388617, 16777259, 33554467, 67108879, 134217757, 268435459,
					536870923, 1073741827, 2147383649 };
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.error(x, -95072509845511200L, null);
			throw x;
		}

	}

	/**
	 * One iterator per map, shared by all users of this field; init and hasMoreElements move its
	 * single cursor, so two walks through it at once would disturb each other.
	 */
	@FieldMeta(field = -4946125479808392385L)
	public final Iterator default_Iterator;
	// 0 marks an empty slot, Integer.MIN_VALUE a removed one
	@FieldMeta(field = 2139040437303671929L)
	private int[] keys;
	/**
	 * Live entries; unlike usedSlots it drops on remove.
	 */
	@FieldMeta(field = -1617592964811371808L)
	private int size;
	@FieldMeta(field = 786691153589216409L)
	private int sizeIndex;
	@FieldMeta(field = -2446175920963666885L)
	private long[] values;

	@MethodMeta(method = 1764439457197218048L)
	public MapOfIntLong() {

		try {
			if (traceEnabled)
				Tracer.enter(-2304525454521607800L, null);

			this.default_Iterator = new Iterator(null);
			this.sizeIndex = 0;
			// Starts at the smallest prime, 5, with no slot used.
			this.keys = new int[primeSizes[0]];
			this.values = new long[primeSizes[0]];
			this.usedSlots = 0;
			this.size = 0;
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.error(x, -2304525454521607800L, null);
			throw x;
		}
	}

	@MethodMeta(method = 67699026839889068L)
	public MapOfIntLong(StoreInputStream stream) throws IOException {

		try {
			if (traceEnabled)
				Tracer.enterWithArg(2973664881823939072L, null, stream);

			this.default_Iterator = new Iterator(null);

			// Reads fields in the order store writes them; the array lengths come from sizeIndex.
			// The spare arrays are not read and start out null.
			this.size = stream.readInt();
			this.usedSlots = stream.readInt();

			this.sizeIndex = stream.readInt();
			this.keys = new int[primeSizes[this.sizeIndex]];

			for (int i = 0; i < keys.length; i++)
				this.keys[i] = stream.readInt();

			this.values = new long[primeSizes[this.sizeIndex]];
			for (int i = 0; i < values.length; i++)
				this.values[i] = stream.readLong();
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArg(x, 2973664881823939072L, null, stream);
			throw x;
		}
	}

	@MethodMeta(method = -7828663634196153855L)
	public long get(int key) {
		try {
			if (traceEnabled)
				Tracer.enterWithInt(6486143246431260125L, this, key);

			int hash;
			// 0 is the empty-slot marker, so key 0 is looked up under Integer.MAX_VALUE, the same
			// mapping insert, remove and containsKey use.
			if (key == 0)
				key = Integer.MAX_VALUE;

			// Clearing the sign bit keeps the hash non-negative, so % yields a valid slot.
			hash = (key & Integer.MAX_VALUE);

			int i = (hash % keys.length);
			// Second hash gives a step from 1 to length-2, never 0. For length 5 and key 7: start
			// 7%5=2, step 7%3+1=2, so slots 2, 4, 1, 3, 0 are tried.
			int probe = (hash % (keys.length - 2)) + 1;

			for (;;) {
				if (keys[i] == key)
					return values[i];

				// An empty slot ends the chain; removed slots do not. An absent key yields -1, the
				// same result as a stored -1.
				if (keys[i] == 0)
					return -1;

				i = (i + probe) % keys.length;
			}
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArg(x, 6486143246431260125L, this, new Integer(key));
			throw x;
		}

	}

	@MethodMeta(method = -1318293730343270493L)
	public void clear() {
		try {
			if (traceEnabled)
				Tracer.enter(2431355369120097071L, this);

			// Skipped when usedSlots is 0; table length, sizeIndex and spare arrays are kept
			// either way.
			if (usedSlots > 0) {
				for (int i = 0; i < keys.length; i++)
					keys[i] = 0;

				for (int i = 0; i < values.length; i++)
					values[i] = 0;

				usedSlots = 0;
				size = 0;
			}
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.error(x, 2431355369120097071L, this);
			throw x;
		}
	}

	@Override
	@MethodMeta(method = -3361931834747237128L)
	public String toString() {
		try {
			if (traceEnabled)
				Tracer.enter(-2492727991359498064L, this);

			StringBuilder sb = new StringBuilder();
			sb.append(getClass().getName());
			sb.append("[Size=");
			sb.append(size);
			sb.append("]");
			return sb.toString();
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.error(x, -2492727991359498064L, this);
			throw x;
		}
	}

	@MethodMeta(method = -667049853282894399L)
	public void insert(int key, long value) {
		try {
			if (traceEnabled)
				Tracer.enterWithArgs(2316729831846393L, this, new Integer(key), new Long(
						value));

			int hash;
			if (key == 0)
				key = Integer.MAX_VALUE;

			hash = (key & Integer.MAX_VALUE);

			int i = (hash % keys.length);
			int probe = (hash % (keys.length - 2)) + 1;
			// keys.length + 20 can never be a slot index, so it marks that no removed slot has
			// been seen yet.
			int reuse = (keys.length + 20);

			for (;;) {
				if (keys[i] == 0) {
					// Place the entry in the last removed slot met on the way rather than the
					// empty one.
					if (reuse != (keys.length + 20))
						i = reuse;
					break;
				}

				if (keys[i] == key) {
					// Same key and value already stored: nothing changes, size included.
					if (values[i] == value)
						return;
				} else if (keys[i] == Integer.MIN_VALUE)
					reuse = i;

				i = (i + probe) % keys.length;
			}
			keys[i] = key;
			values[i] = value;
			size++;
			// Reusing a removed slot leaves usedSlots alone; only filling an empty slot raises it.
			if (reuse == (keys.length + 20))
				usedSlots++;

			// Rebuild once more than half the slots are non-empty, removal markers included, so
			// empty slots remain to end probe chains. At length 5, the third filled slot gives 6 >
			// 5.
			if ((usedSlots * 2) > keys.length)
				rehash();
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArgs(x, 2316729831846393L, this, new Integer(key),
						new Long(value));
			throw x;
		}

	}

	@MethodMeta(method = -166751854216552201L)
	public void remove(int key) {
		try {
			if (traceEnabled)
				Tracer.enterWithInt(-6746725027039578373L, this, key);

			int hash;
			if (key == 0)
				key = Integer.MAX_VALUE;

			hash = (key & Integer.MAX_VALUE);

			int i = (hash % keys.length);
			int probe = (hash % (keys.length - 2)) + 1;

			for (;;) {
				// A match becomes a removal marker rather than 0 so probes for other keys are not
				// cut short; the loop runs on to the chain's empty slot, marking every match it
				// passes.
				if (keys[i] == key) {
					keys[i] = Integer.MIN_VALUE;
					size--;
				}

				if (keys[i] == 0)
					return;

				i = (i + probe) % keys.length;
			}
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArg(x, -6746725027039578373L, this, new Integer(key));
			throw x;
		}

	}

	@MethodMeta(method = 618187718634624005L)
	public void replace(int key, long value) {
		try {
			if (traceEnabled)
				Tracer.enterWithArgs(286905547438170025L, this, new Integer(key), new Long(
						value));

			// remove clears every slot for the key first, so insert then adds one entry holding
			// the new value.
			remove(key);
			insert(key, value);
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArgs(x, 286905547438170025L, this, new Integer(key),
						new Long(value));
			throw x;
		}

	}

	@MethodMeta(method = 849898211334121572L)
	public boolean containsKey(int key) {
		try {
			if (traceEnabled)
				Tracer.enterWithInt(988890967189256640L, this, key);

			int hash;
			if (key == 0)
				key = Integer.MAX_VALUE;

			hash = (key & Integer.MAX_VALUE);

			int i = (hash % keys.length);
			int probe = (hash % (keys.length - 2)) + 1;

			for (;;) {
				if (keys[i] == key)
					return true;

				if (keys[i] == 0)
					return false;

				i = (i + probe) % keys.length;
			}
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArg(x, 988890967189256640L, this, new Integer(key));
			throw x;
		}

	}

	@MethodMeta(method = -8334851000962076780L)
	public void store(StoreOutputStream stream) throws IOException {
		try {
			if (traceEnabled)
				Tracer.enterWithArg(-3064738974656993920L, this, stream);

			stream.writeInt(this.size);

			stream.writeInt(this.usedSlots);

			stream.writeInt(this.sizeIndex);

			for (int i = 0; i < keys.length; i++)
				stream.writeInt(this.keys[i]);

			for (int i = 0; i < values.length; i++)
				stream.writeLong(this.values[i]);
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.errorWithArg(x, -3064738974656993920L, this, stream);
			throw x;
		}
	}

	/**
	 * Returns the map's own array. Iterator calls this on each access, so it sees the array that
	 * is current after a rehash.
	 */
	@MethodMeta(method = 1911025508107377480L)
	public static int[] keysOf(MapOfIntLong map) {
		return map.keys;
	}

	@MethodMeta(method = -958188925896724329L)
	public static long[] valuesOf(MapOfIntLong map) {
		return map.values;
	}

	/**
	 * Arrays of the current length kept by rehash for reuse at its next same-size rebuild; dropped
	 * when the table grows.
	 */
	@FieldMeta(field = -283292406876403128L)
	private int[] spareKeys;

	@FieldMeta(field = 2892985364442350492L)
	private long[] spareValues;

	@FieldMeta(field = -972234468924051760L)
	private int usedSlots;

	@MethodMeta(method = 2657566117398320421L)
	private void rehash() {
		try {
			if (traceEnabled)
				Tracer.enter(-565565878588757287L, this);

			int[] newKeys;
			long[] newValues;
			// More live entries than half the table: move to the next prime size. Otherwise
			// removal markers cause the fill, and the table is rebuilt at its current length.
			if ((size * 2) > keys.length) {
				sizeIndex++;
				spareKeys = null;
				spareValues = null;
				newKeys = new int[primeSizes[sizeIndex]];
				newValues = new long[primeSizes[sizeIndex]];
			} else if ((spareKeys == null)
					|| (spareKeys.length != keys.length)) {
				// No spare of this length yet: keep the current arrays as spares and allocate
				// fresh ones.
				spareKeys = keys;
				spareValues = values;
				newKeys = new int[primeSizes[sizeIndex]];
				newValues = new long[primeSizes[sizeIndex]];
			} else {
				// Reuse the matching spare, zeroing only keys since values are read only beside a
				// non-empty key, then make the current arrays the new spares.
				newKeys = spareKeys;
				for (int i = 0; i < newKeys.length; i++)
					newKeys[i] = 0;

				newValues = spareValues;
				spareKeys = keys;
				spareValues = values;
			}

			int newUsedSlots = 0;
			for (int i = 0; i < keys.length; i++) {
				int key = keys[i];
				// Empty slots and removal markers are dropped; Integer.MAX_VALUE, which holds key
				// 0, is copied like any key.
				if ((key == 0) || (key == Integer.MIN_VALUE))
					continue;
				int hash = key & Integer.MAX_VALUE;
				int j = (hash % newKeys.length);
				int probe = (hash % (newKeys.length - 2)) + 1;
				// The new table holds no removal markers, so the first empty slot in the chain
				// takes the entry.
				for (;; j = (j + probe) % newKeys.length)
					if (newKeys[j] == 0) {
						newKeys[j] = key;
						newValues[j] = values[i];
						newUsedSlots++;
						break;
					}
			}

			keys = newKeys;
			values = newValues;
			// usedSlots now equals the live count; size is unchanged.
			usedSlots = newUsedSlots;
		} catch (final Throwable x) {
			if (errorTraceEnabled)
				Tracer.error(x, -565565878588757287L, this);
			throw x;
		}
	}
}
