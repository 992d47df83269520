/*
 * Builds an fr0 from the container's k2.jw context and the view of the response's DW when the nw
 * callback j6 fires, then hands that same DW to the tracker's Hw.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.cv;
import com.google.android.gms.internal.ads.fr0;
import com.google.android.gms.internal.ads.nw;
import com.google.android.gms.internal.ads.yl;

public final class n implements nw {
    private final m j6;
    private final yl DW;

    n(m adContainer, yl adResponse) {
        this.j6 = adContainer;
        this.DW = adResponse;
    }

    @Override
    public final void j6() {
        a container = this.j6;
        yl response = DW;
        // The Context comes from the container's k2 state, while the view comes from the response.
        Context context = container.k2.jw;
        fr0 tracker = new fr0(context, response.DW.getView());
        cv view = response.DW;
        tracker.Hw(view);
    }
}
