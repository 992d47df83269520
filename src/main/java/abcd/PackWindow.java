package abcd;

import java.security.MessageDigest;
import java.util.zip.Inflater;

/**
 * A window onto a range of bytes of a {@link PackFile}.
 */
public abstract class PackWindow {

	/** File that this window belongs to. */
	protected final PackFile owner;

	/** First byte of file contained within this window. */
	protected final long startOffset;

	/** One past the last byte of the file contained within this window. */
	protected final long endOffset;

	/**
	 * @param pack
	 *            file that holds this window of data.
	 * @param position
	 *            offset of the first byte of the window, in the file.
	 * @param len
	 *            total number of bytes in the window.
	 */
	public PackWindow(final PackFile pack, final long position, final int len) {
		owner = pack;
		startOffset = position;
		// The end offset is exclusive; for example, position 4096 with len 1024 covers bytes
		// 4096..5119.
		endOffset = position + len;
	}

	public final int length() {
		// Always fits in an int, because the span was built from an int len.
		return (int) (endOffset - startOffset);
	}

	/**
	 * Asks if this window contains the requested byte of the file.
	 * 
	 * @param p
	 *            file whose data should be accessed.
	 * @param pos
	 *            position within the file to access.
	 * @return true if <code>p</code> is this window's file and this window
	 *         contains the requested byte.
	 */
	public final boolean contains(final PackFile p, final long pos) {
		// The file is compared by identity, not by equals.
		return owner == p && startOffset <= pos && pos < endOffset;
	}

	/**
	 * Copy bytes from the window to a caller supplied buffer.
	 * 
	 * @param position
	 *            position within the file to read from.
	 * @param dst
	 *            destination buffer to copy into.
	 * @param offset
	 *            offset within <code>dst</code> to start copying into.
	 * @param len
	 *            number of bytes to copy.
	 * @return the result of {@link #readRaw(int, byte[], int, int)} for the
	 *         position relative to the window.
	 */
	public final int readAt(final long position, byte[] dst, int offset,
			int len) {
		// Converts a file position to a window-relative one without a bounds check; for example,
		// 4100 in a window starting at 4096 becomes 4. Callers should test contains first.
		return readRaw((int) (position - startOffset), dst, offset, len);
	}

	public abstract int readRaw(int position, byte[] dst, int offset, int len);

	public final int inflateFrom(long position, Inflater inf) {
		// Same conversion as readAt, with no bounds check.
		return inflateAt((int) (position - startOffset), inf);
	}

	public abstract int inflateAt(int pos, Inflater inf);

	public abstract void digestInto(OutputSink out, long position, int n,
			MessageDigest md);
}
