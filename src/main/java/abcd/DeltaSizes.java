package abcd;

/** The two sizes a git delta starts with: of the base it applies to and of its result. */
public final class DeltaSizes {
    private DeltaSizes() {
    }

    public static long baseSize(byte[] delta) {
        return varint(delta, 0)[0];
    }

    /** The size of what the delta makes, from its first bytes. */
    public static long resultSize(byte[] delta) {
        return varint(delta, (int) varint(delta, 0)[1])[0];
    }

    /** { value, position after it } of the little-endian base-128 number at p. */
    private static long[] varint(byte[] b, int p) {
        long v = 0;
        int shift = 0;
        int c;
        do {
            c = b[p++] & 0xff;
            v |= (long) (c & 0x7f) << shift;
            shift += 7;
        } while ((c & 0x80) != 0);
        return new long[] { v, p };
    }
}
