// Stand-in for com.google.android.gms.internal.ads.eo0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class eo0 implements xn0 {

    public eo0(String userAgent, Object contentTypePredicate, qo0 listener, int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects, Object requestProperties) {
    }
}
