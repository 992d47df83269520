package abcd;

import java.io.File;
import java.io.FileNotFoundException;

public class LogSectionReader {
	private File logDir;

	public LogSectionReader(Repository db, String refName) {
		logDir = new File(db.getDirectory(), "logs/" + refName);
	}

	/**
	 * Section 0 is the newest entry, counting back; null when the log file is missing or has too
	 * few entries.
	 */
	public ReflogEntry getSection(int section) throws java.io.IOException {
		if (section < 0)
			throw new IllegalArgumentException();
		byte[] buf;
		try {
			buf = FileUtil.readFully(logDir);
		} catch (FileNotFoundException err) {
			return null;
		}
		// Each step moves to the previous entry, starting at the end of the buffer.
		int rs = BinaryUtils.previousLineBreak(buf, buf.length);
		int forward = 0;
		for (int cur = 0; rs >= 0; ++cur) {
			rs = BinaryUtils.previousLineBreak(buf, rs);
			if (section == cur) {
				// The oldest entry starts at offset 0; others start two bytes past the break.
				if (rs < 0)
					forward = 0;
				else
					forward = rs + 2;
				return new ReflogEntry(buf, forward);
			}
		}
		return null;
	}
}
