package abcd;

/**
 * A literal whose bits fit in 32: the base of {@link IntValue}, as {@link LongKey} is for 64-bit literals
 * (dx's own 32-bit base can't be extended from outside its package).
 */
public abstract class Constant extends NumericValue {
    private final int bits;

    Constant(int bits) {
        this.bits = bits;
    }

    @Override
    public final boolean equals(Object other) {
        return other != null && getClass() == other.getClass() && bits == ((Constant) other).bits;
    }

    @Override
    public final int hashCode() {
        return bits;
    }

    @Override
    protected int compareTo0(com.android.dx.rop.cst.Constant other) {
        return Integer.compare(bits, ((Constant) other).bits);
    }

    @Override
    public final boolean isCategory2() {
        return false;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final int getIntValue() {
        return bits;
    }

    @Override
    public final long getLongValue() {
        return bits;
    }

    public final int getBits() {
        return bits;
    }
}
