package abcd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "git merge" of one commit into the current branch: nothing when it is already in the history,
 * a fast-forward when the branch is in its history, else a merge by the strategy (resolve by
 * default) committed with both parents. Files and index follow; a local change in a file the merge
 * changes stops it (CheckoutConflictException), and a merge with conflicts changes nothing
 * (CONFLICTING, paths in getConflicts).
 */
public class MergeCommand extends Builder<MergeCommand.Status> {

    public enum Status {
        ALREADY_UP_TO_DATE, FAST_FORWARD, MERGED, CONFLICTING
    }

    private MergeStrategy strategy = MergeStrategy.RESOLVE;

    private ObjectId commit;

    private String name;

    private List<String> conflicts = Collections.emptyList();

    private ObjectId newHead;

    public MergeCommand(Repository repo) {
        super(repo);
    }

    /** The commit to merge, named in the merge message. */
    public MergeCommand include(String name, AnnotationUtils commit) {
        this.name = name;
        this.commit = commit.toObjectId();
        return this;
    }

    public MergeCommand setStrategy(MergeStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public List<String> getConflicts() {
        return conflicts;
    }

    /** The commit HEAD is at after the merge. */
    public ObjectId getNewHead() {
        return newHead;
    }

    @Override
    public Status call() throws IOException, NoHeadException {
        checkCallable();
        setCallable(false);
        if (commit == null)
            throw new IllegalStateException("No commit to merge");
        final ObjectId head = repo.resolve("HEAD");
        final String branch = repo.getFullBranch();
        final String message = "Merge " + (name != null ? Repository.shortenRefName(name) : commit.name())
                + (branch != null && branch.startsWith("refs/heads/") && !"refs/heads/master".equals(branch)
                        ? " into " + Repository.shortenRefName(branch) : "");
        final ObjectId base = head == null ? null : Merger.getMergeBase(repo, head, commit);
        if (head != null && commit.equals(base)) {
            newHead = head;
            return Status.ALREADY_UP_TO_DATE;
        }
        if (head == null || head.equals(base)) {
            ResetCommand.checkout(repo, head != null ? Merger.treeOf(repo, head) : null, Merger.treeOf(repo, commit),
                    false);
            moveHead(commit, "merge " + (name != null ? name : commit.name()) + ": Fast-forward");
            newHead = commit;
            return Status.FAST_FORWARD;
        }
        final Merger merger = strategy.createMerger(repo);
        if (!merger.merge(head, commit)) {
            conflicts = merger instanceof DefaultResolver ? ((DefaultResolver) merger).getConflicts()
                    : new ArrayList<String>();
            newHead = head;
            return Status.CONFLICTING;
        }
        final ObjectId tree = merger.getResult();
        final String who = repo.getIdent().toExternalString();
        final ObjectIdFactory inserter = repo.newObjectInserter();
        final ObjectId merge = inserter.insert(ObjectIdFactory.OBJ_COMMIT, ("tree " + tree.name() + "\nparent "
                + head.name() + "\nparent " + commit.name() + "\nauthor " + who + "\ncommitter " + who + "\n\n"
                + message + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        inserter.flush();
        ResetCommand.checkout(repo, Merger.treeOf(repo, head), tree, false);
        moveHead(merge, "merge " + (name != null ? name : commit.name()) + ": Merge made by " + strategy.getName() + ".");
        newHead = merge;
        return Status.MERGED;
    }

    private void moveHead(ObjectId id, String log) throws IOException {
        final RefUpdate u = repo.getDocument("HEAD");
        u.setObjectId(id);
        u.setFileName(log, false);
        final RefUpdate.State state = u.update();
        if (state != RefUpdate.State.NEW && state != RefUpdate.State.FAST_FORWARD
                && state != RefUpdate.State.NO_CHANGE)
            throw new IOException("Cannot move HEAD to " + id.name() + ": " + state);
    }
}
