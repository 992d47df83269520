// Stand-in for com.google.android.gms.internal.ads.p90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class p90 {

    // Cached serialized size; -1 until computed.
    protected volatile int j6 = -1;

    public void Hw(h90 output) throws i90 {
    }

    protected int gn() {
        return 0;
    }

    public abstract p90 j6(g90 input);
}
