package abcd;

import static org.junit.Assert.assertEquals;

import java.util.Random;
import java.util.zip.Adler32;

import org.junit.Test;

public class Adler32ChecksumTest {

    @Test
    public void agreesWithTheJdkForShortAndBlockSizedInput() {
        byte[] data = new byte[3 * 5552 + 17];
        new Random(7).nextBytes(data);
        for (int len : new int[] { 0, 1, 2, 5551, 5552, 5553, data.length }) {
            Adler32Checksum ours = new Adler32Checksum();
            ours.update(data, 0, len);
            Adler32 jdk = new Adler32();
            jdk.update(data, 0, len);
            assertEquals("length " + len, jdk.getValue(), ours.getValue());
        }
    }

    @Test
    public void resumesFromAnEarlierValue() {
        byte[] data = "Wikipedia".getBytes();
        Adler32Checksum first = new Adler32Checksum();
        first.update(data, 0, 4);
        Adler32Checksum second = new Adler32Checksum();
        second.setValue(first.getValue());
        second.update(data, 4, data.length - 4);
        assertEquals(0x11E60398L, second.getValue());
        second.reset();
        assertEquals(1L, second.getValue());
    }
}
