/*
 * Bundles an account, an int and a signed-in account for a parcel, written through the getters as
 * safe-parcel fields 2 to 4 after the version in field 1. The public constructor pins the version
 * to 2; the package-private one takes the version from its caller.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ResolveAccountRequest extends AbstractSafeParcelable
{

    public ResolveAccountRequest(Account account, int i, GoogleSignInAccount googlesignaccount)
    {
        this(2, account, i, googlesignaccount);
    }

    ResolveAccountRequest(int i, Account account, int j, GoogleSignInAccount googlesignaccount)
    {
        WB = i;
        mb = account;
        jw = j;
        fY = googlesignaccount;
    }

    // Signed-in account.
    public GoogleSignInAccount EQ()
    {
        return fY;
    }

    /**
     * Returns the int given at construction unchanged; it is written as field 3.
     */
    public int gn()
    {
        return jw;
    }

    // Account to resolve.
    public Account n5()
    {
        return mb;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        // Fields are written through the getters, so changing a getter also changes what goes into
        // the parcel.
        SafeParcelWriter.writeParcelable(parcel, 2, n5(), i, false);
        SafeParcelWriter.writeInt(parcel, 3, gn());
        SafeParcelWriter.writeParcelable(parcel, 4, EQ(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new y();
    private final GoogleSignInAccount fY;
    // Version code of the parcel format.
    private final int WB;
    private final int jw;
    private final Account mb;

}
