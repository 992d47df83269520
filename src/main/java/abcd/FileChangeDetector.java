package abcd;

import java.io.File;

public abstract class FileChangeDetector {
	

	/**
	 * The singleton instance
	 */
	private static FileChangeDetector instance;
	

	/**
	 * Lock for singleton instance
	 */
	private static Object lock = new Object();
	
	
	public FileChangeDetector() {
		
	}
	
	
	public static FileChangeDetector getInstance() {
		
		// Read under the shared lock. This returns null until an instance is assigned.
		synchronized (lock) {
			return FileChangeDetector.instance;
		}
	}
	
	
	
	/**
	 * Checks whether the given file is stale for the given last modified time stamp
	 */
	public abstract boolean isStale(File file, long lastModified);



}
