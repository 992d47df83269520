// Stand-in for com.google.android.gms.internal.ads.x40, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class x40 {

    private x40() {
    }

    // Lite messages need the protobuf-lite runtime, which is not here.
    public static int vJ(int field, b70 message) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }
}
