// Stand-in for com.google.android.gms.internal.ads.dp, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public final class dp {

    private dp() {
    }

    public static <T> T DW(Callable<T> task) throws Exception {
        return task.call();
    }
}
