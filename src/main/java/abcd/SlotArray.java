/*
 * Keeps a fixed-size list of labeled entries plus an index from each entry's label, its slot, to
 * its list position, with -1 for an empty slot. setEntry updates both, getIndex reads the index,
 * and trimIndex shortens it.
 */
package abcd;

import com.android.dx.util.FixedSizeList;
import com.android.dx.util.IntList;
import com.android.dx.util.LabeledItem;

// List of entries that also maps each entry's slot to its position in the list.

public class SlotArray extends FixedSizeList {
    /**
     * Maps a slot to a list position. It grows on demand and holds -1 where no entry is recorded.
     */
    private final IntList index;

    public SlotArray(int tileCount) {
        super(tileCount);

        index = new IntList(tileCount);
    }

    public SlotArray(SlotArray original) {
        super(original.size());

        index = original.index.mutableCopy();

        int origTileCount = original.size();
        for (int origIndex = 0; origIndex < origTileCount; origIndex++) {
            Object tiling = original.get0(origIndex);

            if (tiling != null) {
                set0(origIndex, tiling);
            }
        }
    }

    private void clearIndex(int slot) {
        index.set(slot, -1);
    }

    private void setIndex(int slot, int listIndex) {
        int knownSpace = index.size();
        // Pads with -1 up to the slot. For example, size 2 and slot 4 add three entries, reaching
        // size 5.
        for (int extendIndex = 0; extendIndex <= slot - knownSpace; extendIndex++) {
            index.add(-1);
        }
        index.set(slot, listIndex);
    }

    private void rebuildIndex() {
        int tileCount = size();
        for (int mapIndex = 0; mapIndex < tileCount; mapIndex++) {
            LabeledItem tile = (LabeledItem) get0(mapIndex);
            if (tile != null) {
                index.set(tile.getLabel(), mapIndex);
            }
        }
    }

    public void setEntry(int index, LabeledItem tile) {
        LabeledItem oldTile = (LabeledItem) getOrNull0(index);
        set0(index, tile);

        // The old slot is cleared before the new one is set, so a new tile with the old tile's
        // label keeps its new position.
        if (oldTile != null) {
            clearIndex(oldTile.getLabel());
        }

        if (tile != null) {
            setIndex(tile.getLabel(), index);
        }
    }

    public final int getIndex(int slot) {
        // Slots past the end of the index read as empty.
        if (slot >= index.size()) {
            return -1;
        }
        return index.get(slot);
    }

    /**
     * Drops trailing unused slots from the index and returns its new size.
     */
    public final int trimIndex() {
        int maxSlot = index.size() - 1;
        // Walks down from the end past negative entries, so an all-empty index trims to size 0.
        while (maxSlot >= 0 && index.get(maxSlot) < 0) {
            maxSlot--;
        }
        int trimmedSize = maxSlot + 1;
        index.shrink(trimmedSize);
        return trimmedSize;
    }

    @Override
    public void setImmutable() {
        super.setImmutable();
        // Re-records the position of each non-null entry once the list is frozen. Slots without an
        // entry keep their existing values.
        rebuildIndex();
    }
}
