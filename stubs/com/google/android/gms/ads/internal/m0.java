// Stand-in for com.google.android.gms.ads.internal.m0, an obfuscated Google Mobile Ads SDK type
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.ads.internal;

public class m0 {

    com.google.android.gms.internal.ads.zzwb FH;

    private boolean scheduled;

    static void access$600(m0 refresher, boolean scheduled) {
        refresher.scheduled = scheduled;
    }

    public void gn(com.google.android.gms.internal.ads.zzwb request) {
        FH = request;
    }
}
