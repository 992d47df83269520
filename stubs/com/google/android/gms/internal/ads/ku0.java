// Stand-in for com.google.android.gms.internal.ads.ku0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ku0 implements b70 {

    private static final k70<ku0> PARSER = new k70<ku0>() {
    };

    private ku0() {
    }

    public static k70<ku0> er() {
        return PARSER;
    }
}
