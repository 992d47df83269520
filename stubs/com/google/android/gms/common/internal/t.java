// Parcel reader for ClientIdentity, named as the first commit names it (an obfuscated Google Play
// services class, not served under this name). Field ids as ClientIdentity.writeToParcel writes
// them.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class t implements Parcelable.Creator<ClientIdentity> {

    @Override
    public ClientIdentity createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int uid = 0;
        String packageName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uid = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientIdentity(uid, packageName);
    }

    @Override
    public ClientIdentity[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
