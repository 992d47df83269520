// Stand-in for com.google.android.gms.internal.ads.ps0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ps0 {

    final long j6;

    final String DW;

    final int FH;

    ps0(long hash, String text, int index) {
        this.j6 = hash;
        this.DW = text;
        this.FH = index;
    }
}
