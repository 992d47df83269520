// Stand-in for com.google.android.gms.internal.ads.p, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class p {

    // Whether ad web views come from the ad process's own factory.
    public static final e Xa = new f(1, "gads:webview:use_factory", Boolean.FALSE);

    private p() {
    }

    public static void j6(Context context) {
    }
}
