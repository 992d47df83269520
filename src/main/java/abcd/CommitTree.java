package abcd;

/** The tree of a commit, by its id, as a walk of trees takes it. */
public class CommitTree {
    private final ObjectId id;

    public CommitTree(AnnotationUtils id) {
        this.id = id.toObjectId();
    }

    public ObjectId getId() {
        return id;
    }

    @Override
    public String toString() {
        return "tree " + id.name();
    }
}
