// Stand-in for com.google.android.gms.internal.ads.cw0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class cw0 {

    private static final Flags FLAGS = new Flags();

    private cw0() {
    }

    public static void j6() {
    }

    public static Flags v5() {
        return FLAGS;
    }

    // Flag values; with no server configuration every flag has its default.
    public static final class Flags {

        public Object FH(e flag) {
            return flag.J0();
        }
    }
}
