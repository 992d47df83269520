/*
 * Fills the caller's DomInfo array with each reachable block's immediate dominator, reading each
 * block's predecessors, or its successors when reverse is set. compute builds the object and runs
 * computeIdoms once. A depth-first walk first numbers the blocks into treeNodes and infos. A
 * backward sweep over those numbers then finds semidominators through a forest kept in the
 * NodeInfo ancestor and vertex fields, and a forward sweep corrects the provisional dominators.
 */
package abcd;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;

import com.android.dx.ssa.DomFront;
import com.android.dx.ssa.SsaBasicBlock;
import com.android.dx.ssa.SsaMethod;

// Computes immediate dominators (or post-dominators when reverse is set) with a Lengauer-Tarjan style pass.
public final class DominatorTree {
    private final SsaMethod graph;
    private final ArrayList<SsaBasicBlock> order;
    private final NodeInfo[] infos;
    /**
     * Owned by the caller and indexed by block index; only the idom field of its entries is
     * written.
     */
    private final DomFront.DomInfo[] idoms;
    private final boolean reverse;
    /**
     * The start block is added before the walk, so the walk's nth visited block, numbered n, lands
     * at index n.
     */
    private final ArrayList<SsaBasicBlock> treeNodes;

    public static class Placeholder {}

    /**
     * Per-block state indexed by block index; blocks the walk never reaches keep a null entry.
     */
    private static final class NodeInfo {
        public SsaBasicBlock parent;
        /**
         * Label: the block with the smallest number found on the compressed path, starting as the
         * block itself.
         */
        public SsaBasicBlock vertex;
        /**
         * Forest link; it stays null until the block's turn in the backward sweep, and null marks
         * a forest root.
         */
        public SsaBasicBlock ancestor;
        /**
         * Preorder number from the walk, later overwritten with the number of the block's
         * semidominator.
         */
        public int dfsNumber;
        /**
         * Bucket of blocks whose semidominator is this block; it is emptied when one of this
         * block's DFS children is linked.
         */
        public ArrayList<SsaBasicBlock> children;

        public NodeInfo() {
            super();
            this.children = new ArrayList<>();
        }
    }

    private class NodeCollector implements SsaBasicBlock.Visitor {
        final DominatorTree outer;
        private int counter;

        private NodeCollector() {
            super();
            this.outer = DominatorTree.this;
            this.counter = 0;
        }

        public NodeCollector(Placeholder placeholder) {
            this();
        }

        @Override
        public void visitBlock(SsaBasicBlock vertex, SsaBasicBlock parent) {
            NodeInfo info = new NodeInfo();
            // Pre-increment so the first visited block is numbered 1, which matches its index in
            // treeNodes.
            int number = this.counter + 1;
            this.counter = number;
            info.dfsNumber = number;
            info.vertex = vertex;
            info.parent = parent;
            DominatorTree.getTreeNodes(this.outer).add(vertex);
            DominatorTree.getInfos(outer)[vertex.getIndex()] = info;
        }
    }

    private DominatorTree(SsaMethod graphDetector, DomFront.DomInfo[] idoms, boolean reverse) {
        super();
        this.graph = graphDetector;
        this.idoms = idoms;
        this.reverse = reverse;
        this.order = graphDetector.getBlocks();
        this.infos = new NodeInfo[order.size() + 2];
        this.treeNodes = new ArrayList<>();
    }

    public static NodeInfo[] getInfos(DominatorTree dominatorTree) {
        return dominatorTree.infos;
    }

    // Iterative path compression along the ancestor chain, keeping the vertex with the smallest number.
    private void compressPath(SsaBasicBlock node) {
        // Precondition: node already has an ancestor, which findRoot checks before calling.
        NodeInfo info = infos[node.getIndex()];
        NodeInfo ancestorInfo = infos[info.ancestor.getIndex()];
        // If the ancestor is itself a forest root, the path is one step long and there is nothing
        // to shorten.
        if(ancestorInfo.ancestor != null) {
            ArrayList stack = new ArrayList();
            HashSet visited = new HashSet();
            stack.add(node);
            while(!stack.isEmpty()) {
                int lastIndex = stack.size() - 1;
                node = (SsaBasicBlock)stack.get(lastIndex);
                info = infos[node.getIndex()];
                SsaBasicBlock ancestor = info.ancestor;
                ancestorInfo = infos[ancestor.getIndex()];
                // Climb until the ancestor is a root or was already pushed. The visited set lets a
                // block be popped and processed on its second look instead of being pushed again.
                if(!visited.add(ancestor) || ancestorInfo.ancestor == null) {
                    stack.remove(lastIndex);
                    if(ancestorInfo.ancestor == null) {
                        continue;
                    }

                    // Adopt the ancestor's label when it has a smaller number, then skip over the
                    // ancestor so later searches from here reach the root in fewer steps.
                    SsaBasicBlock ancestorVertex = ancestorInfo.vertex;
                    SsaBasicBlock infoVertex = info.vertex;
                    if(infos[ancestorVertex.getIndex()].dfsNumber < infos[infoVertex.getIndex()].dfsNumber) {
                        info.vertex = ancestorVertex;
                    }

                    info.ancestor = ancestorInfo.ancestor;
                    continue;
                }

                stack.add(ancestor);
            }
        }
    }

    private SsaBasicBlock findRoot(SsaBasicBlock node) {
        NodeInfo info = infos[node.getIndex()];
        // A block with no ancestor is a forest root and is its own answer.
        if(info.ancestor == null) {
            return node;
        }

        compressPath(node);
        return info.vertex;
    }

    private void computeIdoms() {
        SsaBasicBlock startNode;
        if(reverse) {
            startNode = graph.getExitBlock();
        }else {
            startNode = graph.getEntryBlock();
        }

        if(startNode != null) {
            treeNodes.add(startNode);
            // The start block is recorded as its own dominator.
            idoms[startNode.getIndex()].idom = startNode.getIndex();
        }

        // Only blocks the walk reaches get infos; the others stay null and the neighbour loop
        // skips them.
        graph.forEachBlockDepthFirst(reverse, new NodeCollector(null));
        int treeIndex = treeNodes.size() - 1;
        // Indexes 0 and 1 are skipped: index 0 holds the start block added before the walk, and
        // index 1 holds the walk's first block.
        for(int index = treeIndex; index >= 2; --index) {
            SsaBasicBlock treeNode = treeNodes.get(index);
            NodeInfo treeInfo = infos[treeNode.getIndex()];
            BitSet successors = getSuccessorSet(treeNode);
            for(int successor = successors.nextSetBit(0); successor >= 0; successor = successors.nextSetBit(successor + 1)) {
                SsaBasicBlock successorNode = order.get(successor);
                if(infos[successorNode.getIndex()] != null) {
                    // Example: if this block is numbered 5 and a neighbour's root label is
                    // numbered 2, dfsNumber drops to 2 and the block joins the bucket of
                    // treeNodes.get(2).
                    SsaBasicBlock root = findRoot(successorNode);
                    int dfs = infos[root.getIndex()].dfsNumber;
                    if(dfs < treeInfo.dfsNumber) {
                        treeInfo.dfsNumber = dfs;
                    }
                }
            }

            // treeInfo.dfsNumber now holds the semidominator's number and serves as an index into
            // treeNodes.
            SsaBasicBlock dfsParent = treeNodes.get(treeInfo.dfsNumber);
            NodeInfo dfsInfo = infos[dfsParent.getIndex()];
            dfsInfo.children.add(treeNode);
            SsaBasicBlock parent = treeInfo.parent;
            // Link the block under its DFS parent, then settle the parent's bucket.
            treeInfo.ancestor = parent;
            NodeInfo parentInfo = infos[parent.getIndex()];
            ArrayList children = parentInfo.children;
            while(!children.isEmpty()) {
                SsaBasicBlock child = (SsaBasicBlock)children.remove(children.size() - 1);
                SsaBasicBlock root = findRoot(child);
                // If the label's semidominator number is smaller, the child provisionally records
                // the label and is corrected in the forward sweep; otherwise the DFS parent is
                // recorded.
                if(infos[root.getIndex()].dfsNumber < infos[child.getIndex()].dfsNumber) {
                    idoms[child.getIndex()].idom = root.getIndex();
                }else {
                    idoms[child.getIndex()].idom = treeInfo.parent.getIndex();
                }
            }
        }

        int position = 2;
        // Runs in increasing number, so each block's recorded dominator is already final when it
        // is read. A block whose recorded dominator is not its semidominator takes that block's
        // dominator instead.
        while(position <= treeIndex) {
            SsaBasicBlock treeNode = treeNodes.get(position);
            SsaBasicBlock semiNode = treeNodes.get(infos[treeNode.getIndex()].dfsNumber);
            if(idoms[treeNode.getIndex()].idom != semiNode.getIndex()) {
                DomFront.DomInfo cur = idoms[treeNode.getIndex()];
                cur.idom = idoms[idoms[treeNode.getIndex()].idom].idom;
            }

            ++position;
        }
    }

    public static DominatorTree compute(SsaMethod graphDetector, DomFront.DomInfo[] idoms, boolean reverse) {
        DominatorTree dominatorTree = new DominatorTree(graphDetector, idoms, reverse);
        dominatorTree.computeIdoms();
        return dominatorTree;
    }

    public static ArrayList getTreeNodes(DominatorTree dominatorTree) {
        return dominatorTree.treeNodes;
    }

    /**
     * Forward mode reads predecessors and reverse mode reads successors: the edges that lead into
     * a block in the direction of the walk.
     */
    private BitSet getSuccessorSet(SsaBasicBlock node) {
        if(this.reverse) {
            return node.getSuccessors();
        }

        return node.getPredecessors();
    }
}
