/*
 * Maps long keys to int values in one open-addressed table, held as parallel keys and values
 * arrays and probed with double hashing. put, get and containsKey share the same probe: start at
 * hash modulo the length, then step by (hash modulo (length - 2)) + 1 until the key or a free slot
 * turns up. Replacing a key's value leaves a removed marker behind, so occupied can exceed count.
 * Once occupied passes half the table, put calls rehash, which either grows to the next entry of
 * CAPACITIES or rebuilds at the same size to drop the markers. get answers -1 for a missing key,
 * so telling a stored -1 from absence needs containsKey.
 */
package abcd;

@ClassMeta(clazz = -841303878985533273L, container = -841303878985533273L, user = true)
public class LongIntMap
{
  @abcd.ErrorFlag
  private static boolean logThrow;
  @abcd.TraceFlag
  private static boolean logEntry;
  // Prime table sizes; sizeIndex selects the current one.
  @FieldMeta(field = -11784326254558620L)
  private static final int[] CAPACITIES;

  static
  {
    try
    {
      Tracer.register(LongIntMap.class);

      if (logEntry)
      {
        Tracer.logEntry(3248469553883527700L, null);
      }
      CAPACITIES = new int[] {5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411, 32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319, 8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923, 1073741827, 2147383649};
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 3248469553883527700L, (LongIntMap) null);
      }

      throw throwable;
    }
  }

  /**
   * Index into CAPACITIES for the current keys length. It only increases, and clear leaves it as
   * it is.
   */
  @FieldMeta(field = -1537364462906718880L)
  private int sizeIndex;
  // Arrays of the previous table, reused by the next rehash of the same size.
  @FieldMeta(field = -2524712710769442425L)
  private long[] oldKeys;
  @FieldMeta(field = 2644252862294472625L)
  private int[] oldValues;
  // A key of 0 marks a free slot and Long.MIN_VALUE a removed one; the key 0 itself is stored as Long.MAX_VALUE.
  @FieldMeta(field = -1476769781514878496L)
  private long[] keys;
  @FieldMeta(field = 2036516144078093424L)
  private int[] values;
  // Slots no longer free, removed ones included.
  @FieldMeta(field = 1241046473090080679L)
  private int occupied;
  /**
   * Number of live entries, as returned by size. rehash compares this, not occupied, when deciding
   * whether to grow.
   */
  @FieldMeta(field = 638214035480845441L)
  private int count;

  @MethodMeta(method = 2747896883365659373L)
  public LongIntMap()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(-4715908203577089120L, null);
      }
      new Sentinel(null);
      sizeIndex = 0;
      keys = new long[CAPACITIES[0]];
      values = new int[CAPACITIES[0]];
      occupied = 0;
      count = 0;
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -4715908203577089120L, (LongIntMap) null);
      }

      throw throwable;
    }
  }

  /**
   * Rebuilds the table from its live keys. For example, with 5 slots put calls this once occupied
   * reaches 3. If count is also 3, then 6 > 5 and the table grows to 11 slots. If two of those
   * slots are removed markers, count is 1 and the table is rebuilt at 5 slots holding one entry.
   */
  @MethodMeta(method = -2600286742085766684L)
  private void rehash()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(-355236792828969195L, this);
      }
      long[] newKeys;
      int[] newValues;

      if (count * 2 > keys.length)
      {
        // Too many live entries: grow to the next size.
        int newSizeIndex = ++sizeIndex;
        oldKeys = null;
        oldValues = null;

        newKeys = new long[CAPACITIES[newSizeIndex]];
        newValues = new int[CAPACITIES[newSizeIndex]];
      }
      else if ((oldKeys == null) || (oldKeys.length != keys.length))
      {
        oldKeys = keys;
        oldValues = values;

        newKeys = new long[CAPACITIES[sizeIndex]];
        newValues = new int[CAPACITIES[sizeIndex]];
      }
      else
      {
        // Same size: clear and reuse the previous arrays.
        newKeys = oldKeys;
        // Only the keys need zeroing, since a values slot is read only where its key is nonzero.
        for (int i = 0; i < newKeys.length; i++)
        {
          newKeys[i] = 0;
        }
        newValues = oldValues;
        oldKeys = keys;
        oldValues = values;
      }
      int newOccupied = 0;
      for (int i = 0; i < keys.length; i++)
      {
        long key = keys[i];

        // Free slots and removed markers are skipped. Every other key is live, including
        // Long.MAX_VALUE, which holds key 0.
        if ((key != 0) && (key != -9223372036854775808L))
        {
          // Clearing the sign bit keeps hash, index and step non-negative, so negative keys probe
          // the same way positive ones do.
          long hash = key & 9223372036854775807L;

          int index = (int) (hash % newKeys.length);
          // step lies in 0..length-3, so the stride step + 1 is never 0 and never a whole lap of
          // the table.
          int step = (int) (hash % (newKeys.length - 2L));

          // The new table has no removed markers, so the first free slot on the path is taken.
          while (newKeys[index] != 0)
          {
            index = (index + (step + 1)) % newKeys.length;
          }

          newKeys[index] = key;

          newValues[index] = values[i];

          newOccupied++;
        }
      }
      keys = newKeys;
      values = newValues;
      occupied = newOccupied;
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -355236792828969195L, this);
      }

      throw throwable;
    }
  }

  @MethodMeta(method = -1302798338970813861L)
  public boolean containsKey(long key)
  {
    try
    {
      if (logEntry)
      {
        Long boxedKey = new Long(key);

        Tracer.logEntry(815730037251973760L, this, boxedKey);
      }

      // Key 0 is looked up as Long.MAX_VALUE, the same mapping that put applies.
      if (key == 0)
      {
        key = 9223372036854775807L;
      }

      long hash = key & 9223372036854775807L;

      // For example, key 12 in the initial 5-slot table starts at index 2 with step 12 % 3 = 0, so
      // it probes 2, 3, 4, 0 and so on.
      int index = (int) (hash % keys.length);

      int step = (int) (hash % (keys.length - 2L));
      for (;;)
      {
        long cand = keys[index];
        // Removed markers match neither test and are stepped over, so a key placed beyond one is
        // still found.
        if (cand == key)
          break;
        if (cand == 0)
          break;
        index = (index + (step + 1)) % keys.length;
      }
      boolean found = keys[index] == key;
      return found;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 815730037251973760L, this, new Long(key));
      }

      throw throwable;
    }
  }

  @MethodMeta(method = -6826953658861537344L)
  public int get(long key)
  {
    try
    {
      if (logEntry)
      {
        Long boxedKey = new Long(key);

        Tracer.logEntry(-7782042155463490131L, this, boxedKey);
      }
      long empty = 0;
      if (key == empty)
      {
        key = 9223372036854775807L;
      }

      long hash = key & 9223372036854775807L;

      int index = (int) (hash % keys.length);

      int step = (int) (hash % (keys.length - 2L));
      for (;;)
      {
        long cand = keys[index];
        if (cand == key)
          break;
        if (cand == empty)
          break;
        index = (index + (step + 1)) % keys.length;
      }

      if (keys[index] == key)
      {
        int result = values[index];
        return result;
      }
      // -1 signals that the key is missing.
      return -1;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -7782042155463490131L, this, new Long(key));
      }

      throw throwable;
    }
  }

  @MethodMeta(method = -2682772791797652936L)
  public void put(long key, int value)
  {
    try
    {
      if (logEntry)
      {
        Long boxedKey = new Long(key);
        Integer boxedValue = new Integer(value);

        Tracer.logEntry(-3123752686141576509L, this, boxedKey, boxedValue);
      }
      long empty = 0;
      if (key == empty)
      {
        key = 9223372036854775807L;
      }

      long hash = key & 9223372036854775807L;

      int index = (int) (hash % keys.length);

      int step = (int) (hash % (keys.length - 2L));

      // Holds a removed slot met on the probe path (the last one, if there are several). The new
      // pair reuses that slot instead of the free slot that ends the loop.
      int free = -1;
      long cand;
      while ((cand = keys[index]) != empty)
      {
        // An existing entry with the same value leaves the map untouched. With a different value,
        // its slot becomes a removed marker and count drops. The loop then keeps probing, and the
        // new pair lands in a removed slot or in the free slot where probing stopped.
        if (cand == key)
        {
          if (values[index] == value)
          {
            return;
          }

          keys[index] = -9223372036854775808L;

          count -= 1;
        }
        else if (cand == -9223372036854775808L)
        {
          free = index;
        }

        index = (index + (step + 1)) % keys.length;
      }
      // Without a removed slot, index is the free slot that ended the loop.
      index = free != -1 ? free : index;

      keys[index] = key;

      values[index] = value;

      count += 1;
      // Only filling a free slot raises occupied; reusing a removed slot does not.
      if (free == -1)
      {
        occupied += 1;
      }

      // Half the table is the load limit. Beyond it, rehash drops the removed markers, and it also
      // grows the table if the live entries alone exceed half.
      if (occupied * 2 > keys.length)
      {
        rehash();
      }
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -3123752686141576509L, this, new Long(key), new Integer(value));
      }

      throw throwable;
    }
  }

  @MethodMeta(method = -2054857154960590620L)
  public int size()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(1421119522668328021L, this);
      }
      int result = count;
      return result;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 1421119522668328021L, this);
      }

      throw throwable;
    }
  }

  @MethodMeta(method = -1551437136881534340L)
  public void clear()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(-1237326473175517197L, this);
      }
      // An untouched table has nothing to zero. Values are left as they are, since they are read
      // only beside nonzero keys, and the arrays keep their current size.
      if (occupied > 0)
      {
        for (int i = 0; i < keys.length; i++)
        {
          keys[i] = 0;
        }
        occupied = 0;
        count = 0;
      }
      return;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, -1237326473175517197L, this);
      }

      throw throwable;
    }
  }

  @Override
  @MethodMeta(method = -3350731799566149625L)
  public String toString()
  {
    try
    {
      if (logEntry)
      {
        Tracer.logEntry(855331686624496424L, this);
      }
      String str = "{";
      for (int i = 0; i < keys.length; i++)
      {
        long key = keys[i];

        if ((key != 0) && (key != -9223372036854775808L))
        {
          int value = values[i];
          // Long.MAX_VALUE is how key 0 is held, so it prints as 0.
          if (key == 9223372036854775807L)
          {
            str = str + "0" + "->" + value + ", ";
          }
          else
          {
            str = str + key + "->" + value + ", ";
          }
        }
      }
      String result = str + "}";
      return result;
    }
    catch (Throwable throwable)
    {
      if (logThrow)
      {
        Tracer.logThrow(throwable, 855331686624496424L, this);
      }

      throw throwable;
    }
  }

  @ClassMeta(clazz = -1802286567880377936L, container = -841303878985533273L, user = true)
  public static class Token
  {
  }

  /**
   * An inner class tied to a LongIntMap instance. Its public constructor delegates to the private
   * one, and both do nothing but emit trace entries.
   */
  @ClassMeta(clazz = 5292118356782114075L, container = 5292118356782114075L, user = true)
  public class Sentinel
  {
    @abcd.ErrorFlag
    private static boolean logThrow;
    @abcd.TraceFlag
    private static boolean logEntry;

    static
    {
      Tracer.register(LongIntMap.Sentinel.class);
    }

    @MethodMeta(method = 33808782387511215L)
    private Sentinel()
    {
      super();

      try
      {
        if (logEntry)
        {
          Tracer.logEntry(435738392491990605L, null, LongIntMap.this);
        }
        return;
      }
      catch (Throwable throwable)
      {
        if (logThrow)
        {
          Tracer.logThrow(throwable, 435738392491990605L, (LongIntMap.Sentinel) null, LongIntMap.this);
        }

        throw throwable;
      }
    }

    @MethodMeta(method = -4172977501964374631L)
    public Sentinel(LongIntMap.Token token)
    {
      this();

      try
      {
        if (logEntry)
        {
          Tracer.logEntry(-134400406678034873L, null, LongIntMap.this, token);
        }

        return;
      }
      catch (Throwable throwable)
      {
        if (logThrow)
        {
          Tracer.logThrow(throwable, -134400406678034873L, (LongIntMap.Sentinel) null, LongIntMap.this, token);
        }

        throw throwable;
      }
    }
  }

}
