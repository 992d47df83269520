// Stand-in for com.google.android.gms.internal.ads.j90, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public abstract class j90<M extends j90<M>> extends p90 {

    // Fields this message does not know; they are skipped, not kept.
    protected Object DW;

    // Skips a field this message does not know; false at an end-group tag.
    protected final boolean u7(g90 input, int tag) {
        return input.DW(tag);
    }
}
