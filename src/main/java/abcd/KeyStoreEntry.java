/*
 * Mutable holder tying an alias to an X.509 certificate, a private key and a byte array, each
 * readable and replaceable through accessors.
 */
package abcd;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class KeyStoreEntry {
    /**
     * These fields are package-private, so classes in this package may change them without the
     * setters. The no-argument constructor leaves all four null.
     */
    String alias;
    X509Certificate certificate = null;
    PrivateKey privateKey = null;
    byte[] encoded = null;

    public KeyStoreEntry(){};
    public KeyStoreEntry(String alias, X509Certificate certificate,
                  PrivateKey privateKey, byte[] encoded){
        this.alias = alias;
        this.certificate = certificate;
        this.privateKey = privateKey;
        this.encoded = encoded;
    };


    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public X509Certificate getCertificate()
    {
        return certificate;
    }

    /**
     * The stored array itself is returned, so caller changes show up here.
     */
    public byte[] getEncoded() {
        return encoded;
    }

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public void setEncoded(byte[] encoded) {
        this.encoded = encoded;
    }

    public String getAlias() { return alias; }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
