package abcd;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks one or more trees side by side in path order. Each step gives one path with its mode and
 * id in every tree (mode 0 where a tree lacks it). Entries the filter refuses are skipped;
 * subtrees are entered when the walk is recursive, otherwise returned as entries.
 */
public class RevWalkReader {
    private static final int TREE_MODE = 040000;

    private final Repository repository;

    private TreeFilter filter = TreeFilter.ALL;

    private boolean recursive;

    private ObjectId[] trees = new ObjectId[0];

    private List<Step> steps;

    private int position;

    private Step current;

    /** One returned path: its bytes and, per tree, mode and id. */
    private static class Step {
        final byte[] path;
        final int[] modes;
        final ObjectId[] ids;

        Step(byte[] path, int[] modes, ObjectId[] ids) {
            this.path = path;
            this.modes = modes;
            this.ids = ids;
        }
    }

    /** One entry of a tree object. */
    private static class Entry {
        final int mode;
        final byte[] name;
        final ObjectId id;

        Entry(int mode, byte[] name, ObjectId id) {
            this.mode = mode;
            this.name = name;
            this.id = id;
        }

        boolean isTree() {
            return (mode & 0170000) == TREE_MODE;
        }
    }

    public RevWalkReader(Repository repository) {
        this.repository = repository;
    }

    public void setFilter(TreeFilter filter) {
        this.filter = filter;
    }

    public TreeFilter getFilter() {
        return filter;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    /** Starts over on these trees; a null id stands for a tree with no entries. */
    public void setTrees(ObjectId... ids) {
        trees = ids.clone();
        steps = null;
        current = null;
    }

    public int getTreeCount() {
        return trees.length;
    }

    public boolean next() throws IOException {
        if (steps == null) {
            steps = new ArrayList<>();
            position = 0;
            try {
                walk(new byte[0], trees);
            } catch (ConditionFailure stop) {
                // The filter saw that no later path can match.
            }
        }
        if (position >= steps.size()) {
            current = null;
            return false;
        }
        current = steps.get(position++);
        return true;
    }

    public int getRawMode(int nth) {
        return current.modes[nth];
    }

    public ObjectId getObjectId(int nth) {
        return current.ids[nth] != null ? current.ids[nth] : ObjectId.zeroId();
    }

    /** Same id in both trees; an entry missing from both counts as equal. */
    public boolean idEqual(int a, int b) {
        final ObjectId x = current.ids[a];
        final ObjectId y = current.ids[b];
        if (x == null || y == null)
            return x == y;
        return AnnotationUtils.matches(x, y);
    }

    public boolean isSubtree() {
        for (int m : current.modes) {
            if ((m & 0170000) == TREE_MODE)
                return true;
        }
        return false;
    }

    public String getPathString() {
        return new String(current.path, StandardCharsets.UTF_8);
    }

    /**
     * Compares the current path with p: 0 when one is the other or leads to it (a subtree that
     * p lies in, or p naming a tree the current path is in), the byte difference where they
     * part, and -1 when the current path is a proper prefix that is not a tree.
     */
    public int comparePath(byte[] p, int pLen) {
        final byte[] c = current.path;
        final int cLen = c.length;
        int ci;
        for (ci = 0; ci < cLen && ci < pLen; ci++) {
            final int diff = (c[ci] & 0xff) - (p[ci] & 0xff);
            if (diff != 0)
                return diff;
        }
        if (ci < cLen)
            return c[ci] == '/' ? 0 : -1;
        if (ci < pLen)
            return p[ci] == '/' && isSubtree() ? 0 : -1;
        return 0;
    }

    private void walk(byte[] prefix, ObjectId[] ids) throws IOException {
        final int n = ids.length;
        final List<List<Entry>> lists = new ArrayList<>(n);
        for (ObjectId id : ids)
            lists.add(id == null ? new ArrayList<Entry>() : readTree(id));
        final int[] pos = new int[n];
        for (;;) {
            // The smallest head in git's order: a tree sorts as if its name ended in '/'.
            Entry min = null;
            for (int i = 0; i < n; i++) {
                if (pos[i] < lists.get(i).size()) {
                    final Entry e = lists.get(i).get(pos[i]);
                    if (min == null || compare(e, min) < 0)
                        min = e;
                }
            }
            if (min == null)
                return;
            final int[] modes = new int[n];
            final ObjectId[] found = new ObjectId[n];
            for (int i = 0; i < n; i++) {
                if (pos[i] < lists.get(i).size()) {
                    final Entry e = lists.get(i).get(pos[i]);
                    if (java.util.Arrays.equals(e.name, min.name)) {
                        modes[i] = e.mode;
                        found[i] = e.id;
                        pos[i]++;
                    }
                }
            }
            final byte[] path = new byte[prefix.length + min.name.length];
            System.arraycopy(prefix, 0, path, 0, prefix.length);
            System.arraycopy(min.name, 0, path, prefix.length, min.name.length);
            current = new Step(path, modes, found);
            if (!filter.include(this))
                continue;
            if (recursive && isSubtree()) {
                final ObjectId[] sub = new ObjectId[n];
                for (int i = 0; i < n; i++)
                    sub[i] = (modes[i] & 0170000) == TREE_MODE ? found[i] : null;
                final byte[] childPrefix = new byte[path.length + 1];
                System.arraycopy(path, 0, childPrefix, 0, path.length);
                childPrefix[path.length] = '/';
                walk(childPrefix, sub);
            } else {
                steps.add(current);
            }
        }
    }

    private static int compare(Entry a, Entry b) {
        final int len = Math.min(a.name.length, b.name.length);
        for (int i = 0; i < len; i++) {
            final int diff = (a.name[i] & 0xff) - (b.name[i] & 0xff);
            if (diff != 0)
                return diff;
        }
        final int ca = a.name.length > len ? a.name[len] & 0xff : (a.isTree() ? '/' : 0);
        final int cb = b.name.length > len ? b.name[len] & 0xff : (b.isTree() ? '/' : 0);
        return ca - cb;
    }

    /** Parses "mode SP name NUL id(20)" records. */
    private List<Entry> readTree(ObjectId id) throws IOException {
        final byte[] raw = repository.open(id, "tree");
        final List<Entry> entries = new ArrayList<>();
        int p = 0;
        while (p < raw.length) {
            int mode = 0;
            while (raw[p] != ' ')
                mode = (mode << 3) + (raw[p++] - '0');
            p++;
            final int start = p;
            while (raw[p] != 0)
                p++;
            final byte[] name = java.util.Arrays.copyOfRange(raw, start, p);
            p++;
            entries.add(new Entry(mode, name, ObjectId.fromRaw(raw, p)));
            p += 20;
        }
        return entries;
    }
}
