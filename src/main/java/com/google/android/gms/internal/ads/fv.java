/*
 * Runnable that, when run, calls dv.j3 with the stored view and callback and the stored count
 * minus one, so a count of 3 passes 2.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

public final class fv implements Runnable {
    private final View WB;
    private final dv fY;
    private final int jw;
    private final jl mb;

    fv(dv owner, View view, jl callback, int delay) {
        fY = owner;
        WB = view;
        mb = callback;
        jw = delay;
    }

    @Override
    public final void run() {
        fY.j3(WB, mb, jw - 1);
    }
}
