package abcd;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * The index (.git/index, format version 2 or 3): the entries sorted by path and stage. Changes
 * go through a ScopeRecorder, whose result update() writes to index.lock and isValid() puts in
 * place of the index.
 */
public class BufferOwner {
    private static final byte[] SIGNATURE = { 'D', 'I', 'R', 'C' };

    private final File file;

    private final FileSystem fs;

    private DirCacheEntry[] entries = new DirCacheEntry[0];

    private int count;

    private IndexNode tree;

    private LockFile lock;

    private BufferOwner(File file, FileSystem fs) {
        this.file = file;
        this.fs = fs;
    }

    /** An empty index kept in memory only. */
    public static BufferOwner create() {
        return new BufferOwner(null, null);
    }

    /** Reads the index of repository; a missing file gives an empty index. */
    public static BufferOwner read(File file, Repository repository) {
        final BufferOwner owner = new BufferOwner(file, repository.getFileSystem());
        try {
            owner.load();
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
        return owner;
    }

    /** Reads the index under index.lock, for a change that update() and isValid() then write. */
    public static BufferOwner lock(Repository repository) throws IOException {
        final BufferOwner owner = new BufferOwner(repository.getIndexFile(), repository.getFileSystem());
        owner.lock = new LockFile(owner.file, owner.fs);
        if (!owner.lock.lock())
            throw new LockFailedException(owner.file);
        try {
            owner.load();
        } catch (IOException e) {
            owner.unlock();
            throw e;
        }
        return owner;
    }

    private void load() throws IOException {
        final byte[] b;
        try {
            b = FileUtil.readFully(file);
        } catch (FileNotFoundException e) {
            return;
        }
        if (!file.isFile())
            return;
        if (b.length < 12 || !Arrays.equals(Arrays.copyOf(b, 4), SIGNATURE))
            throw new CorruptObjectException(ObjectId.zeroId(), "not an index file: " + file);
        final int version = int32(b, 4);
        if (version != 2 && version != 3)
            throw new IOException("Index version " + version + " is not supported: " + file);
        final int n = int32(b, 8);
        entries = new DirCacheEntry[n];
        int p = 12;
        for (int i = 0; i < n; i++) {
            final int flags = ((b[p + 60] & 0xff) << 8) | (b[p + 61] & 0xff);
            final int stage = (flags >> 12) & 3;
            final boolean extended = (flags & 0x4000) != 0;
            int nameStart = p + 62 + (extended ? 2 : 0);
            int nameEnd = nameStart;
            while (b[nameEnd] != 0)
                nameEnd++;
            final DirCacheEntry e = new DirCacheEntry(Arrays.copyOfRange(b, nameStart, nameEnd), stage);
            e.read(b, p);
            entries[i] = e;
            final int len = nameEnd - p;
            p += (len + 8) & ~7;
        }
        count = n;
    }

    private static int int32(byte[] b, int p) {
        return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
    }

    public int getEntryCount() {
        return count;
    }

    public DirCacheEntry getEntry(int i) {
        return entries[i];
    }

    /** The stage-0 entry of path, or null. */
    public DirCacheEntry getEntry(String path) {
        final int i = findEntry(path.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return i >= 0 ? entries[i] : null;
    }

    /** The position of the first entry of path, or -(insertion point + 1). */
    public int findEntry(byte[] path) {
        int low = 0;
        int high = count;
        while (low < high) {
            final int mid = (low + high) >>> 1;
            final int cmp = compare(entries[mid].path, path);
            if (cmp < 0)
                low = mid + 1;
            else if (cmp == 0) {
                int first = mid;
                while (first > 0 && compare(entries[first - 1].path, path) == 0)
                    first--;
                return first;
            } else
                high = mid;
        }
        return -(low + 1);
    }

    static int compare(byte[] a, byte[] b) {
        final int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            final int c = (a[i] & 0xff) - (b[i] & 0xff);
            if (c != 0)
                return c;
        }
        return a.length - b.length;
    }

    /** Copies size entries from start into dst at offset. */
    public void copyElements(int start, DirCacheEntry[] dst, int offset, int size) {
        System.arraycopy(entries, start, dst, offset, size);
    }

    /** Takes these entries (sorted) as the new content. */
    public void setElements(DirCacheEntry[] elements, int n) {
        entries = elements;
        count = n;
        tree = null;
    }

    /** A builder that makes new content for this index. */
    public ScopeRecorder builder() {
        return new ScopeRecorder(this, count + 16);
    }

    /** The tree structure of the entries, built on request. */
    public IndexNode getCacheTree(boolean build) {
        if (build) {
            if (tree == null)
                tree = new IndexNode();
            tree.build(entries, count, 0, 0);
        }
        return tree;
    }

    /** Stores the trees of the index and gives the root tree's id. */
    public ObjectId writeTree(ObjectIdFactory inserter) {
        return getCacheTree(true).computeObjectId(entries, 0, 0, inserter);
    }

    /** Writes the entries to index.lock (version 2, 3 when an entry has extended flags; no extensions, SHA-1 at the end). */
    public void update() {
        if (lock == null)
            throw new IllegalStateException("index not locked: " + file);
        try {
            final ByteArrayOutputStream buf = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(buf);
            out.write(SIGNATURE);
            int version = 2;
            for (int i = 0; i < count; i++)
                if (entries[i].isSkipWorkTree())
                    version = 3;
            out.writeInt(version);
            out.writeInt(count);
            for (int i = 0; i < count; i++)
                entries[i].write(out);
            out.flush();
            final MessageDigest md = TextConstants.newDigest();
            md.update(buf.toByteArray());
            buf.write(md.digest());
            lock.write(buf.toByteArray());
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
    }

    /** Puts the written index in place; false when that failed. */
    public boolean isValid() {
        if (lock == null)
            return false;
        final boolean done = lock.commit();
        lock = null;
        return done;
    }

    /** Gives up the lock without writing. */
    public void unlock() {
        if (lock != null) {
            lock.unlock();
            lock = null;
        }
    }
}
