package abcd;

/**
 * A git object id (20 bytes of SHA-1) held in five ints, first byte in the top of w1. Subclasses
 * decide whether the words can change; ObjectId is the fixed kind.
 */
public abstract class AnnotationUtils {

    private static final char[] hexchar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
            'f' };

    int w1;

    int w2;

    int w3;

    int w4;

    int w5;

    /** True when both ids hold the same 20 bytes. */
    public static boolean matches(final AnnotationUtils a, final AnnotationUtils b) {
        if (a == b)
            return true;
        // w2 is compared first: w1 is shared by ids that sort near each other.
        return a.w2 == b.w2 && a.w3 == b.w3 && a.w4 == b.w4 && a.w5 == b.w5 && a.w1 == b.w1;
    }

    /** Writes w as 8 lower-case hex digits at dst[p]. */
    public static void formatHexChar(final char[] dst, final int p, int w) {
        int o = p + 7;
        while (o >= p && w != 0) {
            dst[o--] = hexchar[w & 0xf];
            w >>>= 4;
        }
        while (o >= p)
            dst[o--] = '0';
    }

    /** The first two hex digits, 0 to 255. */
    public final int getFirstByte() {
        return w1 >>> 24;
    }

    /** Unsigned comparison with the five ints at bs[p]. */
    public final int compareTo(final int[] bs, final int p) {
        int cmp;
        cmp = ByteUtil.compareUInt32(w1, bs[p]);
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(w2, bs[p + 1]);
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(w3, bs[p + 2]);
        if (cmp != 0)
            return cmp;
        cmp = ByteUtil.compareUInt32(w4, bs[p + 3]);
        if (cmp != 0)
            return cmp;
        return ByteUtil.compareUInt32(w5, bs[p + 4]);
    }

    /** Writes the 20 raw bytes at b[o]. */
    public void copyRawTo(final byte[] b, final int o) {
        ByteUtil.putInt(b, o, w1);
        ByteUtil.putInt(b, o + 4, w2);
        ByteUtil.putInt(b, o + 8, w3);
        ByteUtil.putInt(b, o + 12, w4);
        ByteUtil.putInt(b, o + 16, w5);
    }

    /** The first len hex digits of this id. */
    public AbbreviatedObjectId abbreviate(final int len) {
        final int a = AbbreviatedObjectId.mask(len, 1, w1);
        final int b = AbbreviatedObjectId.mask(len, 2, w2);
        final int c = AbbreviatedObjectId.mask(len, 3, w3);
        final int d = AbbreviatedObjectId.mask(len, 4, w4);
        final int e = AbbreviatedObjectId.mask(len, 5, w5);
        return new AbbreviatedObjectId(len, a, b, c, d, e);
    }

    /** This id as a fixed ObjectId; a fixed id returns itself. */
    public abstract ObjectId toObjectId();

    /** The 40 hex digits. */
    public final String name() {
        final char[] b = new char[40];
        formatHexChar(b, 0, w1);
        formatHexChar(b, 8, w2);
        formatHexChar(b, 16, w3);
        formatHexChar(b, 24, w4);
        formatHexChar(b, 32, w5);
        return new String(b);
    }

    @Override
    public final int hashCode() {
        return w2;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof AnnotationUtils)
            return matches(this, (AnnotationUtils) o);
        return false;
    }

    @Override
    public String toString() {
        return "AnyObjectId[" + name() + "]";
    }
}
