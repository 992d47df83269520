/*
 * Runnable that, when run, reports the string "surfaceDestroyed" to the held es through yS.
 */
package com.google.android.gms.internal.ads;

public final class is implements Runnable {
    is(es listener) {
        this.WB = listener;
    }
    private final es WB;

    @Override
    public final void run() {
        WB.yS("surfaceDestroyed");
    }
}
