package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x509.Attribute;
import org.junit.Test;

/**
 * The ASN.1 helpers: a name/value pair survives DER encoding, and an attribute table flattens
 * into one vector.
 */
public class NamedValuePairTest {

    private static final ASN1ObjectIdentifier COMMON_NAME = new ASN1ObjectIdentifier("2.5.4.3");

    @Test
    public void pairRoundTripsThroughDer() throws Exception {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(COMMON_NAME);
        v.add(new DERUTF8String("editor"));
        NamedValuePair pair = NamedValuePair.getInstance2(ASN1Sequence.getInstance(new org.bouncycastle.asn1.DERSequence(v).getEncoded()));

        NamedValuePair copy = NamedValuePair.getInstance2(pair.getEncoded());

        assertEquals(COMMON_NAME, copy.getName());
        assertEquals("editor", ((DERUTF8String) copy.getValue()).getString());
        assertSame(copy, NamedValuePair.getInstance2(copy));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullIsRefused() {
        NamedValuePair.getInstance2(null);
    }

    @Test
    public void tableValuesAndVectorsFlattenToAttributes() {
        Attribute one = new Attribute(COMMON_NAME, new DERSet(new DERUTF8String("a")));
        Attribute two = new Attribute(new ASN1ObjectIdentifier("2.5.4.10"), new DERSet(new DERUTF8String("b")));
        Attribute three = new Attribute(new ASN1ObjectIdentifier("2.5.4.10"), new DERSet(new DERUTF8String("c")));
        Vector<Attribute> several = new Vector<Attribute>();
        several.add(two);
        several.add(three);
        Hashtable<Object, Object> table = new Hashtable<Object, Object>();
        table.put(one.getAttrType(), one);
        table.put(two.getAttrType(), several);

        ASN1EncodableVector flat = new HashtableFlattener(table).toVector();

        assertEquals(3, flat.size());
    }
}
