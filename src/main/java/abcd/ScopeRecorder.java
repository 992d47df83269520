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
