package abcd;

/** Compares elements of two RangeSlices as the underlying sequences' elements. */
public final class CursorList<S extends AbstractText> extends Equivalence<RangeSlice<S>> {

    private final Equivalence<? super S> cmp;

    public CursorList(Equivalence<? super S> cmp) {
        this.cmp = cmp;
    }

    @Override
    public boolean equalAt(RangeSlice<S> a, int ai, RangeSlice<S> b, int bi) {
        return cmp.equalAt(a.base, ai + a.begin, b.base, bi + b.begin);
    }

    @Override
    public int hashAt(RangeSlice<S> seq, int i) {
        return cmp.hashAt(seq.base, i + seq.begin);
    }
}
