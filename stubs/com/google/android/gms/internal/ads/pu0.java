// Stand-in for com.google.android.gms.internal.ads.pu0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class pu0 implements b70 {

    private static final k70<pu0> PARSER = new k70<pu0>() {
    };

    private pu0() {
    }

    public static k70<pu0> er() {
        return PARSER;
    }
}
