/*
 * Binder-style interface whose single method turns a zzty request into a zztv.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;

public interface et0 extends IInterface {
    zztv Wy(zzty request);
}
