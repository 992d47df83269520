// Stand-in for com.google.android.gms.internal.ads.ll0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface ll0 {

    void FH(ol0 previous, long playbackPositionUs, il0 out);

    boolean Hw(el0 chunk, boolean cancelable, Exception error);

    void v5(el0 chunk);

    void j6();
}
