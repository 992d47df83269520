/*
 * Read-only holder built from a gy0 builder plus an optional search request, exposing each value
 * through a getter. The sets and the map are wrapped with Collections.unmodifiable views, so
 * callers cannot change them through this object. Those wrappers are views of the builder's
 * collections, not copies, and the Bundles and the Date are stored as they are without wrapping.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

@jg
public final class fy0 {
    private final String DW;
    private final com.google.android.gms.ads.search.a EQ;
    private final int FH;
    private final Set<String> Hw;
    private final Set<String> J0;
    private final Bundle J8;
    private final boolean QX;
    private final Bundle VH;
    private final Set<String> Ws;
    private final int XL;
    private final boolean Zo;
    private final String aM;
    private final Map<Class<? extends Object>, Object> gn;
    private final Date j6;
    private final String tp;
    private final String u7;
    private final Location v5;
    private final int we;

    public fy0(gy0 builder) {
        // Same as the two-argument constructor with a null search request, so J0 returns null.
        this(builder, null);
    }

    public fy0(gy0 builder, com.google.android.gms.ads.search.a searchAdRequest) {
        j6 = builder.VH;
        DW = builder.gn;
        FH = builder.u7;
        // An unmodifiable view, not a copy, so later changes to builder.j6 still show through v5.
        Hw = Collections.unmodifiableSet(builder.j6);
        v5 = builder.tp;
        Zo = builder.EQ;
        VH = builder.DW;
        gn = Collections.unmodifiableMap(builder.FH);
        u7 = builder.we;
        tp = builder.J0;
        EQ = searchAdRequest;
        we = builder.J8;
        J0 = Collections.unmodifiableSet(builder.Hw);
        J8 = builder.v5;
        Ws = Collections.unmodifiableSet(builder.Zo);
        QX = builder.Ws;
        XL = builder.QX;
        aM = builder.XL;
    }

    public final String DW() {
        return DW;
    }

    /**
     * True only when the string that mp.Ws returns for this context is in the J0 set; cw0.j6 is
     * called before that lookup.
     */
    public final boolean EQ(Context context) {
        Set set = J0;
        cw0.j6();
        return set.contains(mp.Ws(context));
    }

    public final Bundle FH() {
        return J8;
    }

    @Deprecated
    public final int Hw() {
        return FH;
    }

    public final com.google.android.gms.ads.search.a J0() {
        return EQ;
    }

    public final Map<Class<? extends Object>, Object> J8() {
        return gn;
    }

    public final int QX() {
        return we;
    }

    public final boolean VH() {
        return Zo;
    }

    public final Bundle Ws() {
        return VH;
    }

    public final Set<String> XL() {
        return Ws;
    }

    public final Location Zo() {
        return v5;
    }

    public final int aM() {
        return XL;
    }

    /**
     * Looks up a nested Bundle in VH keyed by the class's fully qualified name. Bundle.getBundle
     * returns null when no entry exists under that key.
     */
    public final Bundle gn(Class<? extends com.google.android.gms.ads.mediation.b> networkExtraClass) {
        return VH.getBundle(networkExtraClass.getName());
    }

    public final String j3() {
        return aM;
    }

    @Deprecated
    public final Date j6() {
        return j6;
    }

    @Deprecated
    public final boolean tp() {
        return QX;
    }

    public final String u7() {
        return u7;
    }

    public final Set<String> v5() {
        return Hw;
    }

    public final String we() {
        return tp;
    }
}
