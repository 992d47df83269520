// Parcel reader for ResolveAccountResponse, named as the first commit names it (an obfuscated
// Google Play services class, not served under this name). Field ids as
// ResolveAccountResponse.writeToParcel writes them.
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class z implements Parcelable.Creator<ResolveAccountResponse> {

    @Override
    public ResolveAccountResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        IBinder accountAccessor = null;
        ConnectionResult connectionResult = null;
        boolean saveDefaultAccount = false;
        boolean fromCrossClientAuth = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
    }

    @Override
    public ResolveAccountResponse[] newArray(int size) {
        return new ResolveAccountResponse[size];
    }
}
