// Stand-in for com.google.android.gms.internal.ads.ul0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.os.Handler;

public final class ul0 implements nk0 {

    public ul0(Uri uri, yn0 dataSourceFactory, hm0 chunkSourceFactory, Handler eventHandler, kk0 eventListener) {
    }
}
