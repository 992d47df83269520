package abcd;

/**
 * How an object is stored: kind() 0 as a delta on getData(), 1 whole in a pack, 2 otherwise;
 * size() is what reusing it costs (its stored length).
 */
public abstract class Sized {

    public int size() {
        return 0;
    }

    public int kind() {
        return 2;
    }

    /** The delta base's id, for a delta. */
    public ObjectId getData() {
        return null;
    }
}
