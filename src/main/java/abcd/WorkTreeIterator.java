package abcd;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Walks a folder of the work tree: its files and folders in git's order (".git" left out), with
 * the ignore rules of its ".gitignore". A file's id is its content hashed as a blob, made when
 * first asked for.
 */
public abstract class WorkTreeIterator extends TreeNodeBase {
    private static final byte[] ZERO_ID = new byte[20];

    /** One file or folder of the level. */
    protected abstract static class Entry {
        byte[] encodedName;

        /** The name as stored. */
        public abstract String getName();

        public abstract int getMode();

        public abstract long getLength();

        public abstract long getLastModified();

        public abstract InputStream openInputStream() throws IOException;
    }

    private Entry[] entries = new Entry[0];

    private int ptr;

    private byte[] contentId;

    /** This level's .gitignore rules, in file order. */
    private final List<PathPattern> ignoreRules = new ArrayList<>();

    protected WorkTreeIterator() {
    }

    protected WorkTreeIterator(WorkTreeIterator p) {
        super(p);
    }

    /** Takes the entries of the level, sorts them in git's order and reads its .gitignore. */
    protected void init(Entry[] list) {
        final List<Entry> kept = new ArrayList<>();
        for (Entry e : list) {
            if (e == null || ".git".equals(e.getName()))
                continue;
            e.encodedName = e.getName().getBytes(StandardCharsets.UTF_8);
            kept.add(e);
            if (".gitignore".equals(e.getName()) && (e.getMode() & FileModes.TYPE_MASK) == 0100000) {
                try (InputStream in = e.openInputStream()) {
                    addIgnoreRules(in);
                } catch (IOException ignored) {
                    // An unreadable .gitignore ignores nothing.
                }
            }
        }
        entries = kept.toArray(new Entry[0]);
        Arrays.sort(entries, (a, b) -> compareNames(a, b));
        ptr = 0;
        parseEntry();
    }

    /** Adds ignore rules, one per line; blank lines and "#" comments are skipped. */
    protected void addIgnoreRules(InputStream in) throws IOException {
        final BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            line = line.trim();
            if (line.length() > 0 && !line.startsWith("#") && !"/".equals(line))
                ignoreRules.add(new PathPattern(line));
        }
    }

    private static int compareNames(Entry a, Entry b) {
        final byte[] x = a.encodedName;
        final byte[] y = b.encodedName;
        final int n = Math.min(x.length, y.length);
        for (int i = 0; i < n; i++) {
            final int c = (x[i] & 0xff) - (y[i] & 0xff);
            if (c != 0)
                return c;
        }
        final int cx = x.length > n ? x[n] & 0xff : ((a.getMode() & FileModes.TYPE_MASK) == FileModes.TREE ? '/' : 0);
        final int cy = y.length > n ? y[n] & 0xff : ((b.getMode() & FileModes.TYPE_MASK) == FileModes.TREE ? '/' : 0);
        return cx - cy;
    }

    private void parseEntry() {
        contentId = null;
        if (ptr >= entries.length) {
            mode = 0;
            endOffset = startOffset;
            return;
        }
        final Entry e = entries[ptr];
        mode = e.getMode();
        setName(e.encodedName, 0, e.encodedName.length);
    }

    protected Entry current() {
        return entries[ptr];
    }

    public long getEntryLength() {
        return current().getLength();
    }

    public long getEntryLastModified() {
        return current().getLastModified();
    }

    public ObjectTypes getEntryMode() {
        return ObjectTypes.fromBits(mode);
    }

    public InputStream openEntryStream() {
        try {
            return current().openInputStream();
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
    }

    /** True when the ignore rules of this folder or of those above it leave the current entry out. */
    public boolean isIgnored() {
        final boolean dir = isSubtree();
        for (TreeNodeBase level = this; level instanceof WorkTreeIterator; level = level.parent) {
            final WorkTreeIterator w = (WorkTreeIterator) level;
            final String rel = new String(path, w.startOffset, endOffset - w.startOffset, StandardCharsets.UTF_8);
            for (int i = w.ignoreRules.size() - 1; i >= 0; i--) {
                final PathPattern rule = w.ignoreRules.get(i);
                if (rule.matches(rel, dir))
                    return rule.isIncluded();
            }
        }
        // Everything inside an ignored folder is ignored.
        return parent instanceof WorkTreeIterator && ((WorkTreeIterator) parent).isIgnored();
    }

    /**
     * True when the file differs from what the index entry recorded: another kind or executable
     * bit, another size, or another time and (with forceContentCheck) another content.
     */
    public boolean isModified(DirCacheEntry entry, boolean forceContentCheck) {
        if (entry.isAssumeValid())
            return false;
        final int em = entry.getMode();
        if ((em & FileModes.TYPE_MASK) != (mode & FileModes.TYPE_MASK))
            return true;
        if ((em & FileModes.TYPE_MASK) == 0100000 && ((em & 0111) != 0) != ((mode & 0111) != 0))
            return true;
        if (entry.getLength() != (int) getEntryLength())
            return true;
        if (entry.getLastModified() == getEntryLastModified())
            return false;
        if (!forceContentCheck)
            return true;
        return !AnnotationUtils.matches(entry.getObjectId(), getId());
    }

    @Override
    public boolean isModified() {
        return !isEmpty() && (mode & FileModes.TYPE_MASK) != FileModes.TREE;
    }

    @Override
    public byte[] getRawBytes() {
        if (contentId == null) {
            if (isEmpty() || (mode & FileModes.TYPE_MASK) == FileModes.TREE || (mode & FileModes.TYPE_MASK) == FileModes.GITLINK)
                return ZERO_ID;
            try (InputStream in = current().openInputStream()) {
                contentId = new byte[20];
                ObjectIdFactory.idFor(ObjectIdFactory.OBJ_BLOB, ObjectIdFactory.readAll(in)).copyRawTo(contentId, 0);
            } catch (IOException e) {
                contentId = null;
                return ZERO_ID;
            }
        }
        return contentId;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isLeaf() {
        return ptr == 0;
    }

    @Override
    public boolean isEmpty() {
        return ptr >= entries.length;
    }

    @Override
    public void setDepth(int d) {
        ptr = Math.min(entries.length, ptr + d);
        parseEntry();
    }

    @Override
    public void setFlag(int d) {
        ptr = Math.max(0, ptr - d);
        parseEntry();
    }

    @Override
    public void clear() {
        ptr = 0;
        parseEntry();
    }

    /** Back to the first entry, for another walk over the same folder. */
    public void rewind() {
        clear();
    }

    static InputStream empty() {
        return new ByteArrayInputStream(new byte[0]);
    }
}
