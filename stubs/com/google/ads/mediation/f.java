// Stand-in for com.google.ads.mediation.f, an obfuscated Google Play services type (the SDK is not
// served under this name). Only the members the first commit's gms files use; nothing here reaches
// a network.
package com.google.ads.mediation;

public interface f {
}
