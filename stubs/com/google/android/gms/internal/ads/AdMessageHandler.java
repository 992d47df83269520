// Stand-in for com.google.android.gms.internal.ads.AdMessageHandler, an obfuscated Google Mobile
// Ads SDK internal (the SDK is not served under this name). Only the members the first commit's gms
// files use; nothing here reaches a network. Name chosen here: the first commit names only its
// implementations (o1, q1, r1, s1).
package com.google.android.gms.internal.ads;

import java.util.Map;

public interface AdMessageHandler {

    void j6(Object sender, Map<String, String> message);
}
