package abcd;

import java.io.IOException;

/**
 * Walks one or more trees side by side in path order: tree objects, the index, the work tree
 * (any TreeNodeBase). Each step gives one path with its mode and id in every tree (mode 0 where
 * a tree lacks it). Entries the filter refuses are skipped; subtrees are entered when the walk is
 * recursive, otherwise returned as entries.
 */
public class RevWalkReader {
    private final Repository repository;

    private TreeFilter filter = TreeFilter.ALL;

    private boolean recursive;

    private TreeNodeBase[] trees = new TreeNodeBase[0];

    private int depth;

    /** The entries of the last step are still to be moved past. */
    private boolean advance;

    private TreeNodeBase currentHead;

    public RevWalkReader(Repository repository) {
        this.repository = repository;
    }

    /** A walk reading tree objects through reader (a walk of added nodes only when it reads no repository). */
    public RevWalkReader(NodeTraversal reader) {
        this.repository = reader instanceof ZipReader ? ((ZipReader) reader).getRepository() : null;
    }

    public void setFilter(TreeFilter filter) {
        this.filter = filter;
    }

    public TreeFilter getFilter() {
        return filter;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean isRecursive() {
        return recursive;
    }

    /** Drops all trees, to start again. */
    public void reset() {
        trees = new TreeNodeBase[0];
        advance = false;
        depth = 0;
        currentHead = null;
    }

    /** Starts over on these trees; a null id stands for a tree with no entries. */
    public void setTrees(ObjectId... ids) throws IOException {
        reset();
        for (ObjectId id : ids) {
            if (id == null)
                addNode(new EmptyNode());
            else
                addNode(new ObjectTreeNode(repository, id));
        }
    }

    /** Adds a tree object to the walk; gives its position. */
    public int addTree(CommitTree tree) throws IOException {
        return addNode(new ObjectTreeNode(repository, tree.getId()));
    }

    /** Adds a tree to the walk; gives its position. */
    public int addNode(TreeNodeBase node) {
        final TreeNodeBase[] n = new TreeNodeBase[trees.length + 1];
        System.arraycopy(trees, 0, n, 0, trees.length);
        n[trees.length] = node;
        node.matches = null;
        trees = n;
        return trees.length - 1;
    }

    public int getTreeCount() {
        return trees.length;
    }

    public boolean next() throws IOException {
        try {
            if (advance) {
                advance = false;
                popEntriesEqual();
            }
            for (;;) {
                final TreeNodeBase t = min();
                if (t.isEmpty()) {
                    if (depth > 0) {
                        exitSubtree();
                        popEntriesEqual();
                        continue;
                    }
                    return false;
                }
                currentHead = t;
                if (!filter.include(this)) {
                    skipEntriesEqual();
                    continue;
                }
                if (recursive && isSubtree()) {
                    enterSubtree();
                    continue;
                }
                advance = true;
                return true;
            }
        } catch (ConditionFailure stop) {
            // The filter saw that no later path can match, or the walk was cancelled.
            for (TreeNodeBase t : trees)
                t.release();
            return false;
        } catch (AppRuntimeException e) {
            if (e.getCause() instanceof IOException)
                throw (IOException) e.getCause();
            throw e;
        }
    }

    private TreeNodeBase min() {
        int i = 0;
        TreeNodeBase minRef = trees[i];
        while (minRef.isEmpty() && ++i < trees.length)
            minRef = trees[i];
        if (minRef.isEmpty())
            return minRef;
        minRef.matches = minRef;
        while (++i < trees.length) {
            final TreeNodeBase t = trees[i];
            if (t.isEmpty())
                continue;
            final int cmp = t.pathCompare(minRef);
            if (cmp < 0) {
                t.matches = t;
                minRef = t;
            } else if (cmp == 0) {
                t.matches = minRef;
            }
        }
        return minRef;
    }

    private void popEntriesEqual() {
        final TreeNodeBase ch = currentHead;
        for (TreeNodeBase t : trees) {
            if (t.matches == ch) {
                t.setDepth(1);
                t.matches = null;
            }
        }
    }

    private void skipEntriesEqual() {
        final TreeNodeBase ch = currentHead;
        for (TreeNodeBase t : trees) {
            if (t.matches == ch) {
                t.finishNode();
                t.matches = null;
            }
        }
    }

    /** Goes into the current entry, a tree: the walk then returns what lies in it. */
    public void enterSubtree() {
        final TreeNodeBase ch = currentHead;
        final TreeNodeBase[] tmp = new TreeNodeBase[trees.length];
        for (int i = 0; i < trees.length; i++) {
            final TreeNodeBase t = trees[i];
            if (t.matches == ch && !t.isEmpty() && t.isSubtree())
                tmp[i] = t.copy(null);
            else
                tmp[i] = new EmptyNode(t);
        }
        depth++;
        advance = false;
        System.arraycopy(tmp, 0, trees, 0, trees.length);
    }

    private void exitSubtree() {
        depth--;
        for (int i = 0; i < trees.length; i++)
            trees[i] = trees[i].parent;
        TreeNodeBase minRef = null;
        for (TreeNodeBase t : trees) {
            if (t.matches != t)
                continue;
            if (minRef == null || t.pathCompare(minRef) < 0)
                minRef = t;
        }
        currentHead = minRef;
    }

    /** The nth tree when it has the current path, else null. */
    public <T extends TreeNodeBase> T getNode(int nth, Class<T> type) {
        final TreeNodeBase t = trees[nth];
        return t.matches == currentHead ? type.cast(t) : null;
    }

    public int getRawMode(int nth) {
        final TreeNodeBase t = trees[nth];
        return t.matches == currentHead ? t.mode : 0;
    }

    public ObjectTypes getObjectType(int nth) {
        return ObjectTypes.fromBits(getRawMode(nth));
    }

    public ObjectId getObjectId(int nth) {
        final TreeNodeBase t = trees[nth];
        return t.matches == currentHead ? t.getId() : ObjectId.zeroId();
    }

    /** Same id in both trees; an entry missing from both counts as equal. */
    public boolean idEqual(int a, int b) {
        final TreeNodeBase ch = currentHead;
        final TreeNodeBase x = trees[a];
        final TreeNodeBase y = trees[b];
        if (x.matches == ch && y.matches == ch)
            return x.idEquals(y);
        return x.matches != ch && y.matches != ch;
    }

    public boolean isSubtree() {
        return currentHead.isSubtree();
    }

    public String getPathString() {
        return currentHead.getEntryPathString();
    }

    public String getPath() {
        return getPathString();
    }

    public byte[] getRawPath() {
        return currentHead.getRawPath();
    }

    /**
     * Compares the current path with p: 0 when one is the other or leads to it (a subtree that
     * p lies in, or p naming a tree the current path is in), the byte difference where they
     * part, and -1 when the current path is a proper prefix that is not a tree.
     */
    public int comparePath(byte[] p, int pLen) {
        final byte[] c = currentHead.path;
        final int cLen = currentHead.endOffset;
        int ci;
        for (ci = 0; ci < cLen && ci < pLen; ci++) {
            final int diff = (c[ci] & 0xff) - (p[ci] & 0xff);
            if (diff != 0)
                return diff;
        }
        if (ci < cLen)
            return c[ci] == '/' ? 0 : -1;
        if (ci < pLen)
            return p[ci] == '/' && isSubtree() ? 0 : -1;
        return 0;
    }
}
