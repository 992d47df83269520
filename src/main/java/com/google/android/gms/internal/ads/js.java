/*
 * Runnable that calls yS on its es with "windowVisibilityChanged", "isVisible" and the stored flag
 * as the string true or false.
 */
package com.google.android.gms.internal.ads;

public final class js implements Runnable {
    private final boolean WB;
    private final es mb;

    js(es host, boolean visible) {
        this.mb = host;
        this.WB = visible;
    }

    @Override
    public final void run() {
        mb.yS("windowVisibilityChanged", "isVisible", String.valueOf(WB));
    }
}
