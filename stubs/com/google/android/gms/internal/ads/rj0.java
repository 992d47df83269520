// Stand-in for com.google.android.gms.internal.ads.rj0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.io.IOException;

public final class rj0 {

    public void VH(al0 dataSpec, int dataType, int trackType, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long elapsedRealtimeMs) {
    }

    public void Zo(int trackType, zzfs format, int selectionReason, Object selectionData, long mediaTimeUs) {
    }

    public void gn(al0 dataSpec, int dataType, int trackType, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean canceled) {
    }

    public void tp(al0 dataSpec, int dataType, int trackType, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
    }

    public void EQ(al0 dataSpec, int dataType, int trackType, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
    }
}
