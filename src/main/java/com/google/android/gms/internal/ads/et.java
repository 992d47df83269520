/*
 * Runnable that, when run, calls vy on the object given at construction.
 */
package com.google.android.gms.internal.ads;

public final class et implements Runnable {
    private final ys WB;

    et(ys owner) {
        this.WB = owner;
    }

    @Override
    public final void run() {
        this.WB.vy();
    }
}
