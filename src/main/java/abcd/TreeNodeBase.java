package abcd;

import java.nio.charset.StandardCharsets;

/**
 * One level of a tree being walked (a tree object, the index, a folder of the work tree), walked
 * entry by entry in git's path order. The current entry's full path is path[0, endOffset); its
 * own name starts at startOffset. A RevWalkReader walks several of these side by side.
 */
public abstract class TreeNodeBase {
    protected static final byte[] EMPTY_BYTES = new byte[0];

    /** The level above this one, or null at the root. */
    protected final TreeNodeBase parent;

    /** The path of the current entry, shared with the parent levels. */
    protected byte[] path;

    /** Where this level's names begin in path. */
    protected final int startOffset;

    /** The end of the current entry's path. */
    protected int endOffset;

    /** The current entry's mode; 0 when there is none. */
    protected int mode;

    /** The node whose entry this one's current entry matched in the walk (see RevWalkReader). */
    TreeNodeBase matches;

    protected TreeNodeBase() {
        parent = null;
        path = new byte[64];
        startOffset = 0;
    }

    /** A level below p: its names follow p's current entry and a '/'. */
    protected TreeNodeBase(TreeNodeBase p) {
        parent = p;
        path = p.path;
        startOffset = p.endOffset + 1;
        if (path.length <= p.endOffset)
            growPath(p.endOffset + 1);
        path[startOffset - 1] = '/';
    }

    /** A level below p whose paths are in buf, its names starting at o. */
    protected TreeNodeBase(TreeNodeBase p, byte[] buf, int o) {
        parent = p;
        path = buf;
        startOffset = o;
    }

    /** Makes path hold at least len bytes, for this level and the levels sharing its buffer. */
    protected void growPath(int len) {
        final byte[] old = path;
        final byte[] n = new byte[Math.max(len, old.length * 2)];
        System.arraycopy(old, 0, n, 0, old.length);
        path = n;
        for (TreeNodeBase p = parent; p != null && p.path == old; p = p.parent)
            p.path = n;
    }

    /** Puts name as the current entry's own name. */
    protected void setName(byte[] name, int off, int len) {
        if (path.length < startOffset + len)
            growPath(startOffset + len);
        System.arraycopy(name, off, path, startOffset, len);
        endOffset = startOffset + len;
    }

    public int getMode() {
        return mode;
    }

    public boolean isSubtree() {
        return (mode & FileModes.TYPE_MASK) == FileModes.TREE;
    }

    public String getEntryPathString() {
        return new String(path, 0, endOffset, StandardCharsets.UTF_8);
    }

    /** The current entry's own name. */
    public String getName() {
        return new String(path, startOffset, endOffset - startOffset, StandardCharsets.UTF_8);
    }

    /** The current entry's full path as bytes. */
    public byte[] getRawPath() {
        return java.util.Arrays.copyOf(path, endOffset);
    }

    /** The current entry's object id. */
    public ObjectId getId() {
        return ObjectId.fromRaw(getRawBytes(), getType());
    }

    /** True when both current entries have the same object id. */
    public boolean idEquals(TreeNodeBase other) {
        return AnnotationUtils.matches(getId(), other.getId());
    }

    /**
     * Git's order of the current entries of this node and p: bytewise on the path, a tree
     * sorting as if its path ended in '/'.
     */
    public int pathCompare(TreeNodeBase p) {
        final byte[] a = path;
        final byte[] b = p.path;
        final int aLen = endOffset;
        final int bLen = p.endOffset;
        int c;
        for (c = 0; c < aLen && c < bLen; c++) {
            final int cmp = (a[c] & 0xff) - (b[c] & 0xff);
            if (cmp != 0)
                return cmp;
        }
        if (c < aLen)
            return (a[c] & 0xff) - lastPathChar(p.mode);
        if (c < bLen)
            return lastPathChar(mode) - (b[c] & 0xff);
        return lastPathChar(mode) - lastPathChar(p.mode);
    }

    private static int lastPathChar(int mode) {
        return (mode & FileModes.TYPE_MASK) == FileModes.TREE ? '/' : '\0';
    }

    /** Moves past the current entry, its subtree included. */
    public void finishNode() {
        setDepth(1);
    }

    /** The walk ends early; by default nothing is held. */
    public void release() {
    }

    /** True when the current entry has an id that can be compared without reading content. */
    public abstract boolean isModified();

    /** The buffer holding the current entry's raw id. */
    public abstract byte[] getRawBytes();

    /** Where the current entry's id starts in getRawBytes(). */
    public abstract int getType();

    /** The level below the current entry, which is a tree. */
    public abstract TreeNodeBase copy(NodeTraversal traversal);

    /** True at the first entry. */
    public abstract boolean isLeaf();

    /** True past the last entry. */
    public abstract boolean isEmpty();

    /** Moves d entries forward. */
    public abstract void setDepth(int d);

    /** Moves d entries back. */
    public abstract void setFlag(int d);

    /** Goes back to the first entry. */
    public abstract void clear();
}
