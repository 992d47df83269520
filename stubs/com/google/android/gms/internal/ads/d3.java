// Stand-in for com.google.android.gms.internal.ads.d3, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class d3 extends zd0 implements b3 {

    d3(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
