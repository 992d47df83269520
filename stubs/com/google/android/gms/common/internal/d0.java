// Parcel reader for GetServiceRequest, named as the first commit names it (an obfuscated Google
// Play services class, not served under this name). Field ids as GetServiceRequest.writeToParcel
// writes them.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class d0 implements Parcelable.Creator<GetServiceRequest> {

    @Override
    public GetServiceRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int serviceId = 0;
        int clientVersion = 0;
        String callingPackage = null;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] defaultFeatures = null;
        Feature[] apiFeatures = null;
        boolean supportsConnectionInfo = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    defaultFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    apiFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    supportsConnectionInfo = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extras, account, defaultFeatures, apiFeatures, supportsConnectionInfo);
    }

    @Override
    public GetServiceRequest[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
