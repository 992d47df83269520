// Stand-in for com.google.android.gms.internal.ads.m3, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface m3 extends IInterface {

    void lp(b3 templateAd, String assetName) throws RemoteException;
}
