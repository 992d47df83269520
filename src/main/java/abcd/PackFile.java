package abcd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A pack file (.pack) and its index (.idx, same name beside it). The file is opened while a
 * ZipReader reads from it and closed when the last reader is released.
 */
public class PackFile {

    private final File packFile;

    private PackIndex index;

    /** Offsets of all objects, ascending, and the ids in the same order. */
    private long[] offsets;

    private ObjectId[] idsByOffset;

    private RandomAccessFile fd;

    private int openCount;

    public PackFile(File packFile) {
        this.packFile = packFile;
    }

    private synchronized PackIndex index() throws IOException {
        if (index == null) {
            final String name = packFile.getName();
            final String base = name.endsWith(".pack") ? name.substring(0, name.length() - 5) : name;
            final InputStream in = new FileInputStream(new File(packFile.getParentFile(), base + ".idx"));
            try {
                index = PackIndex.read(in);
            } finally {
                in.close();
            }
        }
        return index;
    }

    /** The id of the object whose entry starts at offset, or null if none starts there. */
    public synchronized ObjectId readObjectId(long offset) throws IOException {
        if (offsets == null) {
            final PackIndex idx = index();
            final int n = (int) idx.getObjectCount();
            final long[] keys = new long[n];
            final ObjectId[] ids = new ObjectId[n];
            final Iterator<PackIndex.IndexEntry> it = idx.iterator();
            for (int i = 0; i < n; i++) {
                final PackIndex.IndexEntry e = it.next();
                // Entries come in id order: each offset carries its index into the id array.
                keys[i] = e.getOffset();
                ids[i] = e.toObjectId();
            }
            final Integer[] order = new Integer[n];
            for (int i = 0; i < n; i++)
                order[i] = Integer.valueOf(i);
            Arrays.sort(order, (x, y) -> Long.compare(keys[x.intValue()], keys[y.intValue()]));
            offsets = new long[n];
            idsByOffset = new ObjectId[n];
            for (int i = 0; i < n; i++) {
                offsets[i] = keys[order[i].intValue()];
                idsByOffset[i] = ids[order[i].intValue()];
            }
        }
        final int i = Arrays.binarySearch(offsets, offset);
        return i >= 0 ? idsByOffset[i] : null;
    }

    /** Opens the file for reading; each call needs one endRead. */
    synchronized void beginRead() throws IOException {
        if (openCount == 0)
            fd = new RandomAccessFile(packFile, "r");
        openCount++;
    }

    synchronized void endRead() {
        if (openCount > 0 && --openCount == 0) {
            try {
                fd.close();
            } catch (IOException e) {
                // nothing was written, nothing is lost
            }
            fd = null;
        }
    }

    /** Copies up to cnt bytes from pos; fewer (0 at the end of the file) when the file ends. */
    synchronized int read(long pos, byte[] dst, int off, int cnt) throws IOException {
        final long len = fd.length();
        if (pos >= len)
            return 0;
        cnt = (int) Math.min(cnt, len - pos);
        fd.seek(pos);
        fd.readFully(dst, off, cnt);
        return cnt;
    }

    /** Adds the ids in this pack that start with the abbreviation. */
    public void resolve(java.util.Set<ObjectId> matches, AbbreviatedObjectId id) throws IOException {
        index().resolve(matches, id, 256);
    }

    public boolean contains(AnnotationUtils id) throws IOException {
        return index().findOffset(id) >= 0;
    }

    /**
     * The inflated content of the object, deltas applied, with its type number (1 commit, 2 tree,
     * 3 blob, 4 tag) in type[0]; null when this pack does not hold it.
     */
    public byte[] readObject(AnnotationUtils id, int[] type) throws IOException {
        return readObject(id, type, null);
    }

    /**
     * As readObject(id, type), reading through cursor, which keeps this pack open until the
     * cursor is released. A null cursor opens and closes the pack for this one object.
     */
    public byte[] readObject(AnnotationUtils id, int[] type, ZipReader cursor) throws IOException {
        final long offset = index().findOffset(id);
        if (offset < 0)
            return null;
        final ZipReader reader = cursor != null ? cursor : new ZipReader();
        try {
            return readAt(reader, offset, type);
        } catch (java.io.UncheckedIOException e) {
            throw e.getCause();
        } finally {
            if (cursor == null)
                reader.release();
        }
    }

    /** The object whose entry starts at offset, deltas applied. */
    public ByteSource load(ZipReader reader, long offset) throws IOException {
        final int[] type = new int[1];
        try {
            final byte[] data = readAt(reader, offset, type);
            return new ByteSource.ByteArraySource(type[0], data);
        } catch (java.io.UncheckedIOException e) {
            throw e.getCause();
        }
    }

    /** The type (1 commit .. 4 tag) of the object whose entry starts at pos, through its delta bases. */
    public int readType(ZipReader reader, long pos) throws IOException {
        final byte[] hdr = new byte[64];
        for (;;) {
            reader.read(this, pos, hdr, 0, hdr.length);
            int c = hdr[0] & 0xff;
            final int kind = (c >> 4) & 7;
            int p = 1;
            while ((c & 0x80) != 0)
                c = hdr[p++] & 0xff;
            if (kind >= 1 && kind <= 4)
                return kind;
            if (kind == 6) {
                c = hdr[p++] & 0xff;
                long back = c & 127;
                while ((c & 128) != 0) {
                    back += 1;
                    c = hdr[p++] & 0xff;
                    back <<= 7;
                    back += (c & 127);
                }
                pos -= back;
            } else if (kind == 7) {
                final ObjectId baseId = ObjectId.fromRaw(hdr, p);
                pos = index().findOffset(baseId);
                if (pos < 0)
                    throw new MissingObjectException(baseId, "unknown");
            } else {
                throw new IOException("Unknown object type " + kind + " at offset " + pos + " in " + packFile);
            }
        }
    }

    /** The first inflated bytes (up to 32) of the data at pos: enough for a delta's two sizes. */
    public byte[] readHead(ZipReader reader, long pos) throws IOException, java.util.zip.DataFormatException {
        final java.util.zip.Inflater inf = new java.util.zip.Inflater();
        try {
            final byte[] in = new byte[512];
            final byte[] out = new byte[32];
            int got = 0;
            while (got < out.length && !inf.finished()) {
                if (inf.needsInput()) {
                    final int n = reader.read(this, pos, in, 0, in.length);
                    if (n <= 0)
                        break;
                    pos += n;
                    inf.setInput(in, 0, n);
                }
                got += inf.inflate(out, got, out.length - got);
            }
            return Arrays.copyOf(out, got);
        } finally {
            inf.end();
        }
    }

    private byte[] readAt(ZipReader reader, long pos, int[] type) throws IOException {
        final byte[] hdr = new byte[64];
        reader.read(this, pos, hdr, 0, hdr.length);
        // Type in bits 4..6 of the first byte, size in little-endian groups of 4 then 7 bits.
        int c = hdr[0] & 0xff;
        final int kind = (c >> 4) & 7;
        long size = c & 15;
        int shift = 4;
        int p = 1;
        while ((c & 0x80) != 0) {
            c = hdr[p++] & 0xff;
            size += (long) (c & 0x7f) << shift;
            shift += 7;
        }
        switch (kind) {
        case 1:
        case 2:
        case 3:
        case 4:
            type[0] = kind;
            return inflate(reader, pos + p, (int) size);
        case 6: {
            // The base lies the given distance before this entry.
            c = hdr[p++] & 0xff;
            long back = c & 127;
            while ((c & 128) != 0) {
                back += 1;
                c = hdr[p++] & 0xff;
                back <<= 7;
                back += (c & 127);
            }
            final byte[] base = readAt(reader, pos - back, type);
            return applyDelta(base, inflate(reader, pos + p, (int) size));
        }
        case 7: {
            final ObjectId baseId = ObjectId.fromRaw(hdr, p);
            final long baseOffset = index().findOffset(baseId);
            if (baseOffset < 0)
                throw new MissingObjectException(baseId, "unknown");
            final byte[] base = readAt(reader, baseOffset, type);
            return applyDelta(base, inflate(reader, pos + p + 20, (int) size));
        }
        default:
            throw new IOException("Unknown object type " + kind + " at offset " + pos + " in " + packFile);
        }
    }

    private byte[] inflate(ZipReader reader, long pos, int size) throws IOException {
        final byte[] out = new byte[size];
        final java.util.zip.Inflater inf = new java.util.zip.Inflater();
        try {
            final byte[] in = new byte[8192];
            int done = 0;
            while (!inf.finished()) {
                if (inf.needsInput()) {
                    final int n = reader.read(this, pos, in, 0, in.length);
                    if (n <= 0)
                        throw new java.io.EOFException(packFile + " ends inside an object");
                    pos += n;
                    inf.setInput(in, 0, n);
                }
                try {
                    done += inf.inflate(out, done, size - done);
                } catch (java.util.zip.DataFormatException e) {
                    throw new IOException(packFile + ": " + e.getMessage(), e);
                }
                if (done == size && size == 0)
                    break;
            }
            return out;
        } finally {
            inf.end();
        }
    }

    /** Builds the result of a git delta: copy runs from base and inserted literal runs. */
    static byte[] applyDelta(byte[] base, byte[] delta) {
        int p = 0;
        int c;
        long baseSize = 0;
        int shift = 0;
        do {
            c = delta[p++] & 0xff;
            baseSize |= (long) (c & 0x7f) << shift;
            shift += 7;
        } while ((c & 0x80) != 0);
        if (baseSize != base.length)
            throw new IllegalArgumentException("delta base length mismatch");
        long resultSize = 0;
        shift = 0;
        do {
            c = delta[p++] & 0xff;
            resultSize |= (long) (c & 0x7f) << shift;
            shift += 7;
        } while ((c & 0x80) != 0);
        final byte[] result = new byte[(int) resultSize];
        int r = 0;
        while (p < delta.length) {
            final int cmd = delta[p++] & 0xff;
            if ((cmd & 0x80) != 0) {
                int offset = 0;
                if ((cmd & 0x01) != 0) offset = delta[p++] & 0xff;
                if ((cmd & 0x02) != 0) offset |= (delta[p++] & 0xff) << 8;
                if ((cmd & 0x04) != 0) offset |= (delta[p++] & 0xff) << 16;
                if ((cmd & 0x08) != 0) offset |= (delta[p++] & 0xff) << 24;
                int len = 0;
                if ((cmd & 0x10) != 0) len = delta[p++] & 0xff;
                if ((cmd & 0x20) != 0) len |= (delta[p++] & 0xff) << 8;
                if ((cmd & 0x40) != 0) len |= (delta[p++] & 0xff) << 16;
                if (len == 0)
                    len = 0x10000;
                System.arraycopy(base, offset, result, r, len);
                r += len;
            } else if (cmd != 0) {
                System.arraycopy(delta, p, result, r, cmd);
                p += cmd;
                r += cmd;
            } else {
                throw new IllegalArgumentException("unsupported delta command 0");
            }
        }
        return result;
    }
}
