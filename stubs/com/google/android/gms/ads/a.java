// Stand-in for com.google.android.gms.ads.a, an obfuscated Google Mobile Ads SDK type (the SDK is
// not served under this name). Only the members the first commit's gms files use; nothing here
// reaches a network.
package com.google.android.gms.ads;

public class a {

    public void VH(int errorCode) {
    }

    public void Zo() {
    }

    public void tp() {
    }

    public void u7() {
    }

    public void we() {
    }
}
