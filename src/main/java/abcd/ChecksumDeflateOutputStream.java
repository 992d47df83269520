/*
 * Passes bytes to the wrapped stream, directly at level 0 or through a raw deflater at best
 * compression for any other level, while counting them and keeping a CRC-32 of the uncompressed
 * input. The count and checksum are read through getters, and the checksum is only filled in by
 * close.
 */
package abcd;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class ChecksumDeflateOutputStream extends OutputStream {

	OutputStream sink;
	OutputStream out;
	CRC32 crc = new CRC32();
	int crcValue = 0;
	int bytesWritten = 0;

	public ChecksumDeflateOutputStream(int level, OutputStream out) {
		this.out = out;
		if (level == 0) {
			this.sink = out;
		} else {
			// The true flag makes the Deflater write raw deflate data with no zlib header or
			// trailer.
			this.sink = new DeflaterOutputStream(out, new Deflater(Deflater.BEST_COMPRESSION, true));
		}
	}

	public int getBytesWritten() {
		return bytesWritten;
	}

	public OutputStream getWrappedStream() {
		return out;
	}

	@Override
	public void close() throws IOException {
		//Flush any residual data from the deflater
		sink.flush();
		sink.close();
        crcValue = (int) crc.getValue();
	}

	@Override
	public void flush() throws IOException {
		sink.flush();
	}

	public int getCrcValue() {
		return crcValue;
	}

	@Override
	public void write(int b) throws IOException {
		sink.write(b);
		crc.update(b);
		bytesWritten += 1;
	}

	@Override
	public void write(byte[] bytes) throws IOException {
		sink.write(bytes);
		crc.update(bytes);
		bytesWritten += bytes.length;
	}

	@Override
	public void write(byte[] bytes, int offset, int len) throws IOException {
		sink.write(bytes, offset, len);
		crc.update(bytes, offset, len);
		bytesWritten += len;
	}
}
