package abcd;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads that fill a whole buffer or fail. */
public final class FileUtil {

    private FileUtil() {
    }

    /** Reads exactly len bytes into dst[off]; a stream that ends early gives EOFException. */
    public static void readFully(final InputStream in, final byte[] dst, int off, int len) throws IOException {
        while (len > 0) {
            final int r = in.read(dst, off, len);
            if (r <= 0)
                throw new EOFException("Short read of block.");
            off += r;
            len -= r;
        }
    }

    /** The whole content of a file. */
    public static byte[] readFully(final File path) throws IOException {
        final long len = path.length();
        if (len > Integer.MAX_VALUE)
            throw new IOException("File " + path + " is too large to read.");
        final FileInputStream in = new FileInputStream(path);
        try {
            final byte[] buf = new byte[(int) len];
            readFully(in, buf, 0, buf.length);
            if (in.read() != -1)
                throw new IOException("File " + path + " changed while it was read.");
            return buf;
        } finally {
            in.close();
        }
    }
}
