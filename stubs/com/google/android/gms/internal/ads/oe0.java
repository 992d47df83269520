// Stand-in for com.google.android.gms.internal.ads.oe0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class oe0 {

    private oe0() {
    }

    public static ke0 j6(cf0[] renderers, ln0 trackSelector, lt loadControl) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }
}
