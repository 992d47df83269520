/*
 * Maps long keys to int values in an open-addressed table whose length is a prime taken from
 * primeSizes, probing with double hashing. A key slot holds 0 when empty and Long.MIN_VALUE after
 * removal, and key 0 is stored as Long.MAX_VALUE so that it never looks empty. put removes and
 * then inserts, and insert rebuilds the table once live plus removed slots exceed half its length.
 * store and the stream constructor write and read the same layout, and the pair methods pack two
 * ints into one long key.
 */
package abcd;

import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.IOException;

public class LongIntMap2
{
    private static final int[] primeSizes = new int[]
    {
        5, 11, 17, 37, 67, 131, 257, 521, 1031, 2053, 4099, 8209, 16411,
        32771, 65537, 131101, 262147, 524309, 1048583, 2097169, 4194319,
        8388617, 16777259, 33554467, 67108879, 134217757, 268435459, 536870923,
        1073741827, 2147383649
    };
    private long[]              keys;
    private int[]               values;
    /**
     * Spare arrays from the last same-size rebuild, reused by the next one instead of allocating;
     * dropped when the table grows.
     */
    private long[]              oldKeys;
    private int[]               oldValues;
    private int                 sizeIndex;
    /**
     * size counts live keys; usedSlots counts every non-empty slot, live or removed, and drives
     * the rebuild check.
     */
    private int                 size;
    private int                 usedSlots;

    public LongIntMap2()
    {
        new Marker();
        sizeIndex = 0;
        keys = new long[primeSizes[0]];
        values = new int[primeSizes[0]];
        usedSlots = 0;
        size = 0;
    }

    public LongIntMap2(StoreInputStream stream) throws IOException
    {
        new Marker();
        // Fields are read in the order store writes them: size, usedSlots, sizeIndex, then every
        // key slot and every value slot.
        size = stream.readInt();
        usedSlots = stream.readInt();
        sizeIndex = stream.readInt();
        keys = new long[primeSizes[sizeIndex]];
        for (int i = 0; i < keys.length; i++)
        {
            keys[i] = stream.readLong();
        }
        values = new int[primeSizes[sizeIndex]];
        for (int i = 0; i < values.length; i++)
        {
            values[i] = stream.readInt();
        }
    }

    public void store(StoreOutputStream stream) throws IOException
    {
        stream.writeInt(size);
        stream.writeInt(usedSlots);
        stream.writeInt(sizeIndex);
        for (int i = 0; i < keys.length; i++)
        {
            stream.writeLong(keys[i]);
        }
        for (int i = 0; i < values.length; i++)
        {
            stream.writeInt(values[i]);
        }
    }

    public void resetCapacity(int newSize)
    {
        // With no used slots the table is already empty and nothing changes. Otherwise, a table at
        // least newSize long is replaced by fresh arrays of the smallest prime not below twice
        // newSize (newSize 10 picks 37). A shorter table is kept and only its keys are zeroed,
        // which also clears removed markers.
        if (usedSlots > 0)
        {
            if (keys.length >= newSize)
            {
                sizeIndex = 0;
                while (primeSizes[sizeIndex] < newSize * 2)
                {
                    sizeIndex++;
                }
                keys = new long[primeSizes[sizeIndex]];
                values = new int[primeSizes[sizeIndex]];
            }
            else
            {
                for (int i = 0; i < keys.length; i++)
                {
                    keys[i] = 0;
                }
            }
            usedSlots = 0;
            size = 0;
        }
    }

    public void putPair(int a, int b, int val)
    {
        // a fills the high 32 bits and b the low 32; masking b stops its sign from spreading, e.g.
        // a=1, b=-1 gives 0x00000001FFFFFFFF.
        long pair = (long)a << 32 | (b & 0xFFFFFFFFL);
        put(pair, val);
    }

    public void put(long key, int val)
    {
        // Removing first leaves only removed markers for this key, so insert just places the new
        // value.
        remove(key);
        insert(key, val);
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append("[Size=");
        sb.append(size);
        sb.append("]");
        return sb.toString();
    }

    private void rehash()
    {
        long[] newKeys;
        int[] newValues;
        // Grows to the next prime when live keys exceed half the table; otherwise rebuilds at the
        // same length only to drop removed markers. For example, a 5-slot table with 3 live keys
        // grows to 11.
        if (size * 2 > keys.length)
        {
            int newSize = sizeIndex + 1;
            sizeIndex = newSize;
            oldKeys = null;
            oldValues = null;
            newKeys = new long[primeSizes[newSize]];
            newValues = new int[primeSizes[newSize]];
        }
        else
        {
            if (oldKeys == null || oldKeys.length != keys.length)
            {
                oldKeys = keys;
                oldValues = values;
                newKeys = new long[primeSizes[sizeIndex]];
                newValues = new int[primeSizes[sizeIndex]];
            }
            else
            {
                // Reuse the spare arrays of the same size
                newKeys = oldKeys;
                for (int i = 0; i < newKeys.length; i++)
                {
                    newKeys[i] = 0;
                }
                newValues = oldValues;
                oldKeys = keys;
                oldValues = values;
            }
        }
        int newUsedSlots = 0;
        // Reads from the current arrays; in the same-size case they also become the spare pair for
        // the next rebuild.
        for (int i = 0; i < keys.length; i++)
        {
            final long key = keys[i];
            if (key != 0 && key != Long.MIN_VALUE)
            {
                final int hv = (int)((key & Long.MAX_VALUE) % newKeys.length);
                final int hk = (int)((key & Long.MAX_VALUE) % (newKeys.length - 2));
                int k = hv;
                while (newKeys[k] != 0)
                {
                    k = ((k + hk + 1) % newKeys.length);
                }
                newKeys[k] = key;
                newValues[k] = values[i];
                newUsedSlots++;
            }
        }
        keys = newKeys;
        values = newValues;
        usedSlots = newUsedSlots;
    }

    public int getPair(int a, int b)
    {
        long pair = (long)a << 32 | (b & 0xFFFFFFFFL);
        return get(pair);
    }

    public void insert(long key, int value)
    {
        // Zero marks an empty slot
        if (key == 0)
        {
            key = Long.MAX_VALUE;
        }
        // Masking the sign bit keeps the modulus non-negative. The step hk+1 lies between 1 and
        // length-2, and because the length is prime the probe can reach every slot. For key 12 in
        // a 5-slot table the probe starts at 2 with step 1.
        int hv = (int)((key & Long.MAX_VALUE) % keys.length);
        int hk = (int)((key & Long.MAX_VALUE) % (keys.length - 2));
        int foundIndex = -1;
        int k;
        for (k = hv; keys[k] != 0; k = ((k + hk + 1) % keys.length))
        {
            if (keys[k] == key)
            {
                if (values[k] == value)
                {
                    return;
                }
            }
            else if (keys[k] == Long.MIN_VALUE)
            {
                foundIndex = k;
            }
        }
        if (foundIndex != -1)
        {
            k = foundIndex;
        }
        keys[k] = key;
        values[k] = value;
        size++;
        // Reusing a removed slot leaves usedSlots unchanged; only a fresh empty slot raises it.
        if (foundIndex == -1)
        {
            usedSlots++;
        }
        if (usedSlots * 2 > keys.length)
        {
            rehash();
        }
    }

    public void remove(long key)
    {
        if (key == 0)
        {
            key = Long.MAX_VALUE;
        }
        int hv = (int)((key & Long.MAX_VALUE) % keys.length);
        int hk = (int)((key & Long.MAX_VALUE) % (keys.length - 2));
        // Scanning continues after a match. Each matching slot becomes a removed marker and lowers
        // size, and the slots stay non-zero so later probe chains are not cut short.
        for (int k = hv; keys[k] != 0; k = ((k + hk + 1) % keys.length))
        {
            if (keys[k] == key)
            {
                // Long.MIN_VALUE marks a removed slot
                keys[k] = Long.MIN_VALUE;
                size--;
            }
        }
    }

    public boolean containsPair(int a, int b)
    {
        long pair = (long)a << 32 | (b & 0xFFFFFFFFL);
        return containsKey(pair);
    }

    public int get(long key)
    {
        if (key == 0)
        {
            key = Long.MAX_VALUE;
        }
        int hv = (int)((key & Long.MAX_VALUE) % keys.length);
        int hk = (int)((key & Long.MAX_VALUE) % (keys.length - 2));
        for (int k = hv; keys[k] != 0; k = ((k + hk + 1) % keys.length))
        {
            if (keys[k] == key)
            {
                return values[k];
            }
        }
        // A missing key gives -1, so containsKey is needed when -1 may be a stored value.
        return -1;
    }

    public boolean containsKey(long key)
    {
        if (key == 0)
        {
            key = Long.MAX_VALUE;
        }
        int hv = (int)((key & Long.MAX_VALUE) % keys.length);
        int hk = (int)((key & Long.MAX_VALUE) % (keys.length - 2));
        for (int k = hv; keys[k] != 0; k = ((k + hk + 1) % keys.length))
        {
            if (keys[k] == key)
            {
                return true;
            }
        }
        return false;
    }

    public class Marker
    {
        private Marker()
        {
        }
    }
}
