package abcd;

import java.io.IOException;

/**
 * An object met by a walk: its id plus the walk's flag bits. Bit 1 means the object was read
 * and checked.
 */
public abstract class MarkableNode extends ObjectId {
    public int flags;

    /** True when the flag is set on this object. */
    public final boolean hasFlag(Flag flag) {
        return (flags & flag.flags) != 0;
    }

    /** Sets the flag on this object. */
    public final void addFlag(Flag flag) {
        flags |= flag.flags;
    }

    protected MarkableNode(AnnotationUtils id) {
        super(id.w1, id.w2, id.w3, id.w4, id.w5);
    }

    /** Reads what the walk needs of the object, failing if the repository lacks it. */
    public abstract void validate(CommitWalker walker) throws IOException;

    /** The object type: 1 commit, 2 tree, 3 blob, 4 tag. */
    public abstract int getPriority();
}
