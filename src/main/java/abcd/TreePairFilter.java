package abcd;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Takes the paths where the index (tree at one position) and the work tree (at another) may
 * differ from each other or from the other trees: an entry that is the same everywhere, or an
 * ignored file in no other tree, is left out. It also gathers the folders that hold only
 * untracked files; finish() completes that list at the end of the walk.
 */
public class TreePairFilter extends TreeFilter {
    private final int index;

    private final int workTree;

    /** Untracked folders on the current path, outermost first, not yet known to be whole. */
    private final LinkedList<String> untrackedParents = new LinkedList<>();

    private final List<String> untrackedFolders = new ArrayList<>();

    public TreePairFilter(int index, int workTree) {
        this.index = index;
        this.workTree = workTree;
    }

    @Override
    public boolean include(RevWalkReader walk) {
        final int n = walk.getTreeCount();
        final String path = walk.getPathString();
        final WorkTreeIterator wi = walk.getNode(workTree, WorkTreeIterator.class);
        final TreeNode di = walk.getNode(index, TreeNode.class);
        // Folders left behind: those that only held untracked files are untracked as a whole.
        while (!untrackedParents.isEmpty() && !path.startsWith(untrackedParents.getLast() + "/"))
            untrackedFolders.add(untrackedParents.removeLast());
        if (di != null && di.getEntry() != null && di.getEntry().getStage() > 0)
            return true;
        if (wi == null)
            return true;
        if (di == null) {
            if (wi.isIgnored()) {
                for (int i = 0; i < n; i++) {
                    if (i != index && i != workTree && walk.getRawMode(i) != 0)
                        return true;
                }
                return false;
            }
            if (walk.isSubtree() && onlyWorkTree(walk, n))
                untrackedParents.add(path);
            return true;
        }
        // A tracked path: no folder above it is wholly untracked.
        untrackedParents.clear();
        if (walk.isSubtree())
            return true;
        final int dm = walk.getRawMode(index);
        for (int i = 0; i < n; i++) {
            if (i == index || i == workTree)
                continue;
            if (walk.getRawMode(i) != dm || !walk.idEqual(i, index))
                return true;
        }
        return wi.isModified(di.getEntry(), true);
    }

    private boolean onlyWorkTree(RevWalkReader walk, int n) {
        for (int i = 0; i < n; i++) {
            if (i != workTree && walk.getRawMode(i) != 0)
                return false;
        }
        return true;
    }

    /** The walk is over: the untracked folders still open are complete. */
    public void finish() {
        while (!untrackedParents.isEmpty())
            untrackedFolders.add(untrackedParents.removeLast());
    }

    /** Folders holding nothing but untracked files. */
    public List<String> getUntrackedFolders() {
        return untrackedFolders;
    }

    @Override
    public boolean shouldBeRecursive() {
        return true;
    }

    @Override
    public TreeFilter clone() {
        throw new IllegalStateException("Do not clone this kind of filter: " + getClass().getName());
    }
}
