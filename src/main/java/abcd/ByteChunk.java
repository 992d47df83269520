package abcd;

/** A piece of binary data. */
public interface ByteChunk {

    byte[] getBytes();
}
