/*
 * InputStream variants that also report a total length. BytesInputStream reads from an in-memory
 * array with its own position and mark. LengthInputStream forwards every stream call to a wrapped
 * stream and returns the length given when it was built.
 */
package abcd;

import java.io.IOException;
import java.io.InputStream;

public abstract class SizedInputStream extends InputStream {
    public abstract long length();

    public static class BytesInputStream extends SizedInputStream {

        private final byte[] buffer;
        private int pos;
        private int markPos;

        public BytesInputStream(int size, byte[] val) {
            this.buffer = val;
        }

        public BytesInputStream(ByteSource val) {
            // The whole source is read into memory up front.
            this(val.intSize(), val.readAll());
        }

        @Override
        public long length() {
            return buffer.length;
        }

        @Override
        public int available() {
            return buffer.length - pos;
        }

        @Override
        public void mark(int readlimit) {
            // readlimit is not needed because all bytes stay in the array; before any mark, reset
            // returns to position 0.
            markPos = pos;
        }

        @Override
        public boolean markSupported() {
            return true;
        }

        @Override
        public int read() {
            if (pos == buffer.length) {
                return -1;
            }
            // Masking returns the byte as 0..255, so only the end of data gives -1.
            return buffer[pos++] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) {
            // At the end -1 is returned even when len is 0; otherwise at most available() bytes
            // are copied, e.g. a 10-byte buffer at pos 7 with len 8 copies 3.
            if (pos == buffer.length) {
                return -1;
            }
            int n = Math.min(available(), len);
            System.arraycopy(buffer, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override
        public void reset() {
            pos = markPos;
        }

        @Override
        public long skip(long n) {
            // Negative counts become 0 and the skip stops at the end; e.g. pos 8 of 10 with n 5
            // skips 2.
            n = (int) Math.min(available(), Math.max(0, n));
            pos += (int) n;
            return n;
        }
    }

    public static class LengthInputStream extends SizedInputStream {

        private final InputStream stream;
        private final long length;

        public LengthInputStream(int intSize, long length, InputStream readAll) {
            this.length = length;
            this.stream = readAll;
        }

        @Override
        public int available() throws IOException {
            return stream.available();
        }

        @Override
        public void close() throws IOException {
            stream.close();
        }

        @Override
        public long length() {
            // Fixed value from the constructor; it does not shrink as bytes are read.
            return length;
        }

        @Override
        public void mark(int readlimit) {
            stream.mark(readlimit);
        }

        @Override
        public boolean markSupported() {
            return stream.markSupported();
        }

        @Override
        public int read() throws IOException {
            return stream.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return stream.read(b, off, len);
        }

        @Override
        public void reset() throws IOException {
            stream.reset();
        }

        @Override
        public long skip(long n) throws IOException {
            return stream.skip(n);
        }
    }
}
