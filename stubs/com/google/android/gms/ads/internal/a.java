// Stand-in for com.google.android.gms.ads.internal.a, an obfuscated Google Mobile Ads SDK type (the
// SDK is not served under this name). Only the members the first commit's gms files use; nothing
// here reaches a network.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.RemoteException;

public abstract class a {

    public final Slot k2 = new Slot();

    public m0 qp;

    public abstract boolean xu(com.google.android.gms.internal.ads.zzwb request);

    public abstract void p8(com.google.android.gms.internal.ads.zzwb request);

    public abstract void Dn();

    public static class Slot {

        public Context jw;

        public Listener e3;
    }

    public interface Listener {

        void k5(com.google.android.gms.internal.ads.c1 request) throws RemoteException;
    }
}
