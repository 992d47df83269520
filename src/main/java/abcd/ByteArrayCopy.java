/*
 * Holds a private copy of a byte range, so later writes to the source array don't reach it;
 * getBytes hands back that copy itself.
 */
package abcd;

public class ByteArrayCopy implements ByteChunk {

    private byte[] bytes;

    public ByteArrayCopy(byte[] data) {
        this(data, 0, data.length);
    }

    public ByteArrayCopy(byte[] data, int offset, int length) {
        byte[] copy = new byte[length];
        this.bytes = copy;
        System.arraycopy(data, offset, copy, 0, length);
    }

    public byte[] getBytes() {
        return this.bytes;
    }
}
