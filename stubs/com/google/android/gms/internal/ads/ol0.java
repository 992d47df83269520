// Stand-in for com.google.android.gms.internal.ads.ol0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class ol0 extends el0 {

    protected ol0(al0 dataSpec, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        super(dataSpec, 1, format, selectionReason, selectionData, startTimeUs, endTimeUs);
    }
}
