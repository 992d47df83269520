// Stand-in for com.google.android.gms.internal.ads.ru0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

final class ru0 {

    static final int[] j6 = new int[r50.e.j6().length];

    static {
        j6[r50.e.Hw - 1] = 1;
        j6[r50.e.v5 - 1] = 2;
        j6[r50.e.FH - 1] = 3;
        j6[r50.e.Zo - 1] = 4;
        j6[r50.e.VH - 1] = 5;
        j6[r50.e.j6 - 1] = 6;
        j6[r50.e.DW - 1] = 7;
    }

    private ru0() {
    }
}
