package abcd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds renames and copies among the changes between two trees: an added file with the same
 * content as a deleted one is its rename (a second such add a copy); otherwise an added file whose
 * lines are mostly those of a deleted one (at least the rename score) is taken as renamed from it.
 */
public class RenameFinder {
    /** How alike (in percent of lines) two contents must be to count as a rename. */
    private static final int RENAME_SCORE = 60;

    /** Beyond this many add/delete pairs contents are not compared. */
    private static final int MAX_PAIRS = 10000;

    private final ResourceSource.SourceSelector content;

    private final List<FileChange> entries = new ArrayList<>();

    public RenameFinder(Repository repository) {
        final ResourceSource objects = ResourceSource.fromProvider(new ZipReader(repository));
        this.content = new ResourceSource.SourceSelector(objects, objects);
    }

    public void addAll(Collection<FileChange> changes) {
        entries.addAll(changes);
    }

    public List<FileChange> compute() {
        final List<FileChange> result = new ArrayList<>();
        final List<FileChange> added = new ArrayList<>();
        final List<FileChange> deleted = new ArrayList<>();
        for (FileChange e : entries) {
            if (e.getChangeType() == FileChange.ChangeType.ADD)
                added.add(e);
            else if (e.getChangeType() == FileChange.ChangeType.DELETE)
                deleted.add(e);
            else
                result.add(e);
        }
        // Same content: the first add of a deleted file's content is its rename, later ones copies.
        final Map<AbbreviatedObjectId, FileChange> byId = new HashMap<>();
        for (FileChange d : deleted)
            byId.put(d.oldId, d);
        final Map<FileChange, Boolean> used = new HashMap<>();
        for (int i = 0; i < added.size(); i++) {
            final FileChange a = added.get(i);
            final FileChange d = byId.get(a.newId);
            if (d == null || (d.oldMode & FileModes.TYPE_MASK) != (a.newMode & FileModes.TYPE_MASK))
                continue;
            result.add(FileChange.pair(used.containsKey(d) ? FileChange.ChangeType.COPY : FileChange.ChangeType.RENAME, d, a, 100));
            used.put(d, Boolean.TRUE);
            added.remove(i--);
        }
        deleted.removeAll(used.keySet());
        // Similar content: each add takes the deleted file it is most alike, if alike enough.
        if (!added.isEmpty() && !deleted.isEmpty() && (long) added.size() * deleted.size() <= MAX_PAIRS) {
            final Map<FileChange, Map<String, Integer>> lines = new HashMap<>();
            for (int i = 0; i < added.size(); i++) {
                final FileChange a = added.get(i);
                FileChange best = null;
                int bestScore = RENAME_SCORE - 1;
                for (FileChange d : deleted) {
                    final int s = score(lines, d, FileChange.Side.OLD, a, FileChange.Side.NEW);
                    if (s > bestScore) {
                        bestScore = s;
                        best = d;
                    }
                }
                if (best != null) {
                    result.add(FileChange.pair(FileChange.ChangeType.RENAME, best, a, bestScore));
                    deleted.remove(best);
                    added.remove(i--);
                }
            }
        }
        result.addAll(added);
        result.addAll(deleted);
        return result;
    }

    private int score(Map<FileChange, Map<String, Integer>> cache, FileChange d, FileChange.Side ds, FileChange a, FileChange.Side as) {
        final Map<String, Integer> x = lines(cache, d, ds);
        final Map<String, Integer> y = lines(cache, a, as);
        int nx = 0;
        int ny = 0;
        int common = 0;
        for (Map.Entry<String, Integer> e : x.entrySet()) {
            nx += e.getValue();
            final Integer o = y.get(e.getKey());
            if (o != null)
                common += Math.min(o, e.getValue());
        }
        for (int n : y.values())
            ny += n;
        if (nx + ny == 0)
            return 0;
        return common * 200 / (nx + ny);
    }

    /** The lines of one side of a change, counted. */
    private Map<String, Integer> lines(Map<FileChange, Map<String, Integer>> cache, FileChange e, FileChange.Side side) {
        Map<String, Integer> m = cache.get(e);
        if (m != null)
            return m;
        m = new HashMap<>();
        try {
            final byte[] raw = content.openFor(side, e).readAll();
            for (String line : new String(raw, java.nio.charset.StandardCharsets.UTF_8).split("\n"))
                m.merge(line, 1, Integer::sum);
        } catch (RuntimeException unreadable) {
            // An unreadable content is like no other.
        }
        cache.put(e, m);
        return m;
    }
}
