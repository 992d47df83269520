/*
 * Adapts a ZipReader to InputStream: the constructor starts reading the pack file at an offset,
 * each read advances the position by the count the reader returns, and close releases the reader.
 */
package abcd;

import java.io.InputStream;

public class ZipFileInputStream extends InputStream {
    private final ZipReader reader;
    private final PackFile zip;
    private long position;

    public ZipFileInputStream(PackFile zip, long offset, ZipReader zipReader) {
        this.zip = zip;
        position = offset;
        reader = zipReader;
        zipReader.beginRead(zip, offset);
    }

    @Override
    public void close() {
        reader.release();
    }

    @Override
    public int read() {
        byte[] data = new byte[1];
        // Returns the byte as a value from 0 to 255, or -1 when no byte is read.
        return read(data, 0, 1) == 1 ? data[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] data, int offset, int count) {
        count = reader.read(zip, position, data, offset, count);
        position += count;
        return count;
    }
}
