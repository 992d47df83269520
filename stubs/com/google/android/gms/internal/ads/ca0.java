// Stand-in for com.google.android.gms.internal.ads.ca0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class ca0 extends j90<ca0> {

    // No known fields: every field read is skipped.
    @Override
    public p90 j6(g90 input) {
        while (true) {
            int tag = input.Zo();
            if (tag == 0 || !u7(input, tag))
                return this;
        }
    }
}
