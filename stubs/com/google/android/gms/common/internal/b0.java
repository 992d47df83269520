// Parcel reader for BinderWrapper, named as the first commit names it (an obfuscated Google Play
// services class, not served under this name).
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class b0 implements Parcelable.Creator<BinderWrapper> {

    @Override
    public BinderWrapper createFromParcel(Parcel parcel) {
        return new BinderWrapper(parcel);
    }

    @Override
    public BinderWrapper[] newArray(int size) {
        return new BinderWrapper[size];
    }
}
