package abcd;

import java.util.zip.Deflater;

/**
 * The compressing side of a {@link DecodeStream}: takes the stream's input and leaves compressed bytes in
 * {@code window} ({@code pending} of them from {@code readPos}) for {@link DecodeStream#flushOutput()}.
 * Results follow zlib: 0 ok, 1 stream end, -2 stream error, -5 no progress.
 */
public class BlockState {
    private final DecodeStream stream;
    private Deflater deflater;
    byte[] window = new byte[65536];
    int pending;
    int readPos;
    /** Nonzero when the stream itself must run the checksum over the input; the deflater keeps its own. */
    int checksumEnabled;
    int level;

    public BlockState(DecodeStream stream) {
        this.stream = stream;
    }

    /** Starts compression at the level; a negative bit count asks for raw data, with no zlib header. */
    public int decode(int level, int bits) {
        if (level < -1 || level > 9 || bits == 0) {
            return -2;
        }
        this.level = level;
        deflater = new Deflater(level, bits < 0);
        return 0;
    }

    /** Compresses what the stream holds; flush 2/3 flush, 4 finishes the stream. */
    public int readAt(int flush) {
        if (deflater == null || flush < 0 || flush > 4) {
            return -2;
        }
        int count = 0;
        if (deflater.needsInput()) {
            byte[] input = new byte[stream.available];
            count = stream.readBytes(input, 0, input.length);
            deflater.setInput(input, 0, count);
        }
        if (flush == 4) {
            deflater.finish();
        }
        int mode = flush == 2 || flush == 3 ? (flush == 3 ? Deflater.FULL_FLUSH : Deflater.SYNC_FLUSH) : Deflater.NO_FLUSH;
        int produced;
        do {
            if (readPos + pending == window.length) {
                System.arraycopy(window, readPos, window, 0, pending);
                readPos = 0;
            }
            produced = deflater.deflate(window, readPos + pending, window.length - readPos - pending, mode);
            pending += produced;
            stream.flushOutput();
        } while (produced > 0 && stream.outRemaining > 0);
        if (deflater.finished() && pending == 0) {
            return 1;
        }
        return count == 0 && produced == 0 && flush == 0 ? -5 : 0;
    }

    /** Puts bytes before the compressed data, as a header writer does. */
    public void putBytes(byte[] bytes, int offset, int length) {
        if (readPos + pending + length > window.length) {
            byte[] larger = new byte[Math.max(window.length * 2, pending + length)];
            System.arraycopy(window, readPos, larger, 0, pending);
            window = larger;
            readPos = 0;
        }
        System.arraycopy(bytes, offset, window, readPos + pending, length);
        pending += length;
    }

    public void putByte(byte value) {
        putBytes(new byte[] {value}, 0, 1);
    }

    /** Low byte first. */
    public void putShort(int value) {
        putBytes(new byte[] {(byte) value, (byte) (value >> 8)}, 0, 2);
    }
}
