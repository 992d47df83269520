// Stand-in for com.google.android.gms.internal.ads.n90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class n90 {

    // Lock for the lazily made shared empty arrays.
    public static final Object DW = new Object();

    private n90() {
    }
}
