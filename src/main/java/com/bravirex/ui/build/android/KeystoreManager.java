package com.bravirex.ui.build.android;

import abcd.KeyStoreEntry;

import com.bravirex.common.AppLog;
import com.bravirex.ui.App;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The keystores apps are signed with: PKCS12 files, each holding an RSA key under an alias with a
 * self-signed X.509 certificate. Debug builds are signed with the debug key, made on first use in
 * the app's files. The manager remembers the alias and passwords of the keystores it created in
 * this run, so a release build can go on with a keystore just made.
 */
public class KeystoreManager {

	public static final String DEBUG_ALIAS = "androiddebugkey";
	public static final String DEBUG_PASSWORD = "android";

	/** Path to {alias, store password, key password} of the keystores created in this run. */
	private final Map<String, String[]> created = new HashMap<String, String[]>();

	/**
	 * Makes a keystore at the path with a new key pair under the alias, the key protected by
	 * keyPassword and the file by password, and a self-signed certificate for the subject made of
	 * the given names (empty ones are left out), valid between the dates. Returns whether it was
	 * written.
	 */
	public boolean createKeystore(String path, String password, String organization, String keyPassword, Date notBefore, Date notAfter, BigInteger serial, String country, String state, String locality, String email, String organizationalUnit, String alias) {
		try {
			X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE);
			addName(subject, BCStyle.OU, organizationalUnit);
			addName(subject, BCStyle.O, organization);
			addName(subject, BCStyle.L, locality);
			addName(subject, BCStyle.ST, state);
			addName(subject, BCStyle.C, country);
			addName(subject, BCStyle.EmailAddress, email);
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair keys = generator.generateKeyPair();
			X509Certificate certificate = createCertificate(keys, subject.build(), serial, notBefore, notAfter);
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(null, null);
			store.setKeyEntry(alias, keys.getPrivate(), keyPassword.toCharArray(), new Certificate[]{certificate});
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			try {
				store.store(out, password.toCharArray());
			} finally {
				out.close();
			}
			created.put(path, new String[]{alias, password, keyPassword});
			return true;
		} catch (IOException e) {
			AppLog.error(e);
			return false;
		} catch (GeneralSecurityException e) {
			AppLog.error(e);
			return false;
		}
	}

	private static void addName(X500NameBuilder name, ASN1ObjectIdentifier type, String value) {
		if (value != null && value.length() > 0) {
			name.addRDN(type, value);
		}
	}

	/** The certificate of the key pair's public key, issued to the subject by itself (SHA256withRSA). */
	private static X509Certificate createCertificate(KeyPair keys, X500Name subject, BigInteger serial, Date notBefore, Date notAfter) throws IOException, GeneralSecurityException {
		AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
		V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
		generator.setSerialNumber(new ASN1Integer(serial));
		generator.setSignature(algorithm);
		generator.setIssuer(subject);
		generator.setSubject(subject);
		generator.setStartDate(new Time(notBefore));
		generator.setEndDate(new Time(notAfter));
		generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
		TBSCertificate tbs = generator.generateTBSCertificate();
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(tbs.getEncoded(ASN1Encoding.DER));
		ASN1EncodableVector certificate = new ASN1EncodableVector();
		certificate.add(tbs);
		certificate.add(algorithm);
		certificate.add(new DERBitString(signature.sign()));
		byte[] encoded = new DERSequence(certificate).getEncoded(ASN1Encoding.DER);
		return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
	}

	/** {alias, store password, key password} of a keystore this run created, or null. */
	public String[] getCreated(String path) {
		return created.get(path);
	}

	/** The debug keystore, made when missing; null if it can't be. */
	public String getDebugKeystore() {
		File file = new File(App.getContext().getFilesDir(), "debug.keystore");
		if (!file.isFile()) {
			Date now = new Date();
			Date end = new Date(now.getTime() + 30L * 365 * 24 * 60 * 60 * 1000);
			if (!createKeystore(file.getPath(), DEBUG_PASSWORD, "Android", DEBUG_PASSWORD, now, end, BigInteger.ONE, "US", "", "", "", "Android Debug", DEBUG_ALIAS)) {
				return null;
			}
		}
		return file.getPath();
	}

	/** The key and certificate under the alias, or null when the keystore or key can't be read. */
	public KeyStoreEntry loadEntry(String path, String password, String alias, String keyPassword) {
		try {
			KeyStore store = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(path);
			try {
				store.load(in, password.toCharArray());
			} finally {
				in.close();
			}
			Key key = store.getKey(alias, keyPassword.toCharArray());
			Certificate certificate = store.getCertificate(alias);
			if (!(key instanceof PrivateKey) || !(certificate instanceof X509Certificate)) {
				return null;
			}
			return new KeyStoreEntry(alias, (X509Certificate) certificate, (PrivateKey) key, certificate.getEncoded());
		} catch (IOException e) {
			AppLog.error(e);
			return null;
		} catch (GeneralSecurityException e) {
			AppLog.error(e);
			return null;
		}
	}
}
