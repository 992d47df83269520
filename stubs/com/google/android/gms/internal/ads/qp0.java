// Stand-in for com.google.android.gms.internal.ads.qp0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

public final class qp0 implements cf0 {

    public qp0(Context context, ej0 codecSelector, long allowedJoiningTimeMs, Handler eventHandler, vp0 eventListener, int maxDroppedFrames) {
    }
}
