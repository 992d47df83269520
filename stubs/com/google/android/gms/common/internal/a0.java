// Parcel reader for SignInButtonConfig, named as the first commit names it (an obfuscated Google
// Play services class, not served under this name). Field ids as SignInButtonConfig.writeToParcel
// writes them.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class a0 implements Parcelable.Creator<SignInButtonConfig> {

    @Override
    public SignInButtonConfig createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int buttonSize = 0;
        int colorScheme = 0;
        Scope[] scopes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    buttonSize = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    colorScheme = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInButtonConfig(version, buttonSize, colorScheme, scopes);
    }

    @Override
    public SignInButtonConfig[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
