// Stand-in for com.google.android.gms.internal.ads.vw, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class vw {

    private vw() {
    }

    public static cv j6(Context context, pw adFormat, String adUnitId, boolean addJavascriptInterface, boolean adVisible,
            vb0 sdkVersion, zzbbi safeBrowsingConfig, d0 coreVersion, com.google.android.gms.ads.internal.p0 omSdkAvailability,
            com.google.android.gms.ads.internal.s1 adCacheManager, pt0 creationTimeRecorder) {
        throw new UnsupportedOperationException("Google Mobile Ads SDK not available");
    }
}
