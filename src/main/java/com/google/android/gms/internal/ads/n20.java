/*
 * Produces ChaCha20 keystream blocks for an o30 base that is given a key and a nonce size. v5 lays
 * out the 16-word state and runs ten double rounds with VH. It then adds the input state back and
 * writes the result little-endian. Hw reports 12.
 */
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;

public final class n20 extends o30 {
    n20(byte[] key, int nonceSizeInBytes) throws InvalidKeyException {
        super(key, nonceSizeInBytes);
    }

    // ChaCha quarter round
    private static void VH(int[] x, int a, int b, int c, int d) {
        x[a] = x[a] + x[b];
        x[d] = o30.DW(x[d] ^ x[a], 16);
        x[c] = x[c] + x[d];
        x[b] = o30.DW(x[b] ^ x[c], 12);
        x[a] = x[a] + x[b];
        x[d] = o30.DW(x[d] ^ x[a], 8);
        x[c] = x[c] + x[d];
        x[b] = o30.DW(x[b] ^ x[c], 7);
    }

    @Override
    final int Hw() {
        return 12;
    }

    // Builds one 64-byte keystream block from the key, the block counter and the nonce
    @Override
    final ByteBuffer v5(byte[] nonce, int blockCount) {
        int[] state = new int[16];
        // The o30.FH constants fill words from index 0, then the key words start at index 4. Word
        // 12 holds the block counter and words 13 to 15 hold the first three nonce words, so a
        // 12-byte nonce fills them exactly.
        System.arraycopy(o30.FH, 0, state, 0, o30.FH.length);
        int[] keyWords = o30.Zo(ByteBuffer.wrap(j6.j6()));
        System.arraycopy(keyWords, 0, state, 4, keyWords.length);
        state[12] = blockCount;
        System.arraycopy(o30.Zo(ByteBuffer.wrap(nonce)), 0, state, 13, 3);
        // The rounds run on a copy so the original state is still there for the feed-forward
        // addition.
        int[] working = (int[]) state.clone();
        // Each pass is four column rounds followed by four diagonal rounds, so ten passes give 20
        // rounds.
        for (int i = 0; i < 10; i++) {
            VH(working, 0, 4, 8, 12);
            VH(working, 1, 5, 9, 13);
            VH(working, 2, 6, 10, 14);
            VH(working, 3, 7, 11, 15);
            VH(working, 0, 5, 10, 15);
            VH(working, 1, 6, 11, 12);
            VH(working, 2, 7, 8, 13);
            VH(working, 3, 4, 9, 14);
        }
        for (int i2 = 0; i2 < 16; i2++) {
            // int addition wraps modulo 2^32, as the cipher requires.
            state[i2] = state[i2] + working[i2];
        }
        ByteBuffer block = ByteBuffer.allocate(64).order(ByteOrder.LITTLE_ENDIAN);
        // Through the int view, the buffer's little-endian order applies to each word, and the
        // returned buffer's position stays at zero.
        block.asIntBuffer().put(state, 0, 16);
        return block;
    }
}
