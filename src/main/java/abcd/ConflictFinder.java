package abcd;

/** A diff algorithm: finds the edits that turn sequence a into sequence b. */
public abstract class ConflictFinder {

    /**
     * Common elements at the start and end are skipped first; only a replaced middle is handed to
     * diffRegion.
     */
    public <S extends AbstractText> EditList diff(Equivalence<? super S> cmp, S a, S b) {
        final Range region = new Range(0, a.size(), 0, b.size());
        while (region.beginA < region.beginB && region.endA < region.endB
                && cmp.equalAt(a, region.beginA, b, region.endA)) {
            region.beginA++;
            region.endA++;
        }
        while (region.beginA < region.beginB && region.endA < region.endB
                && cmp.equalAt(a, region.beginB - 1, b, region.endB - 1)) {
            region.beginB--;
            region.endB--;
        }
        final EditList edits = new EditList();
        switch (region.getType()) {
            case INSERT:
            case DELETE:
                edits.add(region);
                break;
            case REPLACE:
                if (region.beginB - region.beginA == 1 && region.endB - region.endA == 1)
                    edits.add(region);
                else
                    diffRegion(edits, cmp, a, b, region);
                break;
            case EMPTY:
                break;
        }
        return edits;
    }

    /** Appends to edits, in order, the edits within region, whose ends both differ. */
    protected abstract <S extends AbstractText> void diffRegion(EditList edits, Equivalence<? super S> cmp, S a,
            S b, Range region);
}
