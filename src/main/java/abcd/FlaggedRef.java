/*
 * Asymmetric key parameter that passes a boolean flag to its superclass and holds a DHParameters
 * value. Equality and hashing depend only on that value, never on the flag.
 */
package abcd;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;

public class FlaggedRef extends AsymmetricKeyParameter {
    private DHParameters value;

    public FlaggedRef(boolean flag, DHParameters value) {
        super(flag);
        this.value = value;
    }

    public DHParameters getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        // Null or any other type is unequal.
        if (!(obj instanceof FlaggedRef)) {
            return false;
        }
        FlaggedRef flaggedRef = (FlaggedRef) obj;
        // Two null values count as equal, and null never equals a non-null value.
        if (this.value == null) {
            if (flaggedRef.getValue() == null) {
                return true;
            }
            else
                return false;
        }

        return this.value.equals(flaggedRef.getValue());
    }

    @Override
    public int hashCode() {
        int rslt = 0;
        // A null value adds nothing, so the hash is then 0.
        if (value != null) {
            rslt ^= value.hashCode();
        }
        return rslt;
    }
}
