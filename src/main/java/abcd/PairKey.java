/*
 * Orderable, hashable pair of CstString values in which one side may be null; of refuses the case
 * where both are null. Ordering, equality and hashing work field by field, first before second,
 * with null sorting lowest.
 */
package abcd;

import com.android.dx.rop.cst.CstString;

/**
 * Represents a pair of values: {@code first} and {@code second}.
 */
public class PairKey implements Comparable<PairKey> {

    private final CstString first;

    private final CstString second;

    private PairKey(CstString first, CstString second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Returns null instead of a key when both values are null, so callers must handle a null
     * result.
     */
    public static PairKey of(CstString first, CstString second) {
        if (first == null && second == null) {
            return null;
        }
        return new PairKey(first, second);
    }

    /**
     * Identical references, including two nulls, compare equal; a null sorts before any value.
     */
    private static int compareNullable(CstString fLeft, CstString fRight) {
        if (fLeft == fRight) {
            return 0;
        } else if (fLeft == null) {
            return -1;
        } else if (fRight == null) {
            return 1;
        }
        return fLeft.compareTo(fRight);
    }

    @Override
    public int compareTo(PairKey other) {
        int c = PairKey.compareNullable(this.first, other.first);
        if (c != 0) {
            return c;
        }
        return PairKey.compareNullable(this.second, other.second);
    }

    /**
     * Get the first element
     */
    public CstString getFirst() {
        return this.first;
    }

    /**
     * Get the second element
     */
    public CstString getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PairKey)) {
            return false;
        }
        // Equality reuses compareTo so it agrees with the ordering.
        return this.compareTo((PairKey) o) == 0;
    }

    @Override
    public int hashCode() {
        int ahash = 0;
        int bhash = 0;
        if (this.first != null) {
            ahash = this.first.hashCode();
        }
        if (this.second != null) {
            bhash = this.second.hashCode();
        }
        // A null side contributes 0: a first value hashing to 7 with a null second gives 7 * 31 +
        // 0 = 217.
        return ahash * 31 + bhash;
    }

    @Override
    public String toString() {
        // A key with only a first value prints just that value. Otherwise both sides appear in
        // brackets, with empty text for a null side, such as [|x] when only the second is x.
        if (this.first != null && this.second == null) {
            return this.first.toHuman();
        } else if (this.first == null && this.second == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(this.first == null ? "" : this.first.toHuman());
        sb.append("|");
        sb.append(this.second == null ? "" : this.second.toHuman());
        sb.append("]");
        return sb.toString();
    }
}
