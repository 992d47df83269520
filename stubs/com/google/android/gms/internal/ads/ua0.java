// Stand-in for com.google.android.gms.internal.ads.ua0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import androidx.browser.customtabs.CustomTabsClient;

public final class ua0 {

    private ua0() {
    }

    // Package of a browser that offers Custom Tabs, or null.
    public static String j6(Context context) {
        return CustomTabsClient.getPackageName(context, null);
    }
}
