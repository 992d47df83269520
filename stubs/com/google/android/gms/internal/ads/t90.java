// Stand-in for com.google.android.gms.internal.ads.t90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class t90 {

    public static final int[] j6 = new int[0];

    public static final String[] FH = new String[0];

    private t90() {
    }

    // How many times tag repeats from the current field on; the reader is left where it was.
    public static int j6(g90 input, int tag) {
        int count = 1;
        int start = input.j6();
        input.DW(tag);
        while (input.Zo() == tag) {
            input.DW(tag);
            count++;
        }
        input.a8(start);
        return count;
    }
}
