/*
 * Removes dead instructions from an SSA method. run works on a copy of the per-register use lists.
 * It first deletes instructions in unreachable blocks, unlinking them from those lists and from
 * phis. It then seeds a worklist with registers whose defining instruction has no side effect. A
 * register with no remaining uses, or whose uses only feed further removable registers, has its
 * definition collected and its sources requeued, and everything collected is deleted at the end.
 */
package abcd;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;

import com.android.dx.rop.code.RegisterSpec;
import com.android.dx.rop.code.RegisterSpecList;
import com.android.dx.ssa.NormalSsaInsn;
import com.android.dx.ssa.PhiInsn;
import com.android.dx.ssa.SsaBasicBlock;
import com.android.dx.ssa.SsaInsn;
import com.android.dx.ssa.SsaMethod;

public class DeadCodeEliminator {

    /**
     * Seeds the worklist: for each instruction whose isInert test is false, that is, one with no
     * side effect, it sets the bit of the register that instruction defines; visitNonMoveInsn
     * skips instructions without a result.
     */
    private static class UseMarkingVisitor implements SsaInsn.Visitor {

        BitSet marked;

        public UseMarkingVisitor(BitSet markMap) {
            this.marked = markMap;
        }

        @Override
        public void visitMoveInsn(NormalSsaInsn def) {
            if (!isInert(def)) {
                this.marked.set(def.getResult().getReg());
            }
        }

        @Override
        public void visitNonMoveInsn(NormalSsaInsn def) {
            RegisterSpec target = def.getResult();
            if (!isInert(def) && (target != null)) {
                this.marked.set(target.getReg());
            }
        }

        @Override
        public void visitPhiInsn(PhiInsn phi) {
            boolean inert = isInert(phi);
            if (!inert) {
                this.marked.set(phi.getResult().getReg());
            }
        }
    }

    private final int size;

    private final BitSet worklist;

    /**
     * Copy of the method's use lists, indexed by register; entries are removed as instructions are
     * dropped, so this copy tracks the remaining uses.
     */
    private final ArrayList<SsaInsn>[] incoming;

    private final SsaMethod graph;

    private DeadCodeEliminator(SsaMethod graph) {
        this.graph = graph;
        this.size = this.graph.getRegCount();
        this.worklist = new BitSet(this.size);
        this.incoming = this.graph.getUseListCopy();
    }

    /**
     * Test if the listener is null or inert
     *
     * @param ev the listener
     * @return true if the listener is null or not null and itself inert.
     */
    private static boolean isNullOrInert(SsaInsn ev) {
        if (ev == null) {
            return true;
        }
        // Returns true for null or for an instruction with a side effect; callers take true as a
        // reason not to remove or requeue.
        return ev.hasSideEffect();
    }

    /**
     * Test if an instruction is inert
     */
    public static boolean isInert(SsaInsn ev) {
        return isNullOrInert(ev);
    }

    /**
     * A register is removable when none of its uses is null or has a side effect and every use
     * defines a register that is itself removable; a use with no result ends the check with false.
     * The seen set breaks cycles: a register met again counts as removable, so r1 = phi(r2) and r2
     * = phi(r1), used by nothing else, are both removable.
     */
    private boolean isRemovable(int def, BitSet seen) {
        if ((seen != null) && seen.get(def)) {
            return true;
        }

        for (SsaInsn inc : this.incoming[def]) {
            if (isNullOrInert(inc)) {
                return false;
            }
        }

        if (seen == null) {
            seen = new BitSet(this.size);
        }
        seen.set(def);

        for (SsaInsn inc : this.incoming[def]) {
            RegisterSpec op = inc.getResult();
            if ((op == null) || !isRemovable(op.getReg(), seen)) {
                return false;
            }
        }

        return true;
    }

    public static void run(SsaMethod graph) {
        DeadCodeEliminator instance = new DeadCodeEliminator(graph);
        instance.sweep();
    }

    private void sweep() {
        // Unreachable code is cleared first so its uses no longer keep registers alive in the
        // lists checked below.
        this.unlinkRemovedRefs();

        HashSet<SsaInsn> decoded = new HashSet<>();

        SsaInsn.Visitor visitor = new DeadCodeEliminator.UseMarkingVisitor(this.worklist);

        this.graph.forEachInsn(visitor);

        while (true) {
            // Takes the lowest set register each time; bits set while processing are found later
            // because the search restarts at zero.
            int def = this.worklist.nextSetBit(0);
            if (def < 0) {
                break;
            }

            this.worklist.clear(def);

            if ((this.incoming[def].size() == 0) || this.isRemovable(def, null)) {
                SsaInsn ev = this.graph.getDefinitionForRegister(def);

                // A register can be requeued after its definition was already collected, so each
                // definition is unlinked only once.
                if (decoded.contains(ev)) {
                    continue;
                }

                // Remove incoming edges for each operand
                RegisterSpecList ol = ev.getSources();
                final int opcount = ol.size();

                for (int i = 0; i < opcount; i++) {
                    RegisterSpec opr = ol.get(i);
                    // Dropping this use may leave the source with no uses, so the source is
                    // requeued when its definition exists and has no side effect.
                    this.incoming[opr.getReg()].remove(ev);
                    
                    if (!isInert(this.graph.getDefinitionForRegister(opr.getReg()))) {
                        this.worklist.set(opr.getReg());
                    }
                }

                decoded.add(ev);
            }
        }

        this.graph.deleteInsns(decoded);

    }

    private void unlinkRemovedRefs() {
        HashSet<SsaInsn> nodesAll = new HashSet<>();

        BitSet reachable = this.graph.computeReachability();

        for (SsaBasicBlock blk : this.graph.getBlocks()) {
            // Only unreachable blocks are pruned here.
            if (reachable.get(blk.getIndex())) {
                continue;
            }

            for (int i = 0; i < blk.getInsns().size(); i++) {
                final SsaInsn inst = blk.getInsns().get(i);

                final RegisterSpecList ol = inst.getSources();
                final int opcount = ol.size();

                // Only instructions with at least one source are collected for deletion here;
                // those without sources stay in the block.
                if (opcount != 0) {
                    nodesAll.add(inst);
                }

                for (int x = 0; x < opcount; x++) {
                    RegisterSpec def = ol.get(x);
                    this.incoming[def.getReg()].remove(inst);
                }

                RegisterSpec def = inst.getResult();
                if (def != null) {
                    for (SsaInsn ev : this.incoming[def.getReg()]) {
                        if (ev instanceof PhiInsn) {
                            PhiInsn phi = (PhiInsn) ev;
                            // Each phi that uses this definition drops it from its sources.
                            phi.removePhiRegister(def);
                        }
                    }
                }
            }
        }

        this.graph.deleteInsns(nodesAll);
    }
}
