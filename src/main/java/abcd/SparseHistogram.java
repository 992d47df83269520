/*
 * Counts bytes per line hash. Input is cut into lines that end at a newline or after 64 bytes, and
 * each line is hashed with the djb2 scheme. addHash adds the line's length to an entry whose high
 * 32 bits hold a scrambled 31-bit key and whose low 32 bits hold the running byte count. Entries
 * live in a linear-probing table, indexed by the key's top bits, that doubles when full enough. To
 * compare two histograms, fill both and call sortTable on each, which gathers live entries at the
 * end; overlap and scaledOverlap then merge them.
 */
package abcd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Sparse histogram of line hashes with dynamic resizing.
 */
public class SparseHistogram
{
    // Largest table size exponent
    private static final int    MAX_SIZE_BITS = 30;
    private static final OverflowException OVERFLOW = new OverflowException();
    private long[]      table;
    // Table size exponent; the table doubles on each resize
    private int         bits = 8;
    /**
     * Number of occupied entries; after sortTable it is also the number of trailing slots holding
     * them.
     */
    private int         used;
    private int         threshold;
    private long        total;

    public static class OverflowException extends Exception
    {
    }

    public SparseHistogram() {
        table = new long[1 << bits];
        threshold = thresholdFor(bits);
    }

    /**
     * Keys are non-negative 31-bit values, so this shift keeps their top bits as an index below 1
     * << bits; at bits 8 the shift is 23 and the largest key maps to 255.
     */
    private int indexFor(int hash) {
        return hash >>> (31 - bits);
    }

    /**
     * Number of used entries at which the table grows.
     */
    private static int thresholdFor(int bits) {
        // For bits 8 this allows 256*5/8 = 160 entries before growing.
        int size = 1 << bits;
        return (int)((long)size * (bits - 3) / bits);
    }

    /** Resize the table to twice */
    private void grow() throws OverflowException {
        // At the largest size, or when the doubled array can't be allocated, growth fails with
        // OverflowException.
        if (bits == MAX_SIZE_BITS)
        {
            throw new OverflowException();
        }
        final long[] old = table;
        final int oldCap = old.length;
        bits++;
        threshold = thresholdFor(bits);
        try
        {
            table = new long[1 << bits];
        }
        catch (OutOfMemoryError ex)
        {
            throw OVERFLOW;
        }
        int i = 0;
        while (i < oldCap)
        {
            final long entry = old[i];
            // Zero marks an empty slot. Other entries are placed again by linear probing at their
            // new index and keep their counts, so used stays correct.
            if (entry != 0)
            {
                int ai = indexFor(highBits(entry));
                while (true)
                {
                    if (table[ai] == 0)
                    {
                        table[ai] = entry;
                        break;
                    }
                    ai = (ai + 1 >= table.length ? 0 : ai + 1);
                }
            }
            i++;
        }
    }

    private static long pack(int key, long value) throws OverflowException
    {
        if (value > 0xFFFFFFFFL)
        {
            throw new OverflowException();
        }
        // key is non-negative and every length added is at least 1, so packed entries are positive
        // longs and sorting puts the empty zeros first.
        return value | ((long)key << 32);
    }

    private static int highBits(long data)
    {
        return (int)(data >>> 32);
    }
    private static long lowBits(long data)
    {
        return data & 0xFFFFFFFFL;
    }

    private int startIndex(int index)
    {
        // After sortTable the used entries are the last ones; with 256 slots and 10 used, index 0
        // maps to 246.
        return table.length - used + index;
    }

    /**
     * Overlap of e.g. the number of identical 64-byte lines in the two histograms.
     */
    private static long weightedOverlap(SparseHistogram a, SparseHistogram b)
    {
        final int si = a.startIndex(0);
        final int sj = b.startIndex(0);
        long ret = mergeMinSum(a.table, si, b.table, sj);
        return ret;
    }

    // Both tables must be sorted; sums the smaller count of each shared key
    private static long mergeMinSum(long[] a, int si, long[] b, int sj)
    {
        final int sL = a.length;
        // An empty range on either side gives 0; otherwise both first entries exist and can be
        // read.
        if (si == sL || sj == b.length)
        {
            return 0;
        }
        long ret = 0;
        int ai = si;
        int bi = sj;
        int an = highBits(a[ai]);
        int bn = highBits(b[bi]);
        // Two-pointer merge over ascending keys: equal keys add the smaller count, otherwise the
        // side with the smaller key advances. For example, {3:10, 7:4} and {7:6, 9:1} give 4.
        while (true)
        {
            if (an == bn)
            {
                ret += Math.min(lowBits(a[ai]), lowBits(b[bi]));
                if (++ai == sL || ++bi == b.length)
                {
                    break;
                }
                an = highBits(a[ai]);
                bn = highBits(b[bi]);
                continue;
            }
            if (an < bn)
            {
                if (++ai == sL)
                {
                    break;
                }
                an = highBits(a[ai]);
                continue;
            }
            if (++bi == b.length)
            {
                break;
            }
            bn = highBits(b[bi]);
        }
        return ret;
    }

    public long overlap(SparseHistogram smallerHist)
    {
        return weightedOverlap(this, smallerHist);
    }
    
    public int scaledOverlap(SparseHistogram smallerHist, int scale)
    {
        // When both totals are zero the result is full overlap, returned as scale. Otherwise the
        // overlap is scaled by the larger total: overlap 30, totals 100 and 60 and scale 1000 give
        // 300.
        long max = Math.max(total, smallerHist.total);
        if (max == 0)
        {
            return scale;
        }
        long ret = overlap(smallerHist);
        ret = (ret * scale) / max;
        return (int)ret;
    }

    public void setTotal(long total)
    {
        this.total = total;
    }

    public void sortTable()
    {
        Arrays.sort(table);
    }

    /** histogram from a binary input stream without storing it in memory. Reads at most length */
    public void readStream(final InputStream stream, long length) throws OverflowException, IOException
    {
        final byte[] buffer = new byte[64 * 64];
        int bufferPos = 0;
        int bufferLim = 0;
        while (0 < length)
        {
            // Bytes come through a 4096-byte buffer that is refilled only when drained. A line
            // ends at a newline, which counts toward its length but not its hash, at 64 bytes, or
            // when the remaining length runs out.
            int hash = 5381;
            int lineLength = 0;
            while (true)
            {
                int bytePos = bufferPos;
                if (bufferPos == bufferLim)
                {
                    bufferLim = stream.read(buffer, 0, buffer.length);
                    if (bufferLim <= 0)
                    {
                        throw new EOFException();
                    }
                    bytePos = 0;
                }
                lineLength++;
                int value = buffer[bytePos++] & 0xff;
                bufferPos = bytePos;
                if (value == '\n')
                {
                    break;
                }
                hash = (hash << 5) + hash + value;
                if (lineLength >= 64 || lineLength >= length)
                {
                    break;
                }
            }
            length -= lineLength;
            addHash(hash, lineLength);
        }
    }

    public void loadFrom(ByteSource source) throws OverflowException
    {
        try
        {
            // Streaming sources are read incrementally, with total taken from the stream's length
            // and the stream closed afterwards; other sources are read whole into an array.
            if (source.isStreaming())
            {
                SizedInputStream stream = source.openStream();
                try
                {
                    setTotal(stream.length());
                    readStream(stream, total);
                }
                finally
                {
                    stream.close();
                }
            }
            else
            {
                final byte[] bytes = source.readAll();
                setTotal(bytes.length);
                addBytes(bytes, 0, bytes.length);
            }
        }
        catch (Throwable ex)
        {
            // I/O failures pass through without being declared
            throw SparseHistogram.<RuntimeException>sneakyThrow(ex);
        }
    }

    public void addHash(int start, int length) throws OverflowException
    {
        // The parameter start holds the line hash. Multiplying by an odd constant mixes its bits,
        // and the unsigned shift leaves the non-negative 31-bit key that indexFor expects.
        final int key = (start * -1640562687) >>> 1;
        int index = indexFor(key);
        while (true)
        {
            long current = table[index];
            if (current == 0)
            {
                // Growth is checked only when a new key would take an empty slot; after growing,
                // the index is recomputed for the larger table and probing restarts.
                if (threshold <= used)
                {
                    grow();
                    index = indexFor(key);
                    continue;
                }
                else
                {
                    table[index] = pack(key, length);
                    used++;
                    break;
                }
            }
            else
            {
                // An existing key accumulates the length; pack throws once the sum exceeds 32
                // bits.
                if (highBits(current) == key)
                {
                    table[index] = pack(key, lowBits(current) + length);
                    break;
                }
            }
            index = (index + 1 >= table.length ? 0 : index + 1);
        }
    }

    public void addBytes(byte[] bytes, int position, int end) throws OverflowException
    {
        while (position < end)
        {
            int lineStart = position;
            int hash = 5381;
            // Uses the same line rules as readStream: a newline ends the line and counts toward
            // its length, and a line also stops at 64 bytes or at end.
            while (true)
            {
                int value = bytes[position++] & 0xff;
                if (value == '\n')
                {
                    break;
                }
                hash = (hash << 5) + hash + value;
                if (position >= end)
                {
                    break;
                }
                if (position - lineStart >= 64)
                {
                    break;
                }
            }
            addHash(hash, position - lineStart);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the checked throwable escapes without being declared; the
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
