// Stand-in for com.google.android.gms.internal.ads.jt, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;

final class jt implements xn0 {

    jt(Context context, xn0 source, qo0 listener, st cacheListener) {
    }
}
