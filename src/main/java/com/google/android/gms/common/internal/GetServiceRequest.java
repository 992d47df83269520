/*
 * Describes a service request as safe-parcel fields 1 to 8 and 10 to 12: ints, a package name, a
 * binder, scopes, a bundle, an account and two feature arrays. The public constructor fixes
 * version 4. The package-private one rebuilds a request from parcel values and normalises the
 * account according to the version.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class GetServiceRequest extends AbstractSafeParcelable
{

    public GetServiceRequest(int i)
    {
        WB = 4;
        jw = com.google.android.gms.common.c.j6;
        mb = i;
        cT = true;
    }

    GetServiceRequest(int i, int j, int k, String s, IBinder ibinder, Scope ascope[], 
            Bundle bundle, Account account1, Feature afeature[], Feature afeature1[], boolean flag)
    {
        WB = i;
        mb = j;
        jw = k;
        // An equal name is replaced by the literal, so every such request shares that one string
        // instance.
        if("com.google.android.gms".equals(s))
            fY = "com.google.android.gms";
        else
            fY = s;
        // Versions before 2 carry only a binder from which the account is resolved.
        if(i < 2)
        {
            // In this branch qp stays null, so the resolved account in AL is the only form of the
            // account kept.
            Account account2 = null;
            if(ibinder != null)
                account2 = a.g3(com.google.android.gms.common.internal.j.a.dx(ibinder));
            AL = account2;
        } else
        {
            // From version 2 on, the binder is kept as given and the account arrives as its own
            // argument.
            qp = ibinder;
            AL = account1;
        }
        k2 = ascope;
        zh = bundle;
        w9 = afeature;
        hK = afeature1;
        cT = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        SafeParcelWriter.writeInt(parcel, 2, mb);
        SafeParcelWriter.writeInt(parcel, 3, jw);
        SafeParcelWriter.writeString(parcel, 4, fY, false);
        SafeParcelWriter.writeIBinder(parcel, 5, qp, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, k2, i, false);
        SafeParcelWriter.writeBundle(parcel, 7, zh, false);
        SafeParcelWriter.writeParcelable(parcel, 8, AL, i, false);
        // No field 9 is written; the two feature arrays go to ids 10 and 11.
        SafeParcelWriter.writeTypedArray(parcel, 10, w9, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, hK, i, false);
        SafeParcelWriter.writeBoolean(parcel, 12, cT);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new d0();
    private boolean cT;
    private int jw;
    private final int mb;
    // Version code of the parcel format.
    private final int WB;
    Scope k2[];
    String fY;
    IBinder qp;
    Feature hK[];
    Feature w9[];
    Account AL;
    Bundle zh;

}
