package abcd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies what is read from a stream to an output as it goes; closing reads the rest, then closes both. */
public class TeeInputStream extends InputStream {
    private final InputStream src;

    private final OutputStream dst;

    public TeeInputStream(InputStream src, OutputStream dst) {
        this.src = src;
        this.dst = dst;
    }

    @Override
    public int read() throws IOException {
        final int b = src.read();
        if (b >= 0)
            dst.write(b);
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        final int n = src.read(b, off, len);
        if (n > 0)
            dst.write(b, off, n);
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        final byte[] buf = new byte[8192];
        long done = 0;
        while (done < n) {
            final int r = read(buf, 0, (int) Math.min(buf.length, n - done));
            if (r <= 0)
                break;
            done += r;
        }
        return done;
    }

    @Override
    public void close() throws IOException {
        try {
            final byte[] buf = new byte[8192];
            while (read(buf, 0, buf.length) > 0) {
                // the copy gets the whole content
            }
        } finally {
            try {
                dst.close();
            } finally {
                src.close();
            }
        }
    }
}
