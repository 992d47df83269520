package abcd;

import java.util.HashSet;
import java.util.List;

/**
 * For each slot, the first operand seen in that slot becomes the target that later operands in the
 * same slot are folded into.
 */
public class SlotGraphBuilder {
    private final ControlFlowGraph graph;

    public static ControlFlowGraph getGraph(SlotGraphBuilder slotGraphBuilder) {
        return slotGraphBuilder.graph;
    }

    private SlotGraphBuilder(ControlFlowGraph controlFlowGraph) {
        this.graph = controlFlowGraph;
    }

    public static int slotOf(SlotGraphBuilder slotGraphBuilder, ValueWrapper valueWrapper) {
        return slotGraphBuilder.readSlot(valueWrapper);
    }

    private int readSlot(ValueWrapper valueWrapper) {
        // Assumes the inner value is an Edge holding an IntValue. Any other shape throws
        // ClassCastException.
        return ((IntValue) ((Edge) valueWrapper.getInner()).getValue()).intValue();
    }

    public static void run(ControlFlowGraph controlFlowGraph) {
        new SlotGraphBuilder(controlFlowGraph).collect();
    }

    private void collect() {
        // There is one cell per graph slot, and readSlot must return an index below
        // getSlotCount().
        Operand[] slots = new Operand[this.graph.getSlotCount()];
        HashSet merged = new HashSet();
        this.graph.visitAll(new SlotCollector(slots, merged));
        // Merged wrappers are removed only after the whole traversal has finished.
        this.graph.removeAll(merged);
    }

    public class SlotCollector implements Listener.ValueVisitor {
        final HashSet seen;
        final SlotGraphBuilder outer;
        final Operand[] slots;

        @Override
        public void beforeVisit(ValueWrapper valueWrapper) {
        }

        @Override
        public void afterVisit(PhiNode phiNode) {
        }

        public SlotCollector(Operand[] operands, HashSet merged) {
            this.outer = SlotGraphBuilder.this;
            this.slots = operands;
            this.seen = merged;
        }

        @Override
        public void visit(ValueWrapper valueWrapper) {
            Operand target;
            PairKey mergedKey;
            // Only values of kind 3 take part in slot merging.
            if (valueWrapper.getType().getKind() != 3) {
                return;
            }
            int slot = SlotGraphBuilder.slotOf(this.outer, valueWrapper);
            if (this.slots[slot] == null) {
                this.slots[slot] = valueWrapper.getOperand();
                return;
            }
            // A later operand in an occupied slot is folded into the first one when their keys agree
            Operand existing = this.slots[slot];
            Operand incoming = valueWrapper.getOperand();
            PairKey existingKey = existing.getKey();
            PairKey incomingKey = incoming.getKey();
            // Keys decide the merge. A null existing key adopts the incoming key. A null or equal
            // incoming key keeps the existing key. Two different non-null keys leave both operands
            // unmerged.
            if (existingKey == null) {
                target = existing;
                mergedKey = incomingKey;
            } else if (incomingKey == null || existingKey.equals(incomingKey)) {
                target = existing;
                mergedKey = existingKey;
            } else {
                return;
            }
            // The surviving entry gets the merged key before any user of the incoming operand is
            // redirected to it.
            SlotGraphBuilder.getGraph(this.outer).getEntry(target.getIndex()).setKey(mergedKey);
            SlotRewriter slotRewriter = new SlotRewriter(incoming, existing);
            List listeners = SlotGraphBuilder.getGraph(this.outer).getListeners(incoming.getIndex());
            for (int size = listeners.size() - 1; size >= 0; size--) {
                ((Listener) listeners.get(size)).apply(slotRewriter);
            }
            // Only merged wrappers are recorded, and collect removes them afterwards.
            this.seen.add(valueWrapper);
        }

        public class SlotRewriter extends Rewriter {
            final Operand replacement;
            final SlotCollector collector;
            final Operand original;

            public SlotRewriter(Operand operand, Operand operand2) {
                this.collector = SlotCollector.this;
                this.original = operand;
                this.replacement = operand2;
            }

            @Override
            public Operand rewrite(Operand operand) {
                // Matches by index rather than identity, so any operand sharing the original's
                // index is replaced.
                return operand.getIndex() == this.original.getIndex() ? this.replacement : operand;
            }

            @Override
            public int getCount() {
                return SlotGraphBuilder.getGraph(this.collector.outer).getCount();
            }
        }
    }
}
