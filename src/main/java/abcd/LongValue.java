/*
 * Wraps a long as a constant of type Type.LONG, shown in decimal by toHuman and as hex plus
 * decimal by toString.
 */
package abcd;

import com.android.dx.rop.type.Type;
import com.android.dx.util.Hex;

public final class LongValue extends LongKey {
    public static final LongValue ZERO = LongValue.of(0), ONE = LongValue.of(1);
    private LongValue(long value) {super(value);}

    /**
     * Always creates a new instance; ZERO and ONE are not returned here.
     */
    public static LongValue of(long value) {return new LongValue(value);}

    @Override
    public String toHuman() {return Long.toString(getLongValue());}

    public long longValue() {return getLongValue();}

    @Override
    public Type getType() { return Type.LONG; }

    @Override
    public String toString() {
        final long v = getLongValue();
        // Hex.u8 pads to 16 hex digits, so 1 gives "long{0x0000000000000001 / 1}".
        return "long{0x" + Hex.u8(v) + " / " + v + '}';
    }

    @Override public String typeName() { return "long";}
}
