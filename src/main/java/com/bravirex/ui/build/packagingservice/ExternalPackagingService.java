package com.bravirex.ui.build.packagingservice;

import abcd.CommandResult;
import abcd.KeyStoreEntry;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.dx.command.dexer.DxContext;
import com.android.dx.command.dexer.Main;
import com.bravirex.common.AppLog;
import com.bravirex.common.CommandRunner;
import com.bravirex.common.StreamUtilities;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packages Android apps in the background: the compiled classes are dexed with dx, the manifest
 * and resources packaged by aapt (the settings name the aapt program and the framework resources),
 * both zipped into the APK, which is then signed (JAR signing, v1) with the key of a keystore.
 * One run at a time; the registered listener hears its progress and end.
 */
public class ExternalPackagingService extends Service {

	private volatile IExternalPackagingServiceListener listener;
	private Thread worker;
	private volatile boolean stopped;

	private final IExternalPackagingService.Stub binder = new IExternalPackagingService.Stub() {
		@Override
		public void registerListener(IExternalPackagingServiceListener newListener) {
			listener = newListener;
		}

		@Override
		public synchronized void build(String projectPath, String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign) {
			if (worker != null && worker.isAlive()) {
				error("A build is already packaged");
				return;
			}
			stopped = false;
			worker = new Thread(new Packaging(classPaths, libraryFiles, resourceDirs, frameworkPath, manifestPath, outputPath, assetDirs, keystorePath, keystoreAlias, keystorePassword, aliasPassword, versionName, debug, minify, sign), "Packaging " + projectPath);
			worker.start();
		}

		@Override
		public void stop() {
			stopped = true;
			Thread running = worker;
			if (running != null) {
				running.interrupt();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** A step failed: its message is the error the listener hears. */
	private static class PackagingException extends Exception {
		PackagingException(String message) {
			super(message);
		}
	}

	private class Packaging implements Runnable {
		private final String[] classPaths;
		private final String[] libraryFiles;
		private final String[] resourceDirs;
		private final String frameworkPath;
		private final String manifestPath;
		private final String outputPath;
		private final String[] assetDirs;
		private final String keystorePath;
		private final String keystoreAlias;
		private final String keystorePassword;
		private final String aliasPassword;
		private final String versionName;
		private final boolean debug;
		private final boolean minify;
		private final boolean sign;

		Packaging(String[] classPaths, String[] libraryFiles, String[] resourceDirs, String frameworkPath, String manifestPath, String outputPath, String[] assetDirs, String keystorePath, String keystoreAlias, String keystorePassword, String aliasPassword, String versionName, boolean debug, boolean minify, boolean sign) {
			this.classPaths = classPaths;
			this.libraryFiles = libraryFiles;
			this.resourceDirs = resourceDirs;
			this.frameworkPath = frameworkPath;
			this.manifestPath = manifestPath;
			this.outputPath = outputPath;
			this.assetDirs = assetDirs;
			this.keystorePath = keystorePath;
			this.keystoreAlias = keystoreAlias;
			this.keystorePassword = keystorePassword;
			this.aliasPassword = aliasPassword;
			this.versionName = versionName;
			this.debug = debug;
			this.minify = minify;
			this.sign = sign;
		}

		@Override
		public void run() {
			IExternalPackagingServiceListener current = listener;
			try {
				if (current != null) {
					current.onStarted();
				}
				File output = new File(outputPath);
				output.delete();
				File dir = output.getParentFile();
				dir.mkdirs();
				String dex = new File(dir, "classes.dex").getPath();
				message("Dexing...");
				List<String> inputs = new ArrayList<String>();
				addExisting(classPaths, inputs);
				addExisting(libraryFiles, inputs);
				dex(inputs, dex, minify);
				checkStopped();
				message("Packaging resources...");
				String resources = new File(dir, "resources.ap_").getPath();
				packageResources(resources);
				checkStopped();
				message("Building APK...");
				Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
				readZip(resources, entries, false);
				entries.put("classes.dex", readFile(dex));
				for (String library : libraryFiles) {
					readZip(library, entries, true);
				}
				if (sign) {
					message("Signing...");
					KeyStoreEntry key = App.getKeystoreManager().loadEntry(keystorePath, keystorePassword, keystoreAlias, aliasPassword);
					if (key == null) {
						throw new PackagingException("The key " + keystoreAlias + " can't be read from " + keystorePath);
					}
					signEntries(entries, key);
				}
				checkStopped();
				writeZip(entries, output);
				if (current != null) {
					current.onFinished(true);
				}
			} catch (InterruptedException e) {
				finishedStopped(current);
			} catch (PackagingException e) {
				if (stopped) {
					finishedStopped(current);
				} else {
					error(e.getMessage());
				}
			} catch (IOException e) {
				error(String.valueOf(e.getMessage()));
			} catch (GeneralSecurityException e) {
				error("Signing failed: " + e.getMessage());
			} catch (RemoteException e) {
				AppLog.error(e);
			}
		}

		private void checkStopped() throws InterruptedException {
			if (stopped) {
				throw new InterruptedException();
			}
		}

		/** aapt packages the manifest, resources and assets, linked against the framework. */
		private void packageResources(String resources) throws IOException, InterruptedException, PackagingException {
			List<String> command = new ArrayList<String>();
			command.add(AppPreferences.getAaptCommand());
			command.add("package");
			command.add("-f");
			command.add("--auto-add-overlay");
			command.add("-M");
			command.add(manifestPath);
			command.add("-I");
			command.add(frameworkPath);
			for (String res : resourceDirs) {
				if (new File(res).isDirectory()) {
					command.add("-S");
					command.add(res);
				}
			}
			for (String assets : assetDirs) {
				if (new File(assets).isDirectory()) {
					command.add("-A");
					command.add(assets);
				}
			}
			if (debug) {
				command.add("--debug-mode");
			}
			if (versionName != null) {
				command.add("--version-name");
				command.add(versionName);
			}
			command.add("-F");
			command.add(resources);
			CommandResult result = CommandRunner.execute(command, null, null, true, null, null);
			if (result.exitCode() != 0) {
				throw new PackagingException("aapt failed:\n" + result.output());
			}
		}
	}

	private void message(String text) {
		IExternalPackagingServiceListener current = listener;
		if (current != null) {
			try {
				current.onMessage(text, IExternalPackagingServiceListener.MESSAGE_INFO);
			} catch (RemoteException e) {
				AppLog.error(e);
			}
		}
	}

	private void error(String text) {
		IExternalPackagingServiceListener current = listener;
		if (current != null) {
			try {
				current.onError(text);
			} catch (RemoteException e) {
				AppLog.error(e);
			}
		}
	}

	private static void finishedStopped(IExternalPackagingServiceListener current) {
		if (current != null) {
			try {
				current.onFinished(false);
			} catch (RemoteException e) {
				AppLog.error(e);
			}
		}
	}

	private static void addExisting(String[] paths, List<String> existing) {
		for (String path : paths) {
			if (new File(path).exists()) {
				existing.add(path);
			}
		}
	}

	/**
	 * Dexes the class folders and jars into one classes.dex with dx; minify leaves out the debug
	 * information (local variables and line numbers). Fails with dx's messages.
	 */
	public static void dex(List<String> inputs, String dexPath, boolean minify) throws IOException {
		if (inputs.isEmpty()) {
			throw new IOException("No compiled classes to dex");
		}
		ByteArrayOutputStream messages = new ByteArrayOutputStream();
		DxContext context = new DxContext(messages, messages);
		Main.Arguments arguments = new Main.Arguments(context);
		List<String> flags = new ArrayList<String>();
		flags.add("--output=" + dexPath);
		if (minify) {
			flags.add("--no-locals");
			flags.add("--positions=none");
		}
		arguments.parseFlags(flags.toArray(new String[flags.size()]));
		arguments.fileNames = inputs.toArray(new String[inputs.size()]);
		arguments.makeOptionsObjects();
		int status;
		try {
			status = new Main(context).runDx(arguments);
		} catch (RuntimeException e) {
			throw new IOException("dx failed: " + e.getMessage() + "\n" + messages);
		}
		if (status != 0 || !new File(dexPath).isFile()) {
			throw new IOException("dx failed:\n" + messages);
		}
	}

	private static byte[] readFile(String path) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		StreamUtilities.copyStreamAndClose(new FileInputStream(path), bytes);
		return bytes.toByteArray();
	}

	/** Reads the zip's file entries; of a library only the resources (no classes, no META-INF). */
	private static void readZip(String path, Map<String, byte[]> entries, boolean library) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(path));
		try {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				String name = entry.getName();
				if (entry.isDirectory() || library && (name.endsWith(".class") || name.startsWith("META-INF/"))) {
					continue;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				StreamUtilities.copyStream(in, bytes, false);
				if (!entries.containsKey(name)) {
					entries.put(name, bytes.toByteArray());
				}
			}
		} finally {
			in.close();
		}
	}

	/** Writes the APK; resources.arsc is stored uncompressed, as Android maps it. */
	private static void writeZip(Map<String, byte[]> entries, File output) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(output));
		try {
			for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
				ZipEntry zipEntry = new ZipEntry(entry.getKey());
				byte[] data = entry.getValue();
				if (entry.getKey().equals("resources.arsc")) {
					CRC32 crc = new CRC32();
					crc.update(data);
					zipEntry.setMethod(ZipEntry.STORED);
					zipEntry.setSize(data.length);
					zipEntry.setCompressedSize(data.length);
					zipEntry.setCrc(crc.getValue());
				}
				out.putNextEntry(zipEntry);
				out.write(data);
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}

	/**
	 * JAR signing: META-INF/MANIFEST.MF holds each entry's SHA-256 digest, CERT.SF the digests of
	 * the manifest and of its sections, CERT.RSA the PKCS#7 signature of CERT.SF with the
	 * certificate. The three are put first.
	 */
	private static void signEntries(Map<String, byte[]> entries, KeyStoreEntry key) throws IOException, GeneralSecurityException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		Base64.Encoder base64 = Base64.getEncoder();
		ByteArrayOutputStream manifest = new ByteArrayOutputStream();
		ByteArrayOutputStream sections = new ByteArrayOutputStream();
		writeLine(manifest, "Manifest-Version: 1.0");
		writeLine(manifest, "Created-By: 1.0 (Bravirex)");
		writeLine(manifest, "");
		for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
			if (entry.getKey().startsWith("META-INF/") && (entry.getKey().endsWith(".SF") || entry.getKey().endsWith(".RSA") || entry.getKey().endsWith(".DSA") || entry.getKey().endsWith(".EC") || entry.getKey().equals("META-INF/MANIFEST.MF"))) {
				continue;
			}
			ByteArrayOutputStream section = new ByteArrayOutputStream();
			writeLine(section, "Name: " + entry.getKey());
			writeLine(section, "SHA-256-Digest: " + base64.encodeToString(digest.digest(entry.getValue())));
			writeLine(section, "");
			byte[] sectionBytes = section.toByteArray();
			manifest.write(sectionBytes);
			writeLine(sections, "Name: " + entry.getKey());
			writeLine(sections, "SHA-256-Digest: " + base64.encodeToString(digest.digest(sectionBytes)));
			writeLine(sections, "");
		}
		byte[] manifestBytes = manifest.toByteArray();
		ByteArrayOutputStream signatureFile = new ByteArrayOutputStream();
		writeLine(signatureFile, "Signature-Version: 1.0");
		writeLine(signatureFile, "Created-By: 1.0 (Bravirex)");
		writeLine(signatureFile, "SHA-256-Digest-Manifest: " + base64.encodeToString(digest.digest(manifestBytes)));
		writeLine(signatureFile, "");
		signatureFile.write(sections.toByteArray());
		byte[] signatureFileBytes = signatureFile.toByteArray();

		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(key.getPrivateKey());
		signature.update(signatureFileBytes);
		org.bouncycastle.asn1.x509.Certificate certificate = org.bouncycastle.asn1.x509.Certificate.getInstance(key.getCertificate().getEncoded());
		AlgorithmIdentifier digestAlgorithm = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
		// PKCS#7 SignedData (RFC 2315) of the detached CERT.SF: version 1, the digest algorithm,
		// content type data without content, the certificate, one signer named by issuer and serial.
		ASN1Encodable signer = new DERSequence(new ASN1Encodable[]{new ASN1Integer(1), new DERSequence(new ASN1Encodable[]{certificate.getIssuer(), certificate.getSerialNumber()}), digestAlgorithm, new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE), new DEROctetString(signature.sign())});
		ASN1Encodable signedData = new DERSequence(new ASN1Encodable[]{new ASN1Integer(1), new DERSet(digestAlgorithm), new DERSequence(PKCSObjectIdentifiers.data), new DERTaggedObject(false, 0, new DERSet(certificate)), new DERSet(signer)});
		byte[] block = new DERSequence(new ASN1Encodable[]{PKCSObjectIdentifiers.signedData, new DERTaggedObject(true, 0, signedData)}).getEncoded(ASN1Encoding.DER);

		Map<String, byte[]> signed = new LinkedHashMap<String, byte[]>();
		signed.put("META-INF/MANIFEST.MF", manifestBytes);
		signed.put("META-INF/CERT.SF", signatureFileBytes);
		signed.put("META-INF/CERT.RSA", block);
		for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
			if (!entry.getKey().startsWith("META-INF/")) {
				signed.put(entry.getKey(), entry.getValue());
			}
		}
		entries.clear();
		entries.putAll(signed);
	}

	/** A manifest line, wrapped at 72 bytes: the rest continues on lines starting with a space. */
	private static void writeLine(OutputStream out, String line) throws IOException {
		byte[] bytes = line.getBytes("UTF-8");
		int offset = 0;
		int width = 72;
		do {
			int count = Math.min(width, bytes.length - offset);
			if (offset > 0) {
				out.write(' ');
			}
			out.write(bytes, offset, count);
			out.write('\r');
			out.write('\n');
			offset += count;
			width = 71;
		} while (offset < bytes.length);
	}
}
