// Stand-in for an obfuscated Google Play services class (not served under this name): argument
// checks.
package com.google.android.gms.common.internal;

public final class b {

    private b() {
    }

    public static <T> T FH(T reference) {
        if (reference == null)
            throw new NullPointerException("null reference");
        return reference;
    }
}
