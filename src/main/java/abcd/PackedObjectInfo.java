package abcd;

/** An object of a pack being received: its id, where its entry starts and the CRC-32 of the entry. */
public class PackedObjectInfo extends ObjectId {
    private static final long serialVersionUID = 1L;

    private long offset;

    private int crc;

    public PackedObjectInfo(AnnotationUtils id) {
        super(id.w1, id.w2, id.w3, id.w4, id.w5);
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }
}
