/*
 * Merge strategy named simple-two-way-in-core whose merger walks the merge base, ours and theirs
 * trees side by side and builds the result index in memory. A path resolves to one side when two
 * of the three entries agree in mode and id. Otherwise it gets conflict stages 1 to 3 for
 * whichever of base, ours and theirs are present non-tree entries. With no conflicts the index is
 * written as a tree whose id becomes getResult. On conflicts, or when writing fails with
 * IndexException, merge returns false.
 */
package abcd;

public class SimpleTwoWayInCoreMergeStrategy extends MergeStrategy {
    private static class SimpleTwoWayInCoreMerger extends Merger {
        private final BufferOwner factory;
        private ObjectId result;
        /**
         * Field initializers run after super(local) returns, so db here is whatever the Merger
         * constructor left in it.
         */
        private final SequenceBuffer sequence = new SequenceBuffer(db);
        private ScopeRecorder writer;

        public SimpleTwoWayInCoreMerger(Repository local) {
            super(local);
            this.factory = BufferOwner.create();
        }

        /**
         * Adds the entry at input index tree (0 base, 1 ours, 2 theirs) at the given stage; a tree
         * mode adds the whole subtree, and an absent entry adds nothing.
         */
        private void emitMerge(int tree, int stage) throws java.io.IOException {
            TreeNodeBase inputTree = getChunk(tree);
            if (inputTree != null) {
                if (ObjectTypes.TREE.matches(this.sequence.getRawMode(tree))) {
                    this.writer.addTree(this.sequence.getRawPath(), stage, db, this.sequence.getObjectId(tree));
                    return;
                }
                DirCacheEntry ours = new DirCacheEntry(this.sequence.getRawPath(), stage);
                ours.setObjectId(inputTree.getId());
                ours.setMode(this.sequence.getRawMode(tree));
                this.writer.add(ours);
            }
        }

        private static boolean isEdit(int i) {
            // Mode 0 means the entry is absent on that side, and trees are entered rather than
            // staged, so only present non-tree entries count.
            return (i == 0 || ObjectTypes.TREE.matches(i)) ? false : true;
        }

        private TreeNodeBase getChunk(int i) {
            return this.sequence.getNode(i, TreeNodeBase.class);
        }

        @Override
        public ObjectId getResult() {
            return this.result;
        }

        @Override
        public boolean merge() throws java.io.IOException {
            // The add order fixes the indexes used below: 0 base, 1 ours, 2 theirs.
            this.sequence.addNode(mergeBase());
            this.sequence.addTree(new CommitTree(sourceTrees[0]));
            this.sequence.addTree(new CommitTree(sourceTrees[1]));
            this.writer = this.factory.builder();
            boolean hasConflicts = false;
            while (this.sequence.next()) {
                int ourMode = this.sequence.getRawMode(1);
                int theirMode = this.sequence.getRawMode(2);
                if (ourMode == theirMode && this.sequence.idEqual(1, 2)) {
                    // Matching trees are added whole by emitMerge and never entered.
                    emitMerge(1, 0);
                    continue;
                }
                int baseMode = this.sequence.getRawMode(0);
                // Only ours still equals base, so theirs carries the change; for example base A,
                // ours A and theirs B keeps B.
                if (baseMode == ourMode && this.sequence.idEqual(0, 1)) {
                    emitMerge(2, 0);
                    continue;
                }
                if (baseMode == theirMode && this.sequence.idEqual(0, 2)) {
                    emitMerge(1, 0);
                    continue;
                }
                // Both sides changed: keep every version as a conflict stage.
                if (isEdit(baseMode)) {
                    emitMerge(0, 1);
                    hasConflicts = true;
                }
                // When ours was deleted (mode 0) there is no stage 2, while base and theirs still
                // get stages 1 and 3.
                if (isEdit(ourMode)) {
                    emitMerge(1, 2);
                    hasConflicts = true;
                }
                if (isEdit(theirMode)) {
                    emitMerge(2, 3);
                    hasConflicts = true;
                }
                // Differing trees are not staged; entering them resolves their children one entry
                // at a time.
                if (this.sequence.isSubtree()) {
                    this.sequence.enterSubtree();
                }
            }
            // The writer is finished and dropped before the outcome is decided, even when there
            // are conflicts.
            this.writer.prepare();
            this.writer = null;
            if (hasConflicts) {
                return false;
            }
            try {
                ObjectIdFactory inserter = getObjectInserter();
                this.result = this.factory.writeTree(inserter);
                inserter.release();
                return true;
            } catch (IndexException e) {
                // A failed tree write leaves no result.
                this.result = null;
                return false;
            }
        }
    }

    @Override
    public String getName() {
        return "simple-two-way-in-core";
    }

    @Override
    public Merger createMerger(Repository repo) {
        return new SimpleTwoWayInCoreMerger(repo);
    }
}
