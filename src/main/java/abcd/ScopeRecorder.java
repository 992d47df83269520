package abcd;

import java.util.Arrays;

/**
 * Builds new content for an index: entries are added or kept from the old content in any order;
 * prepare sorts them by path and stage and refuses a path given twice in one stage.
 */
public class ScopeRecorder extends ItemBuffer {

    public ScopeRecorder(BufferOwner owner, int initialSize) {
        super(owner, initialSize);
    }

    public BufferOwner getIndex() {
        return owner;
    }

    /** Keeps count entries of the old content, from position start on. */
    public void retain(int start, int count) {
        addAll(start, count);
    }

    /** Adds every file of tree, under path (a folder, "" for the top), at stage. */
    public void addTree(byte[] path, int stage, Repository db, AnnotationUtils tree) throws java.io.IOException {
        final String prefix = path.length == 0 ? "" : new String(path, java.nio.charset.StandardCharsets.UTF_8) + "/";
        final Scanner entries = new Scanner();
        for (entries.reset(db.open(tree, "tree")); !entries.atEnd(); entries.next()) {
            final int mode = entries.getRawMode();
            final byte[] name = (prefix + entries.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            final ObjectId id = entries.getObjectId();
            if ((mode & FileModes.TYPE_MASK) == FileModes.TREE) {
                addTree(name, stage, db, id);
            } else {
                final DirCacheEntry e = new DirCacheEntry(name, stage);
                e.setMode(mode);
                e.setObjectId(id);
                add(e);
            }
        }
    }

    @Override
    public void prepare() {
        Arrays.sort(segments, 0, count, (a, b) -> {
            final int c = BufferOwner.compare(a.path, b.path);
            return c != 0 ? c : a.getStage() - b.getStage();
        });
        for (int i = 1; i < count; i++) {
            if (BufferOwner.compare(segments[i - 1].path, segments[i].path) == 0
                    && segments[i - 1].getStage() == segments[i].getStage())
                throw new IllegalStateException("Duplicate stages not allowed: " + segments[i].getPathString());
        }
        trim();
    }
}
