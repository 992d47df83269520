// Stand-in for com.google.android.gms.internal.ads.rk0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class rk0 {

    public rk0(vn0 allocator) {
    }

    public int aM() {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public int Zo(xe0 formatHolder, tg0 buffer, boolean formatRequired, boolean loadingFinished, long decodeOnlyUntilUs) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public void we(int discardFromIndex) {
    }

    public boolean J8(long timeUs, boolean allowTimeBeyondBuffer) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public boolean j3() {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public void rN(boolean resetUpstreamFormat) {
    }

    public void v5() {
    }

    public long Ws() {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public void U2() {
    }
}
