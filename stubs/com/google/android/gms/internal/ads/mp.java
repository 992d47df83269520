// Stand-in for com.google.android.gms.internal.ads.mp, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class mp {

    private mp() {
    }

    // Identifier of this device for test-ad requests; none is known without the ads SDK.
    public static String Ws(Context context) {
        return "";
    }
}
