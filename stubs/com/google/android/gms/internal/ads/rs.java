// Stand-in for com.google.android.gms.internal.ads.rs, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

public final class rs {

    public boolean tp;

    public boolean u7;

    public int Hw;

    public int Zo;

    public int VH;
}
