/*
 * Carries two ints and a scope array for a parcel as safe-parcel fields 2 to 4 after the version,
 * each written through its getter.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SignInButtonConfig extends AbstractSafeParcelable
{

    // The scopes argument is not stored.
    public SignInButtonConfig(int i, int j, Scope ascope[])
    {
        // The version is fixed at 1 and the array is passed as null, so J8 returns null for any
        // config built here.
        this(1, i, j, null);
    }

    /**
     * The argument order is version, then the value gn returns, then the value EQ returns, then
     * the scopes.
     */
    SignInButtonConfig(int i, int j, int k, Scope ascope[])
    {
        WB = i;
        mb = j;
        jw = k;
        fY = ascope;
    }

    public int EQ()
    {
        return jw;
    }

    @Deprecated
    public Scope[] J8()
    {
        return fY;
    }

    public int gn()
    {
        return mb;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        int j = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, WB);
        SafeParcelWriter.writeInt(parcel, 2, gn());
        SafeParcelWriter.writeInt(parcel, 3, EQ());
        SafeParcelWriter.writeTypedArray(parcel, 4, J8(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, j);
    }

    public static final Parcelable.Creator<SignInButtonConfig> CREATOR = new a0();
    private final int jw;
    private final int mb;
    @Deprecated
    private final Scope fY[];
    // Version code of the parcel format.
    private final int WB;

}
