// Stand-in for com.google.android.gms.common.internal.safeparcel.a, an obfuscated Google Play
// services type (the SDK is not served under this name). Only the members the first commit's gms
// files use; nothing here reaches a network.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public final class a {

    private a() {
    }

    public static int cn(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int BT(Parcel parcel) {
        return SafeParcelReader.readHeader(parcel);
    }

    public static int a8(int header) {
        return SafeParcelReader.getFieldId(header);
    }

    public static void ro(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static int P8(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static void U2(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
