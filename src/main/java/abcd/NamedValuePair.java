package abcd;

/**
 * NamedValuePair ::= SEQUENCE {name, value}
 */

public class NamedValuePair extends uh0
{
    private vh0 name;
    private mh0 value;

    private NamedValuePair(bi0 seq) {
        // The name is expected at position 0 and the value at position 1. The cast throws
        // ClassCastException if element 0 is not a vh0.
        this.name = (vh0) seq.XL(0);
        this.value = seq.XL(1);
    }

    /**
     * Return an ANS1 sequence NamedValuePair object from the given object.
     * <p>
     * @param obj the object we want converted.
     * @exception IllegalArgumentException if the object is null.
     */
    public static NamedValuePair getInstance2(Object obj) {
        if (obj instanceof NamedValuePair) {
            return (NamedValuePair) obj;
        }
        else if (obj != null) {
            return new NamedValuePair(bi0.J8(obj));
        }

        throw new IllegalArgumentException("null value in getInstance()");
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     */
    public ai0 DW() {
        nh0 v = new nh0();

        // The name goes first and the value second, the same positions the constructor reads, so a
        // re-parsed sequence gives the same fields.
        v.j6(this.name);
        v.j6(this.value);

        return new oj0(v);
    }

    public vh0 getName() {
        return name;
    }

    public mh0 getValue() {
        return value;
    }
}
