package abcd;

/** A window onto part of another sequence, so a diff algorithm can work on just that part. */
public final class RangeSlice<S extends AbstractText> extends AbstractText {

    /** The slice of base covered by the edit's first span. */
    public static <S extends AbstractText> RangeSlice<S> begin(S base, Range range) {
        return new RangeSlice<S>(base, range.beginA, range.endA);
    }

    /** The slice of other covered by the edit's second span. */
    public static <S extends AbstractText> RangeSlice<S> end(S other, Range range) {
        return new RangeSlice<S>(other, range.beginB, range.endB);
    }

    /** Moves edits found within the two slices back to positions in the whole sequences. */
    public static <S extends AbstractText> EditList adjust(EditList edits, RangeSlice<S> a, RangeSlice<S> b) {
        for (Range e : edits) {
            e.beginA += a.begin;
            e.beginB += b.begin;
            e.endA += a.begin;
            e.endB += b.begin;
        }
        return edits;
    }

    final S base;

    final int begin;

    private final int size;

    public RangeSlice(S base, int begin, int end) {
        this.base = base;
        this.begin = begin;
        this.size = end - begin;
    }

    @Override
    public int size() {
        return size;
    }
}
