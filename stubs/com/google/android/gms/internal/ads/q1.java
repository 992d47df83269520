// Stand-in for com.google.android.gms.internal.ads.q1, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class q1 implements AdMessageHandler {

    q1(n1 owner, nf sender) {
    }

    @Override
    public void j6(Object source, Map<String, String> message) {
    }
}
