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
        if (openCount++ == 0)
            fd = new RandomAccessFile(packFile, "r");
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
}
