/*
 * Collects written characters in an in-memory byte buffer, encoded with Latin1Codec.CHARSET;
 * toString decodes them with the same charset, and outputStream exposes the buffer for direct byte
 * writes.
 */
package abcd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ByteStringWriter extends Writer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    /**
     * This field must stay declared after bytes, because this initializer calls outputStream(),
     * which would return null if bytes were not yet assigned.
     */
    private final OutputStreamWriter charWriter = new OutputStreamWriter(outputStream(), Latin1Codec.CHARSET);

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    public OutputStream outputStream() {
        return this.bytes;
    }

    @Override
    public String toString() {
        return new String(this.bytes.toByteArray(), Latin1Codec.CHARSET);
    }

    @Override
    public void write(char[] chars, int offset, int length) throws IOException {
        synchronized (this.bytes) {
            this.charWriter.write(chars, offset, length);
            // Flushing after every write pushes the encoded bytes into the buffer, so toString
            // sees them at once.
            this.charWriter.flush();
        }
    }
}
