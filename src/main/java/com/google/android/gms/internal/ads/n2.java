/*
 * Binder proxy for the native ad view delegate creator. kj writes three callback objects and a
 * fixed client version into a parcel and sends transaction code 1. It then returns the binder read
 * from the reply.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;

import abcd.ClientCallback;

public final class n2 extends zd0 implements m2 {
    n2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    @Override
    public final IBinder kj(ClientCallback first, ClientCallback second, ClientCallback third, int clientVersion) throws android.os.RemoteException {
        Parcel data = sh();
        be0.FH(data, first);
        be0.FH(data, second);
        be0.FH(data, third);
        data.writeInt(14300000);
        Parcel reply = dx(1, data);
        IBinder binder = reply.readStrongBinder();
        // The binder is read before recycle, because the reply parcel must not be used after it is
        // recycled.
        reply.recycle();
        return binder;
    }
}
