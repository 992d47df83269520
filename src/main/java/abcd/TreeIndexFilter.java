package abcd;

/** Leaves out the paths whose index entry (the tree at the given position) is marked skip-worktree. */
public class TreeIndexFilter extends TreeFilter {
    private final int index;

    public TreeIndexFilter(int index) {
        this.index = index;
    }

    @Override
    public boolean include(RevWalkReader walk) {
        final TreeNode node = walk.getNode(index, TreeNode.class);
        final DirCacheEntry e = node != null ? node.getEntry() : null;
        return e == null || !e.isSkipWorkTree();
    }

    @Override
    public boolean shouldBeRecursive() {
        return false;
    }

    @Override
    public TreeFilter clone() {
        return this;
    }
}
