// Stand-in for com.google.android.gms.internal.ads.vp0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.view.Surface;

public interface vp0 {

    void QX(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void u7(int droppedFrames, long elapsedMs);

    void Ws(Surface surface);

    void EQ(sg0 format);

    void DW(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void gn(sg0 format);

    void tp(zzfs metadata);
}
