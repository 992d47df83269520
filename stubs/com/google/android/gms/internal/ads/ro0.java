// Stand-in for com.google.android.gms.internal.ads.ro0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ro0 {

    private ro0() {
    }

    public static void Hw(boolean expression) {
        if (!expression)
            throw new IllegalStateException();
    }
}
