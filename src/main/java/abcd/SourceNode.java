package abcd;

/**
 * An object that may go into a pack: its type, whether it is an edge (the receiver has it, so it
 * is only a base for deltas and is not sent), and the hash of the path it was found under.
 */
public class SourceNode extends KeyedCache.CacheNode {
    private static final long serialVersionUID = 1L;

    private final int type;

    private boolean edge;

    private int tag;

    public SourceNode(AnnotationUtils id, int type) {
        super(id);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Marks the object as an edge: the receiver has it. */
    public void mark() {
        edge = true;
    }

    public boolean isMarked() {
        return edge;
    }

    /** Sets the hash of the object's path, which groups objects likely to delta against each other. */
    public void setTag(int pathHash) {
        tag = pathHash;
    }

    public int getTag() {
        return tag;
    }
}
