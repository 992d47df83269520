/*
 * Resolves a '/'-separated path against each source tree and records the entries whose object type
 * matches a requested type as marked, tagged SourceNodes. In scan, flagsFor turns the type into
 * mode bits and nextSlash splits the path one component at a time. A shared Scanner then walks
 * each tree's bytes, which readBytes loads from fileSet once per key and keeps in byteCache.
 * addNode deduplicates through the shared nodes cache, so results and the listener see each node
 * only once.
 */
package abcd;

import java.util.List;
import java.util.Set;

public class ImportSorter {

    private final ObjectId sources[];

    private final KeyedCache<SourceNode> nodes;

    private final KeyedCache<CachedBytes> byteCache;

    private final ImportFilter filter;

    private final Scanner scanner;

    private final Segment segment;

    private final NodeTraversal fileSet;

    private final Sink listener;

    private final List<SourceNode> results;

    private static final int innerFlags;

    private static final int lastFlags = ObjectTypes.FILE.getBits();

    private static class CachedBytes extends KeyedCache.CacheNode {

        public CachedBytes(AnnotationUtils key, byte[] bytes) {
            super(key);
            this.bytes = bytes;
        }

        final byte bytes[];
    }

    static {
        innerFlags = ObjectTypes.DIRECTORY.getBits();
    }

    public ImportSorter(Sink listener, Set<SourceFile> sources, KeyedCache<SourceNode> nodes, List<SourceNode> results,
                        NodeTraversal fileSet) {
        this.listener = listener;
        this.fileSet = fileSet;
        this.sources = sources.toArray(new ObjectId[sources.size()]);
        this.nodes = nodes;
        this.results = results;
        filter = new ImportFilter();
        byteCache = new KeyedCache<>();
        scanner = new Scanner();
        segment = new Segment();
    }

    /**
     * Only types 2 and 3 map to non-zero bits. Any other value yields 0, which makes scan return
     * at once.
     */
    private static int flagsFor(int i) {
        switch (i) {
            default:
                return 0;

            case 2:
                return innerFlags;

            case 3:
                return lastFlags;
        }
    }

    // Returns the index of the next '/' in [i, j), or j if there is none
    private static int nextSlash(byte abyte0[], int i, int j) {
        for (; i < j && abyte0[i] != 47; i++) ;
        return i;
    }

    private void addNode(AnnotationUtils j, int i, int k) {
        SourceNode sourcenode = new SourceNode(j, i);
        sourcenode.mark();
        sourcenode.setTag(k);
        // addIfAbsent hands back the node already cached under the same key, so this identity
        // check admits only new nodes. A duplicate is neither added to results nor reported to the
        // listener.
        if (nodes.addIfAbsent(sourcenode) == sourcenode) {
            results.add(sourcenode);
            listener.enqueue(1);
        }
    }

    private byte[] readBytes(AnnotationUtils j) throws java.io.IOException {
        CachedBytes cachedbytes = byteCache.get(j);
        if (cachedbytes != null)
            return cachedbytes.bytes;
        // Integer.MAX_VALUE is passed as the read limit. The bytes are cached under the key, so
        // later scans that pass through the same tree reuse them.
        byte abyte0[] = fileSet.getNode(j, 2).readBytes(0x7fffffff);
        byteCache.add(new CachedBytes(j, abyte0));
        return abyte0;
    }

    // Walks the '/'-separated path in abyte0[0, j) through every source and records the matching entries of type i
    public void scan(int i, byte abyte0[], int j, int k) throws java.io.IOException {
        int l = flagsFor(i);
        if (l == 0)
            return;
        if (!filter.accepts(k))
            return;
        // With an empty path, each source id is recorded with type 2 and no scanning happens.
        if (j == 0) {
            for (ObjectId nodeHeader : sources)
                addNode(nodeHeader, 2, k);
            return;
        }
        int i1 = nextSlash(abyte0, 0, j);
        for (ObjectId sourceFile : sources) {
            int l1;
            // Intermediate components are compared against directory bits and only the last
            // against the requested type's bits. For example, with path a/b, a uses innerFlags and
            // b uses l.
            if (i1 != j)
                l1 = innerFlags;
            else
                l1 = l;
            scanner.reset(readBytes(sourceFile));
            int k1 = i1;
            for (int j1 = 0; !scanner.atEnd(); ) {
                int i2 = scanner.comparePath(abyte0, j1, k1, l1);
                // A negative comparison steps to the next entry, and a positive one abandons this
                // source.
                if (i2 < 0) {
                    scanner.next();
                    continue;
                }
                if (i2 > 0) {
                    break;
                }
                if (k1 == j) {
                    if (scanner.getMode().getObjectType() == i) {
                        segment.fromRaw(scanner.getIdBuffer(), scanner.getIdOffset());
                        addNode(segment, i, k);
                    }
                    break;
                }
                if (!ObjectTypes.DIRECTORY.matches(scanner.getRawMode())) {
                    break;
                }
                // Descends one level: the next component runs from just past the slash to the
                // following slash or to j. The scanner then restarts on the matched directory's
                // bytes.
                j1 = k1 + 1;
                k1 = nextSlash(abyte0, j1, j);
                if (k1 != j) {
                    l1 = innerFlags;
                } else {
                    l1 = l;
                }
                segment.fromRaw(scanner.getIdBuffer(), scanner.getIdOffset());
                scanner.reset(readBytes(segment));
            }
        }

    }

}
