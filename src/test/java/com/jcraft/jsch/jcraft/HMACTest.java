package com.jcraft.jsch.jcraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.jcraft.jsch.MAC;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class HMACTest {

    private static byte[] reference(String algorithm, byte[] key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac.doFinal(data);
    }

    private static byte[] tag(MAC mac, byte[] data) {
        byte[] out = new byte[mac.getBlockSize()];
        mac.update(data, 0, data.length);
        mac.doFinal(out, 0);
        return out;
    }

    @Test
    public void md5MatchesRfc2104Vector() throws Exception {
        MAC mac = new HMACMD5();
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 0x0b);
        mac.init(key);
        byte[] out = tag(mac, "Hi There".getBytes(StandardCharsets.US_ASCII));
        assertEquals("hmac-md5", mac.getName());
        assertArrayEquals(new byte[] {(byte) 0x92, (byte) 0x94, 0x72, 0x7a, 0x36, 0x38, (byte) 0xbb, 0x1c,
                0x13, (byte) 0xf4, (byte) 0x8e, (byte) 0xf8, 0x15, (byte) 0x8b, (byte) 0xfc, (byte) 0x9d}, out);
    }

    @Test
    public void sha1TagsSuccessivePacketsWithoutReinit() throws Exception {
        MAC mac = new HMACSHA1();
        byte[] key = "a session key of twenty".getBytes(StandardCharsets.US_ASCII);
        mac.init(key);
        byte[] first = "first packet".getBytes(StandardCharsets.US_ASCII);
        byte[] second = "second packet".getBytes(StandardCharsets.US_ASCII);
        // The key is cut to the 20-byte digest length before padding, as SSH uses it.
        byte[] usedKey = Arrays.copyOf(key, 20);
        assertArrayEquals(reference("HmacSHA1", usedKey, first), tag(mac, first));
        assertArrayEquals(reference("HmacSHA1", usedKey, second), tag(mac, second));
    }

    @Test
    public void sequenceNumberIsFedBigEndian() throws Exception {
        MAC mac = new HMACSHA1();
        byte[] key = new byte[20];
        mac.init(key);
        mac.update(258);
        byte[] payload = {1, 2, 3};
        mac.update(payload, 0, payload.length);
        byte[] out = new byte[20];
        mac.doFinal(out, 0);
        assertArrayEquals(reference("HmacSHA1", key, new byte[] {0, 0, 1, 2, 1, 2, 3}), out);
    }

    @Test
    public void truncatedVariantsKeepTheFirstTwelveBytes() throws Exception {
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 7);
        byte[] data = "payload".getBytes(StandardCharsets.US_ASCII);
        MAC md5 = new HMACMD596();
        md5.init(key);
        assertEquals(12, md5.getBlockSize());
        assertEquals("hmac-md5-96", md5.getName());
        assertArrayEquals(Arrays.copyOf(reference("HmacMD5", key, data), 12), tag(md5, data));
        MAC sha1 = new HMACSHA196();
        sha1.init(key);
        assertEquals("hmac-sha1-96", sha1.getName());
        assertArrayEquals(Arrays.copyOf(reference("HmacSHA1", key, data), 12), tag(sha1, data));
    }
}
