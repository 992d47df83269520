package abcd;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the longest common run of a replaced region, preferring runs whose elements occur the
 * fewest times in A (the histogram diff's split point). A's elements are counted first; an element
 * that occurs more than maxChainLength times is not used as a split point.
 */
final class MiddleFinder<S extends AbstractText> {

    /** One distinct element of A's span. */
    private static final class Record {
        /** First position of the element in A's span. */
        int ptr;

        /** How often it occurs in A's span. */
        int cnt;

        /** Next distinct element with the same hash. */
        Record next;
    }

    private final int maxChainLength;

    private final PairEquivalence<S> cmp;

    private final IndexedView<S> a;

    private final IndexedView<S> b;

    private final Range region;

    private final Map<Integer, Record> table = new HashMap<Integer, Record>();

    /** For each position of A's span, the next position of the same element, or 0. */
    private final int[] next;

    /** For each position of A's span, its element's record. */
    private final Record[] recordAt;

    private final Range lcs = new Range(0, 0);

    private int cnt;

    private boolean hasCommon;

    MiddleFinder(int maxChainLength, PairEquivalence<S> cmp, IndexedView<S> a, IndexedView<S> b, Range region) {
        this.maxChainLength = maxChainLength;
        this.cmp = cmp;
        this.a = a;
        this.b = b;
        this.region = region;
        next = new int[region.beginB - region.beginA];
        recordAt = new Record[next.length];
    }

    /**
     * The common run to split around: empty when the spans share no element, null when no element
     * is rare enough (the caller then falls back to another algorithm).
     */
    Range find() {
        if (!scanA())
            return null;
        cnt = maxChainLength + 1;
        for (int bPtr = region.endA; bPtr < region.endB;)
            bPtr = tryLongestCommonSequence(bPtr);
        return hasCommon && maxChainLength < cnt ? null : lcs;
    }

    private boolean scanA() {
        final int shift = region.beginA;
        // From the end, so each chain runs in ascending order from the record's first position.
        SCAN: for (int ptr = region.beginB - 1; region.beginA <= ptr; ptr--) {
            final Integer key = Integer.valueOf(cmp.hashAt(a, ptr));
            int chainLen = 0;
            for (Record r = table.get(key); r != null; r = r.next) {
                if (cmp.equalAt(a, r.ptr, a, ptr)) {
                    next[ptr - shift] = r.ptr;
                    r.ptr = ptr;
                    r.cnt++;
                    recordAt[ptr - shift] = r;
                    continue SCAN;
                }
                chainLen++;
            }
            if (chainLen == maxChainLength)
                return false;
            final Record r = new Record();
            r.ptr = ptr;
            r.cnt = 1;
            r.next = table.get(key);
            table.put(key, r);
            recordAt[ptr - shift] = r;
        }
        return true;
    }

    private int tryLongestCommonSequence(final int bPtr) {
        final int shift = region.beginA;
        int bNext = bPtr + 1;
        for (Record r = table.get(Integer.valueOf(cmp.hashAt(b, bPtr))); r != null; r = r.next) {
            if (r.cnt > cnt) {
                // Too common to be a better split point than the one found.
                if (!hasCommon)
                    hasCommon = cmp.equalAt(a, r.ptr, b, bPtr);
                continue;
            }
            int as = r.ptr;
            if (!cmp.equalAt(a, as, b, bPtr))
                continue;
            hasCommon = true;
            TRY_LOCATIONS: for (;;) {
                int np = next[as - shift];
                int bs = bPtr;
                int ae = as + 1;
                int be = bs + 1;
                int rc = r.cnt;
                while (region.beginA < as && region.endA < bs && cmp.equalAt(a, as - 1, b, bs - 1)) {
                    as--;
                    bs--;
                    if (1 < rc)
                        rc = Math.min(rc, recordAt[as - shift].cnt);
                }
                while (ae < region.beginB && be < region.endB && cmp.equalAt(a, ae, b, be)) {
                    if (1 < rc)
                        rc = Math.min(rc, recordAt[ae - shift].cnt);
                    ae++;
                    be++;
                }
                if (bNext < be)
                    bNext = be;
                if (lcs.beginB - lcs.beginA < ae - as || rc < cnt) {
                    // Longer, or made of rarer elements: the new split point.
                    lcs.beginA = as;
                    lcs.beginB = ae;
                    lcs.endA = bs;
                    lcs.endB = be;
                    cnt = rc;
                }
                // A later occurrence inside the run just examined would give the same run.
                while (np != 0 && np <= ae)
                    np = next[np - shift];
                if (np == 0)
                    break TRY_LOCATIONS;
                as = np;
            }
        }
        return bNext;
    }
}
