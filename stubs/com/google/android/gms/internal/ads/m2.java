// Stand-in for com.google.android.gms.internal.ads.m2, an obfuscated Google Mobile Ads SDK internal
// (the SDK is not served under this name). Only the members the first commit's gms files use;
// nothing here reaches a network.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface m2 extends IInterface {

    IBinder kj(abcd.ClientCallback first, abcd.ClientCallback second, abcd.ClientCallback third, int clientVersion) throws RemoteException;
}
