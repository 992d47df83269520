// Stand-in for com.google.android.gms.internal.ads.io0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class io0 {

    public io0(String threadName) {
    }

    // Whether a load is running; nothing is ever loaded here.
    public boolean DW() {
        return false;
    }

    public <T extends lo0> long FH(T loadable, jo0<T> callback, int minRetryCount) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }

    public void VH(Runnable onReleased) {
    }

    public void u7(int minRetryCount) {
    }

    public void tp() {
    }
}
