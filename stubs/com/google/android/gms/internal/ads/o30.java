// Stand-in for com.google.android.gms.internal.ads.o30, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

public abstract class o30 {

    // "expand 32-byte k" as four little-endian words.
    static final int[] FH = {0x61707865, 0x3320646e, 0x79622d32, 0x6b206574};

    final Key j6;

    o30(byte[] key, int nonceSizeInBytes) throws InvalidKeyException {
        if (key.length != 32)
            throw new InvalidKeyException("The key length in bytes must be 32.");
        this.j6 = new Key(key);
    }

    static int DW(int value, int distance) {
        return Integer.rotateLeft(value, distance);
    }

    static int[] Zo(ByteBuffer bytes) {
        java.nio.IntBuffer words = bytes.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] out = new int[words.remaining()];
        words.get(out);
        return out;
    }

    abstract int Hw();

    abstract ByteBuffer v5(byte[] nonce, int blockCount);

    static final class Key {

        private final byte[] bytes;

        Key(byte[] bytes) {
            this.bytes = bytes.clone();
        }

        byte[] j6() {
            return bytes.clone();
        }
    }
}
