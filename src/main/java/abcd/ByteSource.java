package abcd;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A source of binary data that is either held in memory or read as a stream.
 */
public abstract class ByteSource {

	public static class ByteArraySource extends ByteSource {

		/**
		 * This may differ from data.length: intSize reports this value, while length reports the
		 * array's.
		 */
		private final int declaredSize;

		private final byte[] data;

		public ByteArraySource(int declaredSize, byte[] data) {
			this.declaredSize = declaredSize;
			this.data = data;
		}

		@Override
		public byte[] readAll() {
			// Returns the held array itself; copyBytes is the way to get an independent copy.
			return data;
		}

		/**
		 * Gets the size given at construction.
		 * 
		 * @return the declared size.
		 */
		@Override
		public int intSize() {
			return declaredSize;
		}

		@Override
		public long length() {
			return readAll().length;
		}

		@Override
		public boolean isStreaming() {
			return false;
		}

		@Override
		public SizedInputStream openStream() {
			return new SizedInputStream.BytesInputStream(this);
		}
	}

	private static byte[] copy(byte[] bytes) {
		byte[] result = new byte[bytes.length];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		return result;
	}

	/**
	 * Reads the data and returns a copy of it.
	 * 
	 * @return a copy of the data.
	 * @throws ByteSourceErrors.Truncated
	 *             if the data is longer than the given length.
	 * @throws ByteSourceErrors.TooLarge
	 *             if the data does not fit into a byte array.
	 * @throws ByteSourceErrors.OutOfMemory
	 *             if memory could not be allocated.
	 */
	public final byte[] copyBytes(int length) {
		// For a non-streaming source, readBytes returns readAll without checking length, so
		// Truncated arises only when streaming.
		byte[] bytes = readBytes(length);
		try {
			return copy(bytes);
		} catch (OutOfMemoryError e) {
			throw new ByteSourceErrors.OutOfMemory(e);
		}
	}

	public abstract byte[] readAll();

	/**
	 * States if the source is streaming.
	 * 
	 * @return <code>true</code> if there is stream based access to the source.
	 */
	public abstract boolean isStreaming();

	/**
	 * Gets the declared size of the data.
	 * 
	 * @return the declared size.
	 */
	public abstract int intSize();

	/**
	 * Copies the contents of this source into the given stream.
	 * 
	 * @param dst
	 *            the destination for the output.
	 * @throws EOFException
	 *             if the stream does not end exactly at its declared length.
	 * @throws IOException
	 *             if problems occur reading from the stream.
	 */
	public void writeTo(OutputStream dst) {
		try {
			if (isStreaming()) {
				SizedInputStream in = openStream();
				try {
					long length = in.length();
					byte[] buffer = new byte[8192];
					long copied = 0L;
					// Copies exactly the length the stream reports; an earlier end of stream
					// throws EOFException.
					while (copied < length) {
						int read = in.read(buffer, 0, (int) Math.min(buffer.length, length - copied));
						if (read < 0) {
							throw new EOFException();
						}
						dst.write(buffer, 0, read);
						copied += read;
					}
					// One extra read checks that the stream ends exactly at its length; a further
					// byte also throws EOFException.
					if (in.read() >= 0) {
						throw new EOFException();
					}
				} finally {
					// The stream is closed on both success and failure.
					in.close();
				}
			} else {
				dst.write(readAll());
			}
		} catch (Throwable t) {
			// Checked IOExceptions escape undeclared through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reads the data from this source.
	 * 
	 * @param length
	 *            the largest length the data may have.
	 * @throws ByteSourceErrors.Truncated
	 *             if the data is longer than the given length.
	 * @throws ByteSourceErrors.TooLarge
	 *             if the data does not fit into a byte array.
	 * @throws ByteSourceErrors.OutOfMemory
	 *             if memory could not be allocated.
	 */
	public byte[] readBytes(int length) {
		try {
			if (!isStreaming()) {
				return readAll();
			}
			SizedInputStream in = openStream();
			try {
				long size = in.length();
				// The size is checked before allocating; for example, a limit of 100 with a
				// 150-byte stream throws Truncated and allocates nothing.
				if (length < size) {
					throw new ByteSourceErrors.Truncated(length, size);
				}
				if (Integer.MAX_VALUE < size) {
					throw new ByteSourceErrors.TooLarge();
				}
				byte[] bytes;
				try {
					bytes = new byte[(int) size];
				} catch (OutOfMemoryError e) {
					throw new ByteSourceErrors.OutOfMemory(e);
				}
				// Fills exactly size bytes; unlike writeTo, it does not check for trailing data.
				FileUtil.readFully(in, bytes, 0, bytes.length);
				return bytes;
			} finally {
				in.close();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Gets the length of the data.
	 * 
	 * @return the length of the data.
	 */
	public abstract long length();

	/**
	 * Gets an input stream to read the entire contents of the source.
	 * <p>
	 * The returned input stream also carries along with it the total
	 * {@link SizedInputStream#length()} in bytes of the stream. Callers should
	 * call <code>close()</code> on the returned instance when finished reading
	 * from it.
	 * 
	 * @return a new input stream with the entire contents of the source.
	 * @throws IOException
	 *             if the stream cannot be created.
	 */
	public abstract SizedInputStream openStream() throws IOException;

	/**
	 * Rethrows the given throwable without requiring it to be declared.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable e) throws T {
		throw (T) e;
	}
}
