// Stand-in for com.google.android.gms.internal.ads.bn, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class bn {

    // Handler of the main thread.
    public static final Handler gn = new Handler(Looper.getMainLooper());

    private bn() {
    }
}
