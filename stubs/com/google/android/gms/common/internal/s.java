// Parcel reader for AuthAccountRequest, named as the first commit names it (an obfuscated Google
// Play services class, not served under this name). Field ids as AuthAccountRequest.writeToParcel
// writes them.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class s implements Parcelable.Creator<AuthAccountRequest> {

    @Override
    public AuthAccountRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        Integer oauthPolicy = null;
        Integer policyAction = null;
        Account account = null;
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
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 4:
                    oauthPolicy = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 5:
                    policyAction = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 6:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthAccountRequest(version, accountAccessor, scopes, oauthPolicy, policyAction, account);
    }

    @Override
    public AuthAccountRequest[] newArray(int size) {
        return new AuthAccountRequest[size];
    }
}
