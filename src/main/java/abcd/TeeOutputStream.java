/*
 * Output stream that copies every write, flush and close to two underlying streams, always the
 * first before the second.
 */
package abcd;

import java.io.IOException;
import java.io.OutputStream;

public class TeeOutputStream extends OutputStream {

    private OutputStream first;
    private OutputStream second;

    public TeeOutputStream(OutputStream first, OutputStream second)
    {
        super();
        this.first = first;
        this.second = second;
    }

    /** {@inheritDoc} */
    @Override
    public void close() throws IOException {
        // If closing the first stream throws, the second is left open. The same first-then-second
        // order and early exit apply to flush and each write.
        this.first.close();
        this.second.close();
    }

    /** {@inheritDoc} */
    @Override
    public void flush() throws IOException {
        this.first.flush();
        this.second.flush();
    }

    /** {@inheritDoc} */
    @Override
    public void write(int oneByte) throws IOException {
        this.first.write(oneByte);
        this.second.write(oneByte);
    }

    /** {@inheritDoc} */
    @Override
    public void write(byte[] buffer) throws IOException {
        // Whole-array writes go to each target as one call, not through OutputStream's per-byte
        // default.
        this.first.write(buffer);
        this.second.write(buffer);
    }

    /** {@inheritDoc} */
    @Override
    public void write(byte[] buffer, int offset, int count)
            throws IOException {
        this.first.write(buffer, offset, count);
        this.second.write(buffer, offset, count);
    }

}
