// Stand-in for com.google.android.gms.internal.ads.el0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class el0 implements lo0 {

    public final al0 j6;
    public final int DW;
    public final zzfs FH;
    public final int Hw;
    public final Object v5;
    public final long Zo;
    public final long VH;

    protected el0(al0 dataSpec, int type, zzfs format, int selectionReason, Object selectionData, long startTimeUs, long endTimeUs) {
        this.j6 = dataSpec;
        this.DW = type;
        this.FH = format;
        this.Hw = selectionReason;
        this.v5 = selectionData;
        this.Zo = startTimeUs;
        this.VH = endTimeUs;
    }

    // Bytes loaded so far.
    public abstract long Hw();
}
