// Stand-in for com.google.android.gms.internal.ads.os0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.PriorityQueue;

public final class os0 {

    private os0() {
    }

    // Adds one entry per run of shingleSize words, keeping only the maxCount entries the queue
    // orders last.
    public static void FH(String[] words, int maxCount, int shingleSize, PriorityQueue<ps0> top) {
        int runs = Math.max(1, words.length - shingleSize + 1);
        for (int i = 0; i < runs; i++) {
            StringBuilder shingle = new StringBuilder();
            for (int k = i; k < Math.min(words.length, i + shingleSize); k++) {
                if (k > i)
                    shingle.append(' ');
                shingle.append(words[k]);
            }
            String text = shingle.toString();
            top.add(new ps0(text.hashCode() & 0xffffffffL, text, i));
            if (top.size() > maxCount)
                top.poll();
        }
    }
}
