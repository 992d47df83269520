package abcd;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * "git fetch": brings the objects of a remote's refs into the repository and moves the
 * remote-tracking refs (remote.NAME.fetch, by default +refs/heads/*:refs/remotes/NAME/*). The
 * remote is a name from the config (remote.NAME.url) or an address. Gives the remote's refs.
 */
public class FetchCommand extends AbstractBuilder<FetchCommand, Map<String, ObjectId>> {

    private String remote = "origin";

    private final List<ProjectInfo> refSpecs = new ArrayList<>();

    private Sink monitor;

    public FetchCommand(Repository repo) {
        super(repo);
    }

    public FetchCommand setRemote(String remote) {
        this.remote = remote;
        return this;
    }

    public FetchCommand setRefSpecs(String... specs) {
        refSpecs.clear();
        for (String s : specs)
            refSpecs.add(new ProjectInfo(s));
        return this;
    }

    public FetchCommand setProgressMonitor(Sink monitor) {
        this.monitor = monitor;
        return this;
    }

    @Override
    public Map<String, ObjectId> call() throws IOException {
        checkCallable();
        setCallable(false);
        final String url = repo.getConfig().getString("remote", remote, "url");
        if (refSpecs.isEmpty()) {
            final String spec = repo.getConfig().getString("remote", remote, "fetch");
            refSpecs.add(new ProjectInfo(spec != null ? spec : "+refs/heads/*:refs/remotes/" + remote + "/*"));
        }
        final Emitter connection = open(repo, url != null ? url : remote);
        writeTo(connection);
        try {
            final Map<String, ObjectId> refs = connection.getRefs();
            final Map<String, ObjectId> updates = new LinkedHashMap<>();
            final Map<String, Boolean> forced = new LinkedHashMap<>();
            for (Map.Entry<String, ObjectId> ref : refs.entrySet()) {
                for (ProjectInfo spec : refSpecs) {
                    if (!spec.matchSource(ref.getKey()))
                        continue;
                    final ProjectInfo one = spec.expandFromSource(ref.getKey());
                    if (one.getName() != null) {
                        updates.put(one.getName(), ref.getValue());
                        forced.put(one.getName(), Boolean.valueOf(one.isZeroBuffer()));
                    }
                }
            }
            connection.fetch(monitor, new ArrayList<>(updates.values()));
            for (Map.Entry<String, ObjectId> e : updates.entrySet()) {
                final RefUpdate u = repo.getDocument(e.getKey());
                u.setObjectId(e.getValue());
                u.setZeroBuffer(forced.get(e.getKey()).booleanValue());
                u.setFileName("fetch", true);
                final RefUpdate.State state = u.update();
                if (state == RefUpdate.State.LOCK_FAILURE || state == RefUpdate.State.IO_FAILURE)
                    throw new CommitException(connection.getSettings(), "cannot update " + e.getKey() + ": " + state);
            }
            return refs;
        } finally {
            connection.release();
        }
    }

    /** Opens the connection to an address. */
    static Emitter open(Repository repo, String url) throws IOException {
        try {
            return Emitter.open(repo, new ConnectionSettings(url));
        } catch (URISyntaxException e) {
            throw new CommitException(e.getMessage());
        }
    }
}
