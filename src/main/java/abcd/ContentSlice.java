/*
 * Describes a byte range (start, length) in a PackFile together with an ObjectId, built only
 * through the three static factories. ofHandle and ofData build kind 0 slices: the first keeps a
 * handle so getData can read the id from the source later, and the second stores the id up front
 * so no read happens. The factory of builds a kind 1 slice that sets neither a handle nor an id,
 * so getData never loads anything for it.
 */
package abcd;

import java.io.IOException;

public class ContentSlice extends Sized {

	ObjectId data;

	private long handle;

	long start;

	PackFile source;

	long length;

	public static class PartialSlice extends ContentSlice {
		@Override
		public int kind() {
			return 1;
		}
	}

	private static final class WholeSlice extends ContentSlice {

		@Override
		public int kind() {
			return 0;
		}
	}

	public static ContentSlice ofHandle(PackFile fileSource, long start, long length, long handle) {
		ContentSlice contentSlice = new WholeSlice();
		contentSlice.source = fileSource;
		contentSlice.start = start;
		contentSlice.length = length;
		contentSlice.handle = handle;
		return contentSlice;
	}

	public static ContentSlice of(PackFile fileSource, long start, long length) {
		ContentSlice contentSlice = new PartialSlice();
		contentSlice.source = fileSource;
		contentSlice.start = start;
		contentSlice.length = length;
		return contentSlice;
	}

	public static ContentSlice ofData(PackFile fileSource, long start, long length, ObjectId objectId) {
		ContentSlice contentSlice = new WholeSlice();
		contentSlice.source = fileSource;
		contentSlice.start = start;
		contentSlice.length = length;
		contentSlice.data = objectId;
		return contentSlice;
	}

	// Whole slices load their data lazily from the source; a read failure yields null
	@Override
	public ObjectId getData() {
		if (data == null && kind() == 0) {
			try {
				data = source.readObjectId(handle);
			} catch (IOException ioException) {
				return null;
			}
		}
		return data;
	}

	@Override
	public int size() {
		// Clamps the long length into the int range. For example, a length of 3,000,000,000 is
		// reported as 2147483647.
		return (int) Math.min(length, Integer.MAX_VALUE);
	}
}
