// Stand-in for com.google.android.gms.ads.mediation.e, an obfuscated Google Mobile Ads SDK type
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.ads.mediation;

public interface e {
}
