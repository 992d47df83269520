package abcd;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Moves the current branch (HEAD) to a commit, like "git reset": SOFT keeps index and files,
 * MIXED also sets the index to the commit's tree, HARD sets index and files.
 */
public class ResetCommand extends Builder<Property> {

    public enum ResetType {
        SOFT, MIXED, HARD
    }

    private String ref = "HEAD";

    private ResetType mode = ResetType.MIXED;

    public ResetCommand(Repository repo) {
        super(repo);
    }

    public ResetCommand setRef(String ref) {
        this.ref = ref;
        return this;
    }

    public ResetCommand setMode(ResetType mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public Property call() throws IOException {
        checkCallable();
        setCallable(false);
        final ObjectId commit = repo.resolve(ref);
        if (commit == null)
            throw new MissingObjectException(ObjectId.zeroId(), "commit " + ref);
        final ObjectId head = repo.resolve("HEAD");
        final RefUpdate u = repo.getDocument("HEAD");
        u.setObjectId(commit);
        u.setZeroBuffer(true);
        u.setFileName("reset: moving to " + ref, false);
        final RefUpdate.State state = u.update();
        if (state != RefUpdate.State.NEW && state != RefUpdate.State.FORCED && state != RefUpdate.State.FAST_FORWARD
                && state != RefUpdate.State.NO_CHANGE)
            throw new IOException("Cannot move HEAD to " + ref + ": " + state);
        if (mode == ResetType.MIXED)
            writeIndex(repo, Merger.treeOf(repo, commit), null);
        else if (mode == ResetType.HARD)
            checkout(repo, head != null ? Merger.treeOf(repo, head) : null, Merger.treeOf(repo, commit), true);
        return repo.getRef("HEAD");
    }

    /** The files of a tree, by path: { mode, id }. */
    static Map<String, Object[]> flatten(Repository repo, ObjectId tree) throws IOException {
        final Map<String, Object[]> files = new TreeMap<>();
        if (tree != null)
            flatten(repo, tree, "", files);
        return files;
    }

    private static void flatten(Repository repo, ObjectId tree, String prefix, Map<String, Object[]> out)
            throws IOException {
        final Scanner entries = new Scanner();
        for (entries.reset(repo.open(tree, "tree")); !entries.atEnd(); entries.next()) {
            final int mode = entries.getRawMode();
            final String path = prefix + entries.getName();
            final ObjectId id = entries.getObjectId();
            if ((mode & FileModes.TYPE_MASK) == FileModes.TREE)
                flatten(repo, id, path + "/", out);
            else
                out.put(path, new Object[] { Integer.valueOf(mode), id });
        }
    }

    /**
     * Changes the files of the working tree and the index from oldTree to newTree. Without force a
     * file that is to change but differs from oldTree (a local change) stops it before anything
     * is written.
     */
    static void checkout(Repository repo, ObjectId oldTree, ObjectId newTree, boolean force) throws IOException {
        final Map<String, Object[]> before = flatten(repo, oldTree);
        final Map<String, Object[]> after = flatten(repo, newTree);
        final File work = repo.getWorkTree();
        final List<String> changed = new ArrayList<>();
        final List<String> conflicts = new ArrayList<>();
        final TreeMap<String, Boolean> paths = new TreeMap<>();
        for (String p : before.keySet())
            paths.put(p, Boolean.TRUE);
        for (String p : after.keySet())
            paths.put(p, Boolean.TRUE);
        for (String path : paths.keySet()) {
            final Object[] o = before.get(path);
            final Object[] n = after.get(path);
            if (o != null && n != null && o[0].equals(n[0]) && o[1].equals(n[1])
                    && (!force || matches(new File(work, path), n)))
                continue;
            changed.add(path);
            final File f = new File(work, path);
            if (!force && f.exists() && !matches(f, o) && !matches(f, n))
                conflicts.add(path);
        }
        if (!conflicts.isEmpty())
            throw new CheckoutConflictException(conflicts.toArray(new String[0]));
        for (String path : changed) {
            final File f = new File(work, path);
            final Object[] n = after.get(path);
            if (n == null) {
                if (f.isFile())
                    FileHelper.delete(f);
                for (File d = f.getParentFile(); !d.equals(work) && d.delete(); d = d.getParentFile()) {
                    // empty folders left behind go too
                }
            } else {
                if (f.isDirectory())
                    throw new CheckoutConflictException(path);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), repo.open((ObjectId) n[1], "blob"));
                f.setExecutable(((Integer) n[0]).intValue() == FileModes.EXECUTABLE_FILE);
            }
        }
        writeIndex(repo, newTree, work);
    }

    private static boolean matches(File f, Object[] entry) throws IOException {
        return entry != null && f.isFile()
                && ObjectIdFactory.idFor(ObjectIdFactory.OBJ_BLOB, FileUtil.readFully(f)).equals(entry[1]);
    }

    /** Sets the index to the tree; with work, entries whose file holds their content take its stat. */
    private static void writeIndex(Repository repo, ObjectId tree, File work) throws IOException {
        final BufferOwner index = BufferOwner.lock(repo);
        try {
            final ScopeRecorder b = index.builder();
            for (Map.Entry<String, Object[]> e : flatten(repo, tree).entrySet()) {
                final DirCacheEntry old = index.getEntry(e.getKey());
                final DirCacheEntry entry = new DirCacheEntry(e.getKey());
                entry.setMode(((Integer) e.getValue()[0]).intValue());
                entry.setObjectId((ObjectId) e.getValue()[1]);
                final File f = work != null ? new File(work, e.getKey()) : null;
                if (old != null && old.getObjectId().equals(e.getValue()[1]) && old.getMode() == entry.getMode()) {
                    b.add(old);
                    continue;
                }
                if (f != null && matches(f, e.getValue()))
                    entry.setStat(f);
                b.add(entry);
            }
            if (!b.isReady())
                throw new IOException("Cannot write the index of " + repo.getDirectory());
        } finally {
            index.unlock();
        }
    }
}
