package abcd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The "resolve" merge of two commits against their merge base, path by path: a side that left a
 * path as the base had it takes the other side's version; a file both sides changed is merged line
 * by line (ThreeWayMerger). The merged blobs and trees are stored; paths that could not be merged
 * are listed in getConflicts and no result tree is given then.
 */
public class DefaultResolver extends Merger {

    /** Lines compare by their bytes, the line feed left out. */
    private static final Equivalence<LineBytes> LINES = new Equivalence<LineBytes>() {
        @Override
        public boolean equalAt(LineBytes a, int ai, LineBytes b, int bi) {
            final int as = a.lineIndex.get(ai + 1), ae = lineEnd(a, ai);
            final int bs = b.lineIndex.get(bi + 1), be = lineEnd(b, bi);
            if (ae - as != be - bs)
                return false;
            for (int i = 0; i < ae - as; i++) {
                if (a.bytes[as + i] != b.bytes[bs + i])
                    return false;
            }
            return true;
        }

        @Override
        public int hashAt(LineBytes seq, int i) {
            int h = 5381;
            for (int p = seq.lineIndex.get(i + 1), e = lineEnd(seq, i); p < e; p++)
                h = (h << 5) + h + seq.bytes[p];
            return h;
        }
    };

    private static int lineEnd(LineBytes t, int i) {
        final int e = t.lineIndex.get(i + 2);
        return e > 0 && t.bytes[e - 1] == '\n' ? e - 1 : e;
    }

    /** One entry of a tree. */
    private static final class Entry {
        final int mode;

        final ObjectId id;

        Entry(int mode, ObjectId id) {
            this.mode = mode;
            this.id = id;
        }

        boolean isTree() {
            return (mode & FileModes.TYPE_MASK) == FileModes.TREE;
        }

        boolean same(Entry o) {
            return o != null && mode == o.mode && id.equals(o.id);
        }
    }

    private final boolean inCore;

    private final List<String> conflicts = new ArrayList<>();

    private ObjectId result;

    public DefaultResolver(Repository repo, boolean inCore) {
        super(repo);
        this.inCore = inCore;
    }

    /** Whether the merge is kept off the index and working tree; the merger itself never touches them. */
    public boolean isInCore() {
        return inCore;
    }

    /** Paths both sides changed in ways that could not be merged. */
    public List<String> getConflicts() {
        return conflicts;
    }

    @Override
    public ObjectId getResult() {
        return result;
    }

    @Override
    protected boolean merge() throws IOException {
        final ObjectId base = this.base != null ? this.base : Merger.getMergeBase(db, sourceObjects[0], sourceObjects[1]);
        final Entry baseTree = base == null ? null : new Entry(FileModes.TREE, Merger.treeOf(db, base));
        final Entry merged = mergeTrees("", baseTree, new Entry(FileModes.TREE, sourceTrees[0]),
                new Entry(FileModes.TREE, sourceTrees[1]));
        getObjectInserter().flush();
        if (conflicts.isEmpty())
            result = merged != null ? merged.id : getObjectInserter().insert(ObjectIdFactory.OBJ_TREE, new byte[0]);
        return conflicts.isEmpty();
    }

    private Entry mergeTrees(String path, Entry base, Entry ours, Entry theirs) throws IOException {
        final TreeMap<String, Entry[]> names = new TreeMap<>();
        collect(names, base, 0);
        collect(names, ours, 1);
        collect(names, theirs, 2);
        final List<Object[]> out = new ArrayList<>();
        for (java.util.Map.Entry<String, Entry[]> e : names.entrySet()) {
            final Entry m = mergeEntry(path + e.getKey(), e.getValue()[0], e.getValue()[1], e.getValue()[2]);
            if (m != null)
                out.add(new Object[] { e.getKey(), m });
        }
        if (out.isEmpty())
            return null;
        // git orders tree entries by name, a tree's name as if it ended in '/'
        out.sort((a, b) -> sortKey((String) a[0], (Entry) a[1]).compareTo(sortKey((String) b[0], (Entry) b[1])));
        int size = 0;
        for (Object[] o : out)
            size += HashBuilder.entrySize(((Entry) o[1]).mode, ((String) o[0]).getBytes(StandardCharsets.UTF_8).length);
        final HashBuilder fmt = new HashBuilder(size);
        for (Object[] o : out)
            fmt.append(((String) o[0]).getBytes(StandardCharsets.UTF_8), ((Entry) o[1]).mode, ((Entry) o[1]).id);
        return new Entry(FileModes.TREE, getObjectInserter().insert(ObjectIdFactory.OBJ_TREE, fmt.toByteArray()));
    }

    private static String sortKey(String name, Entry e) {
        return e.isTree() ? name + "/" : name;
    }

    private Entry mergeEntry(String path, Entry base, Entry ours, Entry theirs) throws IOException {
        if (ours == null ? theirs == null : ours.same(theirs))
            return ours;
        if (base == null ? ours == null : base.same(ours))
            return theirs;
        if (base == null ? theirs == null : base.same(theirs))
            return ours;
        if (ours != null && theirs != null && ours.isTree() && theirs.isTree())
            return mergeTrees(path + "/", base != null && base.isTree() ? base : null, ours, theirs);
        if (ours != null && theirs != null && !ours.isTree() && !theirs.isTree() && ours.mode == theirs.mode
                && (ours.mode & FileModes.TYPE_MASK) == (FileModes.REGULAR_FILE & FileModes.TYPE_MASK)) {
            final byte[] merged = mergeContent(base != null && !base.isTree() ? db.open(base.id, "blob") : new byte[0],
                    db.open(ours.id, "blob"), db.open(theirs.id, "blob"));
            if (merged != null)
                return new Entry(ours.mode, getObjectInserter().insert(ObjectIdFactory.OBJ_BLOB, merged));
        }
        conflicts.add(path);
        return ours;
    }

    /** Merges three texts line by line; null on a conflict or for binary content. */
    private static byte[] mergeContent(byte[] base, byte[] ours, byte[] theirs) throws IOException {
        if (LineBytes.isBinary(base) || LineBytes.isBinary(ours) || LineBytes.isBinary(theirs))
            return null;
        final LineBytes[] seqs = { new LineBytes(base), new LineBytes(ours), new LineBytes(theirs) };
        final MergeResult<LineBytes> merged = new ThreeWayMerger(MyersDiff.FACTORY).merge3(LINES, seqs[0], seqs[1],
                seqs[2]);
        if (merged.containsConflicts())
            return null;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean lastLacksNewline = false;
        for (MergeResult.Chunk chunk : merged) {
            final LineBytes seq = seqs[chunk.sequenceIndex];
            for (int i = chunk.begin; i < chunk.end; i++) {
                seq.writeLine(out, i);
                out.write('\n');
            }
            if (chunk.end > chunk.begin)
                lastLacksNewline = chunk.end == seq.size() && seq.lacksTrailingNewline();
        }
        final byte[] b = out.toByteArray();
        return lastLacksNewline ? Arrays.copyOf(b, b.length - 1) : b;
    }

    private void collect(TreeMap<String, Entry[]> names, Entry tree, int side) throws IOException {
        if (tree == null)
            return;
        final Scanner entries = new Scanner();
        for (entries.reset(db.open(tree.id, "tree")); !entries.atEnd(); entries.next())
            names.computeIfAbsent(entries.getName(), k -> new Entry[3])[side] = new Entry(entries.getRawMode(), entries.getObjectId());
    }
}
