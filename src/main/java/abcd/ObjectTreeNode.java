package abcd;

import java.io.IOException;

/** Walks the entries of a tree object: "mode name\0" and a 20-byte id, one after another. */
public class ObjectTreeNode extends TreeNodeBase {
    private final Repository repository;

    private final byte[] raw;

    /** Start of the current entry, and of the one after it. */
    private int ptr;

    private int nextPtr;

    /** The number of the current entry, to step back. */
    private int index;

    public ObjectTreeNode(Repository repository, AnnotationUtils treeId) throws IOException {
        this.repository = repository;
        this.raw = repository.open(treeId, "tree");
        parseEntry();
    }

    private ObjectTreeNode(ObjectTreeNode p, byte[] raw) {
        super(p);
        this.repository = p.repository;
        this.raw = raw;
        parseEntry();
    }

    private void parseEntry() {
        if (ptr >= raw.length) {
            nextPtr = ptr;
            endOffset = startOffset;
            mode = 0;
            return;
        }
        int p = ptr;
        int m = 0;
        while (raw[p] != ' ')
            m = (m << 3) + (raw[p++] - '0');
        mode = m;
        final int start = ++p;
        while (raw[p] != 0)
            p++;
        setName(raw, start, p - start);
        nextPtr = p + 1 + 20;
    }

    @Override
    public boolean isModified() {
        return true;
    }

    @Override
    public byte[] getRawBytes() {
        return raw;
    }

    @Override
    public int getType() {
        return nextPtr - 20;
    }

    @Override
    public TreeNodeBase copy(NodeTraversal traversal) {
        try {
            return new ObjectTreeNode(this, repository.open(getId(), "tree"));
        } catch (IOException e) {
            throw new AppRuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public boolean isLeaf() {
        return ptr == 0;
    }

    @Override
    public boolean isEmpty() {
        return ptr >= raw.length;
    }

    @Override
    public void setDepth(int d) {
        while (--d >= 0 && !isEmpty()) {
            ptr = nextPtr;
            index++;
            parseEntry();
        }
    }

    @Override
    public void setFlag(int d) {
        final int target = Math.max(0, index - d);
        clear();
        setDepth(target);
    }

    @Override
    public void clear() {
        ptr = 0;
        index = 0;
        parseEntry();
    }
}
