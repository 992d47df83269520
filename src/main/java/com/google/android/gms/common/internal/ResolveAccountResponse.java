/*
 * Holds the reply to an account resolution: a binder, a connection result and two flags, written
 * as safe-parcel fields 2 to 5 after the version. Callers reach the binder through gn, which
 * passes it to j.a.dx and returns the result as type j. equals compares binders through that same
 * view.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ResolveAccountResponse extends AbstractSafeParcelable
{

    ResolveAccountResponse(int i, IBinder ibinder, ConnectionResult connectionresult, boolean flag, boolean flag1)
    {
        WB = i;
        mb = ibinder;
        jw = connectionresult;
        fY = flag;
        qp = flag1;
    }

    // Connection result of the resolution.
    public ConnectionResult EQ()
    {
        return jw;
    }

    /**
     * Returns the first flag, which is written as field 4.
     */
    public boolean J8()
    {
        return fY;
    }

    /**
     * Returns the second flag, which is written as field 5.
     */
    public boolean Ws()
    {
        return qp;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof ResolveAccountResponse))
            return false;
        ResolveAccountResponse resolveaccountresponse = (ResolveAccountResponse)obj;
        // Only the connection result and the binder views decide equality; the version and both
        // flags are ignored, so responses that differ only in J8 or Ws compare equal.
        return jw.equals(resolveaccountresponse.jw) && gn().equals(resolveaccountresponse.gn());
    }

    // Interface view of the stored binder.
    public j gn()
    {
        return j.a.dx(mb);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        // The raw binder is written here, not the view that gn returns.
        SafeParcelWriter.writeIBinder(parcel, 2, mb, false);
        SafeParcelWriter.writeParcelable(parcel, 3, EQ(), i, false);
        SafeParcelWriter.writeBoolean(parcel, 4, J8());
        SafeParcelWriter.writeBoolean(parcel, 5, Ws());
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new z();
    private ConnectionResult jw;
    private boolean fY;
    // Version code of the parcel format.
    private final int WB;
    private boolean qp;
    private IBinder mb;

}
