package abcd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.Test;

public class DecodeStreamTest {

    private static byte[] deflate(byte[] input, byte[] header) {
        DecodeStream out = new DecodeStream();
        assertEquals(0, out.decodeBlock(6, header == null ? 15 : -15, header != null));
        if (header != null) {
            out.bufferState.putBytes(header, 0, header.length);
        }
        out.inBuffer = input;
        out.available = input.length;
        out.outBuffer = new byte[input.length + 64];
        out.outRemaining = out.outBuffer.length;
        assertEquals(1, out.readWindow(4));
        return Arrays.copyOf(out.outBuffer, out.outPos);
    }

    @Test
    public void deflatedTextInflatesBack() {
        byte[] text = "to be or not to be, that is the question; to be or not to be".getBytes(StandardCharsets.US_ASCII);
        byte[] packed = deflate(text, null);
        DecodeStream in = new DecodeStream();
        assertEquals(0, in.readCodes(15));
        in.inBuffer = packed;
        in.available = packed.length;
        in.outBuffer = new byte[text.length];
        in.outRemaining = text.length;
        assertEquals(1, in.decodeLength(0));
        assertArrayEquals(text, in.outBuffer);
        assertEquals(packed.length, in.totalRead);
    }

    @Test
    public void headerBytesPrecedeRawDataAndCorruptInputFails() {
        byte[] packed = deflate("abc".getBytes(StandardCharsets.US_ASCII), new byte[] {1, 2});
        assertEquals(1, packed[0]);
        assertEquals(2, packed[1]);
        DecodeStream in = new DecodeStream();
        in.readCodes(15);
        in.inBuffer = new byte[] {0x78, (byte) 0x9c, (byte) 0xff, (byte) 0xff, 0x00};
        in.available = 5;
        in.outBuffer = new byte[16];
        in.outRemaining = 16;
        assertEquals(-3, in.decodeLength(0));
        assertEquals(-2, new DecodeStream().decodeLength(0));
    }
}
