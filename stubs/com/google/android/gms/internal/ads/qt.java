// Stand-in for com.google.android.gms.internal.ads.qt, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

final class qt implements yn0 {

    qt(yn0 source, byte[] prefix) {
    }

    @Override
    public xn0 zzgs() {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }
}
