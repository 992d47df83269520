// Stand-in for com.google.android.gms.internal.ads.o3, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class o3 extends zd0 implements m3 {

    o3(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public void lp(b3 templateAd, String assetName) throws RemoteException {
        Parcel data = sh();
        be0.FH(data, templateAd);
        data.writeString(assetName);
        dx(1, data).recycle();
    }
}
