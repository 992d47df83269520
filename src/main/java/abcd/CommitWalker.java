package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Walks the history of a repository: from the start commits back through their parents, newest
 * commit time first, leaving out everything reachable from an uninteresting commit. A commit
 * filter and a tree filter (applied to the difference with the parents) can drop commits.
 * Iterating runs the walk; an IOException met on the way ends it with an AppRuntimeException.
 */
public class CommitWalker implements Iterable<Arc> {
    /**
     * Bits 0..5 are the walk's own (1 parsed, 2 seen, 4 uninteresting; 8, 0x10 and 0x20 for the
     * generators); getFlags hands out the others.
     */
    private static final int RESERVED_FLAGS = 0x3f;

    final Repository repository;

    /** Keeps the pack being read open between reads; released when a walk ends. */
    final ZipReader cursor;

    private final Map<ObjectId, Arc> commits = new HashMap<>();

    private final List<Arc> roots = new ArrayList<>();

    private RevFilter revFilter = RevFilter.ALL;

    private TreeFilter treeFilter = TreeFilter.ALL;

    private int freeFlags = ~RESERVED_FLAGS;

    public CommitWalker(Repository repository) {
        this.repository = repository;
        this.cursor = new ZipReader(repository);
    }

    public Repository getRepository() {
        return repository;
    }

    public void setRevFilter(RevFilter filter) {
        revFilter = filter != null ? filter : RevFilter.ALL;
    }

    public void setTreeFilter(TreeFilter filter) {
        treeFilter = filter != null ? filter : TreeFilter.ALL;
    }

    /** The walk's commit for id, made on first use and not yet read. */
    public Arc lookupCommit(AnnotationUtils id) {
        final ObjectId key = id.toObjectId();
        Arc c = commits.get(key);
        if (c == null) {
            c = new Arc(key);
            commits.put(key, c);
        }
        return c;
    }

    /** The tree id names, or the tree of the commit (or tagged commit) it names. */
    public CommitTree parseTree(AnnotationUtils id) throws IOException {
        final byte[] raw = repository.open(id, null);
        if (raw.length >= 5 && raw[0] == 't' && raw[1] == 'r' && raw[2] == 'e' && raw[3] == 'e' && raw[4] == ' ')
            return new CommitTree(parseCommit(id).getTree());
        if (isTag(raw))
            return parseTree(ObjectId.fromString(raw, 7));
        return new CommitTree(id);
    }

    /** Reads the commit named by id; an annotated tag is followed to the commit it names. */
    public Arc parseCommit(AnnotationUtils id)
            throws MissingObjectException, IncorrectObjectTypeException, IOException {
        ObjectId target = id.toObjectId();
        for (int depth = 0; depth < 10; depth++) {
            final Arc known = commits.get(target);
            if (known != null) {
                known.parse(this);
                return known;
            }
            final byte[] raw = repository.open(target, null);
            if (isTag(raw)) {
                target = ObjectId.fromString(raw, 7);
                continue;
            }
            final Arc c = lookupCommit(target);
            c.parse(this);
            return c;
        }
        throw new IncorrectObjectTypeException(id, "commit");
    }

    private static boolean isTag(byte[] raw) {
        // A tag body starts with "object <id>\ntype ".
        final byte[] prefix = "object ".getBytes(StandardCharsets.US_ASCII);
        if (raw.length < 48)
            return false;
        for (int i = 0; i < prefix.length; i++) {
            if (raw[i] != prefix[i])
                return false;
        }
        return raw[47] == '\n' && new String(raw, 48, Math.min(5, raw.length - 48), StandardCharsets.US_ASCII).equals("type ");
    }

    public void markStart(Arc c) throws IOException {
        c.parse(this);
        if ((c.flags & 2) == 0) {
            c.flags |= 2;
            roots.add(c);
        }
    }

    public void markUninteresting(Arc c) throws IOException {
        c.flags |= Flag.UNINTERESTING.flags;
        markStart(c);
    }

    /** Hands out an unused flag bit. */
    public int getFlags() {
        if (freeFlags == 0)
            throw new IllegalArgumentException("All flags are in use");
        final int flag = Integer.lowestOneBit(freeFlags);
        freeFlags &= ~flag;
        return flag;
    }

    /** Gives the bits back to getFlags; commits that carry them keep them. */
    public void clearFlags(int mask) {
        freeFlags |= mask & ~RESERVED_FLAGS;
    }

    @Override
    public Iterator<Arc> iterator() {
        final FifoQueue pending = new FifoQueue();
        for (Arc c : roots)
            pending.add(c);
        RevFilter filter = revFilter;
        if (treeFilter != TreeFilter.ALL)
            filter = AndRevFilter.create(new RenameCopyWalker(this, treeFilter.clone()), filter);
        final TraversalIterator source = new TraversalIterator(this, pending, filter, 0);
        // Commits handed out keep their messages.
        source.recycle = false;
        return new Iterator<Arc>() {
            private Arc nextCommit;

            private boolean done;

            @Override
            public boolean hasNext() {
                if (nextCommit == null && !done) {
                    try {
                        nextCommit = source.next();
                    } catch (IOException e) {
                        cursor.release();
                        throw new AppRuntimeException(e.getMessage(), e);
                    }
                    done = nextCommit == null;
                }
                return nextCommit != null;
            }

            @Override
            public Arc next() {
                if (!hasNext())
                    throw new NoSuchElementException();
                final Arc c = nextCommit;
                nextCommit = null;
                return c;
            }
        };
    }

    /**
     * Marks the parents of an uninteresting commit, and the ancestors of those already read, as
     * uninteresting too.
     */
    void markVisited(Arc c) {
        if ((c.flags & Flag.UNINTERESTING.flags) == 0)
            return;
        final List<Arc> todo = new ArrayList<>();
        todo.add(c);
        while (!todo.isEmpty()) {
            final Arc x = todo.remove(todo.size() - 1);
            if (x.parents == null)
                continue;
            for (Arc p : x.parents) {
                if ((p.flags & Flag.UNINTERESTING.flags) == 0) {
                    p.flags |= Flag.UNINTERESTING.flags;
                    todo.add(p);
                }
            }
        }
    }
}
