/*
 * An interface that can cross the Binder boundary; its only call, jc, takes a gx listener.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface ix extends IInterface {
    void jc(gx listener);
}
