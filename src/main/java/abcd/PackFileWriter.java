/*
 * Writes an incoming pack stream to a temporary file in the object directory, then installs it
 * with a matching index under the pack directory. parse() creates the temporary .pack and .idx
 * names and lets PackParserBase drive the callbacks below. It then writes the checksum trailer,
 * writes the index, and renames both files into place. The RandomAccessFile, the CRC32 and the
 * digest carry state across callbacks: crc is reset at the start of each object and read when it
 * finishes, and digest covers only bytes this class appends itself. verifyPack relies on packEnd
 * and expectedHash, which setPackChecksum sets.
 */
package abcd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.eclipse.jgit.JGitText;

public class PackFileWriter extends PackParserBase {
	private File incomingPack;
	private File indexFile;
	private RandomAccessFile packFile;
	/**
	 * Next write position in packFile, advanced by every byte that writeBaseObject appends.
	 */
	private long packOffset;
	/**
	 * End of the received data, fixed in setPackChecksum; verifyPack splits the file at this
	 * offset.
	 */
	private long packEnd;
	private final CRC32 crc;
	private final ObjectStore objectDirectory;
	private Deflater deflater;
	private int indexVersion;
	private boolean finished;
	private final MessageDigest digest;
	/**
	 * The trailer written by parse() and passed to the index writer; it starts as the received
	 * hash, and verifyPack replaces it.
	 */
	private byte[] packHash;
	private byte[] expectedHash;

	public PackFileWriter( ObjectStore od, InputStream src ) {
		super(od, src);
		this.crc = new CRC32();
		this.digest = TextConstants.newDigest();
		this.objectDirectory = od;
		this.indexVersion = objectDirectory.getConfig().get(ConfigKey.CORE)
				.getIndexVersion();
	}

	@Override
	public PackLockFile parse(final Sink sink, final Sink stats)
			throws IOException {
		// The index takes the temp file's base name, so incoming_X.pack gives incoming_X.idx in
		// the same directory.
		incomingPack = File.createTempFile("incoming_", ".pack",
				objectDirectory.getDirectory());
		indexFile = new File(objectDirectory.getDirectory(), stripExtension(incomingPack)
				+ ".idx");
		try {
			packFile = new RandomAccessFile(incomingPack, "rw");
			super.parse(sink, stats);
			// The trailer goes right after the last byte written (packOffset), and the data is
			// forced to disk before the index refers to it.
			packFile.seek(packOffset);
			packFile.write(packHash);
			packFile.getChannel().force(true);
			packFile.close();
			// writeIndex uses packHash, so it must follow verifyPack and the trailer write.
			writeIndex();
			incomingPack.setReadOnly();
			indexFile.setReadOnly();
			// After finishPack renames the files, the temp paths no longer exist, so
			// deleteTempFiles in the finally block finds nothing to remove.
			return finishPack(getLockMessage());
		} finally {
			// Ends the deflater on every exit, including a failure inside super.parse, releasing
			// its native memory.
			if (deflater != null) deflater.end();
			try {
				// packFile is already closed on the success path, so the channel is checked first;
				// a close error here is ignored.
				if (packFile != null && packFile.getChannel().isOpen()) {
					packFile.close();
				}
			} catch (IOException closeError) {
				// the temporary files are removed below anyway
			}
			deleteTempFiles();
		}
	}

	@Override
	public PackParserBase.DeltaEntry getStats() {
		final PackParserBase.DeltaEntry ws = new PackParserBase.DeltaEntry();
		// Reports the CRC of the object most recently processed, cast to int.
		ws.setDeltaCrc((int) crc.getValue());
		return ws;
	}

	private PackLockFile finishPack(String lockMessage) throws IOException {
		// A pack with objects, or one with finished set, is installed; otherwise the else branch
		// just discards the temp files.
		if (finished || getObjectCount() != 0) {
			// The pack name is a digest over the raw ids of all objects in getObject order, 20
			// bytes each, so three objects feed 60 bytes.
			final MessageDigest d = TextConstants.newDigest();
			final byte[] oeBytes = new byte[20];
			for (int i = 0; i < getObjectCount(); i++) {
				getObject(i).copyRawTo(oeBytes, 0);
				d.update(oeBytes);
			}
			final String name = ObjectId.fromRaw(d.digest()).name();
			final File packDir = new File(objectDirectory.getDirectory(), "pack");
			final File finalPack = new File(packDir, "pack-" + name + ".pack");
			final File finalIdx = new File(packDir, "pack-" + name + ".idx");
			final PackLockFile lock = new PackLockFile(finalPack,
					objectDirectory.getFs());

			// exists() is checked again after a failed mkdir in case the directory appeared
			// meanwhile.
			if (!packDir.exists() && !packDir.mkdir() && !packDir.exists()) {
				deleteTempFiles();
				throw new IOException(MessageFormat.format(
						JGitText.get().cannotCreateDirectory,
						packDir.getAbsolutePath()));
			}
			// A pack of this name was derived from the same object list, so the temp copy is
			// dropped and null returned.
			if (finalPack.exists()) {
				// the pack is already present
				deleteTempFiles();
				return null;
			}

			try {
				// A lock is taken only when a message is given, and before the rename, so the pack
				// is locked as soon as it appears.
				if (lockMessage != null) {
					if (!lock.lock(lockMessage)) {
						throw new PackLockException(finalPack,
								MessageFormat.format(JGitText.get().cannotLockPackIn,
										finalPack));
					}
				}
			} catch (IOException e) {
				deleteTempFiles();
				throw e;
			}
			if (!incomingPack.renameTo(finalPack)) {
				deleteTempFiles();
				lock.unlock();
				throw new IOException(MessageFormat.format(
						JGitText.get().cannotMovePackTo, finalPack));
			}
			// If the index cannot be moved, the already moved pack is deleted, or scheduled for
			// deletion at exit, so no pack is left without its index.
			if (!indexFile.renameTo(finalIdx)) {
				deleteTempFiles();
				lock.unlock();
				if (!finalPack.delete()) {
					finalPack.deleteOnExit();
				}
				throw new IOException(MessageFormat.format(
						JGitText.get().cannotMoveIndexTo, finalIdx));
			}

			try {
				// If registering fails, both installed files are removed and the lock is released
				// before the error propagates.
				objectDirectory.addPack(finalPack, finalIdx);
			} catch (IOException err) {
				lock.unlock();
				if (finalPack.exists())
					FileHelper.delete(finalPack);
				if (finalIdx.exists())
					FileHelper.delete(finalIdx);
				throw err;
			}
			return lockMessage == null ? null : lock;
		} else {
			deleteTempFiles();
			return null;
		}
	}

	private static String stripExtension(File f) {
		final String n = f.getName();
		final int lastDot = n.lastIndexOf('.');
		// The name always contains a dot, because createTempFile was given the ".pack" suffix.
		return n.substring(0, lastDot);
	}

	private void writeIndex() throws IOException {
		final List list = getSortedObjects(null);
		final FileOutputStream os = new FileOutputStream(indexFile);
		try {
			final IndexFileWriter iw;
			// A non-positive version lets createFor choose a format from the object list; a
			// positive one forces that version.
			if (indexVersion <= 0)
				iw = IndexFileWriter.createFor(os, list);
			else
				iw = IndexFileWriter.createVersion(os, indexVersion);
			iw.write(list, packHash);
			os.getChannel().force(true);
		} finally {
			os.close();
		}
	}

	private void deleteTempFiles() {
		if (indexFile != null) {
			// deleteOnExit is used only when delete fails and the file still exists.
			if (!indexFile.delete() && indexFile.exists()) {
				indexFile.deleteOnExit();
			}
		}
		if (incomingPack != null) {
			if (!incomingPack.delete() && incomingPack.exists()) {
				incomingPack.deleteOnExit();
			}
		}
	}

	@Override
	public int readFromPack(byte[] buf, int pos, int cnt) throws IOException {
		return packFile.read(buf, pos, cnt);
	}

	@Override
	public void writeToPack(byte[] raw, int pos, int len) throws IOException {
		packFile.write(raw, pos, len);
	}

	/**
	 * Rewrites the object count in the pack header and checks that the data
	 * written so far is unchanged on disk.
	 */
	@Override
	public void verifyPack() throws IOException {
		// digest.digest() returns and resets the hash of every byte appended by writeBaseObject,
		// which is the part of the file past packEnd.
		final byte[] tailHash = digest.digest();
		final byte[] buf = getBuffer();

		final MessageDigest origCheckSum = TextConstants.newDigest();
		final MessageDigest tailCheckSum = TextConstants.newDigest();
		final MessageDigest checksum = TextConstants.newDigest();

		long origRemaining = packEnd;

		packFile.seek(0);
		// The 12-byte header is hashed as received, then its count at offset 8 is replaced by
		// getObjectCount() so that appended objects are counted.
		packFile.readFully(buf, 0, 12);
		origCheckSum.update(buf, 0, 12);
		ByteUtil.putInt(buf, 8, getObjectCount());
		packFile.seek(0);
		packFile.write(buf, 0, 12);
		checksum.update(buf, 0, 12);
		origRemaining -= 12;
		int n;
		// Reading continues from offset 12, and each buffer is split at packEnd: with packEnd 1000
		// and a 4096-byte read, 988 bytes go to origCheckSum and 3108 to tailCheckSum, while
		// checksum gets all 4096.
		while ((n = packFile.read(buf)) >= 0) {
			if (origRemaining == 0) {
				tailCheckSum.update(buf, 0, n);
			} else {
				final int c = (int) Math.min(n, origRemaining);
				origCheckSum.update(buf, 0, c);
				origRemaining -= c;
				if (origRemaining == 0) {
					tailCheckSum.update(buf, c, n - c);
				}
			}
			checksum.update(buf, 0, n);
		}

		// The received part must still match expectedHash, and the appended part must match what
		// was written, or the file changed on disk.
		if (!Arrays.equals(origCheckSum.digest(), expectedHash))
			throw new IOException(
					JGitText.get().packCorruptedWhileWritingToFilesystem);

		if (!Arrays.equals(tailCheckSum.digest(), tailHash))
			throw new IOException(
					JGitText.get().packCorruptedWhileWritingToFilesystem);

		// The full checksum, which includes the rewritten header, becomes the trailer that parse()
		// writes.
		packHash = checksum.digest();
	}

	@Override
	public void setPackChecksum(byte[] srcHash) throws IOException {
		// The current position marks the end of the received data; later appends move packOffset
		// past it.
		packOffset = packFile.getFilePointer();
		packEnd = packOffset;
		expectedHash = srcHash;
		// If verifyPack is never called, the received hash stays the trailer.
		packHash = srcHash;
	}

	@Override
	public void finishObject(PackedObjectInfo obj) {
		obj.setCrc((int) crc.getValue());
	}

	@Override
	public void inflatedObject(PackedObjectInfo obj, int id, byte[] buf) {
	}

	@Override
	public boolean writeBaseObject(int typeCode, byte[] data,
			PackedObjectInfo obj) throws IOException {
		// The object is appended at packOffset, and the offset is recorded before any bytes are
		// written.
		obj.setOffset(packOffset);

		final byte[] out = getBuffer();
		int pos = 0;

		// object header: type and size, 7 bits of size per following byte
		int c = ((typeCode << 4) | (data.length & 15));
		int nextLength = data.length >>> 4;
		while (nextLength > 0) {
			out[pos++] = (byte) (c | 0x80);
			c = nextLength & 0x7f;
			nextLength >>>= 7;
		}
		out[pos++] = (byte) c;

		// The header feeds digest, checked as the tail in verifyPack, and the freshly reset CRC
		// for this object.
		digest.update(out, 0, pos);

		crc.reset();
		crc.update(out, 0, pos);
		packFile.seek(packOffset);
		packFile.write(out, 0, pos);
		packOffset += pos;

		// One Deflater is reused across objects and reset each time, and parse ends it in its
		// finally block.
		if (deflater == null) {
			deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, false);
		} else {
			deflater.reset();
		}
		deflater.setInput(data);
		deflater.finish();
		// Each compressed chunk is appended and added to both digest and crc, so both cover the
		// header plus the compressed data.
		while (!deflater.finished()) {
			pos = deflater.deflate(out);
			digest.update(out, 0, pos);
			crc.update(out, 0, pos);
			packFile.write(out, 0, pos);
			packOffset += pos;
		}
		obj.setCrc((int) crc.getValue());
		return true;
	}

	@Override
	public PackParserBase.ObjectVisit seekDelta(final PackParserBase.DeltaEntry ufCrc, final PackParserBase.ObjectVisit visit)
			throws IOException {
		// Repositions the file and resets crc before reading the header, so the CRC covers only
		// this object's bytes.
		packFile.seek(ufCrc.getPosition());
		crc.reset();
		readHeader(visit);
		return visit;
	}

	@Override
	public void beginObject(long objectOffset, int headerLength, long inflatedLength) {
		crc.reset();
	}

	@Override
	public void finishDelta(long objectOffset) {
	}

	@Override
	public PackParserBase.ObjectVisit seekObject(final PackedObjectInfo obj,
			final PackParserBase.ObjectVisit visit) throws IOException {
		packFile.seek(obj.getOffset());
		crc.reset();
		readHeader(visit);
		return visit;
	}

	@Override
	public void updateHeaderCrc(PackParserBase.ObjectRecord obj, byte[] raw, int pos, int len) {
		// Header and data bytes feed the same crc, which crcMatches compares and finishObject
		// stores.
		crc.update(raw, pos, len);
	}

	@Override
	public void updateDataCrc(final PackParserBase.ObjectRecord obj, byte[] raw, int pos,
			int len) {
		crc.update(raw, pos, len);
	}

	@Override
	public boolean crcMatches(final int expectedCRC) {
		return expectedCRC == (int) crc.getValue();
	}

	@Override
	public void beginRefDelta(long pos, long headerBytes, long compressedLen) {
		crc.reset();
	}

	@Override
	public void beginOffsetDelta(long pos, final AnnotationUtils type, long inflatedSize) {
		crc.reset();
	}
}
