// Stand-in for com.google.android.gms.internal.ads.mu0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class mu0 implements b70 {

    private static final k70<mu0> PARSER = new k70<mu0>() {
    };

    private mu0() {
    }

    public static k70<mu0> er() {
        return PARSER;
    }
}
