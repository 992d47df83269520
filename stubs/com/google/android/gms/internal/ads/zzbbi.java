// Stand-in for com.google.android.gms.internal.ads.zzbbi, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

public class zzbbi {
}
