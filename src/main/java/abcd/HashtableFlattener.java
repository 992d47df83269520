/*
 * Takes a copy of a Hashtable when built and later flattens its values into one BouncyCastle
 * ASN1EncodableVector of Attribute objects. Keys are dropped, and a value that is a Vector is
 * expanded element by element.
 */
package abcd;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.x509.Attribute;

public class HashtableFlattener
    {
        private Hashtable table = new Hashtable();

        public HashtableFlattener(Hashtable table)
        {
            // The copy is shallow: later puts or removes on the caller's table do not show here,
            // but the value objects themselves are shared.
            this.table = copyTable(table);
        }

        private Hashtable copyTable(Hashtable table)
        {
            Hashtable res = new Hashtable();
            Enumeration keys = table.keys();
            while (keys.hasMoreElements())
            {
                Object k = keys.nextElement();
                res.put(k, table.get(k));
            }
            return res;
        }

        /**
         * Return the elements in this hash table as a single list.
         *
         * @return a nh0 filled with the converted elements.
         */
        public ASN1EncodableVector toVector()
        {
            ASN1EncodableVector v = new ASN1EncodableVector();

            Enumeration       e = table.elements();
            while (e.hasMoreElements())
            {
                Object obj = e.nextElement();
                // A Vector value adds each of its elements in turn, so one key can yield several
                // attributes and an empty Vector yields none.
                if (obj instanceof Vector)
                {
                    Enumeration       clone = ((Vector)obj).elements();
                    while (clone.hasMoreElements())
                    {
                        v.add(Attribute.getInstance(clone.nextElement()));
                    }
                }
                else
                {
                    // Any other value goes straight to Attribute.getInstance; output order follows
                    // Hashtable enumeration, which has no defined order.
                    v.add(Attribute.getInstance(obj));
                }
            }

            return v;
        }
    }
