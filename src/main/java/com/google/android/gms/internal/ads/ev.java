/*
 * Runnable that, when run, calls SI on the object given at construction.
 */
package com.google.android.gms.internal.ads;

public final class ev implements Runnable {
    private final dv WB;

    ev(dv owner) {
        this.WB = owner;
    }

    @Override
    public final void run() {
        this.WB.SI();
    }
}
