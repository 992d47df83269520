// Stand-in for com.google.android.gms.internal.ads.ar, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class ar {

    public static final Executor j6 = Runnable::run;

    private ar() {
    }
}
