package abcd;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * "git clone": makes a repository in a folder, fetches all branches of the remote at url (remote
 * "origin"), makes the remote's current branch (or the one asked for) a local branch tracking the
 * remote one, and checks its files out.
 */
public class CloneCommand {

    private String uri;

    private File directory;

    private String branch;

    private Sink monitor;

    private Style credentials;

    public CloneCommand setURI(String uri) {
        this.uri = uri;
        return this;
    }

    public CloneCommand setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    /** The branch to check out ("master" or "refs/heads/master"); by default the remote's HEAD. */
    public CloneCommand setBranch(String branch) {
        this.branch = branch;
        return this;
    }

    public CloneCommand setProgressMonitor(Sink monitor) {
        this.monitor = monitor;
        return this;
    }

    public CloneCommand setCredentialsProvider(Style credentials) {
        this.credentials = credentials;
        return this;
    }

    /** Clones; a clone that fails removes what it made (the folder too, when it made it). */
    public Repository call() throws IOException {
        if (directory.exists() && directory.list() != null && directory.list().length > 0)
            throw new IOException("Destination " + directory + " exists and is not empty");
        final boolean made = !directory.exists();
        try {
            return cloneInto();
        } catch (IOException | RuntimeException e) {
            final File[] files = directory.listFiles();
            for (File f : files != null ? files : new File[0])
                deleteTree(f);
            if (made)
                directory.delete();
            throw e;
        }
    }

    private static void deleteTree(File f) {
        final File[] files = java.nio.file.Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
        for (File child : files != null ? files : new File[0])
            deleteTree(child);
        f.delete();
    }

    private Repository cloneInto() throws IOException {
        final Repository repo = new Repository(new File(directory, ".git"));
        repo.create(false);
        final FileRef config = repo.getConfig();
        config.setString("remote", "origin", "url", uri);
        config.setString("remote", "origin", "fetch", "+refs/heads/*:refs/remotes/origin/*");
        config.save();
        final Map<String, ObjectId> refs = new FetchCommand(repo).setRemote("origin").setProgressMonitor(monitor)
                .setStyle(credentials).call();
        final String head = branch != null ? (branch.startsWith("refs/") ? branch : "refs/heads/" + branch)
                : remoteHead(refs);
        if (head == null || refs.get(head) == null) {
            if (branch != null)
                throw new IOException("Remote branch " + branch + " not found");
            return repo;
        }
        final String name = Repository.shortenRefName(head);
        final RefUpdate u = repo.getDocument(head);
        u.setObjectId(refs.get(head));
        u.setFileName("clone: from " + uri, false);
        u.update();
        repo.getDocument("HEAD", true).link(head);
        config.setString("branch", name, "remote", "origin");
        config.setString("branch", name, "merge", head);
        config.save();
        ResetCommand.checkout(repo, null, Merger.treeOf(repo, refs.get(head)), true);
        return repo;
    }

    /** The branch the remote's HEAD is at: master when it is there, else the first branch on the same commit. */
    private static String remoteHead(Map<String, ObjectId> refs) {
        final ObjectId id = refs.get("HEAD");
        if (id == null)
            return null;
        if (id.equals(refs.get("refs/heads/master")))
            return "refs/heads/master";
        for (Map.Entry<String, ObjectId> e : refs.entrySet()) {
            if (e.getKey().startsWith("refs/heads/") && e.getValue().equals(id))
                return e.getKey();
        }
        return null;
    }
}
