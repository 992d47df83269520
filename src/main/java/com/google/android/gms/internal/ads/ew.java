/*
 * Callback interface taking either a zzc overlay or a flag, a code and optional strings.
 */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.overlay.zzc;

public interface ew {
    void gn(zzc overlay);

    void Hw(boolean flag, int code);

    void J0(boolean flag, int code, String text);

    void XL(boolean flag, int code, String text, String extra);
}
