/*
 * Thin wrapper over a Handler that posts a Runnable after a delay and cancels it.
 */
package com.google.android.gms.ads.internal;

import android.os.Handler;

public final class o0 {
    private final Handler j6;

    public o0(Handler handler) {
        this.j6 = handler;
    }

    public final void DW(Runnable runnable) {
        this.j6.removeCallbacks(runnable);
    }

    /**
     * Returns false when the Handler could not queue the post.
     */
    public final boolean j6(Runnable runnable, long delayMs) {
        return this.j6.postDelayed(runnable, delayMs);
    }
}
