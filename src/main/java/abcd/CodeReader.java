package abcd;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * The inflating side of a {@link DecodeStream}: reads the stream's input and writes the inflated bytes to its
 * output buffer. Results follow zlib: 0 ok, 1 stream end, -2 stream error, -3 data error, -5 no progress.
 */
public class CodeReader {
    private final DecodeStream stream;
    private Inflater inflater;

    public CodeReader(DecodeStream stream) {
        this.stream = stream;
    }

    /** Starts inflating; a negative bit count reads raw data, with no zlib header. */
    public int read(int bits) {
        if (bits == 0) {
            return -2;
        }
        inflater = new Inflater(bits < 0);
        return 0;
    }

    public int readLength(int flush) {
        if (inflater == null) {
            return -2;
        }
        if (inflater.needsInput() && stream.available > 0) {
            inflater.setInput(stream.inBuffer, stream.bufferPos, stream.available);
        }
        try {
            int written = inflater.inflate(stream.outBuffer, stream.outPos, stream.outRemaining);
            int used = stream.available - inflater.getRemaining();
            stream.bufferPos += used;
            stream.totalRead += used;
            stream.available -= used;
            stream.outPos += written;
            stream.outRemaining -= written;
            stream.totalWritten += written;
            if (inflater.finished()) {
                return 1;
            }
            return written == 0 && used == 0 ? -5 : 0;
        } catch (DataFormatException e) {
            stream.label = e.getMessage();
            return -3;
        }
    }
}
