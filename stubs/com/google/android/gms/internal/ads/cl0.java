// Stand-in for com.google.android.gms.internal.ads.cl0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class cl0 extends ol0 {

    protected cl0(al0 dataSpec, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        super(dataSpec, format, selectionReason, selectionData, startTimeUs, endTimeUs);
    }

    // Gives the chunk the queues its samples go to.
    public abstract void VH(dl0 output);

    // Index of the chunk's first sample in the given track's queue.
    public abstract int gn(int trackIndex);

    public abstract boolean Zo();
}
