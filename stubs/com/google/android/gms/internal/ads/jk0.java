// Stand-in for com.google.android.gms.internal.ads.jk0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.Handler;

public final class jk0 implements nk0 {

    public jk0(Uri uri, yn0 dataSourceFactory, rt extractorsFactory, int minLoadableRetryCount, Handler eventHandler, kk0 eventListener, String customCacheKey, int continueLoadingCheckIntervalBytes) {
    }
}
