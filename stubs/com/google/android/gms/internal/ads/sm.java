// Stand-in for com.google.android.gms.internal.ads.sm, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class sm {

    private static final String TAG = "Ads";

    private sm() {
    }

    // Whether verbose ad logging is on.
    public static boolean J0() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    public static void we(String message) {
        Log.v(TAG, message);
    }
}
