/*
 * Runnable that captures a ys, a boolean and a long when built, and passes both values to KD on
 * each run.
 */
package com.google.android.gms.internal.ads;

public final class it implements Runnable {
    it(ys target, boolean flag, long timestamp) {
        this.WB = target;
        this.mb = flag;
        this.jw = timestamp;
    }
    private final ys WB;

    private final boolean mb;

    private final long jw;

    @Override
    public final void run() {
        WB.KD(mb, jw);
    }
}
