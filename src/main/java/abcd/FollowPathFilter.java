package abcd;

/**
 * Follows one path through history: it passes the changes of that path, and a walk that finds
 * the path was renamed goes on with a filter on its old name (see RenameCopyWalker).
 */
public class FollowPathFilter extends TreeFilter {
    private final PathBytes path;

    private RenameListener renameListener;

    private FollowPathFilter(PathBytes path) {
        this.path = path;
    }

    public static FollowPathFilter create(String path) {
        return new FollowPathFilter(PathBytes.create(path));
    }

    public String getPath() {
        return path.getPath();
    }

    @Override
    public boolean include(RevWalkReader walker) {
        return path.include(walker) && TreeFilter.ANY_DIFF.include(walker);
    }

    @Override
    public boolean shouldBeRecursive() {
        return path.shouldBeRecursive() || TreeFilter.ANY_DIFF.shouldBeRecursive();
    }

    @Override
    public TreeFilter clone() {
        final FollowPathFilter f = new FollowPathFilter(path);
        f.renameListener = renameListener;
        return f;
    }

    public RenameListener getRenameListener() {
        return renameListener;
    }

    public void setRenameListener(RenameListener listener) {
        renameListener = listener;
    }

    @Override
    public String toString() {
        return "(FOLLOW(" + path + ") AND ANY_DIFF)";
    }
}
