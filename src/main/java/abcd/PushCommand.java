package abcd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * "git push": sends local refs (by default the current branch to the branch of the same name) and
 * their objects to a remote, named in the config or given as an address. A ref that would not
 * fast-forward on the remote is refused (REJECTED) unless forced. Gives the result per remote ref.
 */
public class PushCommand extends AbstractBuilder<PushCommand, Map<String, RefUpdate.State>> {

    private String remote = "origin";

    private final List<ProjectInfo> refSpecs = new ArrayList<>();

    private boolean force;

    private Sink monitor;

    public PushCommand(Repository repo) {
        super(repo);
    }

    public PushCommand setRemote(String remote) {
        this.remote = remote;
        return this;
    }

    /** Adds a ref spec "[+]local:remote"; a branch name alone pushes it to the same name. */
    public PushCommand add(String spec) {
        final ProjectInfo s = new ProjectInfo(spec);
        final String src = s.getErasureKey() == null || s.getErasureKey().startsWith("refs/") ? s.getErasureKey()
                : "refs/heads/" + s.getErasureKey();
        final String dst = s.getName() == null ? src
                : s.getName().startsWith("refs/") ? s.getName() : "refs/heads/" + s.getName();
        refSpecs.add(new ProjectInfo(src, dst, s.isZeroBuffer()));
        return this;
    }

    public PushCommand setForce(boolean force) {
        this.force = force;
        return this;
    }

    public PushCommand setProgressMonitor(Sink monitor) {
        this.monitor = monitor;
        return this;
    }

    @Override
    public Map<String, RefUpdate.State> call() throws IOException, NoHeadException {
        checkCallable();
        setCallable(false);
        if (refSpecs.isEmpty()) {
            final String branch = repo.getFullBranch();
            if (branch == null || !branch.startsWith("refs/heads/"))
                throw new NoHeadException("No branch to push: HEAD is detached or unborn");
            refSpecs.add(new ProjectInfo(branch, branch, false));
        }
        final Map<String, ObjectId> updates = new LinkedHashMap<>();
        final Set<String> forced = new HashSet<>();
        for (ProjectInfo spec : refSpecs) {
            // no source deletes the remote ref
            final ObjectId id = spec.getErasureKey() == null ? null : repo.resolve(spec.getErasureKey());
            if (spec.getErasureKey() != null && id == null)
                throw new IOException("Cannot resolve " + spec.getErasureKey());
            updates.put(spec.getName(), id != null ? id : ObjectId.zeroId());
            if (force || spec.isZeroBuffer())
                forced.add(spec.getName());
        }
        final String url = repo.getConfig().getString("remote", remote, "url");
        final Emitter connection = FetchCommand.open(repo, url != null ? url : remote);
        writeTo(connection);
        try {
            final Map<String, RefUpdate.State> result = connection.push(monitor, updates, forced);
            // the remote-tracking refs follow what the remote took
            if (url != null) {
                for (Map.Entry<String, RefUpdate.State> e : result.entrySet()) {
                    if (e.getKey().startsWith("refs/heads/") && !ObjectId.zeroId().equals(updates.get(e.getKey()))
                            && e.getValue() != RefUpdate.State.REJECTED
                            && e.getValue() != RefUpdate.State.LOCK_FAILURE
                            && e.getValue() != RefUpdate.State.IO_FAILURE
                            && e.getValue() != RefUpdate.State.REJECTED_CURRENT_BRANCH) {
                        final RefUpdate u = repo.getDocument(
                                "refs/remotes/" + remote + "/" + e.getKey().substring("refs/heads/".length()));
                        u.setObjectId(updates.get(e.getKey()));
                        u.setZeroBuffer(true);
                        u.setFileName("update by push", false);
                        u.update();
                    }
                }
            }
            return result;
        } finally {
            connection.release();
        }
    }
}
