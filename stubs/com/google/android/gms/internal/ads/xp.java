// Stand-in for com.google.android.gms.internal.ads.xp, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class xp {

    private static final String TAG = "Ads";

    private xp() {
    }

    public static void gn(String message) {
        Log.w(TAG, message);
    }

    public static void Zo(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void Hw(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
