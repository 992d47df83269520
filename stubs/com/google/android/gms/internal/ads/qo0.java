// Stand-in for com.google.android.gms.internal.ads.qo0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public interface qo0 {

    void we(al0 dataSpec, qn0 transfer);

    void XL(Object source, int bytesTransferred);

    void v5(Object source);
}
