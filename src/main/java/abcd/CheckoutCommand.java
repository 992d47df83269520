package abcd;

import java.io.IOException;

/**
 * Switches the work tree, the index and HEAD to a branch ("git checkout name"), or to a commit,
 * leaving HEAD detached. Local changes to files that differ between the two commits stop it.
 */
public class CheckoutCommand extends Builder<Property> {
    private String name;

    private boolean force;

    public CheckoutCommand(Repository repo) {
        super(repo);
    }

    public CheckoutCommand setName(String name) {
        checkCallable();
        this.name = name;
        return this;
    }

    /** Overwrites local changes. */
    public CheckoutCommand setForce(boolean force) {
        checkCallable();
        this.force = force;
        return this;
    }

    @Override
    public Property call() throws IOException {
        checkCallable();
        final String full = name.startsWith("refs/") ? name : "refs/heads/" + name;
        Property branch = repo.getRefDatabase().getRef(full);
        if (branch != null && !branch.getName().equals(full))
            branch = null;
        final ObjectId target = branch != null ? branch.getObjectId() : repo.resolve(name);
        if (target == null)
            throw new IOException("Ref " + name + " cannot be resolved");
        final ObjectId head = repo.resolve("HEAD");
        final String from = repo.getBranch();
        ResetCommand.checkout(repo, head != null ? Merger.treeOf(repo, head) : null, Merger.treeOf(repo, target), force);
        final String message = "checkout: moving from " + from + " to " + (branch != null ? Repository.shortenRefName(branch.getName()) : target.name());
        final Document2 update = repo.getDocument("HEAD", true);
        update.setFileName(message, false);
        final Document2.State state;
        if (branch != null && branch.getName().startsWith("refs/heads/")) {
            state = update.link(branch.getName());
        } else {
            update.setObjectId(target);
            state = update.forceUpdate();
        }
        if (state != Document2.State.NEW && state != Document2.State.FORCED && state != Document2.State.NO_CHANGE
                && state != Document2.State.FAST_FORWARD)
            throw new IOException("Cannot move HEAD to " + name + " (" + state + ")");
        setCallable(false);
        return repo.getRef("HEAD");
    }
}
