/*
 * Carries an account request through a parcel: a version, a binder, a scope array, two Integer
 * values and an account, written as safe-parcel fields 1 to 6 in constructor order. Rebuilding
 * from a parcel goes through the CREATOR, s, so any change to the ids here must match it.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AuthAccountRequest extends AbstractSafeParcelable
{

    AuthAccountRequest(int i, IBinder ibinder, Scope ascope[], Integer integer, Integer integer1, Account account)
    {
        WB = i;
        mb = ibinder;
        jw = ascope;
        fY = integer;
        qp = integer1;
        k2 = account;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        SafeParcelWriter.writeIBinder(parcel, 2, mb, false);
        SafeParcelWriter.writeTypedArray(parcel, 3, jw, i, false);
        // The two Integer fields are objects rather than ints, so either can hold null.
        SafeParcelWriter.writeIntegerObject(parcel, 4, fY, false);
        SafeParcelWriter.writeIntegerObject(parcel, 5, qp, false);
        SafeParcelWriter.writeParcelable(parcel, 6, k2, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new s();
    // Version code of the parcel format.
    private final int WB;
    private final Scope jw[];
    private Integer fY;
    private Integer qp;
    private Account k2;
    /**
     * Still written as field 2 despite being deprecated.
     */
    @Deprecated
    private final IBinder mb;

}
