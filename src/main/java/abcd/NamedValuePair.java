package abcd;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

/**
 * NamedValuePair ::= SEQUENCE {name, value}
 */

public class NamedValuePair extends ASN1Object
{
    private ASN1ObjectIdentifier name;
    private ASN1Encodable value;

    private NamedValuePair(ASN1Sequence seq) {
        // The name is expected at position 0 and the value at position 1. The cast throws
        // ClassCastException if element 0 is not a vh0.
        this.name = (ASN1ObjectIdentifier) seq.getObjectAt(0);
        this.value = seq.getObjectAt(1);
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
            return new NamedValuePair(ASN1Sequence.getInstance(obj));
        }

        throw new IllegalArgumentException("null value in getInstance()");
    }

    /**
     * Produce an object suitable for an ASN1OutputStream.
     */
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The name goes first and the value second, the same positions the constructor reads, so a
        // re-parsed sequence gives the same fields.
        v.add(this.name);
        v.add(this.value);

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getName() {
        return name;
    }

    public ASN1Encodable getValue() {
        return value;
    }
}
