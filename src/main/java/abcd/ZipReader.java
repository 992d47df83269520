package abcd;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Reads bytes of pack files for one user; release() gives up the files it opened. */
public class ZipReader {

    private PackFile open;

    private final ObjectStore store;

    public ZipReader() {
        this(null);
    }

    /** A reader that can also open whole objects of store. */
    public ZipReader(ObjectStore store) {
        this.store = store;
    }

    /** The object id of the store, whole. */
    public ByteSource open(AnnotationUtils id) throws IOException {
        final int[] type = new int[1];
        final byte[] data = store.open(id, type);
        return new ByteSource.ByteArraySource(type[0], data);
    }

    /** Prepares pack for reads starting near position. */
    public void beginRead(PackFile pack, long position) {
        if (open == pack)
            return;
        release();
        try {
            pack.beginRead();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        open = pack;
    }

    /** Copies up to cnt bytes of pack from position into dst; returns how many (0 at the end). */
    public int read(PackFile pack, long position, byte[] dst, int offset, int cnt) {
        beginRead(pack, position);
        try {
            return pack.read(position, dst, offset, cnt);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void release() {
        if (open != null) {
            open.endRead();
            open = null;
        }
    }
}
