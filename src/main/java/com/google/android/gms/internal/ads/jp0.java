/*
 * Thread factory that gives every thread it creates the single name passed to its constructor.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.ThreadFactory;

public final class jp0 implements ThreadFactory {
    private final String j6;

    jp0(String threadName) {
        this.j6 = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable){
        return new Thread(runnable, j6);
    }
}
