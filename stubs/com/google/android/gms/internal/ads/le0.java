// Stand-in for com.google.android.gms.internal.ads.le0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface le0 {

    void J0(boolean playWhenReady, int playbackState);

    void FH(boolean isLoading);

    void J8(je0 error);

    void aM(bf0 trackGroups);

    void VH(gf0 timeline, Object manifest);

    void Hw(Object manifest, bo0 trackSelections);

    void j6();
}
