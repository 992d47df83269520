package abcd;

/** Objects of a NodeTraversal taken one after another with what reading each costs (its size). */
public interface CostCursor<T extends ObjectId> {
    boolean next();

    T current();

    T currentNode();

    long getCost();

    void close();
}
