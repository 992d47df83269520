// Stand-in for com.google.android.gms.internal.ads.fu, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.Map;

public abstract class fu {

    public abstract void J8(String event, Map<String, String> params);

    // Aborts the precache.
    public abstract void gn();
}
