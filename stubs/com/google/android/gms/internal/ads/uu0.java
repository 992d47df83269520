// Stand-in for com.google.android.gms.internal.ads.uu0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

final class uu0 {

    private static final v50 VERIFIER = new v50();

    private uu0() {
    }

    static v50 DW() {
        return VERIFIER;
    }
}
