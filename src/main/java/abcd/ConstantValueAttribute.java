/*
 * Wraps one typed constant under the attribute name "ConstantValue", accepting only CstString,
 * IntValue, LongValue, CstFloat and CstDouble values and reporting a fixed byte length.
 */
package abcd;

import com.android.dx.rop.cst.CstDouble;
import com.android.dx.rop.cst.CstFloat;
import com.android.dx.rop.cst.CstString;
import com.android.dx.rop.cst.TypedConstant;

public final class ConstantValueAttribute extends NamedItem {
    /**
     * {@code non-null;} value
     */
    private final TypedConstant value;

    /**
     * Constructs an instance.
     *
     * @param value {@code non-null;} value
     */
    public ConstantValueAttribute(TypedConstant value) {
        super("ConstantValue");

        if (!((value instanceof CstString)
                || (value instanceof IntValue)
                || (value instanceof LongValue)
                || (value instanceof CstFloat)
                || (value instanceof CstDouble))) {
            // The null test sits inside the type test because null fails every instanceof check,
            // so null gets a NullPointerException and any other type gets an
            // IllegalArgumentException.
            if (value == null) {
                throw new NullPointerException("constantValue == null");
            }
            throw new IllegalArgumentException("bad type for constantValue");
        }

        this.value = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int byteLength() {
        // Fixed size, the same whichever of the accepted constants is stored.
        return 8;
    }

    /**
     * Gets the value.
     *
     * @return {@code non-null;} the value
     */
    public TypedConstant getValue() {
        return value;
    }
}
