package abcd;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;

/**
 * Removes definitions whose every user is itself removable, tracking users in per-node lists
 * indexed by node index.
 */
public class DeadCodeEliminator {

    private static class UseMarkingVisitor implements Listener.ValueVisitor {

        BitSet marked;

        public UseMarkingVisitor(BitSet markMap) {
            this.marked = markMap;
        }

        @Override
        public void visitAssignment(ValueWrapper def) {
            if (!isInert(def)) {
                this.marked.set(def.getDefinition().getIndex());
            }
        }

        @Override
        public void visitCall(ValueWrapper def) {
            Operand target = def.getDefinition();
            // A call without a result is never marked.
            if (!isInert(def) && (target != null)) {
                this.marked.set(target.getIndex());
            }
        }

        @Override
        public void visitPhi(PhiNode phi) {
            boolean inert = isInert(phi);
            if (!inert) {
                this.marked.set(phi.getDefinition().getIndex());
            }
        }
    }

    private final int size;

    private final BitSet worklist;

    private final ArrayList<Listener>[] incoming;

    private final ControlFlowGraph graph;

    private DeadCodeEliminator(ControlFlowGraph graph) {
        this.graph = graph;
        // Every operand index must stay below this count, since incoming is an array of that size.
        this.size = this.graph.getNodeCount();
        this.worklist = new BitSet(this.size);
        this.incoming = this.graph.getIncoming();
    }

    /**
     * Test if the listener is null or inert
     *
     * @param ev the listener
     * @return true if the listener is null or not null and itself inert.
     */
    private static boolean isNullOrInert(Listener ev) {
        if (ev == null) {
            return true;
        }
        return ev.isInert();
    }

    /**
     * Test if an instruction is inert
     */
    public static boolean isInert(Listener ev) {
        return isNullOrInert(ev);
    }

    /**
     * A def already in seen counts as removable, so cycles of users do not block removal; seen is
     * created lazily on the outermost call.
     */
    private boolean isRemovable(int def, BitSet seen) {
        if ((seen != null) && seen.get(def)) {
            return true;
        }

        for (Listener inc : this.incoming[def]) {
            // Any null or inert user keeps the def alive.
            if (isNullOrInert(inc)) {
                return false;
            }
        }

        if (seen == null) {
            seen = new BitSet(this.size);
        }
        seen.set(def);

        for (Listener inc : this.incoming[def]) {
            Operand op = inc.getDefinition();
            // A user that defines nothing also keeps the def alive.
            if ((op == null) || !isRemovable(op.getIndex(), seen)) {
                return false;
            }
        }

        return true;
    }

    public static void run(ControlFlowGraph graph) {
        DeadCodeEliminator instance = new DeadCodeEliminator(graph);
        instance.sweep();
    }

    private void sweep() {
        this.unlinkRemovedRefs();

        HashSet<Listener> decoded = new HashSet<>();

        Listener.ValueVisitor visitor = new DeadCodeEliminator.UseMarkingVisitor(this.worklist);

        this.graph.visitAll(visitor);

        while (true) {
            int def = this.worklist.nextSetBit(0);
            if (def < 0) {
                break;
            }

            this.worklist.clear(def);

            // A def with no users at all is taken without recursion.
            if ((this.incoming[def].size() == 0) || this.isRemovable(def, null)) {
                Listener ev = this.graph.getInstruction(def);

                // A def can be requeued after its instruction was collected; this keeps it from
                // being processed twice.
                if (decoded.contains(ev)) {
                    continue;
                }

                // Remove incoming edges for each operand
                OperandList ol = ev.getOperands();
                final int opcount = ol.size();

                for (int i = 0; i < opcount; i++) {
                    Operand opr = ol.getOperand(i);
                    this.incoming[opr.getIndex()].remove(ev);
                    
                    // Dropping this user may leave the operand with no users, so non-inert
                    // operands are queued again.
                    if (!isInert(this.graph.getInstruction(opr.getIndex()))) {
                        this.worklist.set(opr.getIndex());
                    }
                }

                decoded.add(ev);
            }
        }

        // Removal waits until the worklist is empty, so the loop always sees the full graph.
        this.graph.removeDeadNodes(decoded);

    }

    private void unlinkRemovedRefs() {
        HashSet<Listener> nodesAll = new HashSet<>();

        this.graph.clearMarks();

        for (BasicBlock blk : this.graph.getBlocks()) {
            if (blk.isSkipped()) {
                continue;
            }

            for (int i = 0; i < blk.getInstructions().size(); i++) {
                final Listener inst = (Listener) blk.getInstructions().get(i);

                final OperandList ol = inst.getOperands();
                final int opcount = ol.size();

                if (opcount != 0) {
                    nodesAll.add(inst);
                }

                for (int x = 0; x < opcount; x++) {
                    Operand def = ol.getOperand(x);
                    this.incoming[def.getIndex()].remove(inst);
                }

                Operand def = inst.getDefinition();
                if (def != null) {
                    for (Listener ev : this.incoming[def.getIndex()]) {
                        if (ev instanceof PhiNode) {
                            PhiNode phi = (PhiNode) ev;
                            // Each phi that uses this definition gets it added as a source.
                            phi.addSource(def);
                        }
                    }
                }
            }
        }

        this.graph.removeDeadNodes(nodesAll);
    }
}
