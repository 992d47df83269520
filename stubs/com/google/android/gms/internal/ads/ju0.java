// Stand-in for com.google.android.gms.internal.ads.ju0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ju0 implements b70 {

    private static final k70<ju0> PARSER = new k70<ju0>() {
    };

    private ju0() {
    }

    public static k70<ju0> er() {
        return PARSER;
    }
}
