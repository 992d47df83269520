/*
 * Callable that returns the result of v5() on the m it was given, so that call can be submitted
 * anywhere a Callable is accepted.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;

public final class n implements Callable<Object> {
    private final m j6;

    n(m target) {
        this.j6 = target;
    }

    @Override
    public final Object call() {
        return this.j6.v5();
    }
}
