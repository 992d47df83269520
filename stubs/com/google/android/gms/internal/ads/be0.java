// Stand-in for com.google.android.gms.internal.ads.be0, an obfuscated Google Mobile Ads SDK
// internal (the SDK is not served under this name). Only the members the first commit's gms files
// use; nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.Parcel;

public final class be0 {

    private be0() {
    }

    // Writes the binder of an interface, or null.
    public static void FH(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
