package abcd;

/** A git reference: a name such as "refs/heads/master" and the object id it points at. */
public interface Property {

    /** The full name, e.g. "refs/heads/master" or "HEAD". */
    String getName();

    /** The id the reference points at, or null when it does not exist yet. */
    ObjectId getObjectId();
}
