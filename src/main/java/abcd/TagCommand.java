package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * "git tag": names a commit (HEAD by default) under refs/tags. With a message the tag is an
 * annotated tag object (tagger from user.*), else a plain reference. An existing tag is refused
 * unless forced.
 */
public class TagCommand extends Builder<Property> {

    private String name;

    private String message;

    private AnnotationUtils id;

    private boolean force;

    public TagCommand(Repository repo) {
        super(repo);
    }

    public TagCommand setName(String name) {
        this.name = name;
        return this;
    }

    public TagCommand setMessage(String message) {
        this.message = message;
        return this;
    }

    public TagCommand setObjectId(AnnotationUtils id) {
        this.id = id;
        return this;
    }

    public TagCommand setForceUpdate(boolean force) {
        this.force = force;
        return this;
    }

    @Override
    public Property call() throws IOException, NoHeadException {
        checkCallable();
        setCallable(false);
        if (name == null || name.isEmpty())
            throw new IllegalArgumentException("Tag name is required");
        ObjectId target = id != null ? id.toObjectId() : repo.resolve("HEAD");
        if (target == null)
            throw new NoHeadException("No HEAD to tag");
        if (message != null) {
            final int[] type = new int[1];
            repo.getObjectDatabase().open(target, type);
            final ObjectIdFactory inserter = repo.newObjectInserter();
            target = inserter.insert(ObjectIdFactory.OBJ_TAG, ("object " + target.name() + "\ntype "
                    + ObjectIdFactory.typeName(type[0]) + "\ntag " + name + "\ntagger "
                    + repo.getIdent().toExternalString() + "\n\n" + message + (message.endsWith("\n") ? "" : "\n"))
                    .getBytes(StandardCharsets.UTF_8));
            inserter.flush();
        }
        final String ref = "refs/tags/" + name;
        if (!force && repo.getRefDatabase().hasRef(ref))
            throw new IOException("Tag " + name + " already exists");
        final RefUpdate u = repo.getDocument(ref);
        u.setObjectId(target);
        u.setZeroBuffer(true);
        u.setFileName("tagged " + name, false);
        final RefUpdate.State state = u.update();
        if (state != RefUpdate.State.NEW && state != RefUpdate.State.FORCED && state != RefUpdate.State.NO_CHANGE
                && state != RefUpdate.State.FAST_FORWARD)
            throw new IOException("Cannot write tag " + name + ": " + state);
        return repo.getRef(ref);
    }
}
