/*
 * Binder interface that sends zzwb requests, once or with a count, and reads two strings and a
 * flag.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface mw0 extends IInterface {
    String Jl();

    boolean cT();

    void eT(zzwb request, int count);

    void p4(zzwb request);

    String u7();
}
