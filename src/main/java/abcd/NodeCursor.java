package abcd;

/** Objects of a NodeTraversal taken one after another: next() moves on, current() names the object. */
public interface NodeCursor<T extends ObjectId> {
    boolean next();

    T current();

    /** The content of the current object. */
    ByteSource currentHandle() throws java.io.IOException;

    void close();
}
