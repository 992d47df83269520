package abcd;

import java.io.IOException;

/**
 * A walk limited in depth from its start commits: how deep it goes and the flags that mark the
 * commits to keep and those whose history becomes wanted again.
 */
public interface FlowGraph {
    /** The deepest level walked; the start commits are at depth 0. */
    int getMaxDepth();

    /** The flag of commits that stay in the result even when uninteresting. */
    Flag getNodeSet();

    /** The flag that spreads from kept commits to their parents. */
    Flag getTargetSet();

    /** A commit of such a walk, with its depth from the nearest start commit (-1 until reached). */
    class FlowNode extends Arc {
        int depth = -1;

        public FlowNode(AnnotationUtils id) {
            super(id);
        }

        public int getDepth() {
            return depth;
        }

        /** Reads the commit's headers (parents) through the walk. */
        void load(CommitWalker walker) throws IOException {
            parse(walker);
        }
    }
}
