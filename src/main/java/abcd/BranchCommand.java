package abcd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists, creates and deletes local branches ("git branch"). A new branch starts at the start
 * point (HEAD by default). A branch not merged into HEAD is deleted only with force, and the
 * checked-out one never.
 */
public class BranchCommand extends Builder<List<Property>> {
    /** What call does. */
    public enum Mode {
        LIST, CREATE, DELETE
    }

    private Mode mode = Mode.LIST;

    private String name;

    private String startPoint = "HEAD";

    private boolean force;

    public BranchCommand(Repository repo) {
        super(repo);
    }

    public BranchCommand setMode(Mode mode) {
        checkCallable();
        this.mode = mode;
        return this;
    }

    public BranchCommand setName(String name) {
        checkCallable();
        this.name = name;
        return this;
    }

    public BranchCommand setStartPoint(String startPoint) {
        checkCallable();
        this.startPoint = startPoint;
        return this;
    }

    public BranchCommand setForce(boolean force) {
        checkCallable();
        this.force = force;
        return this;
    }

    private static String fullName(String name) {
        return name.startsWith("refs/heads/") ? name : "refs/heads/" + name;
    }

    /** A valid branch name has no blanks, "..", "~^:?*[\" or control characters, and no "/" at an end. */
    static boolean isValidName(String name) {
        if (name == null || name.length() == 0 || name.startsWith("-") || name.startsWith("/") || name.endsWith("/")
                || name.endsWith(".lock") || name.endsWith(".") || name.contains("..") || name.contains("//")
                || name.contains("@{"))
            return false;
        for (int i = 0; i < name.length(); i++) {
            final char c = name.charAt(i);
            if (c <= ' ' || c == 127 || "~^:?*[\\".indexOf(c) >= 0)
                return false;
        }
        return true;
    }

    /**
     * LIST gives the local branches in name order; CREATE the new branch; DELETE the branch
     * removed.
     */
    @Override
    public List<Property> call() throws IOException {
        checkCallable();
        setCallable(false);
        final List<Property> result = new ArrayList<>();
        switch (mode) {
        case LIST:
            result.addAll(repo.getRefDatabase().getRefsByPrefix("refs/heads/").values());
            return result;
        case CREATE: {
            if (!isValidName(name))
                throw new IllegalArgumentException("Invalid branch name: " + name);
            final String full = fullName(name);
            if (repo.getRefDatabase().hasRef(full) && !force)
                throw new IOException("A branch named '" + name + "' already exists");
            final ObjectId start = repo.resolve(startPoint);
            if (start == null)
                throw new IOException("Not a valid start point: " + startPoint);
            final RefUpdate update = repo.getDocument(full, true);
            update.setObjectId(start);
            update.setFileName("branch: Created from " + startPoint, false);
            final RefUpdate.State state = update.forceUpdate();
            if (state != RefUpdate.State.NEW && state != RefUpdate.State.FORCED && state != RefUpdate.State.NO_CHANGE)
                throw new IOException("Cannot create branch " + name + " (" + state + ")");
            result.add(repo.getRefDatabase().getRef(full));
            return result;
        }
        default: {
            final String full = fullName(name);
            final Property branch = repo.getRefDatabase().getRef(full);
            if (branch == null || !branch.getName().equals(full))
                throw new IOException("Branch not found: " + name);
            final ObjectId head = repo.resolve("HEAD");
            if (!force && head != null && branch.getObjectId() != null
                    && !RefUpdate.isMergedInto(new CommitWalker(repo), branch.getObjectId(), head))
                throw new IOException("The branch '" + name + "' is not fully merged");
            final RefUpdate.State state = repo.getDocument(full, true).delete();
            if (state == RefUpdate.State.REJECTED_CURRENT_BRANCH)
                throw new IOException("Cannot delete the branch '" + name + "' which you are currently on");
            if (state != RefUpdate.State.FORCED)
                throw new IOException("Cannot delete branch " + name + " (" + state + ")");
            result.add(branch);
            return result;
        }
        }
    }
}
