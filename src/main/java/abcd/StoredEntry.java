/*
 * Serves reads, inflater input, digests and CRC updates for a pack window from a byte array held
 * in memory.
 */
package abcd;

import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** PackWindow backed by an in-memory byte array. */
public final class StoredEntry extends PackWindow {
    private final byte[] data;

    public StoredEntry(PackFile packFile, long offset, byte[] data) {
        super(packFile, offset,data.length);
        this.data = data;
    }

    @Override
    public int readRaw(int pos, byte[] b, int dstoff, int cnt) {
        // Clamps the count to the bytes left after pos, which is a position within the array; with
        // length 100, pos 90 and cnt 20, it copies and returns 10.
        cnt = Math.min(data.length - pos, cnt);
        System.arraycopy(data, pos, b, dstoff, cnt);
        return cnt;
    }

    @Override
    public int inflateAt(int pos, Inflater inf) {
        int cnt = data.length - pos;
        inf.setInput(data, pos, cnt);
        return cnt;
    }

    @Override
    public void digestInto(OutputSink out, long pos, int size, MessageDigest m) {
        // Here pos is a pack-file position, turned into an array index by subtracting the window's
        // startOffset, as in inflateAll and updateCrc.
        int offset = (int) (pos - startOffset);
        out.write(data, offset, size);

        if (m != null) {
            m.update(data, offset, size);
        }
    }

    public void inflateAll(Inflater inf, byte[] dstbuf, long pos, int cnt)
            throws DataFormatException {
        inf.setInput(data, (int) (pos - startOffset), cnt);
        // Inflates repeatedly into dstbuf from index 0, each pass overwriting the last, until
        // inflate produces no bytes.
        for (; inf.inflate(dstbuf, 0, dstbuf.length) > 0; )
            ;
    }

    public void updateCrc(CRC32 crc32, long pos, int cnt) {
        crc32.update(data, (int) (pos - startOffset), cnt);
    }
}
