// Stand-in for com.google.android.gms.internal.ads.uk0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface uk0 {

    int Hw(xe0 formatHolder, tg0 buffer, boolean formatRequired);

    boolean KD();

    void j6();

    void u7(long positionUs);
}
