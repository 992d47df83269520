// Stand-in for com.google.android.gms.internal.ads.ls0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ls0 {

    private ls0() {
    }

    // Splits a line into words; with keepPunctuation false, punctuation separates words too.
    public static String[] DW(String line, boolean keepPunctuation) {
        String trimmed = line.trim();
        if (trimmed.isEmpty())
            return new String[0];
        return trimmed.split(keepPunctuation ? "\\s+" : "[\\s\\p{Punct}]+");
    }
}
