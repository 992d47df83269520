/*
 * Runnable that passes c1 data to the container's k2.e3 through k5, then calls Iy with the data's
 * QX result. It does nothing when e3 is null.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.xp;

public final class o1 implements Runnable {
    private final m1 mb;
    private final com.google.android.gms.internal.ads.c1 WB;

    o1(m1 loader, com.google.android.gms.internal.ads.c1 adRequestData) {
        this.mb = loader;
        this.WB = adRequestData;
    }

    @Override
    public final void run() {
        try {
            a container = (a) this.mb;
            // Iy runs only after k5 has been called on a non-null e3.
            if (container.k2.e3 != null) {
                a container2 = (a) this.mb;
                container2.k2.e3.k5(this.WB);
                this.mb.Iy(this.WB.QX());
            }
        } catch (RemoteException e) {
            xp.Zo("#007 Could not call remote method.", e);
        }
    }
}
