package abcd;

/** The index holds an entry that cannot be written as a tree: a path still in conflict. */
public class IndexException extends IllegalStateException {
    private static final long serialVersionUID = 1L;

    public IndexException(DirCacheEntry entry) {
        super("Unmerged path: " + entry.getPathString() + " (stage " + entry.getStage() + ")");
    }
}
