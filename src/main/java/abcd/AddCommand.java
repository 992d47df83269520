package abcd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the content of work tree files into the index ("git add"). Patterns name a file or a
 * folder ("." for all). Ignored files not yet tracked are left out. With update set, only tracked
 * files are taken, and those gone from the work tree leave the index ("git add -u").
 */
public class AddCommand extends Builder<BufferOwner> {
    private final List<String> patterns = new ArrayList<>();

    private boolean update;

    public AddCommand(Repository repo) {
        super(repo);
    }

    public AddCommand addFilepattern(String pattern) {
        checkCallable();
        patterns.add(pattern);
        return this;
    }

    public AddCommand setUpdate(boolean update) {
        checkCallable();
        this.update = update;
        return this;
    }

    private boolean inScope(String path) {
        for (String p : patterns) {
            if (".".equals(p) || p.length() == 0 || path.equals(p) || path.startsWith(p.endsWith("/") ? p : p + "/"))
                return true;
        }
        return false;
    }

    @Override
    public BufferOwner call() throws IOException {
        if (patterns.isEmpty())
            throw new IllegalArgumentException("No file pattern given to add");
        checkCallable();
        final BufferOwner index = BufferOwner.lock(repo);
        try {
            final ObjectIdFactory inserter = repo.newObjectInserter();
            final ScopeRecorder builder = index.builder();
            final RevWalkReader walk = new RevWalkReader(repo);
            walk.setRecursive(true);
            walk.addNode(new ChildTreeNode(builder));
            walk.addNode(new FileWorkTreeIterator(repo));
            String lastAdded = null;
            while (walk.next()) {
                final String path = walk.getPathString();
                final ChildTreeNode tracked = walk.getNode(0, ChildTreeNode.class);
                final FileWorkTreeIterator file = walk.getNode(1, FileWorkTreeIterator.class);
                if (!inScope(path)) {
                    if (tracked != null)
                        builder.add(tracked.getEntry());
                    continue;
                }
                if (tracked == null && (file == null || update || file.isIgnored()))
                    continue;
                if (path.equals(lastAdded))
                    continue;
                if (file != null) {
                    // Every stage of a path in conflict gives way to the one stage-0 entry.
                    final DirCacheEntry entry = new DirCacheEntry(path);
                    entry.setMode(file.getMode());
                    entry.setLength(file.getEntryLength());
                    entry.setLastModified(file.getEntryLastModified());
                    if ((file.getMode() & FileModes.TYPE_MASK) == FileModes.GITLINK) {
                        entry.setObjectId(tracked != null ? tracked.getEntry().getObjectId() : ObjectId.zeroId());
                    } else {
                        try (InputStream in = file.openEntryStream()) {
                            entry.setObjectId(inserter.insert(ObjectIdFactory.OBJ_BLOB, ObjectIdFactory.readAll(in)));
                        }
                    }
                    builder.add(entry);
                    lastAdded = path;
                } else if (!update) {
                    builder.add(tracked.getEntry());
                }
            }
            inserter.flush();
            if (!builder.isReady())
                throw new LockFailedException(repo.getIndexFile());
            setCallable(false);
            return index;
        } finally {
            index.unlock();
        }
    }
}
