package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "git rebase UPSTREAM": the commits of the current branch that upstream lacks (first parents,
 * merges left out) are made again on top of upstream, each with its own author and message, and
 * the branch moves to the last one. A commit that does not apply cleanly stops the rebase before
 * anything changes (STOPPED, paths in getConflicts).
 */
public class RebaseCommand extends Builder<RebaseCommand.Status> {

    public enum Status {
        UP_TO_DATE, FAST_FORWARD, OK, STOPPED
    }

    private ObjectId upstream;

    private String upstreamName;

    private List<String> conflicts = Collections.emptyList();

    public RebaseCommand(Repository repo) {
        super(repo);
    }

    public RebaseCommand setUpstream(String name) throws IOException {
        upstreamName = name;
        upstream = repo.resolve(name);
        if (upstream == null)
            throw new MissingObjectException(ObjectId.zeroId(), "commit " + name);
        return this;
    }

    public List<String> getConflicts() {
        return conflicts;
    }

    @Override
    public Status call() throws IOException, NoHeadException {
        checkCallable();
        setCallable(false);
        final ObjectId head = repo.resolve("HEAD");
        if (head == null)
            throw new NoHeadException("No HEAD to rebase");
        final ObjectId base = Merger.getMergeBase(repo, head, upstream);
        if (upstream.equals(base))
            return Status.UP_TO_DATE;
        if (head.equals(base)) {
            ResetCommand.checkout(repo, Merger.treeOf(repo, head), Merger.treeOf(repo, upstream), false);
            move(upstream, "rebase finished: fast-forward to " + upstreamName);
            return Status.FAST_FORWARD;
        }
        final List<ObjectId> todo = new ArrayList<>();
        for (ObjectId c = head; c != null && !c.equals(base);) {
            final List<ObjectId> parents = Merger.parentsOf(repo, c);
            if (parents.size() == 1)
                todo.add(c);
            c = parents.isEmpty() ? null : parents.get(0);
        }
        Collections.reverse(todo);
        ObjectId tip = upstream;
        final ObjectIdFactory inserter = repo.newObjectInserter();
        final String committer = repo.getIdent().toExternalString();
        for (ObjectId c : todo) {
            final DefaultResolver merger = new DefaultResolver(repo, true);
            merger.setBase(Merger.parentsOf(repo, c).get(0));
            if (!merger.merge(tip, c)) {
                conflicts = merger.getConflicts();
                return Status.STOPPED;
            }
            final String raw = new String(repo.open(c, "commit"), StandardCharsets.UTF_8);
            String author = committer;
            for (String line : raw.substring(0, raw.indexOf("\n\n") + 1).split("\n")) {
                if (line.startsWith("author "))
                    author = line.substring(7);
            }
            tip = inserter.insert(ObjectIdFactory.OBJ_COMMIT, ("tree " + merger.getResult().name() + "\nparent "
                    + tip.name() + "\nauthor " + author + "\ncommitter " + committer + "\n"
                    + raw.substring(raw.indexOf("\n\n") + 1)).getBytes(StandardCharsets.UTF_8));
        }
        inserter.flush();
        ResetCommand.checkout(repo, Merger.treeOf(repo, head), Merger.treeOf(repo, tip), false);
        move(tip, "rebase finished: " + repo.getFullBranch() + " onto " + upstream.name());
        return Status.OK;
    }

    private void move(ObjectId id, String log) throws IOException {
        final RefUpdate u = repo.getDocument("HEAD");
        u.setObjectId(id);
        u.setZeroBuffer(true);
        u.setFileName(log, false);
        final RefUpdate.State state = u.update();
        if (state != RefUpdate.State.FORCED && state != RefUpdate.State.FAST_FORWARD)
            throw new IOException("Cannot move HEAD to " + id.name() + ": " + state);
    }
}
