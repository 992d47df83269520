/*
 * Moves one binder through a parcel as a plain Parcelable, with no safe-parcel headers:
 * writeToParcel writes the strong binder and the Parcel constructor reads it back, so the two must
 * stay symmetric.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;

@KeepName
public final class BinderWrapper
    implements Parcelable
{

    public BinderWrapper()
    {
        WB = null;
    }

    BinderWrapper(Parcel parcel)
    {
        WB = null;
        WB = parcel.readStrongBinder();
    }

    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeStrongBinder(WB);
    }

    public static final Parcelable.Creator<BinderWrapper> CREATOR = new b0();
    // Wrapped binder.
    private IBinder WB;

}
