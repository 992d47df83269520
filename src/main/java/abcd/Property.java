package abcd;

/** A git reference: a name such as "refs/heads/master" and the object id it points at. */
public interface Property {

    /** The full name, e.g. "refs/heads/master" or "HEAD". */
    String getName();

    /** The id the reference points at, or null when it does not exist yet. */
    ObjectId getObjectId();

    /** True when the reference names another one ("ref: refs/heads/master") instead of an id. */
    default boolean isSymbolic() {
        return false;
    }

    /** The reference a symbolic one points at; null for one that is not symbolic. */
    default Property getTarget() {
        return null;
    }
}
