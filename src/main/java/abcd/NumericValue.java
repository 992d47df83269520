/*
 * Abstract typed constant whose subclasses supply a value and whether one is present; both fit
 * checks answer false when no value is present.
 */
package abcd;

import com.android.dx.rop.cst.TypedConstant;

public abstract class NumericValue extends TypedConstant {
    public abstract long getLongValue();

    public abstract boolean isPresent();

    public abstract int getIntValue();

    public boolean fitsByte() {
        if (!isPresent()) {
            return false;
        }
        int intValue = getIntValue();
        // Narrowing and then comparing shows whether the value survives the cast, e.g. 200 becomes
        // -56 and fails.
        return ((byte) intValue) == intValue;
    }

    public boolean fitsShort() {
        if (!isPresent()) {
            return false;
        }
        int intValue = getIntValue();
        return ((short) intValue) == intValue;
    }
}
