/*
 * Inflater for zlib-wrapped data whose end does nothing, so it can be reused until release frees
 * it. A zero-length inflate becomes a one-byte probe.
 */
package abcd;

import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class SafeInflater extends Inflater {
    private static final byte[] oneByte = new byte[1];

    public SafeInflater() {
        super(false);
    }

    // Ignored so the inflater can be reused; release() frees it for real.
    @Override
    public void end() {
    }

    @Override
    public int inflate(byte[] into) throws DataFormatException {
        return super.inflate(into);
    }

    @Override
    public int inflate(byte[] into, int off, int cnt) throws DataFormatException {
        if (cnt != 0) {
            return super.inflate(into, off, cnt);
        }
        // Returns 0 only when the probe yields no byte; a produced byte raises a RuntimeException.
        if (super.inflate(oneByte, 0, 1) <= 0) {
            return 0;
        }
        throw new RuntimeException();
    }

    public void release() {
        super.end();
    }
}
