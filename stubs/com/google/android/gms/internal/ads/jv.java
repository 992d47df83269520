// Stand-in for com.google.android.gms.internal.ads.jv, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class jv implements jq.Function<Object, cv> {

    jv(Context context, vb0 sdkVersion, zzbbi safeBrowsingConfig, com.google.android.gms.ads.internal.s1 adCacheManager, String processName) {
    }

    @Override
    public cv j6(Object unused) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }
}
