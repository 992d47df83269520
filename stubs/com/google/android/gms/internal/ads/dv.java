// Stand-in for com.google.android.gms.internal.ads.dv, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.view.View;

public interface dv {

    void SI();

    void j3(View view, jl callback, int remaining);
}
