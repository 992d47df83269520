package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One merge of commits (or trees) in a repository: merge(tips) finds their trees and runs the
 * strategy's merge; getResult gives the merged tree.
 */
public abstract class Merger {
    protected final Repository db;

    /** The commits (or trees) given to merge(tips). */
    protected ObjectId[] sourceObjects;

    /** Their trees. */
    protected ObjectId[] sourceTrees;

    /** The commit to merge against; null lets the merge find the common ancestor. */
    protected ObjectId base;

    private ObjectIdFactory inserter;

    protected Merger(Repository local) {
        this.db = local;
    }

    public Repository getRepository() {
        return db;
    }

    /** The writer of new objects, made on first use. */
    public ObjectIdFactory getObjectInserter() {
        if (inserter == null)
            inserter = db.newObjectInserter();
        return inserter;
    }

    /** Sets the commit the tips are merged against (as when one commit's change is replayed). */
    public void setBase(AnnotationUtils id) {
        base = id != null ? id.toObjectId() : null;
    }

    /** Merges the tips; true when the result is clean (getResult then holds it). */
    public boolean merge(AnnotationUtils... tips) throws IOException {
        sourceObjects = new ObjectId[tips.length];
        sourceTrees = new ObjectId[tips.length];
        for (int i = 0; i < tips.length; i++) {
            sourceObjects[i] = tips[i].toObjectId();
            sourceTrees[i] = treeOf(db, sourceObjects[i]);
        }
        return merge();
    }

    /** The tree of the common ancestor of the first two tips, or an empty tree when they have none. */
    protected TreeNodeBase mergeBase() throws IOException {
        final ObjectId b = base != null ? base : getMergeBase(db, sourceObjects[0], sourceObjects[1]);
        return b == null ? new EmptyNode() : new ObjectTreeNode(db, treeOf(db, b));
    }

    /** Runs the merge of sourceTrees. */
    protected abstract boolean merge() throws IOException;

    /** The merged tree. */
    public abstract ObjectId getResult();

    /** The tree of a commit, or the id itself when it names a tree. */
    static ObjectId treeOf(Repository db, ObjectId id) throws IOException {
        final int[] type = new int[1];
        final byte[] data = db.getObjectDatabase().open(id, type);
        if (type[0] == ObjectIdFactory.OBJ_TREE)
            return id;
        if (type[0] != ObjectIdFactory.OBJ_COMMIT)
            throw new IncorrectObjectTypeException(id, "commit");
        return ObjectId.fromString(data, 5);
    }

    /** The parents of a commit, from its "parent" lines. */
    static List<ObjectId> parentsOf(Repository db, AnnotationUtils commit) throws IOException {
        final List<ObjectId> parents = new ArrayList<>();
        for (String line : new String(db.open(commit, "commit"), StandardCharsets.UTF_8).split("\n")) {
            if (line.isEmpty())
                break;
            if (line.startsWith("parent "))
                parents.add(ObjectId.fromString(line.getBytes(StandardCharsets.US_ASCII), 7));
        }
        return parents;
    }

    /**
     * The best common ancestor of a and b: a common ancestor that no other common ancestor
     * descends from; null when they share no history.
     */
    public static ObjectId getMergeBase(Repository db, AnnotationUtils a, AnnotationUtils b) throws IOException {
        final Map<ObjectId, List<ObjectId>> parents = new HashMap<>();
        final Set<ObjectId> ofA = ancestors(db, a.toObjectId(), parents);
        final Set<ObjectId> common = new HashSet<>();
        for (ObjectId c : ancestors(db, b.toObjectId(), parents)) {
            if (ofA.contains(c))
                common.add(c);
        }
        final Set<ObjectId> notBest = new HashSet<>();
        for (ObjectId c : common)
            notBest.addAll(parents.get(c));
        ObjectId best = null;
        for (ObjectId c : common) {
            if (!notBest.contains(c) && (best == null || c.name().compareTo(best.name()) < 0))
                best = c;
        }
        return best;
    }

    private static Set<ObjectId> ancestors(Repository db, ObjectId start, Map<ObjectId, List<ObjectId>> parents)
            throws IOException {
        final Set<ObjectId> seen = new HashSet<>();
        final Deque<ObjectId> todo = new ArrayDeque<>();
        todo.add(start);
        while (!todo.isEmpty()) {
            final ObjectId c = todo.poll();
            if (!seen.add(c))
                continue;
            List<ObjectId> p = parents.get(c);
            if (p == null) {
                p = parentsOf(db, c);
                parents.put(c, p);
            }
            todo.addAll(p);
        }
        return seen;
    }
}
