package abcd;

/**
 * Walks the index as a tree: its entries in order, with the folders they lie in given as
 * subtree entries (from the index's IndexNode structure).
 */
public class TreeNode extends TreeNodeBase {
    private static final byte[] ZERO_ID = new byte[20];

    /** The index walked. */
    protected final BufferOwner index;

    /** The folder this level walks, and the span of index entries in it. */
    private final IndexNode tree;

    private final int treeStart;

    private final int treeEnd;

    /** The index entry the current entry starts at. */
    protected int position;

    private int nextSubtreePos;

    /** The folder the current entry is, or null when it is a file. */
    protected IndexNode currentSubtree;

    private DirCacheEntry currentEntry;

    private final byte[] subtreeId = new byte[20];

    public TreeNode(BufferOwner index) {
        this.index = index;
        this.tree = index.getCacheTree(true);
        this.treeStart = 0;
        this.treeEnd = tree.getEntryCount();
        if (!isEmpty())
            parseEntry();
    }

    protected TreeNode(TreeNode p, IndexNode tree) {
        super(p, p.path, p.endOffset + 1);
        this.index = p.index;
        this.tree = tree;
        this.treeStart = p.position;
        this.treeEnd = treeStart + tree.getEntryCount();
        this.position = p.position;
        parseEntry();
    }

    private void parseEntry() {
        currentEntry = index.getEntry(position);
        final byte[] cep = currentEntry.path;
        if (nextSubtreePos != tree.getChildCount()) {
            final IndexNode s = tree.getChild(nextSubtreePos);
            if (s.matchesName(cep, startOffset, cep.length)) {
                currentSubtree = s;
                nextSubtreePos++;
                if (s.hasObjectId())
                    s.getObjectId().copyRawTo(subtreeId, 0);
                mode = FileModes.TREE;
                path = cep;
                endOffset = startOffset + s.getNameLength();
                return;
            }
        }
        mode = currentEntry.getMode();
        path = cep;
        endOffset = cep.length;
        currentSubtree = null;
    }

    /** The index entry of the current entry; null when it is a folder. */
    public DirCacheEntry getEntry() {
        return currentSubtree == null ? currentEntry : null;
    }

    @Override
    public boolean isModified() {
        if (currentSubtree != null)
            return currentSubtree.hasObjectId();
        return currentEntry != null;
    }

    @Override
    public byte[] getRawBytes() {
        if (currentSubtree != null)
            return currentSubtree.hasObjectId() ? subtreeId : ZERO_ID;
        return currentEntry != null ? currentEntry.getIdBuffer() : ZERO_ID;
    }

    @Override
    public int getType() {
        return currentSubtree == null && currentEntry != null ? currentEntry.getIdOffset() : 0;
    }

    @Override
    public TreeNodeBase copy(NodeTraversal traversal) {
        if (currentSubtree == null)
            throw new AppRuntimeException("not a tree: " + getEntryPathString());
        return new TreeNode(this, currentSubtree);
    }

    @Override
    public boolean isLeaf() {
        return position == treeStart;
    }

    @Override
    public boolean isEmpty() {
        return position == treeEnd;
    }

    @Override
    public void setDepth(int d) {
        while (--d >= 0) {
            if (currentSubtree != null)
                position += currentSubtree.getEntryCount();
            else
                position++;
            if (isEmpty())
                break;
            parseEntry();
        }
    }

    @Override
    public void setFlag(int d) {
        final int target = Math.max(0, countFromStart() - d);
        clear();
        setDepth(target);
    }

    private int countFromStart() {
        int n = 0;
        final int at = position;
        clear();
        while (position < at && !isEmpty()) {
            setDepth(1);
            n++;
        }
        return n;
    }

    @Override
    public void clear() {
        position = treeStart;
        nextSubtreePos = 0;
        currentEntry = null;
        currentSubtree = null;
        if (!isEmpty())
            parseEntry();
    }
}
