package abcd;

/**
 * A reference as read from disk: a name with an object id, or a symbolic one ("ref: target")
 * that stands for its target. An unborn branch has a null id.
 */
public class StoredRef implements Property {
    private final String name;

    private final ObjectId objectId;

    private final Property target;

    private final boolean packed;

    public StoredRef(String name, ObjectId objectId, boolean packed) {
        this.name = name;
        this.objectId = objectId;
        this.target = null;
        this.packed = packed;
    }

    /** A symbolic reference to target. */
    public StoredRef(String name, Property target) {
        this.name = name;
        this.objectId = null;
        this.target = target;
        this.packed = false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ObjectId getObjectId() {
        return target != null ? target.getObjectId() : objectId;
    }

    @Override
    public boolean isSymbolic() {
        return target != null;
    }

    /** The reference this one points at, or null when it is not symbolic. */
    @Override
    public Property getTarget() {
        return target;
    }

    /** The last reference of the chain of symbolic ones. */
    public Property getLeaf() {
        Property r = this;
        while (r instanceof StoredRef && ((StoredRef) r).isSymbolic())
            r = ((StoredRef) r).getTarget();
        return r;
    }

    /** True when the value comes from packed-refs rather than from its own file. */
    public boolean isPacked() {
        return packed;
    }

    @Override
    public String toString() {
        return (target != null ? "SymRef[" + name + " -> " + target + "]" : "Ref[" + name + "=" + (objectId != null ? objectId.name() : "null") + "]");
    }
}
