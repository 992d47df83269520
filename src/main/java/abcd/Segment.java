package abcd;

/** An object id that can be set again, to walk ids without making an object for each. */
public class Segment extends AnnotationUtils {

    /** Sets the id from 20 raw bytes at b[p]. */
    public void fromRaw(byte[] b, int p) {
        w1 = ByteUtil.decodeInt32(b, p);
        w2 = ByteUtil.decodeInt32(b, p + 4);
        w3 = ByteUtil.decodeInt32(b, p + 8);
        w4 = ByteUtil.decodeInt32(b, p + 12);
        w5 = ByteUtil.decodeInt32(b, p + 16);
    }

    @Override
    public ObjectId toObjectId() {
        return new ObjectId(w1, w2, w3, w4, w5);
    }
}
