package abcd;

/** Big-endian reads and writes of ints in byte arrays, as git's index and pack files store them. */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** Compares a and b as unsigned 32-bit values. */
    public static int compareUInt32(final int a, final int b) {
        final int cmp = (a >>> 1) - (b >>> 1);
        if (cmp != 0)
            return cmp;
        return (a & 1) - (b & 1);
    }

    /** The 4 bytes at buf[p] as a signed int. */
    public static int decodeInt32(final byte[] buf, final int p) {
        int r = buf[p] << 8;
        r |= buf[p + 1] & 0xff;
        r <<= 8;
        r |= buf[p + 2] & 0xff;
        return (r << 8) | (buf[p + 3] & 0xff);
    }

    /** The 4 bytes at buf[p] as an unsigned value. */
    public static long readUInt32(final byte[] buf, final int p) {
        return decodeInt32(buf, p) & 0xffffffffL;
    }

    /** The 8 bytes at buf[p]. */
    public static long readUInt64(final byte[] buf, final int p) {
        return (readUInt32(buf, p) << 32) | readUInt32(buf, p + 4);
    }

    /** Writes v as 4 bytes at buf[p]. */
    public static void putInt(final byte[] buf, final int p, int v) {
        buf[p + 3] = (byte) v;
        v >>>= 8;
        buf[p + 2] = (byte) v;
        v >>>= 8;
        buf[p + 1] = (byte) v;
        v >>>= 8;
        buf[p] = (byte) v;
    }
}
