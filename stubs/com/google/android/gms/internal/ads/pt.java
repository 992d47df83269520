// Stand-in for com.google.android.gms.internal.ads.pt, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

final class pt implements yn0 {

    private final mt owner;
    private final yn0 source;

    pt(mt owner, yn0 source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public xn0 zzgs() {
        return owner.U2(source);
    }
}
