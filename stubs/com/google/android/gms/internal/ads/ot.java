// Stand-in for com.google.android.gms.internal.ads.ot, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

final class ot implements yn0 {

    private final mt owner;
    private final String userAgent;

    ot(mt owner, String userAgent) {
        this.owner = owner;
        this.userAgent = userAgent;
    }

    @Override
    public xn0 zzgs() {
        return owner.KD(userAgent);
    }
}
