package abcd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One difference between two trees: a path added, modified or deleted, or (after rename
 * detection) renamed or copied from another path, with the ids and modes of both sides.
 */
public class FileChange {
    /** What happened to the path. */
    public enum ChangeType {
        ADD, MODIFY, DELETE, RENAME, COPY
    }

    /** The side of a change: before (OLD) or after (NEW). */
    public enum Side {
        OLD, NEW
    }

    private static final AbbreviatedObjectId ZERO = AbbreviatedObjectId.copyFrom(ObjectId.zeroId());

    public String oldPath;

    public String newPath;

    public int oldMode;

    public int newMode;

    public AbbreviatedObjectId oldId = ZERO;

    public AbbreviatedObjectId newId = ZERO;

    ChangeType changeType;

    /** For a rename or copy, how alike the two contents are (0-100). */
    int score;

    /**
     * The differences of a walk over exactly two trees (old, new). Subtrees are entered; an entry
     * that changes kind (a file becoming a link) gives a delete and an add.
     */
    public static List<FileChange> scan(RevWalkReader walk) throws IOException {
        if (walk.getTreeCount() != 2)
            throw new IllegalArgumentException("The walk must have exactly two trees");
        final List<FileChange> r = new ArrayList<>();
        while (walk.next()) {
            if (walk.isSubtree()) {
                walk.enterSubtree();
                continue;
            }
            final FileChange e = new FileChange();
            e.oldPath = e.newPath = walk.getPathString();
            e.oldMode = walk.getRawMode(0);
            e.newMode = walk.getRawMode(1);
            e.oldId = AbbreviatedObjectId.copyFrom(walk.getObjectId(0));
            e.newId = AbbreviatedObjectId.copyFrom(walk.getObjectId(1));
            if (e.oldMode == 0) {
                e.changeType = ChangeType.ADD;
                r.add(e);
            } else if (e.newMode == 0) {
                e.changeType = ChangeType.DELETE;
                r.add(e);
            } else if ((e.oldMode & FileModes.TYPE_MASK) != (e.newMode & FileModes.TYPE_MASK)) {
                r.add(delete(e));
                r.add(add(e));
            } else {
                e.changeType = ChangeType.MODIFY;
                r.add(e);
            }
        }
        return r;
    }

    private static FileChange delete(FileChange e) {
        final FileChange d = new FileChange();
        d.oldPath = d.newPath = e.oldPath;
        d.oldMode = e.oldMode;
        d.oldId = e.oldId;
        d.changeType = ChangeType.DELETE;
        return d;
    }

    private static FileChange add(FileChange e) {
        final FileChange a = new FileChange();
        a.oldPath = a.newPath = e.newPath;
        a.newMode = e.newMode;
        a.newId = e.newId;
        a.changeType = ChangeType.ADD;
        return a;
    }

    /** A rename or copy of src (a deleted or kept path) to dst (an added one). */
    static FileChange pair(ChangeType type, FileChange src, FileChange dst, int score) {
        final FileChange r = new FileChange();
        r.oldPath = src.oldPath;
        r.oldMode = src.oldMode;
        r.oldId = src.oldId;
        r.newPath = dst.newPath;
        r.newMode = dst.newMode;
        r.newId = dst.newId;
        r.changeType = type;
        r.score = score;
        return r;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public String getOldPath() {
        return oldPath;
    }

    public String getNewPath() {
        return newPath;
    }

    public AbbreviatedObjectId getOldId() {
        return oldId;
    }

    public AbbreviatedObjectId getNewId() {
        return newId;
    }

    public int getScore() {
        return score;
    }

    @Override
    public String toString() {
        switch (changeType) {
        case RENAME:
        case COPY:
            return changeType + "(" + oldPath + "->" + newPath + ")";
        case DELETE:
            return "DELETE(" + oldPath + ")";
        default:
            return changeType + "(" + newPath + ")";
        }
    }
}
