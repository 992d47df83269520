// Stand-in for com.google.android.gms.ads.internal.m, an obfuscated Google Mobile Ads SDK type (the
// SDK is not served under this name). Only the members the first commit's gms files use; nothing
// here reaches a network.
package com.google.android.gms.ads.internal;

public abstract class m extends a {

    public abstract void tv(com.google.android.gms.internal.ads.zzawd parcel);

    public abstract void Do();

    public abstract void Ve();

    public abstract void lb();

    public abstract void mj();
}
