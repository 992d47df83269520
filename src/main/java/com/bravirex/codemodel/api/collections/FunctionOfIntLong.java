/*
 * Stores a map from int keys to long values in one open-addressing hash table, held as two
 * parallel arrays (keys and values) that share slot positions. Collisions use double hashing, and
 * table lengths come from the SIZES ladder. Key 0 is stored as Integer.MAX_VALUE, because 0 marks
 * an empty slot and Integer.MIN_VALUE marks a removed one. Every insert goes through put, which
 * calls rehash once more than half the slots are used. A table written by store is rebuilt by the
 * StoreInputStream constructor, and the shared EntryIterator walks the live entries. Every method
 * body is wrapped so that, when the static flags are set, Tracer records each entry and each
 * exception, which is then rethrown.
 */
package com.bravirex.codemodel.api.collections;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.IOException;

/**
 * Map<int, long>
 */
@ClassMeta(clazz=483982438163401119L, container=483982438163401119L,user=true)
public class FunctionOfIntLong {
  static {
    try {
      // Registers the class with Tracer before any instance exists; the class-entry event is
      // logged only if the trace flag is already set at that point.
      Tracer.registerClass(FunctionOfIntLong.class);
      // qualified access: the flags are declared further below
      if (FunctionOfIntLong.logEntries) {
        Tracer.enterMethod(-422871345685057521L, null);
      }
    } catch (Throwable e) {
      if (FunctionOfIntLong.logExceptions) {
        Tracer.exitWithException(e, -422871345685057521L, null);
      }
      throw e;
    }
  }

  @ClassMeta(clazz=1622238108463754256L, container=483982438163401119L,user=true)
public static class Marker {
  }

    /**
     * Cursor over the enclosing map's live entries, reading its keys and values arrays in slot
     * order; each advance call fills key and value for the next entry.
     */
    @ClassMeta(clazz=-6228195955688894157L, container=-6228195955688894157L,user=true)
public class EntryIterator {
    static {
        Tracer.registerClass(EntryIterator.class);
    }

    @ErrorFlag private static boolean logExceptions;
    @TraceFlag private static boolean logEntries;

    @FieldMeta(field = -461264305678087768L)
    @ContainerRef
    final FunctionOfIntLong map;
    @FieldMeta(field = 2048093012653439763L)
    private int key;
    @FieldMeta(field = -3075940734409597743L)
    private long value;
    @FieldMeta(field = 2860609711039032876L)
    private int index;

    @MethodMeta(method = 4488093184691969776L)
    private EntryIterator() {
      try {
        if (logEntries) {
          Tracer.enterMethodWithArg(-376979218547606664L, null, FunctionOfIntLong.this);
        }
        map = FunctionOfIntLong.this;
        index = 0;
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.exitWithExceptionAndArg(e, -376979218547606664L, null, FunctionOfIntLong.this);
        }
        throw e;
      }
    }

    /**
     * Rewinds to slot 0; because the map exposes a single shared iterator instance, call this
     * before each new pass.
     */
    @MethodMeta(method = -2525993075230147553L)
    public void reset() {
      try {
        if (logEntries) {
          Tracer.enterMethod(-2180942161532509629L, this);
        }
        index = 0;
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.exitWithException(e, -2180942161532509629L, this);
        }
        throw e;
      }
    }

    @MethodMeta(method = 941865489479234755L)
    public int getKey() {
      try {
        if (logEntries) {
          Tracer.enterMethod(1934960413379984739L, this);
        }
        return key;
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.exitWithException(e, 1934960413379984739L, this);
        }
        throw e;
      }
    }

    @MethodMeta(method = -1827909564884931363L)
    public long getValue() {
      try {
        if (logEntries) {
          Tracer.enterMethod(-1047476672979618543L, this);
        }
        return value;
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.exitWithException(e, -1047476672979618543L, this);
        }
        throw e;
      }
    }

    /**
     * Scans forward from index to the next live slot, returning false once index reaches the table
     * length. Empty (0) and removed (Integer.MIN_VALUE) slots are skipped.
     */
    @MethodMeta(method = -1204115964272167675L)
    public boolean advance() {
      try {
        if (logEntries) {
          Tracer.enterMethod(-4779133786077094967L, this);
        }
        while (true) {
          if (index >= keys.length) {
            return false;
          }

          // Reads the map's keys field on each call, so the scan follows whichever array the map
          // currently holds.
          int i = keys[index];
          key = i;
          if (i != 0 && i != Integer.MIN_VALUE) {
            // Undoes put's mapping, so a stored Integer.MAX_VALUE is reported as key 0.
            if (i == Integer.MAX_VALUE) {
              key = 0;
            }

            value = values[index];

            // Moves past the returned slot so that the next call resumes after it.
            index++;

            return true;
          }

          index++;
        }
      } catch (Throwable e) {
        if (logExceptions) {
          Tracer.exitWithException(e, -4779133786077094967L, this);
        }
        throw e;
      }
    }
  }

  @ErrorFlag private static boolean logExceptions;
  @TraceFlag private static boolean logEntries;
  
  /**
   * Ladder of table lengths indexed by sizeIndex, each roughly double the last, starting at 5.
   */
  @FieldMeta(field = 2011319480021454349L)
  private static final int[] SIZES;
  /**
   * One iterator per map, created with it and shared by all callers.
   */
  @FieldMeta(field = -3470514567604624385L)
  public final EntryIterator iterator;
  /**
   * Previous same-length key array, kept so that a later rehash at the same size can reuse it
   * instead of allocating; null after growth.
   */
  @FieldMeta(field = -687315710583601920L)
  private int[] oldKeys;
  @FieldMeta(field = -3569422490369198304L)
  private long[] oldValues;
  @FieldMeta(field = -2447689460883713475L)
  private int[] keys;
  @FieldMeta(field = -2911025633552703557L)
  private long[] values;
  /**
   * Position in SIZES of the current table length; store writes it so the stream constructor
   * allocates the same length.
   */
  @FieldMeta(field = 318308173134131985L)
  private int sizeIndex;
  /**
   * Non-empty slots, counting removed markers as well as live entries; this, not count, drives the
   * rehash trigger in put.
   */
  @FieldMeta(field = -2408022250435286760L)
  private int slots;
  /**
   * Live entries only; remove and put's value replacement lower it without lowering slots.
   */
  @FieldMeta(field = 2712428502396787356L)
  private int count;
  
  @MethodMeta(method = -2149915104793008784L)
  public FunctionOfIntLong() {
    try {
      if (logEntries) {
        Tracer.enterMethod(740615441934873153L, null);
      }
      // The iterator needs FunctionOfIntLong.this, so it is built first; it holds the map itself,
      // not the arrays.
      iterator = new EntryIterator();
    
      sizeIndex = 0;
    
      keys = new int[SIZES[0]];
      values = new long[SIZES[0]];
    
      slots = 0;
      count = 0;
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithException(e, 740615441934873153L, null);
      }
      throw e;
    }
  }

  /**
   * Reads the layout written by store: the entry count, then sizeIndex, then that many int/long
   * pairs.
   */
  @MethodMeta(method = -142031969500820840L)
  public FunctionOfIntLong(StoreInputStream input) throws IOException {
    try {
      if (logEntries) {
        Tracer.enterMethodWithArg(64161204358636461L, null, input);
      }
      iterator = new EntryIterator();
    
      int size = input.readInt();
    
      sizeIndex = input.readInt();
      // Allocates the same length the writer had, so the reinserted entries usually fit without an
      // early rehash.
      keys = new int[SIZES[sizeIndex]];
      values = new long[SIZES[sizeIndex]];
    
      slots = 0;
      count = 0;

      for (int i = 0; i < size; i++) {
        // Reinserts each pair through put. Keys arrive already mapped (0 as Integer.MAX_VALUE),
        // and put stores Integer.MAX_VALUE unchanged.
        put(input.readInt(), input.readLong());
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, 64161204358636461L, null, input);
      }
      throw e;
    }
  }

  /**
   * Returns the internal values array itself; slots are meaningful only where the matching keys
   * entry is live.
   */
  @MethodMeta(method = -772447014960914673L)
  public static long[] getValues(FunctionOfIntLong m) {
    return m.values;
  }

  /**
   * Rebuilds the table so that only live entries remain, dropping removed markers. It grows to the
   * next SIZES length only when live entries exceed half the table; otherwise it rebuilds at the
   * same length.
   */
  @MethodMeta(method = -1361748959151395937L)
  private void rehash() {
    try {
      if (logEntries) {
        Tracer.enterMethod(612924053988698296L, this);
      }
      int[] newKeys;
      long[] newValues;

      // Example: at length 5, a third insert makes slots 3 (6 > 5) and count 3 (6 > 5), so the
      // table grows to 11. If removals had left count at 2, the table would be rebuilt at length
      // 5.
      if (count * 2 > keys.length) {
        // more than half of the slots hold live entries
        sizeIndex++;

        oldKeys = null;
        oldValues = null;

        newKeys = new int[SIZES[sizeIndex]];
        newValues = new long[SIZES[sizeIndex]];
      } else if (oldKeys != null && oldKeys.length == keys.length) {
        // clean up slots only
        newKeys = oldKeys;

        // The reused array still holds an earlier layout, so it is zeroed; stale values need no
        // clearing because only a non-zero key makes a slot live.
        for (int i = 0; i < newKeys.length; i++) {
          newKeys[i] = 0;
        }

        // reuse the old value array
        newValues = oldValues;

        // swap arrays
        oldKeys = keys;
        oldValues = values;
      } else {
        // The current arrays are kept as spares for the next same-size rehash.
        oldKeys = keys;
        oldValues = values;

        newKeys = new int[SIZES[sizeIndex]];
        newValues = new long[SIZES[sizeIndex]];
      }

      // Counted afresh during reinsertion, so after this loop slots equals the number of live
      // entries.
      slots = 0;

      for (int i = 0; i < keys.length; i++) {
        int key = keys[i];
        if (key != 0 && key != Integer.MIN_VALUE) {
          int hash = key & Integer.MAX_VALUE;
          int numBuckets = newKeys.length;

          int index = hash % newKeys.length;

          // Step is hash % (length - 2) + 1, between 1 and length minus 2, so it is never 0.
          // Example at length 5 with key 7: start 7 % 5 = 2, step 7 % 3 + 1 = 2, so probes visit
          // slots 2, 4, 1, 3, 0.
          while (true) {
            if (newKeys[index] == 0) {
              newKeys[index] = key;
              newValues[index] = values[i];
              slots++;
              break;
            }

            // collision
            index = (index + (hash % (numBuckets - 2) + 1)) % newKeys.length;
          }
        }
      }

      keys = newKeys;
      values = newValues;
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithException(e, 612924053988698296L, this);
      }
      throw e;
    }
  }

  
  /**
   * Returns the internal keys array itself, with 0, Integer.MIN_VALUE and the remapped
   * Integer.MAX_VALUE still in it.
   */
  @MethodMeta(method = 829194369742146384L)
  public static int[] getKeys(FunctionOfIntLong mp) {
    return mp.keys;
  }

  /**
   * Probes along the same sequence as put, passing over removed markers, until it finds the key or
   * an empty slot; put keeps at most half the slots used, so an empty slot exists.
   */
  @MethodMeta(method = 723942373180377976L)
  public boolean containsKey(int k) {
    try {
      if (logEntries) {
        Tracer.enterMethodWithInt(-77332215437452723L, this, k);
      }
      if (k == 0) {
        k = Integer.MAX_VALUE;
      }

      int hash = k & Integer.MAX_VALUE;
      int numBuckets = keys.length;

      int index = hash % keys.length;

      while (true) {
        if (keys[index] == k) {
          return true;
        } else if (keys[index] == 0) {
          return false;
        }

        // collision
        index = (index + (hash % (numBuckets - 2) + 1)) % keys.length;
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, -77332215437452723L, this, new Integer(k));
      }
      throw e;
    }
  }

  /**
   * Zeroing the keys is enough to empty the table, since occupancy depends on keys alone; the
   * length and sizeIndex are kept.
   */
  @MethodMeta(method = 505475816549461489L)
  public void clear() {
    try {
      if (logEntries) {
        Tracer.enterMethod(-965367383885918272L, this);
      }
      if (slots > 0) {
        for (int i = 0; i < keys.length; i++) {
          keys[i] = 0;
        }

        slots = 0;
        count = 0;
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithException(e, -965367383885918272L, this);
      }
      throw e;
    }
  }

  /**
   * Adds a key or replaces its value. The search walks the probe chain to the first empty slot, so
   * a key sitting after removed markers is still found.
   */
  @MethodMeta(method = 4090188857303942939L)
  public void put(int k, long v) {
    try {
      if (logEntries) {
        Tracer.enterMethodWithArgs(2977960676241144600L, this, new Integer(k), new Long(v));
      }
      // 0 marks an empty slot and Integer.MIN_VALUE a removed one, so key 0 is stored as Integer.MAX_VALUE
      if (k == 0) {
        k = Integer.MAX_VALUE;
      }

      int hash = k & Integer.MAX_VALUE;
      int numBuckets = keys.length;

      int index = hash % keys.length;

      // Despite the name, it ends up holding the last removed marker seen on the probe path; a new
      // entry reuses that slot, which leaves slots unchanged.
      int firstTombstone = -1;
      int key = keys[index];

      while (key != 0) {
        if (key == k) {
          if (values[index] == v) {
            // already in map
            return;
          }

          // A different value for an existing key turns its slot into a removed marker, and the
          // scan continues; the new pair is then written at a marker or an empty slot.
          keys[index] = Integer.MIN_VALUE;
          count--;
        } else if (key == Integer.MIN_VALUE) {
          firstTombstone = index;
        }

        // collision
        index = (index + (hash % (numBuckets - 2) + 1)) % keys.length;
        key = keys[index];
      }

      // Writing into a removed marker keeps slots unchanged, while writing into an empty slot
      // raises it.
      if (firstTombstone != -1) {
        index = firstTombstone;
      }

      keys[index] = k;
      values[index] = v;

      count++;
      if (firstTombstone == -1) {
        slots++;
      }

      // Example: at length 11, the sixth used slot gives 12 > 11, so rehash runs.
      if (slots * 2 > keys.length) {
        rehash();
        return;
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArgs(e, 2977960676241144600L, this, new Integer(k), new Long(v));
      }
      throw e;
    }
  }

  /**
   * Copies every live entry of m through put. Key Integer.MAX_VALUE is passed as 0 so that put
   * remaps it back.
   */
  @MethodMeta(method = -6707790626796795620L)
  public void put(FunctionOfIntLong m) {
    try {
      if (logEntries) {
        Tracer.enterMethodWithArg(1410437567098360101L, this, m);
      }
      for (int i = 0; i < m.keys.length; i++) {
        int key = m.keys[i];

        if (key == Integer.MAX_VALUE) {
          put(0, m.values[i]);
        } else if (key != 0 && key != Integer.MIN_VALUE) {
          put(key, m.values[i]);
        }
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, 1410437567098360101L, this, m);
      }
      throw e;
    }
  }

  /**
   * Leaves a removed marker rather than 0 so that probe chains passing through this slot still
   * reach later keys; slots stays the same until the next rehash.
   */
  @MethodMeta(method = 91827985936802141L)
  public void remove(int k) {
    try {
      if (logEntries) {
        Tracer.enterMethodWithInt(-8097312349795307280L, this, k);
      }
      if (k == 0) {
        k = Integer.MAX_VALUE;
      }

      int hash = k & Integer.MAX_VALUE;
      int numBuckets = keys.length;

      int index = hash % keys.length;

      while (true) {
        if (keys[index] == 0) {
          break;
        } else if (keys[index] == k) {
          // remove key
          keys[index] = Integer.MIN_VALUE;
          count--;
          break;
        }

        // collision
        index = (index + (hash % (numBuckets - 2) + 1)) % keys.length;
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, -8097312349795307280L, this, new Integer(k));
      }
      throw e;
    }
  }

  /**
   * Writes count, then sizeIndex, then each live pair in slot order with keys in their stored
   * form. The StoreInputStream constructor reads exactly this sequence.
   */
  @MethodMeta(method = -2344555274073215800L)
  public void store(StoreOutputStream output) throws IOException {
    try {
      if (logEntries) {
        Tracer.enterMethodWithArg(7431344192247592677L, this, output);
      }
      output.writeInt(count);

      output.writeInt(sizeIndex);

      for (int i = 0; i < keys.length; i++) {
        if (keys[i] == 0 || keys[i] == Integer.MIN_VALUE) {
          continue;
        }

        // Key 0 is written as Integer.MAX_VALUE, which the reading constructor passes straight to
        // put.
        output.writeInt(keys[i]);
        output.writeLong(values[i]);
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, 7431344192247592677L, this, output);
      }
      throw e;
    }
  }

  /**
   * Builds text such as "{0->5, 3->9, }" in slot order, with a trailing separator kept before the
   * closing brace.
   */
  @Override
  @MethodMeta(method = 711969756052344564L)
  public String toString() {
    try {
      if (logEntries) {
        Tracer.enterMethod(-2662724277264221775L, this);
      }
      String str = "{";

      for (int i = 0; i < keys.length; i++) {
        int key = keys[i];

        if (key == 0 || key == Integer.MIN_VALUE) {
          continue;
        }

        long value = values[i];

        if (key == Integer.MAX_VALUE) {
          str += "0->" + value + ", ";
        } else {
          str += key + "->" + value + ", ";
        }
      }

      str += "}";

      return str;
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithException(e, -2662724277264221775L, this);
      }
      throw e;
    }
  }

  /**
   * Follows the same probe sequence as containsKey and returns -1 when the key is absent, so a
   * stored value of -1 cannot be told apart from a missing key without containsKey.
   */
  @MethodMeta(method = 1708049998026146703L)
  public long get(int k) {
    try {
      if (logEntries) {
        Tracer.enterMethodWithInt(-2780237577044598640L, this, k);
      }
      if (k == 0) {
        k = Integer.MAX_VALUE;
      }

      int hash = k & Integer.MAX_VALUE;
      int numBuckets = keys.length;

      int index = hash % keys.length;

      while (true) {
        if (keys[index] == k) {
          return values[index];
        } else if (keys[index] == 0) {
          return -1;
        }

        // collision
        index = (index + (hash % (numBuckets - 2) + 1)) % keys.length;
      }
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithExceptionAndArg(e, -2780237577044598640L, this, new Integer(k));
      }
      throw e;
    }
  }

  static  {
    try {
      // SIZES[0] is the length used by the no-argument constructor, and rehash moves to the next
      // entry each time the table grows.
      SIZES = new int[] {
          5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771,
          65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617,
          16777259, 33554467, 67108879, 134217757, 268435459, 536870923,
          1073741827, 2147383649
      };
    } catch (Throwable e) {
      if (logExceptions) {
        Tracer.exitWithException(e, -422871345685057521L, null);
      }
      throw e;
    }
  }
}
