// Stand-in for com.google.android.gms.common.util.o, an obfuscated Google Play services type (the
// SDK is not served under this name). Only the members the first commit's gms files use; nothing
// here reaches a network.
package com.google.android.gms.common.util;

public final class o {

    private o() {
    }

    public static boolean Zo() {
        return PlatformVersion.isAtLeastKitKat();
    }
}
