/*
 * Pairs a ByteChunk with a byte array and returns both, as given, from its getters.
 */
package abcd;

public class WrappedBytes implements ByteChunk {
    private byte[] bytes;
    private ByteChunk delegate;

    public WrappedBytes(ByteChunk d, byte[] b) {
        this.delegate = d;
        this.bytes = b;
    }
    public byte[] getBytes() {
        return this.bytes;
    }
    public ByteChunk getDelegate() {
        return this.delegate;
    }
}
