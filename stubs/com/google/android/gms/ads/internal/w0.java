// Stand-in for com.google.android.gms.ads.internal.w0, an obfuscated Google Mobile Ads SDK type
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.ads.internal;

public final class w0 {

    private static final com.google.android.gms.internal.ads.eu PRECACHES = new com.google.android.gms.internal.ads.eu();

    private w0() {
    }

    public static com.google.android.gms.internal.ads.eu vy() {
        return PRECACHES;
    }
}
