/*
 * Int constant whose instances come from a small cache keyed by value, with preset constants for
 * -1 through 5. It reports its type as int and renders as decimal, or as hex plus decimal.
 */
package abcd;

import com.android.dx.rop.type.Type;
import com.android.dx.util.Hex;

public final class IntValue extends Constant {
    /**
     * This must stay declared above the preset constants, because their initialisers call valueOf,
     * which reads this array.
     */
    private static final IntValue[] cache = new IntValue[511];

    public static final IntValue MINUS_ONE = valueOf(-1);
    public static final IntValue ZERO = valueOf(0);
    public static final IntValue ONE = valueOf(1);
    public static final IntValue TWO = valueOf(2);
    public static final IntValue THREE = valueOf(3);
    public static final IntValue FOUR = valueOf(4);
    public static final IntValue FIVE = valueOf(5);

    private IntValue(int value) {
        super(value);
    }

    public static IntValue valueOf(int value)
    {
        // Clearing the sign bit keeps the index non-negative. For example, -1 becomes 2147483647,
        // which mod 511 is 15, the same slot as 15. A later call replaces the earlier entry, so
        // equal values may get distinct instances.
        int index = 0x7fffffff & value;
        index %= cache.length;
        IntValue v = cache[index];

        if ((v == null) || (v.intValue() != value))
        {
            v = new IntValue(value);
            cache[index] = v;
        }

        return v;
    }

    /** {@inheritDoc} */
    @Override
    public String toHuman()
    {
        return Integer.toString(getBits());
    }

    /**
     * Gets the {@code int} value of this instance.
     *
     * @return the value
     */
    public int intValue() {
        return getBits();
    }

    /** {@inheritDoc} */
    @Override
    public Type getType() {
        return Type.INT;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        int value = getBits();
        StringBuilder sb = new StringBuilder();

        sb.append("int{0x");
        sb.append(Hex.u4(value));
        sb.append(" / ");
        sb.append(value);
        sb.append('}');

        return sb.toString();
    }

    /** {@inheritDoc} */
    @Override
    public String typeName() {
        return "int";
    }
}
