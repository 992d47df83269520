// Stand-in for com.google.android.gms.internal.ads.tt, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface tt {

    void DW(boolean isPlaying, long position);

    void FH(int playbackState);

    void Zo(String what, Exception error);

    void VH(int width, int height);
}
