// Stand-in for an obfuscated Google Play services class (not served under this name): holds the
// client library's version code, which the served play-services-basement publishes.
package com.google.android.gms.common;

public final class c {

    public static final int j6 = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    private c() {
    }
}
