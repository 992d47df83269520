package abcd;

import java.io.IOException;

/**
 * Switches the work tree, the index and HEAD to a branch ("git checkout name"), or to a commit,
 * leaving HEAD detached. Local changes to files that differ between the two commits stop it.
 */
public class CheckoutCommand extends Builder<Property> {
    private String name;

    private boolean force;

    private final java.util.List<String> paths = new java.util.ArrayList<>();

    public CheckoutCommand(Repository repo) {
        super(repo);
    }

    public CheckoutCommand setName(String name) {
        checkCallable();
        this.name = name;
        return this;
    }

    /**
     * Checks out this path from HEAD instead of switching branches: its file and index entry go
     * back to HEAD's content, or away when HEAD has no such file.
     */
    public CheckoutCommand addPath(String path) {
        checkCallable();
        paths.add(path);
        return this;
    }

    /** The id of the file path in the tree of revision, or null. */
    public static ObjectId blobAt(Repository repo, String revision, String path) throws IOException {
        final int[] mode = new int[1];
        return entryAt(repo, revision, path, mode);
    }

    private static ObjectId entryAt(Repository repo, String revision, String path, int[] mode) throws IOException {
        final ObjectId commit = repo.resolve(revision);
        if (commit == null)
            return null;
        final RevWalkReader walk = new RevWalkReader(repo);
        walk.setRecursive(true);
        walk.setFilter(PathBytes.create(path));
        walk.addTree(new CommitWalker(repo).parseTree(commit));
        while (walk.next()) {
            if (walk.getPathString().equals(path)) {
                mode[0] = walk.getRawMode(0);
                return walk.getObjectId(0);
            }
        }
        return null;
    }

    private Property checkoutPaths() throws IOException {
        final BufferOwner index = BufferOwner.lock(repo);
        try {
            final ScopeRecorder builder = index.builder();
            for (int i = 0; i < index.getEntryCount(); i++) {
                if (!paths.contains(index.getEntry(i).getPathString()))
                    builder.add(index.getEntry(i));
            }
            for (String path : paths) {
                final java.io.File file = new java.io.File(repo.getWorkTree(), path);
                final int[] mode = new int[1];
                final ObjectId blob = entryAt(repo, "HEAD", path, mode);
                if (blob == null) {
                    file.delete();
                    continue;
                }
                file.getParentFile().mkdirs();
                java.nio.file.Files.write(file.toPath(), repo.open(blob, "blob"));
                file.setExecutable(mode[0] == FileModes.EXECUTABLE_FILE);
                final DirCacheEntry entry = new DirCacheEntry(path);
                entry.setMode(mode[0]);
                entry.setObjectId(blob);
                entry.setStat(file);
                builder.add(entry);
            }
            if (!builder.isReady())
                throw new LockFailedException(repo.getIndexFile());
        } finally {
            index.unlock();
        }
        setCallable(false);
        return repo.getRef("HEAD");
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
        if (!paths.isEmpty())
            return checkoutPaths();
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
        final RefUpdate update = repo.getDocument("HEAD", true);
        update.setFileName(message, false);
        final RefUpdate.State state;
        if (branch != null && branch.getName().startsWith("refs/heads/")) {
            state = update.link(branch.getName());
        } else {
            update.setObjectId(target);
            state = update.forceUpdate();
        }
        if (state != RefUpdate.State.NEW && state != RefUpdate.State.FORCED && state != RefUpdate.State.NO_CHANGE
                && state != RefUpdate.State.FAST_FORWARD)
            throw new IOException("Cannot move HEAD to " + name + " (" + state + ")");
        setCallable(false);
        return repo.getRef("HEAD");
    }
}
