/*
 * A hash table of entity ids: each key and value is kept as the int id that the EntitySpace gives
 * an entity, and ids are turned back into entities on read. Slots use open addressing with double
 * hashing over prime lengths taken from PRIMES. put keeps one value per key, while putIfAbsent and
 * the stream constructor can hold several values for one key, which count() and seeking with the
 * iterator expose. Removal leaves tombstones, and rehash either grows the table or rebuilds it at
 * the same size to drop them. The single cursor reads the same arrays through the static
 * accessors, so it sees every rehash.
 */
package abcd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

@ClassMeta(clazz=322898086603826664L, container=322898086603826664L, user=true)
public class EntityMap <K extends Entity, V extends Entity> {
@TraceFlag static private boolean traceEnabled;
@ErrorFlag static private boolean exceptionTraceEnabled;
/**
 * Table lengths, indexed by capacityIndex. Because each length is prime and every probe step lies
 * between 1 and length-2, a probe sequence visits every slot before repeating; for length 5 and
 * key 7 it runs 2, 4, 1, 3, 0.
 */
@FieldMeta(field=-2437139516333656589L) static private final int []PRIMES;
/**
 * Slot key 0 means empty, Integer.MIN_VALUE marks a removed entry, and Integer.MAX_VALUE stands
 * for entity id 0, so that id can be stored.
 */
@FieldMeta(field=1587305318537238107L) private  int []keys;
/**
 * Arrays retired by a same-size rebuild, kept so the next same-size rebuild can reuse them instead
 * of allocating.
 */
@FieldMeta(field=-3395633585993462400L) private  int []oldKeys;
@FieldMeta(field=-1466214081507359919L) private  int []values;
@FieldMeta(field=-3583818271219722136L) private  int []oldValues;
/**
 * Number of live entries, counting each key and value pair once even when a key repeats.
 */
@FieldMeta(field=-1783600356215724456L) private int filled;
/**
 * Number of non-empty slots, live entries plus tombstones; inserts rehash once this passes half
 * the table, which keeps empty slots for probes to stop at.
 */
@FieldMeta(field=-1139519472776472564L) private int usedSlots;
@FieldMeta(field=-2337720372844785045L) private int capacityIndex;
@FieldMeta(field=-1131010667599403971L) private final  EntitySpace space;
/**
 * One iterator shared by all users of this map, so two walks over the map at the same time move
 * the same position.
 */
@FieldMeta(field=-2711714401867474791L) public final  EntryIterator cursor;

static {
	try {
		Tracer.registerClass(EntityMap.class);
		if (traceEnabled) Tracer.enter(2614993682939561553L, null);
		PRIMES = new int []{5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649 };
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 2614993682939561553L, null);
		throw e;
	}
}

/**
 * Parameter type for EntryIterator's public constructor; the map constructors pass null.
 */
@ClassMeta(clazz=-2154024114230876931L, container=322898086603826664L, user=true)
public static class AccessTag {}

@ClassMeta(clazz=4962806706425249820L, container=4962806706425249820L, user=true)
public class EntryIterator {
@TraceFlag static private boolean traceEnabled;
@ErrorFlag static private boolean exceptionTraceEnabled;
@FieldMeta(field=-655484110292253992L) @ContainerRef final  EntityMap map;
/**
 * Next slot to inspect.
 */
@FieldMeta(field=-1902478700864785500L) private int index;
@FieldMeta(field=-1427361250920998075L) private int currentValue;
@FieldMeta(field=-1333261660729482497L) private int currentKey;
/**
 * Zero means a full scan of the slot array; a value of 1 or more is the probe step of a key seek.
 */
@FieldMeta(field=1987306095262793580L) private int step;
/**
 * The key being sought, with id 0 already mapped to Integer.MAX_VALUE.
 */
@FieldMeta(field=-665955962505527296L) private int hash;
// true while hasNext has moved to an entry that value has not returned yet
private boolean pending;

static {
	Tracer.registerClass(EntityMap.EntryIterator.class);
}

@MethodMeta(method=-4918567032009281867L)  private EntryIterator() {
	super();
	try {
		if (traceEnabled) Tracer.enterWithArg(-187551753598721728L, null, EntityMap.this);
		this.map = EntityMap.this;
		this.index = 0;
		this.step = 0;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -187551753598721728L, null, EntityMap.this);
		throw e;
	}

}
/**
 * Returns the iterator to full-scan mode from the first slot and drops any entry that hasNext had
 * moved to.
 */
@MethodMeta(method=1411096834889958531L)  public  void rewind() {
	try {
		if (traceEnabled) Tracer.enter(1356086029566987952L, this);
		this.index = 0;
		this.step = 0;
		this.pending = false;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 1356086029566987952L, this);
		throw e;
	}

}
/**
 * Starts a seek on p's key, using the same probe start and step as the map's inserts; for length 5
 * and id 7 the step is 7 % 3 + 1 = 2 and the start is 2. The step is computed from the current
 * length, so a rehash after this call leaves the seek on the old layout.
 */
@MethodMeta(method=-291859551704485392L)  public  void seekTo(K p) {
	try {
		if (traceEnabled) Tracer.enterWithArg(1171463140008917573L, this, p);
		int hash = EntityMap.getSpace(map).getEntityId(p);
		if (hash == 0) hash = Integer.MAX_VALUE;
		this.hash = hash;
		this.pending = false;
		int hc = (hash & 0x7FFFFFFF);
		this.step = (hc % (EntityMap.getKeys(map).length - 2)) + 1;
		this.index = hc % EntityMap.getKeys(map).length;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 1171463140008917573L, this, p);
		throw e;
	}

}
/**
 * Advances to the next entry and stores its ids. In scan mode it skips empty slots and tombstones.
 * In seek mode it returns each slot on the probe chain whose key equals hash, and stops at the
 * first empty slot.
 */
@MethodMeta(method=-5627278362831163407L)  public  boolean moveNext() {
	try {
		if (traceEnabled) Tracer.enter(1017039341104904376L, this);
		if (step == 0) {
			for (;;) {
				if (!(index < EntityMap.getKeys(map).length)) return false;
				this.currentKey = EntityMap.getKeys(map)[index];
				// Empty slots and tombstones carry no entry.
				if ((currentKey == 0) || (currentKey == Integer.MIN_VALUE)) {
					index += 1;
				} else {
					// Translates the stored sentinel back to entity id 0.
					if (currentKey == Integer.MAX_VALUE) this.currentKey = 0;
					this.currentValue = EntityMap.getValues(map)[index];
					index += 1;
					return true;
				}
			}
		} else {
			for (;;) {
				this.currentKey = EntityMap.getKeys(map)[index];
				// An empty slot ends the chain: no later slot can hold this key, because inserts
				// never skip past an empty slot.
				if (currentKey == 0) {
					return false;
				}
				if (((currentKey == hash))) {
					if (currentKey == Integer.MAX_VALUE) this.currentKey = 0;
					this.currentValue = EntityMap.getValues(map)[index];
					// Moves past the match before returning, so the next call resumes along the
					// chain.
					index = (index + step) % EntityMap.getKeys(map).length;
					return true;
				}
				index = (index + step) % EntityMap.getKeys(map).length;
			}
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 1017039341104904376L, this);
		throw e;
	}
}
/**
 * Moves to the next entry unless hasNext already did so; key() and value() then read that
 * entry.
 */
public boolean hasNext() {
	if (!pending) pending = moveNext();
	return pending;
}

/**
 * Clears pending so the following hasNext moves on, then resolves the stored value id through the
 * space and casts it unchecked to V.
 */
@MethodMeta(method=-1663296356559316695L)  public  V value() {
	pending = false;
	try {
		if (traceEnabled) Tracer.enter(3600844990171911848L, this);
		return (V) EntityMap.getSpace(map).getEntity(currentValue);
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 3600844990171911848L, this);
		throw e;
	}

}
@MethodMeta(method=2175564112617627015L)  public  K key() {
	// Reading the entry ends it, as value() does, so a loop that reads only keys moves on.
	pending = false;
	try {
		if (traceEnabled) Tracer.enter(2119858703759780940L, this);
		return (K) EntityMap.getSpace(map).getEntity(currentKey);
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 2119858703759780940L, this);
		throw e;
	}

}
@MethodMeta(method=1558525605502838115L)  public EntryIterator(AccessTag tag) {
	this();
	if (traceEnabled) Tracer.enterWithArgs(410159686244192896L, null, EntityMap.this, tag);

}
 }


/**
 * Returns the map's live array, not a copy; a rehash replaces it, so callers must fetch it again
 * after any insert.
 */
@MethodMeta(method=417060212476153640L)  static public  int []getKeys(EntityMap map) {
	return map.keys;

}
@MethodMeta(method=-1113381760551546915L)  static public  int []getValues(EntityMap map) {
	return map.values;

}
@MethodMeta(method=-1273127571661093967L)  static public  EntitySpace getSpace(EntityMap map) {
	return map.space;

}
/**
 * Rebuilds a map from the format store writes: the live count, the capacity index, then that many
 * key and value pairs. The table starts at the saved capacity, and each pair goes through putHash,
 * so a repeated key with a different value is kept as a second entry.
 */
@MethodMeta(method=-31969808092602880L)  public  EntityMap(EntitySpace space, StoreInputStream input) throws IOException{
	super();
	try {
		if (traceEnabled) Tracer.enterWithArgs(1337746200812693340L, null, space, input);
		this.cursor = new EntryIterator(null);
		this.space = space;
		int fill = input.readInt();
		int cap = this.capacityIndex = input.readInt();
		this.keys = new int[PRIMES[cap]];
		this.values = new int[PRIMES[cap]];
		this.usedSlots = 0;
		this.filled = 0;
		for(int i = 0;i < fill;i += 1) {
			int key = input.readInt();
			int value = input.readInt();
			putHash(key, value);
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArgs(e, 1337746200812693340L, null, space, input);
		throw e;
	}
}
/**
 * Grows to the next prime when live entries fill more than half the table; otherwise it rebuilds
 * at the same length, which drops tombstones. For example, 3 live entries in 5 slots gives 6 > 5,
 * so the table grows to 11; 2 live entries and 4 tombstones in 11 slots rebuild at 11 with
 * usedSlots 2.
 */
@MethodMeta(method=-3031644053604666381L)  private  void rehash() {
	try {
		if (traceEnabled) Tracer.enter(-115130115050914944L, this);
		int []okeys = null;
		int []ovalues = null;
		if (filled * 2 > keys.length) {
			this.capacityIndex += 1;
			// Growth changes the length, so retired arrays of the old length could not be reused.
			oldKeys = null;
			oldValues = null;
			okeys = new int[PRIMES[capacityIndex]];
			ovalues = new int[PRIMES[capacityIndex]];
		} else if ((oldKeys == null) || (oldKeys.length != keys.length)) {
			okeys = oldKeys = this.keys;
			ovalues = oldValues = this.values;
			okeys = new int[PRIMES[capacityIndex]];
			ovalues = new int[PRIMES[capacityIndex]];
		} else {
			// reuse the previously retired arrays as the new table
			okeys = oldKeys;
			// Only keys need zeroing; a slot's value is read only when its key is set.
			for(int i = 0;i < okeys.length;i += 1) okeys[i] = 0;
			ovalues = oldValues;
			oldKeys = this.keys;
			oldValues = this.values;
		}
		int fill = 0;
		for(int i = 0;i < keys.length;i += 1) {
			int key = keys[i];
			if ((key == 0) || (key == Integer.MIN_VALUE)) continue;
			int hc = (key & 0x7FFFFFFF);
			int index = hc % okeys.length;
			for (;;) {
				// The new table has no tombstones, so the first empty slot on the probe chain is
				// where the entry goes.
				if (okeys[index] == 0) {
					okeys[index] = key;
					ovalues[index] = values[i];
					fill += 1;
					break;
				}
				index = (index + (hc % (okeys.length - 2) + 1)) % okeys.length;
			}
		}
		this.keys = okeys;
		this.values = ovalues;
		// Live entries now fill every used slot; filled stays unchanged because the rebuild keeps
		// every live entry.
		this.usedSlots = fill;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, -115130115050914944L, this);
		throw e;
	}
}
/**
 * Copies every live slot of map through putHash, so pairs already present are skipped and new
 * values for an existing key are added beside the old ones.
 */
@MethodMeta(method=-74427137003137981L)  public  void putAll(EntityMap<? extends K, ? extends V> map) {
	try {
		if (traceEnabled) Tracer.enterWithArg(4396797126646991460L, this, map);
		for(int i = 0;i < map.keys.length;i += 1) {
			int key = map.keys[i];
			int value = map.values[i];
			// Passes the sentinel as 0; putHash maps it back to Integer.MAX_VALUE.
			if (key == Integer.MAX_VALUE) putHash(0, value);
			else if ((key != 0) && (key != Integer.MIN_VALUE))
				putHash(key, value);
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 4396797126646991460L, this, map);
		throw e;
	}
}
@MethodMeta(method=73825745807768220L)  public  EntityMap(EntitySpace space) {
	super();
	try {
		if (traceEnabled) Tracer.enterWithArg(6952508584435058672L, null, space);
		this.cursor = new EntryIterator(null);
		this.space = space;
		this.capacityIndex = 0;
		this.keys = new int[PRIMES[0]];
		this.values = new int[PRIMES[0]];
		this.usedSlots = 0;
		this.filled = 0;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 6952508584435058672L, null, space);
		throw e;
	}

}
/**
 * Walks the whole probe chain for key. A slot with the same key and the same value is kept, and
 * slots with the same key but another value become tombstones. If no exact pair was found, it
 * writes the new pair into the last tombstone seen, or else into the empty slot that ended the
 * walk. For key 7 holding values a and b, put(7, a) leaves only a, and filled drops by one.
 */
@MethodMeta(method=5997876860234696779L)  private  void insertKeyValue(int key, int value) {
	int hash = key;
	try {
		if (traceEnabled) Tracer.enterWithArgs(5932527599080315968L, this, Integer.valueOf(key), Integer.valueOf(value));
		if (hash == 0) hash = Integer.MAX_VALUE;
		int hc = (hash & 0x7FFFFFFF);
		int index = hc % keys.length;
		int length = keys.length;
		boolean found = false;
		int available = -1;
		for (int k = keys[index]; k != 0; k = keys[index]) {
			if (k == hash) {
				if (values[index] == value) {
					found = true;
				} else {
					keys[index] = Integer.MIN_VALUE;
					filled -= 1;
				}
			} else if (k == Integer.MIN_VALUE) {
				available = index;
			}
			index = (index + (hc % (length - 2) + 1)) % keys.length;
		}
		if(!found) {
			if (available != -1) index = available;
			keys[index] = hash;
			values[index] = value;
			filled += 1;
			if (available == -1) usedSlots += 1;
			// Checked after writing, so the new entry is placed into the rehashed table.
			if (usedSlots * 2 > keys.length) rehash();
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArgs(e, 5932527599080315968L, this, Integer.valueOf(hash), Integer.valueOf(value));
		throw e;
	}
}
/**
 * Turns every slot on the chain that holds key into a tombstone. usedSlots is unchanged because
 * tombstones still occupy slots until a rehash clears them.
 */
@MethodMeta(method=45627740073281689L)  private  void removeKey(int key) {
	try {
		if (traceEnabled) Tracer.enterWithInt(1802641756122297552L, this, key);
		if (key == 0) key = Integer.MAX_VALUE;
		int hc = (key & 0x7FFFFFFF);
		int index = hc % keys.length;
		int length = keys.length;
		for (int k = keys[index]; k != 0; k = keys[index]) {
			if (k == key) {
				keys[index] = Integer.MIN_VALUE;
				filled -= 1;
			}
			index = (index + (hc % (length - 2) + 1)) % keys.length;
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 1802641756122297552L, this, Integer.valueOf(key));
		throw e;
	}
}
/**
 * Adds the pair unless that exact key and value pair already exists, so a key may end up with
 * several values. It reuses the last tombstone on the chain if one was passed.
 */
@MethodMeta(method=-382344812236300713L)  private  void putHash(int key, int value) {
	int hash = key;
	try {
		if (traceEnabled) Tracer.enterWithArgs(1485677553173615920L, this, Integer.valueOf(key), Integer.valueOf(value));
		if (hash == 0) hash = Integer.MAX_VALUE;
		int hc = (hash & 0x7FFFFFFF);
		int index = hc % keys.length;
		int length = keys.length;
		int available = -1;
		for (int k = keys[index]; k != 0; k = keys[index]) {
			if (k == hash) {
				if (values[index] == value) return;
			} else if (k == Integer.MIN_VALUE) {
				available = index;
			}
			index = (index + (hc % (length - 2) + 1)) % keys.length;
		}
		if (available != -1) index = available;
		keys[index] = hash;
		values[index] = value;
		filled += 1;
		if (available == -1) usedSlots += 1;
		if (usedSlots * 2 > keys.length) rehash();
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArgs(e, 1485677553173615920L, this, Integer.valueOf(hash), Integer.valueOf(value));
		throw e;
	}
}
/**
 * Returns the value of the first matching slot on the chain, or -1 when an empty slot is reached
 * first. Tombstones never equal a mapped key, so the walk passes over them.
 */
@MethodMeta(method=7485915036603016043L)  private  int lookupValue(int key) {
	try {
		if (traceEnabled) Tracer.enterWithInt(-474262687031353260L, this, key);
		if (key == 0) key = Integer.MAX_VALUE;
		int hc = (key & 0x7FFFFFFF);
		int length = keys.length;
		int index = hc % keys.length;
		int k = keys[index];
		while (k != key) {
			if (k == 0) {
				return -1;
			}
			index = (index + (hc % (length - 2) + 1)) % keys.length;
			k = keys[index];
		}
		return values[index];
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -474262687031353260L, this, Integer.valueOf(key));
		throw e;
	}
}
@MethodMeta(method=434399061634444040L)  private  boolean containsKeyHash(int key) {
	try {
		if (traceEnabled) Tracer.enterWithInt(-88632522917287045L, this, key);
		if (key == 0) key = Integer.MAX_VALUE;
		int hc = (key & 0x7FFFFFFF);
		int length = keys.length;
		int index = hc % keys.length;
		int k = keys[index];
		while (k != key) {
			if (k == 0) {
				return false;
			}
			index = (index + (hc % (length - 2) + 1)) % keys.length;
			k = keys[index];
		}
		return true;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -88632522917287045L, this, Integer.valueOf(key));
		throw e;
	}
}
/**
 * Walks the full chain up to an empty slot, so it counts every value stored under the key.
 */
@MethodMeta(method=2516688841498912L)  private  int countKey(int key) {
	try {
		if (traceEnabled) Tracer.enterWithInt(-3417332788425191671L, this, key);
		if (key == 0) key = Integer.MAX_VALUE;
		int result = 0;
		int hc = (key & 0x7FFFFFFF);
		int index = hc % keys.length;
		for (int k = keys[index]; k != 0; k = keys[index]) {
			if (k == key) {
				result += 1;
			}
			index = (index + (hc % (keys.length - 2) + 1)) % keys.length;
		}
		return result;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -3417332788425191671L, this, Integer.valueOf(key));
		throw e;
	}
}
/**
 * Passes lookupValue's result, -1 for a missing key, straight to the space.
 */
@MethodMeta(method=7987069644072295761L)  public  V get(K x) {
	try {
		if (traceEnabled) Tracer.enterWithArg(-20210416123186464L, this, x);
		return (V) space.getEntity(lookupValue(space.getEntityId(x)));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -20210416123186464L, this, x);
		throw e;
	}
}
@MethodMeta(method=-256326974819660241L)  public  void putIfAbsent(K x, V v) {
	try {
		if (traceEnabled) Tracer.enterWithArgs(3398189714490928528L, this, x, v);
		putHash(space.getEntityId(x), space.getEntityId(v));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArgs(e, 3398189714490928528L, this, x, v);
		throw e;
	}
}
@MethodMeta(method=-6819440735818781917L)  public  void put(K x, V v) {
	try {
		if (traceEnabled) Tracer.enterWithArgs(-4581435542477892336L, this, x, v);
		insertKeyValue(space.getEntityId(x), space.getEntityId(v));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArgs(e, -4581435542477892336L, this, x, v);
		throw e;
	}
}
@MethodMeta(method=535475729532520512L)  public  boolean containsKey(K k) {
	try {
		if (traceEnabled) Tracer.enterWithArg(-47060638405872111L, this, k);
		return containsKeyHash(space.getEntityId(k));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -47060638405872111L, this, k);
		throw e;
	}
}
@MethodMeta(method=6253907048713222628L)  public  int count(K k) {
	try {
		if (traceEnabled) Tracer.enterWithArg(-2893102025841633421L, this, k);
		return countKey(space.getEntityId(k));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, -2893102025841633421L, this, k);
		throw e;
	}
}
/**
 * Values are left in place because a zero key already marks each slot as empty; the retired arrays
 * are kept.
 */
@MethodMeta(method=-1485353157350468851L)  public  void clear() {
	try {
		if (traceEnabled) Tracer.enter(1943687438927852640L, this);
		if (usedSlots > 0) {
			for(int i = 0;i < keys.length;i += 1) keys[i] = 0;
			filled = usedSlots = 0;
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 1943687438927852640L, this);
		throw e;
	}
}
@MethodMeta(method=-573995573937427149L)  public  int size() {
	try {
		if (traceEnabled) Tracer.enter(-1870795857218456960L, this);
		return filled;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, -1870795857218456960L, this);
		throw e;
	}

}
/**
 * Removes every value stored under x.
 */
@MethodMeta(method=78086597204778795L)  public  void remove(K x) {
	try {
		if (traceEnabled) Tracer.enterWithArg(2353173155889999808L, this, x);
		removeKey(space.getEntityId(x));
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 2353173155889999808L, this, x);
		throw e;
	}
}
/**
 * Writes tombstone-free pairs in slot order, with id 0 still in its sentinel form, which putHash
 * accepts unchanged when the map is read back.
 */
@MethodMeta(method=-4217211764403975304L)  public  void store(StoreOutputStream out) throws IOException{
	try {
		if (traceEnabled) Tracer.enterWithArg(7181081537751839907L, this, out);
		out.writeInt(filled);
		out.writeInt(capacityIndex);
		for(int i = 0;i < keys.length;i += 1) {
			if ((keys[i] == 0) || (keys[i] == Integer.MIN_VALUE)) continue;
			out.writeInt(keys[i]);
			out.writeInt(values[i]);
		}
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exceptionWithArg(e, 7181081537751839907L, this, out);
		throw e;
	}
}
@Override
@MethodMeta(method=983205455626766652L)  public  String toString() {
	try {
		if (traceEnabled) Tracer.enter(352493907469969375L, this);
		String result = "{";
		for(int i = 0;i < keys.length;i += 1) {
			if ((keys[i] == 0) || (keys[i] == Integer.MIN_VALUE)) continue;
			int v = values[i];
			// The sentinel is printed as 0, and its value is printed as a raw id without
			// rendering.
			if (keys[i] == Integer.MAX_VALUE) result = (result + "0->") + v + ", ";
			else {
				int k = keys[i];
				result = ((((((((result + k) + " ") + space.getEntity(k).renderLong()) + " -> ") + v) + " ") + space.getEntity(v).renderLong()) + ", ");
			}
		}
		return result + "}";
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 352493907469969375L, this);
		throw e;
	}
}
/**
 * Returns the key in the lowest occupied slot, which depends on hashing rather than on insertion
 * order, or null when no live entry exists.
 */
@MethodMeta(method=2160768813308367080L)  public  K firstKey() {
	try {
		if (traceEnabled) Tracer.enter(1434877414226279291L, this);
		for(int i = 0;i < keys.length;i += 1) {
			if ((keys[i] == 0) || (keys[i] == Integer.MIN_VALUE)) continue;
			int k;
			if (keys[i] == Integer.MAX_VALUE) k = 0;
			else k = keys[i];
			return (K) space.getEntity(k);
		}
		return null;
	} catch (Throwable e) {
		if (exceptionTraceEnabled) Tracer.exception(e, 1434877414226279291L, this);
		throw e;
	}
}
}
