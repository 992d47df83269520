package abcd;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The result of a git delta, made while it is read: the delta's copy commands read from the base
 * (opened again when a copy goes back), its insert commands from the delta itself. Nothing is
 * held in memory but the current command.
 */
public abstract class DeltaStream extends InputStream {
    private final InputStream delta;

    private long baseSize = -1;

    private long resultSize = -1;

    private InputStream base;

    private long basePos;

    private long remaining;

    private boolean copying;

    private long position;

    public DeltaStream(InputStream delta) {
        this.delta = delta;
    }

    /** The size the base has, to check against what the delta expects. */
    public abstract long getBaseSize() throws IOException;

    /** Opens the base from its start. */
    public abstract InputStream openBase() throws IOException;

    /** The size of the result, from the delta's header. */
    public long getSize() throws IOException {
        readHeader();
        return resultSize;
    }

    private void readHeader() throws IOException {
        if (resultSize < 0) {
            baseSize = varint();
            resultSize = varint();
        }
    }

    private long varint() throws IOException {
        long v = 0;
        int shift = 0;
        int c;
        do {
            c = delta.read();
            if (c < 0)
                throw new EOFException("Delta ends in its header");
            v |= (long) (c & 0x7f) << shift;
            shift += 7;
        } while ((c & 0x80) != 0);
        return v;
    }

    @Override
    public int read() throws IOException {
        final byte[] b = new byte[1];
        return read(b, 0, 1) == 1 ? b[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0)
            return 0;
        if (remaining == 0 && !nextCommand())
            return -1;
        int n = (int) Math.min(len, remaining);
        n = copying ? base.read(b, off, n) : delta.read(b, off, n);
        if (n <= 0)
            throw new CorruptObjectException(copying ? "Delta copies past the end of its base" : "Delta ends early");
        if (copying)
            basePos += n;
        remaining -= n;
        position += n;
        return n;
    }

    private boolean nextCommand() throws IOException {
        readHeader();
        final int cmd = delta.read();
        if (cmd < 0) {
            if (position != resultSize)
                throw new CorruptObjectException("Delta result is " + position + " bytes, not " + resultSize);
            return false;
        }
        if ((cmd & 0x80) != 0) {
            long offset = 0;
            int size = 0;
            for (int i = 0; i < 4; i++) {
                if ((cmd & (1 << i)) != 0)
                    offset |= (long) (readByte()) << (8 * i);
            }
            for (int i = 0; i < 3; i++) {
                if ((cmd & (0x10 << i)) != 0)
                    size |= readByte() << (8 * i);
            }
            if (size == 0)
                size = 0x10000;
            seekBase(offset);
            copying = true;
            remaining = size;
        } else if (cmd != 0) {
            copying = false;
            remaining = cmd;
        } else {
            throw new CorruptObjectException("Unsupported command 0 in a delta");
        }
        return true;
    }

    private int readByte() throws IOException {
        final int c = delta.read();
        if (c < 0)
            throw new EOFException("Delta ends in a command");
        return c;
    }

    private void seekBase(long offset) throws IOException {
        if (base == null || offset < basePos) {
            if (base == null && getBaseSize() != baseSize)
                throw new CorruptObjectException("Delta base is " + getBaseSize() + " bytes, not " + baseSize);
            if (base != null)
                base.close();
            base = openBase();
            basePos = 0;
        }
        while (basePos < offset) {
            final long n = base.skip(offset - basePos);
            if (n <= 0) {
                if (base.read() < 0)
                    throw new CorruptObjectException("Delta copies past the end of its base");
                basePos++;
            } else {
                basePos += n;
            }
        }
    }

    @Override
    public void close() throws IOException {
        try {
            delta.close();
        } finally {
            if (base != null)
                base.close();
        }
    }
}
