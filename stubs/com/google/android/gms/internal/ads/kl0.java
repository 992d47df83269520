// Stand-in for com.google.android.gms.internal.ads.kl0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class kl0 {

    public kl0(jl0<?> parent, jl0<?> owner, rk0 sampleQueue, int index) {
    }
}
