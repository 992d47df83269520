package abcd;

/**
 * A diff algorithm that works on hashed views of the two sequences, so element comparisons first
 * compare hashes.
 */
public abstract class ConflictFinderBase extends ConflictFinder {

    @Override
    protected <S extends AbstractText> void diffRegion(EditList edits, Equivalence<? super S> cmp, S a, S b,
            Range region) {
        final LazyPairIndex<S> pair = new LazyPairIndex<S>(cmp, a, b);
        create(edits, pair.newCursor(), pair.firstIndex(), pair.secondIndex(), region);
    }

    /** Appends to edits, in order, the edits that turn the region of a into that of b. */
    public abstract <S extends AbstractText> void create(EditList edits, PairEquivalence<S> cmp, IndexedView<S> a,
            IndexedView<S> b, Range region);
}
