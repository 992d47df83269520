/*
 * Future of an InputStream that calls j6 on its ht0 before every cancel, then returns the
 * superclass result.
 */
package com.google.android.gms.internal.ads;

import java.io.InputStream;

public final class it0 extends fr<InputStream> {
    private final ht0 zh;

    it0(ht0 source) {
        this.zh = source;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        zh.j6();
        return super.cancel(mayInterruptIfRunning);
    }
}
