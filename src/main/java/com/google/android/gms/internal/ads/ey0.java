/*
 * Parcelable creator for zzyv that walks headers up to the end from a.cn, keeps the a.P8 int where
 * a.a8 gives 2, passes others to a.ro, and builds zzyv from it.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;

public final class ey0 implements Parcelable.Creator<zzyv> {
    @Override
    public final zzyv[] newArray(int i) {
        return new zzyv[i];
    }

    @Override
    public final zzyv createFromParcel(Parcel parcel) {
        int end = a.cn(parcel);
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = a.BT(parcel);
            if (a.a8(header) != 2) {
                a.ro(parcel, header);
            } else {
                // If this header repeats, the last value wins; if absent, 0 is used.
                i = a.P8(parcel, header);
            }
        }
        a.U2(parcel, end);
        return new zzyv(i);
    }
}
