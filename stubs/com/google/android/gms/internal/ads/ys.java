// Stand-in for com.google.android.gms.internal.ads.ys, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface ys {

    void vy();

    void KD(boolean flag, long timestamp);
}
