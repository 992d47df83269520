// Stand-in for com.google.android.gms.internal.ads.kk, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface kk {

    void MP(zzawd parcel);

    void Mz();

    void P8();

    void ca();

    void ei();

    void Dr();

    void SI();
}
