/*
 * Records a file's last-modified time together with the time it was read, and later answers
 * whether the file changed. A stored racy flag and lastChecked decide the answer when the stored
 * and current timestamps match. updateFrom carries another snapshot's check time over.
 */
package abcd;

import java.io.File;

public class FileSnapshot
{
	public static final FileSnapshot MISSING = new FileSnapshot(-1, -1);
	
	public static final FileSnapshot UNKNOWN = new FileExistenceSnapshot(0, 0);
	
	private boolean racy;
	
	private volatile long lastChecked;
	
	private final long lastModified;
	
	public static FileSnapshot take(final File path)
	{
		final long now = System.currentTimeMillis();
		final long modified = path.lastModified();
		return new FileSnapshot(now, modified);
	}
	
	private FileSnapshot(long now, long modified)
	{
		this.lastChecked = now;
		this.lastModified = modified;
		this.racy = isRacy(now);
	}
	
	private boolean isRacy(long now)
	{
		return now - lastModified > 2500;
	}
	
	public static class FileExistenceSnapshot extends FileSnapshot
	{
		public FileExistenceSnapshot(long modified, long read)
		{
			super(modified, read);
		}
		
		@Override
		public boolean isModified(File path)
		{
			return path.exists();
		}
	}
	
	public boolean isModified(File file)
	{
		return isModifiedSince(file.lastModified());
	}
	
	public long getLastModified()
	{
		return lastModified;
	}
	
	public void updateFrom(FileSnapshot other)
	{
		long otherLastChecked = other.lastChecked;
		// This is the only place racy is set, and it is never cleared.
		if (isRacy(otherLastChecked))
		{
			racy = true;
		}
		lastChecked = otherLastChecked;
	}
	
	/**
	 * Different timestamps always count as modified. With equal timestamps the result is false if
	 * racy is set or lastChecked is more than 2500 ms past lastModified; otherwise lastChecked is
	 * refreshed and tested again. For example, lastModified 10000 with a current time of 12000
	 * gives true, and with 13000 gives false.
	 */
	private boolean isModifiedSince(long modified)
	{
		if (lastModified != modified)
			return true;
		
		if (racy)
			return false;
		
		if (isRacy(lastChecked))
			return false;
		
		lastChecked = System.currentTimeMillis();
		if (isRacy(lastChecked))
			return false;
		
		return true;
	}
	
	public boolean equals(Object other)
	{
		if (other instanceof FileSnapshot)
		{
			return hasSameModified((FileSnapshot)other);
		}
		return false;
	}
	
	public int hashCode()
	{
		// Keeps the low 32 bits; this agrees with equals, which also compares only lastModified.
		return (int) lastModified;
	}
	
	public boolean hasSameModified(FileSnapshot other)
	{
		return lastModified == other.lastModified;
	}

}
