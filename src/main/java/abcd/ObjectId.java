package abcd;

import java.io.Serializable;

/** A git object id that does not change once made. */
public class ObjectId extends AnnotationUtils implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ObjectId ZEROID = new ObjectId(0, 0, 0, 0, 0);

    /** The id of 40 zeros, which names no object. */
    public static final ObjectId zeroId() {
        return ZEROID;
    }

    /** Reads 20 raw bytes from bs[0]. */
    public static final ObjectId fromRaw(final byte[] bs) {
        return fromRaw(bs, 0);
    }

    /** Reads 20 raw bytes from bs[p]. */
    public static final ObjectId fromRaw(final byte[] bs, final int p) {
        final int a = ByteUtil.decodeInt32(bs, p);
        final int b = ByteUtil.decodeInt32(bs, p + 4);
        final int c = ByteUtil.decodeInt32(bs, p + 8);
        final int d = ByteUtil.decodeInt32(bs, p + 12);
        final int e = ByteUtil.decodeInt32(bs, p + 16);
        return new ObjectId(a, b, c, d, e);
    }

    /** Reads five ints from is[p]. */
    public static final ObjectId fromRaw(final int[] is, final int p) {
        return new ObjectId(is[p], is[p + 1], is[p + 2], is[p + 3], is[p + 4]);
    }

    /** Parses 40 hex digits from buf[offset]; throws InvalidIdException on a bad digit. */
    public static final ObjectId fromString(final byte[] buf, final int offset) {
        try {
            final int a = BinaryUtils.parseHexInt32(buf, offset);
            final int b = BinaryUtils.parseHexInt32(buf, offset + 8);
            final int c = BinaryUtils.parseHexInt32(buf, offset + 16);
            final int d = BinaryUtils.parseHexInt32(buf, offset + 24);
            final int e = BinaryUtils.parseHexInt32(buf, offset + 32);
            return new ObjectId(a, b, c, d, e);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InvalidIdException(buf, offset, 40);
        }
    }

    public ObjectId(final int new_1, final int new_2, final int new_3, final int new_4, final int new_5) {
        w1 = new_1;
        w2 = new_2;
        w3 = new_3;
        w4 = new_4;
        w5 = new_5;
    }

    @Override
    public ObjectId toObjectId() {
        return this;
    }
}
