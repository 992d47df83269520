// Stand-in for com.google.android.gms.internal.ads.ou0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ou0 implements b70 {

    private static final k70<ou0> PARSER = new k70<ou0>() {
    };

    private ou0() {
    }

    public static k70<ou0> er() {
        return PARSER;
    }
}
