// Stand-in for com.google.android.gms.internal.ads.fr0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

public final class fr0 {

    public fr0(Context context, View view) {
    }

    public void Hw(cv webView) {
    }
}
