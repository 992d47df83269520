package abcd;

/**
 * One edit between two sequences A and B: A's elements beginA to beginB (exclusive) are replaced
 * by B's elements endA to endB (exclusive). The field names keep the order of the constructor's
 * arguments: first A's span, then B's span.
 */
public class Range {

    /** What an edit does to A. */
    public static enum Kind {
        /** B's elements are added; A's span is empty. */
        INSERT,
        /** A's elements are removed; B's span is empty. */
        DELETE,
        /** A's elements are replaced by B's. */
        REPLACE,
        /** Neither span holds an element. */
        EMPTY;
    }

    /** Start of A's span. */
    int beginA;

    /** End of A's span. */
    int beginB;

    /** Start of B's span. */
    int endA;

    /** End of B's span. */
    int endB;

    /** An empty edit at position a of A and b of B. */
    public Range(final int a, final int b) {
        this(a, a, b, b);
    }

    /** A's span [aStart, aEnd) and B's span [bStart, bEnd). */
    public Range(final int aStart, final int aEnd, final int bStart, final int bEnd) {
        beginA = aStart;
        beginB = aEnd;
        endA = bStart;
        endB = bEnd;
    }

    public final Kind getType() {
        if (beginA < beginB) {
            if (endA < endB)
                return Kind.REPLACE;
            return Kind.DELETE;
        }
        if (endA < endB)
            return Kind.INSERT;
        return Kind.EMPTY;
    }

    public final boolean isEmpty() {
        return beginA == beginB && endA == endB;
    }

    /** Start of A's span: the position in the base sequence. */
    public final int getBaseBegin() {
        return beginA;
    }

    public final int getBaseEnd() {
        return beginB;
    }

    /** Start of B's span: the position in the other sequence. */
    public final int getOtherBegin() {
        return endA;
    }

    public final int getOtherEnd() {
        return endB;
    }

    /** The part of this edit before cut, which lies inside it. */
    public final Range before(final Range cut) {
        return new Range(beginA, cut.beginA, endA, cut.endA);
    }

    /** The part of this edit after cut, which lies inside it. */
    public final Range after(final Range cut) {
        return new Range(cut.beginB, beginB, cut.endB, endB);
    }

    @Override
    public int hashCode() {
        return beginA ^ endA;
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof Range) {
            final Range e = (Range) o;
            return beginA == e.beginA && beginB == e.beginB && endA == e.endA && endB == e.endB;
        }
        return false;
    }

    @Override
    public String toString() {
        return getType() + "(" + beginA + "-" + beginB + "," + endA + "-" + endB + ")";
    }
}
