/*
 * Merges MOVE_PARAM instructions that load the same parameter slot of an SSA method. run wraps the
 * method in a builder and walks every instruction with a SlotCollector. The first move for a slot
 * is recorded. Each later move for that slot is folded into the first one: its uses are rewritten
 * to the first result and the move is queued for deletion. Deletion waits until the walk has
 * finished.
 */
package abcd;

import java.util.HashSet;
import java.util.List;

import com.android.dx.rop.code.CstInsn;
import com.android.dx.rop.code.LocalItem;
import com.android.dx.rop.code.RegOps;
import com.android.dx.rop.code.RegisterSpec;
import com.android.dx.rop.cst.CstInteger;
import com.android.dx.ssa.NormalSsaInsn;
import com.android.dx.ssa.PhiInsn;
import com.android.dx.ssa.RegisterMapper;
import com.android.dx.ssa.SsaInsn;
import com.android.dx.ssa.SsaMethod;

public class SlotGraphBuilder {
    private final SsaMethod graph;

    public static SsaMethod getGraph(SlotGraphBuilder slotGraphBuilder) {
        return slotGraphBuilder.graph;
    }

    private SlotGraphBuilder(SsaMethod controlFlowGraph) {
        this.graph = controlFlowGraph;
    }

    public static int slotOf(SlotGraphBuilder slotGraphBuilder, NormalSsaInsn valueWrapper) {
        return slotGraphBuilder.readSlot(valueWrapper);
    }

    private int readSlot(NormalSsaInsn valueWrapper) {
        // Assumes the original instruction is a CstInsn holding a CstInteger. Any other shape throws
        // ClassCastException.
        return ((CstInteger) ((CstInsn) valueWrapper.getOriginalRopInsn()).getConstant()).getValue();
    }

    public static void run(SsaMethod controlFlowGraph) {
        new SlotGraphBuilder(controlFlowGraph).collect();
    }

    private void collect() {
        // One entry per parameter slot; a slot number at or beyond getParamWidth would throw
        // ArrayIndexOutOfBoundsException.
        RegisterSpec[] slots = new RegisterSpec[this.graph.getParamWidth()];
        // Gathers the folded moves, which are removed in a single call once forEachInsn returns.
        HashSet merged = new HashSet();
        this.graph.forEachInsn(new SlotCollector(slots, merged));
        this.graph.deleteInsns(merged);
    }

    /**
     * Visitor that keeps the first result for each slot in slots and adds folded instructions to
     * seen; move and phi instructions pass through untouched.
     */
    public class SlotCollector implements SsaInsn.Visitor {
        final HashSet seen;
        final SlotGraphBuilder outer;
        final RegisterSpec[] slots;

        @Override
        public void visitMoveInsn(NormalSsaInsn valueWrapper) {
        }

        @Override
        public void visitPhiInsn(PhiInsn phiNode) {
        }

        public SlotCollector(RegisterSpec[] operands, HashSet merged) {
            this.outer = SlotGraphBuilder.this;
            this.slots = operands;
            this.seen = merged;
        }

        @Override
        public void visitNonMoveInsn(NormalSsaInsn valueWrapper) {
            RegisterSpec target;
            LocalItem mergedKey;
            // Only parameter moves take part in slot merging.
            if (valueWrapper.getOpcode().getOpcode() != RegOps.MOVE_PARAM) {
                return;
            }
            int slot = SlotGraphBuilder.slotOf(this.outer, valueWrapper);
            if (this.slots[slot] == null) {
                this.slots[slot] = valueWrapper.getResult();
                return;
            }
            // A later operand in an occupied slot is folded into the first one when their keys agree
            RegisterSpec existing = this.slots[slot];
            RegisterSpec incoming = valueWrapper.getResult();
            LocalItem existingKey = existing.getLocalItem();
            LocalItem incomingKey = incoming.getLocalItem();
            // Choosing the local that survives: if the first result has none, it takes the
            // incoming one (possibly null); if the incoming has none or both match, the first
            // one's local is kept; two different locals leave both moves in place.
            if (existingKey == null) {
                target = existing;
                mergedKey = incomingKey;
            } else if (incomingKey == null || existingKey.equals(incomingKey)) {
                target = existing;
                mergedKey = existingKey;
            } else {
                return;
            }
            // The kept register's defining instruction receives the chosen local, so that local
            // stays attached once the folded move is gone.
            SlotGraphBuilder.getGraph(this.outer).getDefinitionForRegister(target.getReg()).setResultLocal(mergedKey);
            SlotRewriter slotRewriter = new SlotRewriter(incoming, existing);
            // Every instruction that reads the incoming register has its sources remapped, e.g.
            // uses of v5 become v2 when slot 0 was first loaded into v2.
            List listeners = SlotGraphBuilder.getGraph(this.outer).getUseListForRegister(incoming.getReg());
            for (int size = listeners.size() - 1; size >= 0; size--) {
                ((SsaInsn) listeners.get(size)).mapSourceRegisters(slotRewriter);
            }
            this.seen.add(valueWrapper);
        }

        public class SlotRewriter extends RegisterMapper {
            final RegisterSpec replacement;
            final SlotCollector collector;
            final RegisterSpec original;

            public SlotRewriter(RegisterSpec operand, RegisterSpec operand2) {
                this.collector = SlotCollector.this;
                this.original = operand;
                this.replacement = operand2;
            }

            @Override
            public RegisterSpec map(RegisterSpec operand) {
                // Matching is by register number only, and a match returns the kept spec with its
                // own type and local.
                return operand.getReg() == this.original.getReg() ? this.replacement : operand;
            }

            @Override
            public int getNewRegisterCount() {
                // The swap adds no registers, so the count stays the method's current one.
                return SlotGraphBuilder.getGraph(this.collector.outer).getRegCount();
            }
        }
    }
}
