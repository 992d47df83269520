/*
 * Binder stub for the custom-click listener interface. Mt turns an IBinder into an m3, using a
 * local implementation when there is one and wrapping the binder in an o3 proxy otherwise.
 * dispatchTransaction handles only code 1. It reads a template-ad binder, converts it the same way
 * into a b3 or a d3 proxy, reads a string and passes both to lp.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class n3 extends ae0 implements m3 {
    public n3() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static m3 Mt(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof m3) {
            return (m3) queryLocalInterface;
        }
        return new o3(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code == 1) {
            IBinder binder = data.readStrongBinder();
            b3 templateAd;
            // A null binder in the parcel reaches lp as a null ad.
            if (binder == null) {
                templateAd = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                if (localInterface instanceof b3) {
                    templateAd = (b3) localInterface;
                } else {
                    templateAd = new d3(binder);
                }
            }
            lp(templateAd, data.readString());
            // Written only after lp returns, so an exception from lp propagates instead of a
            // normal reply being written.
            reply.writeNoException();
            return true;
        }
        // Any other code returns false, which marks the transaction as not handled here.
        return false;
    }
}
