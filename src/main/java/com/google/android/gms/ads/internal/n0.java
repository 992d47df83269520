/*
 * Runnable that retries an ad request on a container held only through a weak reference, so a
 * pending task does not keep the container alive. On run it first calls m0's helper with false. It
 * then loads the request through p8, or logs and hands the request to qp when xu rejects it.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.xp;
import com.google.android.gms.internal.ads.zzwb;

import java.lang.ref.WeakReference;

public final class n0 implements Runnable {
    private final WeakReference WB;
    private final m0 mb;

    n0(m0 adRefresher, WeakReference weakReference) {
        this.mb = adRefresher;
        this.WB = weakReference;
    }

    @Override
    public final void run() {
        m0.access$600(this.mb, false);
        a container = (a) this.WB.get();
        // Once the container has been collected, the run stops after the helper call.
        if (container != null) {
            zzwb request = this.mb.FH;
            if (container.xu(request)) {
                container.p8(request);
            } else {
                xp.gn("Ad is not visible. Not refreshing ad.");
                container.qp.gn(request);
            }
        }
    }
}
