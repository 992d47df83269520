/*
 * Binder-style interface declaring one no-argument method, EQ.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface fw0 extends IInterface {
    void EQ();
}
