package abcd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One string value shared between processes through a file. The sibling ".lock" file guards it
 * across processes, and lock guards it across threads here. get and exists pass true to
 * FileLock, and the writers pass false.
 */
public class FileBasedInterProcessShare {
	private final File file;
	private final File lockFile;
	private final Object lock = new Object();

	public FileBasedInterProcessShare(File file) {
		this.file = file;
		// For example, a file "share" gets the lock file "share.lock" in the same directory.
		this.lockFile = new File(file.getParentFile(), file.getName() + ".lock");
	}

	private static String readFile(File file) throws IOException {
		FileInputStream inputStream = new FileInputStream(file);
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[16000];
			int read = 0;
			while ((read = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			// Decodes with the platform default charset. getBytes in writeFile encodes with the
			// same charset.
			String string = output.toString();
			// Because of the marker, the literal string "__null__" cannot be stored and read back
			// as itself.
			if ("__null__".equals(string)) {
				return null;
			} else {
				return string;
			}
		} finally {
			inputStream.close();
		}
	}

	private static void writeFile(File file, String value) throws IOException {
		FileOutputStream outputStream = new FileOutputStream(file);
		try {
			//A null value is stored as the marker "__null__" and read back as null
			outputStream.write(value != null ? value.getBytes() : "__null__".getBytes());
			// Forces the contents to the storage device before the lock is released.
			outputStream.getFD().sync();
		} finally {
			outputStream.close();
		}
	}

	public String get() {
		try {
			synchronized (lock) {
				FileLock eventFileStream = new FileLock(lockFile, true);
				try {
					eventFileStream.lock();
					if (file.exists()) {
						// null is returned both for a missing file and for a stored null.
						return readFile(file);
					} else {
						return null;
					}
				} finally {
					eventFileStream.unlock();
				}
			}
		} catch (IOException e) {
			Logger.error("FileBasedInterProcessShare", e);
			return null;
		}
	}

	public void putIfAbsent(String value) {
		try {
			synchronized (lock) {
				FileLock eventFileStream = new FileLock(lockFile, false);
				try {
					eventFileStream.lock();
					// The check and the write happen under the same lock, so only the first writer
					// across processes sets the value. A stored null counts as present.
					if (!file.exists()) {
						writeFile(file, value);
					}
				} finally {
					eventFileStream.unlock();
				}
			}
		} catch (IOException e) {
			Logger.error("FileBasedInterProcessShare", e);
		}
	}

	public boolean exists() {
		try {
			//The lock calls may throw an IOException they do not declare
			if (false) {
				throw (IOException) null;
			}
			synchronized (lock) {
				FileLock eventFileStream = new FileLock(lockFile, true);
				try {
					eventFileStream.lock();
					return file.exists();
				} finally {
					eventFileStream.unlock();
				}
			}
		} catch (IOException e) {
			Logger.error("FileBasedInterProcessShare", e);
			// On error the value is reported as present.
			return true;
		}
	}

	public void put(String value) {
		try {
			synchronized (lock) {
				FileLock eventFileStream = new FileLock(lockFile, false);
				try {
					eventFileStream.lock();
					writeFile(file, value);
				} finally {
					eventFileStream.unlock();
				}
			}
		} catch (IOException e) {
			Logger.error("FileBasedInterProcessShare", e);
		}
	}
}
