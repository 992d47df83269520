/*
 * Deprecated mutable base for mediated ad state: callers set and read two boolean flags, an extras
 * Bundle, views and a controller through final accessors, while methods taking a View, and gn, are
 * empty hooks that subclasses may override.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.jg;

import java.util.Map;

@Deprecated
@jg
public class f {
    protected boolean DW;
    /**
     * Created eagerly, so DW() returns a non-null Bundle unless a subclass reassigns this
     * protected field.
     */
    protected Bundle FH = new Bundle();
    protected View Hw;
    private boolean VH;
    private com.google.android.gms.ads.g Zo;
    protected boolean j6;
    private View v5;

    public final Bundle DW() {
        return this.FH;
    }

    // Hooks for subclasses; the base implementation does nothing.
    @Deprecated
    public void EQ(View view) {
    }

    public final boolean FH() {
        return this.DW;
    }

    public final boolean Hw() {
        return this.j6;
    }

    public void J0(View view) {
    }

    /**
     * Stored value is what v5() returns.
     */
    public final void J8(com.google.android.gms.ads.g controller) {
        this.Zo = controller;
    }

    public boolean VH() {
        return this.VH;
    }

    public final View Ws() {
        return this.v5;
    }

    public void Zo(View view) {
    }

    public void gn() {
    }

    public View j6() {
        return this.Hw;
    }

    /**
     * Writes field j6, which Hw() reads.
     */
    public final void tp(boolean value) {
        this.j6 = value;
    }

    /**
     * Writes field DW, which FH() reads.
     */
    public final void u7(boolean value) {
        this.DW = value;
    }

    public final com.google.android.gms.ads.g v5() {
        return this.Zo;
    }

    public void we(View view, Map<String, View> views, Map<String, View> moreViews) {
    }
}
