/*
 * Mutable record of header fields and optional byte sections. write serializes them into a
 * BlockState in a fixed order: a marker short and byte, the flag byte, four id bytes, a byte
 * derived from the level, maxValue, then any header, body and tail. clone returns copies that
 * share no arrays with the source.
 */
package abcd;

public class RecordBlock implements Cloneable {
    byte[] tailData;
    boolean compressed = false;
    long id = 0;
    int flags;
    long startOffset;
    long endOffset;
    byte[] headerData;
    private boolean encrypted = false;
    int maxValue = 255;

    int version;
    byte[] bodyData;

    public void setTimestamp(long time) {
    }

    public void write(BlockState blockState) {
        // Each set bit marks one feature: 1 compressed, 2 encrypted, 4 header, 8 body, 16 tail;
        // e.g. compressed plus a body gives 9.
        int flagBits = this.compressed ? 1 : 0;
        if (this.encrypted) {
            flagBits |= 2;
        }
        if (this.headerData != null) {
            flagBits |= 4;
        }
        if (this.bodyData != null) {
            flagBits |= 8;
        }
        if (this.tailData != null) {
            flagBits |= 16;
        }
        int level = blockState.level;
        // Level 1 yields 4, level 9 yields 2, and any other level yields 0.
        int extraFlags = 4;
        if (level != 1) {
            extraFlags = level == 9 ? 2 : 0;
        }
        blockState.putShort(-29921);
        blockState.putByte((byte) 8);
        blockState.putByte((byte) flagBits);
        // Only the low 32 bits of id are written, lowest byte first.
        blockState.putByte((byte) this.id);
        blockState.putByte((byte) (this.id >> 8));
        blockState.putByte((byte) (this.id >> 16));
        blockState.putByte((byte) (this.id >> 24));
        blockState.putByte((byte) extraFlags);
        blockState.putByte((byte) this.maxValue);
        byte[] header = this.headerData;
        if (header != null) {
            // The header length goes out as two bytes, low byte first, so only lengths below 65536
            // are kept intact.
            blockState.putByte((byte) header.length);
            blockState.putByte((byte) (this.headerData.length >> 8));
            byte[] headerBytes = this.headerData;
            blockState.putBytes(headerBytes, 0, headerBytes.length);
        }
        byte[] body = this.bodyData;
        if (body != null) {
            blockState.putBytes(body, 0, body.length);
            // The body and the tail are each followed by a zero byte.
            blockState.putByte((byte) 0);
        }
        byte[] tail = this.tailData;
        if (tail != null) {
            blockState.putBytes(tail, 0, tail.length);
            blockState.putByte((byte) 0);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so each non-null array is replaced below by a fresh
        // copy.
        RecordBlock recordBlock = (RecordBlock) super.clone();
        byte[] header = recordBlock.headerData;
        if (header != null) {
            byte[] headerCopy = new byte[header.length];
            System.arraycopy(header, 0, headerCopy, 0, header.length);
            recordBlock.headerData = headerCopy;
        }
        byte[] body = recordBlock.bodyData;
        if (body != null) {
            byte[] bodyCopy = new byte[body.length];
            System.arraycopy(body, 0, bodyCopy, 0, body.length);
            recordBlock.bodyData = bodyCopy;
        }
        byte[] tail = recordBlock.tailData;
        if (tail != null) {
            byte[] tailCopy = new byte[tail.length];
            System.arraycopy(tail, 0, tailCopy, 0, tail.length);
            recordBlock.tailData = tailCopy;
        }
        return recordBlock;
    }
}
