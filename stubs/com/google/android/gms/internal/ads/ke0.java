// Stand-in for com.google.android.gms.internal.ads.ke0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface ke0 {

    void oy(le0 listener);

    void pN(le0 listener);

    void fN(nk0 mediaSource);

    void j6();

    void sg(ne0... messages);

    void Gj(ne0... messages);

    int Jl();
}
