/*
 * Adapter that forwards each kk callback to one method of the wrapped m, and passes the parcel
 * straight through for MP.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.kk;
import com.google.android.gms.internal.ads.zzawd;

public final class o implements kk {
    private final m WB;

    o(m adController) {
        this.WB = adController;
    }

    @Override
    public final void MP(zzawd parcel) {
        this.WB.tv(parcel);
    }

    @Override
    public final void Mz() {
        this.WB.Do();
    }

    @Override
    public final void P8() {
        this.WB.Ve();
    }

    @Override
    public final void ca() {
        this.WB.lb();
    }

    @Override
    public final void ei() {
        this.WB.mj();
    }

    /**
     * The cast throws ClassCastException unless the m given at construction is also a z0, and SI
     * likewise needs an a.
     */
    @Override
    public final void Dr() {
        ((z0) this.WB).EQ();
    }

    @Override
    public final void SI() {
        ((a) this.WB).Dn();
    }
}
