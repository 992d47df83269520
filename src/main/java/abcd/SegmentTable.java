/*
 * Extends the basic register mapper so each mapping also feeds the interference graph. For every
 * target slot a mapping occupies (two for width 2), the old register's interference set is merged
 * into a per-slot bit set. covers and containsAt ask whether a register is in those sets across as
 * many consecutive slots as its category. overlaps tests whether any operand, after mapping, lands
 * on or next to a given slot.
 */
package abcd;

import java.util.ArrayList;

import com.android.dx.rop.code.RegisterSpec;
import com.android.dx.rop.code.RegisterSpecList;
import com.android.dx.ssa.BasicRegisterMapper;
import com.android.dx.ssa.back.InterferenceGraph;
import com.android.dx.util.IntSet;

public class SegmentTable extends BasicRegisterMapper {

    private final ArrayList<IntBitSet> segments = new ArrayList<>();

    private final InterferenceGraph listener;

    public SegmentTable(InterferenceGraph listener, int capacity) {
        super(capacity);
        this.listener = listener;
    }

    private void ensureSegment(int index, int endIndex) {
        segments.ensureCapacity(index + 1);
        // Adds a set for every missing position up to index, so list positions line up with slot
        // numbers.
        while (index >= segments.size()) {
            segments.add(new IntBitSet(index + 1));
        }
        listener.mergeInterferenceSet(endIndex, segments.get(index));
    }

    @Override
    public void addMapping(int endIndex, int length, int width) {
        super.addMapping(endIndex, length, width);
        ensureSegment(length, endIndex);
        // A width-2 mapping occupies two slots, length and length+1, so both get the interference
        // set.
        if (width == 2) {
            ensureSegment(length + 1, endIndex);
        }
    }

    public boolean overlaps(RegisterSpecList ops, int start, int end) {
        int size = ops.size();
        for (int i = 0; i < size; i++) {
            RegisterSpec op = ops.get(i);
            int opStart = oldToNew(op.getReg());
            if (opStart == start) {
                return true;
            }
            if (op.getCategory() == 2) {
                if (opStart + 1 == start) {
                    return true;
                }
            }
            // end acts as a width: with start=4 and end=2, an operand mapped to 5 overlaps.
            if (end == 2 && opStart == start + 1) {
                return true;
            }
        }
        return false;
    }

    public boolean containsAt(int offset, int segmentIndex, int length) {
        // Slots never reached by addMapping have no set and report false.
        if (segmentIndex >= segments.size()) {
            return false;
        }

        IntSet updates = segments.get(segmentIndex);
        if (updates == null) {
            return false;
        }

        if (length == 1) {
            return updates.has(offset);
        }

        // For length 2 this is true when offset is in the set at segmentIndex or segmentIndex+1;
        // recursing past the list end yields false.
        return updates.has(offset) || containsAt(offset, segmentIndex + 1, length - 1);
    }

    public boolean covers(RegisterSpec op, int index) {
        return containsAt(op.getReg(), index, op.getCategory());
    }
}
