package abcd;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * One entry of the index: a path with its stage (0, or 1-3 for a conflict), mode, blob id and
 * the file's stat data (times, size) as last added, so an unchanged file need not be re-read.
 */
public class DirCacheEntry {
    /** The path, '/'-separated, as bytes in the order git sorts them. */
    public final byte[] path;

    private final int stage;

    private int mode;

    private final byte[] id = new byte[20];

    private int ctimeSeconds;

    private int ctimeNanos;

    private int mtimeSeconds;

    private int mtimeNanos;

    private int dev;

    private int ino;

    private int uid;

    private int gid;

    private int length;

    private boolean assumeValid;

    private boolean skipWorkTree;

    public DirCacheEntry(byte[] path, int stage) {
        this.path = path;
        this.stage = stage;
    }

    public DirCacheEntry(String path) {
        this(path.getBytes(StandardCharsets.UTF_8), 0);
    }

    public String getPathString() {
        return new String(path, StandardCharsets.UTF_8);
    }

    public int getStage() {
        return stage;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public byte[] getIdBuffer() {
        return id;
    }

    public int getIdOffset() {
        return 0;
    }

    public ObjectId getObjectId() {
        return ObjectId.fromRaw(id, 0);
    }

    public void setObjectId(AnnotationUtils objectId) {
        objectId.copyRawTo(id, 0);
    }

    public int getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = (int) length;
    }

    /** The file's modification time in milliseconds. */
    public long getLastModified() {
        return mtimeSeconds * 1000L + mtimeNanos / 1000000;
    }

    public void setLastModified(long millis) {
        mtimeSeconds = (int) (millis / 1000);
        mtimeNanos = (int) (millis % 1000) * 1000000;
        ctimeSeconds = mtimeSeconds;
        ctimeNanos = mtimeNanos;
    }

    public boolean isAssumeValid() {
        return assumeValid;
    }

    /** True when the work tree is not to be compared with this entry (sparse checkout). */
    public boolean isSkipWorkTree() {
        return skipWorkTree;
    }

    /** Takes mode, size and time from the file. */
    public void setStat(File file) {
        setLength(file.length());
        setLastModified(file.lastModified());
    }

    /** The stat and id fields as the index stores them (40 bytes of ints, then the id). */
    void read(byte[] b, int p) {
        ctimeSeconds = int32(b, p);
        ctimeNanos = int32(b, p + 4);
        mtimeSeconds = int32(b, p + 8);
        mtimeNanos = int32(b, p + 12);
        dev = int32(b, p + 16);
        ino = int32(b, p + 20);
        mode = int32(b, p + 24);
        uid = int32(b, p + 28);
        gid = int32(b, p + 32);
        length = int32(b, p + 36);
        System.arraycopy(b, p + 40, id, 0, 20);
        assumeValid = (b[p + 60] & 0x80) != 0;
        // Version 3 extended flags follow when bit 14 is set; 0x4000 of them is skip-worktree.
        skipWorkTree = (b[p + 60] & 0x40) != 0 && (b[p + 62] & 0x40) != 0;
    }

    void write(java.io.DataOutputStream out) throws java.io.IOException {
        out.writeInt(ctimeSeconds);
        out.writeInt(ctimeNanos);
        out.writeInt(mtimeSeconds);
        out.writeInt(mtimeNanos);
        out.writeInt(dev);
        out.writeInt(ino);
        out.writeInt(mode);
        out.writeInt(uid);
        out.writeInt(gid);
        out.writeInt(length);
        out.write(id);
        out.writeShort((assumeValid ? 0x8000 : 0) | (skipWorkTree ? 0x4000 : 0) | (stage << 12) | Math.min(path.length, 0xfff));
        if (skipWorkTree)
            out.writeShort(0x4000);
        out.write(path);
        // Padded with NULs to a multiple of 8 bytes, at least one.
        final int len = (skipWorkTree ? 64 : 62) + path.length;
        final int padded = (len + 8) & ~7;
        for (int i = len; i < padded; i++)
            out.write(0);
    }

    private static int int32(byte[] b, int p) {
        return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
    }

    @Override
    public String toString() {
        return Integer.toOctalString(mode) + " " + getObjectId().name() + " " + stage + "\t" + getPathString();
    }
}
