/*
 * Value object of limits and flags. The private constructor ignores all of its arguments: it sets
 * every boolean to true and every int to Integer.MAX_VALUE, so every instance holds the same
 * values. The public constructor only forwards fixed defaults. equals and hashCode cover the same
 * nine fields, which keeps the two consistent.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

public final class jn0 {
    public final int DW;
    public final int FH;
    public final int Hw;
    public final int VH;
    public final boolean Zo;
    public final int gn;
    public final boolean j6;
    public final boolean u7;
    public final boolean v5;

    private jn0(String imageSpec, String mimeType, boolean secure,
                       boolean cacheable, int maxWidth, int maxHeight, int maxBitrate,
                       boolean enabled, boolean persistent, int minPlayoutDelayUs, int maxPlayoutDelayUs, boolean secureEndpoint) {
        this.j6 = true;
        this.DW = Integer.MAX_VALUE;
        this.FH = Integer.MAX_VALUE;
        this.Hw = Integer.MAX_VALUE;
        this.v5 = true;
        this.Zo = true;
        this.VH = Integer.MAX_VALUE;
        this.gn = Integer.MAX_VALUE;
        this.u7 = true;
    }

    public jn0() {
        this(null, null, false, true, Integer.MAX_VALUE,
                Integer.MAX_VALUE, Integer.MAX_VALUE, true,
                true, Integer.MAX_VALUE, Integer.MAX_VALUE, true);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || jn0.class != object.getClass()) {
            return false;
        }
        jn0 other = (jn0) object;
        return j6 == other.j6 &&
                DW == other.DW &&
                FH == other.FH &&
                v5 == other.v5 &&
                Zo == other.Zo &&
                u7 == other.u7 &&
                VH == other.VH &&
                gn == other.gn &&
                Hw == other.Hw &&
                TextUtils.equals(null, null) &&
                TextUtils.equals(null, null);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field, with booleans counted as 1 or 0;
        // with values at Integer.MAX_VALUE the int arithmetic overflows and wraps, as Java allows.
        return ((((((((j6 ? 1 : 0) * 31 + DW) * 31 + FH) * 31 + (v5 ? 1 : 0)) * 31 + (Zo ? 1 : 0)) * 31 + (u7 ? 1 : 0)) * 31 + VH) * 31 + gn) * 31 + Hw;
    }
}
