// Stand-in for com.google.android.gms.internal.ads.va0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.ComponentName;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

public final class va0 extends CustomTabsServiceConnection {

    private final wa0 callback;

    va0(wa0 callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        callback.DW(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.j6();
    }
}
