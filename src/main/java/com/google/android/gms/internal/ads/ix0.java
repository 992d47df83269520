/*
 * An interface that can cross the Binder boundary and reports a single long through getValue.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface ix0 extends IInterface {
    long getValue();
}
