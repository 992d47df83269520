/*
 * Walks three trees side by side and sorts each path into name sets by which trees hold it and
 * whether they agree: node 0 is a base commit tree resolved from a revision, node 1 is a TreeNode
 * over the repository's BufferOwner, and node 2 is a working tree iterator. scan builds the walk
 * and its filters, reports progress to a Sink when one is given, and classifies every entry. It
 * returns whether any of six sets is non-empty, and the getters then expose the sets.
 */
package abcd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ReferenceScanner {
    private final WorkTreeIterator config;
    private final Repository context;
    /**
     * Tree of the resolved revision; it is null when the revision does not resolve, and scan then
     * walks an EmptyNode in its place.
     */
    private final CommitTree baseScope;
    private BufferOwner options;
    /**
     * Pair filter over nodes 1 and 2 from the latest scan; finish is called on it after the walk.
     */
    private TreePairFilter lastFilter;
    /**
     * scan fills these sets and never clears them, so a second scan adds to the results of the
     * first.
     */
    private Set<String> ignoredNames = new HashSet<>();
    private Set<String> changedNames = new HashSet<>();
    private Set<String> missingNames = new HashSet<>();
    private Set<String> unreferencedNames = new HashSet<>();
    private Set<String> mismatchedNames = new HashSet<>();
    private Set<String> suspectNames = new HashSet<>();
    private Set<String> skippedNames = new HashSet<>();
    private TreeFilter extraFilter = null;

    /**
     * The revision is resolved once, here; an unresolved revision raises no error and only leaves
     * baseScope null.
     */
    public ReferenceScanner(Repository repository, String revision, WorkTreeIterator fileNode) throws IOException {
        this.context = repository;
        ObjectId objectId = repository.resolve(revision);
        if (objectId == null) {
            this.baseScope = null;
        } else {
            this.baseScope = new CommitWalker(repository).parseTree(objectId);
        }
        this.config = fileNode;
    }

    /**
     * Counts entries for a Sink without rejecting any, since include always returns true.
     */
    private static final class ProgressFilter extends TreeFilter {
        private int interval;
        private final Sink progress;
        private final int total;
        private int count = 0;

        /**
         * Reports in steps of one percent of the total, so 1000 gives 10; a total under 100 gives
         * 0, which is replaced by 1000.
         */
        private ProgressFilter(Sink sink, int i) {
            this.progress = sink;
            this.total = i;
            int i2 = i / 100;
            this.interval = i2;
            if (i2 == 0) {
                this.interval = 1000;
            }
        }

        @Override
        public boolean include(RevWalkReader revWalk) {
            int i = this.count + 1;
            this.count = i;
            // At each step boundary it enqueues one step while the count is within the total, and
            // it checks for cancellation at every boundary, even past the total, throwing
            // ConditionFailure.CANCELLED to end the walk.
            if (i % this.interval == 0) {
                if (i <= this.total) {
                    this.progress.enqueue(this.interval);
                }
                if (this.progress.isCancelled()) {
                    throw ConditionFailure.CANCELLED;
                }
            }
            return true;
        }

        @Override
        public boolean shouldBeRecursive() {
            return false;
        }

        @Override
        public TreeFilter clone() {
            throw new IllegalStateException("Do not clone this kind of filter: " + ProgressFilter.class.getName());
        }
    }

    public boolean scan(Sink sink, int total, int entryCount, String title) throws IOException {
        this.options = this.context.getBufferOwner();
        RevWalkReader revWalkReader = new RevWalkReader(this.context);
        revWalkReader.setRecursive(true);
        CommitTree commitTree = this.baseScope;
        if (commitTree != null) {
            revWalkReader.addTree(commitTree);
        } else {
            revWalkReader.addNode(new EmptyNode());
        }
        revWalkReader.addNode(new TreeNode(this.options));
        revWalkReader.addNode(this.config);
        ArrayList arrayList = new ArrayList(4);
        // Without a sink, entryCount, total and title are ignored.
        if (sink != null) {
            if (entryCount == 0) {
                entryCount = this.options.getEntryCount();
            }
            // Takes the larger of both estimates padded by a ninth: entryCount 900 and total 0
            // give max(1000, 0) = 1000, so progress moves in steps of 10.
            int max = Math.max((entryCount * 10) / 9, (total * 10) / 9);
            sink.onEvent(title, max);
            arrayList.add(new ProgressFilter(sink, max));
        }
        TreeFilter treeFilter = this.extraFilter;
        if (treeFilter != null) {
            arrayList.add(treeFilter);
        }
        arrayList.add(new TreeIndexFilter(1));
        TreePairFilter pairFilter = new TreePairFilter(1, 2);
        this.lastFilter = pairFilter;
        arrayList.add(pairFilter);
        revWalkReader.setFilter(AndTreeFilter.combine(arrayList));
        while (revWalkReader.next()) {
            TreeNodeBase sourceNode = revWalkReader.getNode(0, TreeNodeBase.class);
            TreeNode treeNode = revWalkReader.getNode(1, TreeNode.class);
            WorkTreeIterator fileNode = revWalkReader.getNode(2, WorkTreeIterator.class);
            // entries with a stage above zero are only collected, not compared
            if (treeNode != null) {
                DirCacheEntry entry = treeNode.getEntry();
                if (entry != null && entry.getStage() > 0) {
                    this.skippedNames.add(revWalkReader.getPath());
                    continue;
                }
            }
            // Base against node 1: a differing id or mode goes to changedNames, and a base path
            // absent from node 1 goes to missingNames, and also to suspectNames when a working
            // file exists; a path in node 1 but not in the base goes to ignoredNames.
            if (sourceNode != null) {
                if (treeNode != null) {
                    if (!sourceNode.idEquals(treeNode) || sourceNode.getMode() != treeNode.getMode()) {
                        this.changedNames.add(revWalkReader.getPath());
                    }
                } else {
                    this.missingNames.add(revWalkReader.getPath());
                    if (fileNode != null) {
                        this.suspectNames.add(revWalkReader.getPath());
                    }
                }
            } else if (treeNode != null) {
                this.ignoredNames.add(revWalkReader.getPath());
            } else if (fileNode != null && !fileNode.isIgnored()) {
                this.suspectNames.add(revWalkReader.getPath());
            }
            // Node 1 against the working tree is checked separately from the base comparison, so
            // one path can land in several sets: no working file puts it in unreferencedNames, and
            // a modified one in mismatchedNames.
            if (treeNode != null) {
                if (fileNode == null) {
                    this.unreferencedNames.add(revWalkReader.getPath());
                } else if (fileNode.isModified(treeNode.getEntry(), true)) {
                    this.mismatchedNames.add(revWalkReader.getPath());
                }
            }
        }
        if (sink != null) {
            sink.onFlush();
        }
        this.lastFilter.finish();
        // skippedNames is not counted, so a scan that finds only stage-above-zero entries returns
        // false.
        return (this.ignoredNames.isEmpty() && this.changedNames.isEmpty() && this.missingNames.isEmpty() && this.unreferencedNames.isEmpty() && this.mismatchedNames.isEmpty() && this.suspectNames.isEmpty()) ? false : true;
    }

    /**
     * The getters return the fields themselves, so a caller's changes alter the scanner's results.
     */
    public Set<String> getIgnoredNames() {
        return this.ignoredNames;
    }

    public Set<String> getChangedNames() {
        return this.changedNames;
    }

    public Set<String> getMismatchedNames() {
        return this.mismatchedNames;
    }

    public Set<String> getUnreferencedNames() {
        return this.unreferencedNames;
    }

    public Set<String> getMissingNames() {
        return this.missingNames;
    }

    /**
     * Scans without progress reporting; the zero counts and empty title go unused because the sink
     * is null.
     */
    public boolean scanDefault() throws IOException {
        return scan(null, 0, 0, "");
    }

    public Set<String> getSuspectNames() {
        return this.suspectNames;
    }

    public Set<String> getSkippedNames() {
        return this.skippedNames;
    }
}
