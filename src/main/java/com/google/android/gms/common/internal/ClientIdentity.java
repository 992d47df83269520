/*
 * Pairs an int with a string and writes them as safe-parcel fields 1 and 2; equality needs both to
 * match.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ClientIdentity extends AbstractSafeParcelable
{

    public ClientIdentity(int i, String s)
    {
        WB = i;
        mb = s;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
            return true;
        if(obj == null || !(obj instanceof ClientIdentity))
            return false;
        ClientIdentity clientidentity = (ClientIdentity)obj;
        return clientidentity.WB == WB && Objects.equal(clientidentity.mb, mb);
    }

    @Override
    public int hashCode()
    {
        // Hashes only the int, which stays consistent with equals because equal identities share
        // it; identities that differ only in the string share a hash.
        return WB;
    }

    @Override
    public String toString()
    {
        int i = WB;
        String s = mb;
        // Twelve covers the longest int text, eleven chars for -2147483648, plus the colon;
        // String.valueOf counts a null string as the four chars of "null". An identity of 7 and
        // "abc" prints as "7:abc".
        StringBuilder stringbuilder = new StringBuilder(12 + String.valueOf(s).length());
        stringbuilder.append(i);
        stringbuilder.append(":");
        stringbuilder.append(s);
        return stringbuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        SafeParcelWriter.writeString(parcel, 2, mb, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<ClientIdentity> CREATOR = new t();
    private final String mb;
    private final int WB;

}
