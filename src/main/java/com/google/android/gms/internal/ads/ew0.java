/*
 * Forwarding listener that passes each of five callbacks to a delegate set through J0, doing
 * nothing while no delegate is set.
 */
package com.google.android.gms.internal.ads;

@jg
public class ew0 extends com.google.android.gms.ads.a {
    private com.google.android.gms.ads.a DW;
    /**
     * Lock guarding DW, so J0 and the forwarding methods always see a consistent delegate.
     */
    private final Object j6 = new Object();

    /**
     * Passing null detaches the delegate, after which callbacks are dropped.
     */
    public final void J0(com.google.android.gms.ads.a delegate) {
        synchronized (this.j6) {
            this.DW = delegate;
        }
    }

    @Override
    public void VH(int i) {
        synchronized (this.j6) {
            // The lock is held while the delegate runs, so a concurrent J0 waits until the call
            // finishes.
            if (this.DW != null) {
                this.DW.VH(i);
            }
        }
    }

    @Override
    public void Zo() {
        synchronized (this.j6) {
            if (this.DW != null) {
                this.DW.Zo();
            }
        }
    }

    @Override
    public void tp() {
        synchronized (this.j6) {
            if (this.DW != null) {
                this.DW.tp();
            }
        }
    }

    @Override
    public void u7() {
        synchronized (this.j6) {
            if (this.DW != null) {
                this.DW.u7();
            }
        }
    }

    @Override
    public void we() {
        synchronized (this.j6) {
            if (this.DW != null) {
                this.DW.we();
            }
        }
    }
}
