/*
 * Runnable whose run only calls Qv on the m1 it was built with.
 */
package com.google.android.gms.ads.internal;

public final class n1 implements Runnable {
    private final m1 WB;

    n1(m1 loader) {
        this.WB = loader;
    }

    @Override
    public final void run() {
        this.WB.Qv();
    }
}
