/*
 * A long constant for dx's Constant hierarchy whose ordering, equality and hash come only from the
 * stored value; it counts as category 2, the two-slot kind.
 */
package abcd;

import com.android.dx.rop.cst.Constant;

public abstract class LongKey extends NumericValue {
    private final long value;

    public LongKey(long value) {
        this.value = value;
    }

    @Override
    protected int compareTo0(Constant other) {
        LongKey longKey = (LongKey) other;
        if (this.value < longKey.value) {
            return -1;
        }
        return this.value > longKey.value ? 1 : 0;
    }

    @Override
    public final long getLongValue() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        // True only when the long fits in an int: 5 passes, while 1L<<32 casts to 0 and fails.
        return ((int) this.value) == this.value;
    }

    @Override
    public final int getIntValue() {
        return (int) this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj != null && getClass() == obj.getClass() && this.value == ((LongKey) obj).value;
    }

    @Override
    public final int hashCode() {
        // Folds the high 32 bits into the low ones with xor.
        return (int) (this.value ^ (this.value >> 32));
    }

    @Override
    public final boolean isCategory2() {
        return true;
    }
}
