/*
 * Mutable holder for one mediated native ad's content: several text fields, one image and a list
 * of images, a Double, two settable flags, an arbitrary Object, a controller and an extras Bundle.
 * Setters and getters are paired under unrelated names, so the setter comments below name the
 * getter that reads each field. Methods taking a View, and XL, are overridable hooks.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.jg;

import java.util.List;
import java.util.Map;

@jg
public class l {
    private List<com.google.android.gms.ads.formats.a.b> DW;
    private boolean EQ;
    private String FH;
    private com.google.android.gms.ads.formats.a.b Hw;
    private View J0;
    private Object J8;
    private boolean QX;
    private Double VH;
    /**
     * Created eagerly, so v5() returns a non-null Bundle.
     */
    private Bundle Ws = new Bundle();
    private boolean XL;
    private String Zo;
    private String gn;
    private String j6;
    private com.google.android.gms.ads.g tp;
    private String u7;
    private String v5;
    private View we;

    /**
     * Writes gn, which J0() reads.
     */
    public final void BT(String text) {
        this.gn = text;
    }

    public final String DW() {
        return this.Zo;
    }

    public final String EQ() {
        return this.u7;
    }

    public final String FH() {
        return this.FH;
    }

    public final String Hw() {
        return this.v5;
    }

    public final String J0() {
        return this.gn;
    }

    public final com.google.android.gms.ads.g J8() {
        return this.tp;
    }

    /**
     * Writes J8, which SI() returns as a plain Object that callers must cast themselves.
     */
    public final void KD(Object value) {
        this.J8 = value;
    }

    /**
     * Writes v5, which Hw() reads.
     */
    public final void Mr(String text) {
        this.v5 = text;
    }

    // Hooks for subclasses; the base implementation does nothing.
    public void P8(View view) {
    }

    public boolean QX() {
        return this.EQ;
    }

    public final Object SI() {
        return this.J8;
    }

    /**
     * Writes j6, which Zo() reads.
     */
    public final void U2(String text) {
        this.j6 = text;
    }

    public final com.google.android.gms.ads.formats.a.b VH() {
        return this.Hw;
    }

    public void Ws(View view) {
    }

    public void XL() {
    }

    public final String Zo() {
        return this.j6;
    }

    /**
     * Writes Hw, which VH() reads.
     */
    public final void a8(com.google.android.gms.ads.formats.a.b image) {
        this.Hw = image;
    }

    /**
     * Writes Zo, which DW() reads.
     */
    public final void aM(String text) {
        this.Zo = text;
    }

    public final void ei(com.google.android.gms.ads.g controller) {
        this.tp = controller;
    }

    /**
     * Writes QX, which tp() reads.
     */
    public final void er(boolean value) {
        this.QX = value;
    }

    /**
     * Boxed Double, so null can be stored and we() then returns null instead of a number.
     */
    public final void gW(Double value) {
        this.VH = value;
    }

    public final List<com.google.android.gms.ads.formats.a.b> gn() {
        return this.DW;
    }

    /**
     * Writes FH, which the getter of the same name reads.
     */
    public final void j3(String text) {
        this.FH = text;
    }

    public View j6() {
        return this.we;
    }

    /**
     * Stores the given list reference itself, so gn() hands back that same list and later changes
     * to it show through.
     */
    public final void lg(List<com.google.android.gms.ads.formats.a.b> images) {
        this.DW = images;
    }

    public final View nw() {
        return this.J0;
    }

    /**
     * Writes XL, which u7() reads.
     */
    public final void rN(boolean value) {
        this.XL = value;
    }

    public final boolean tp() {
        return this.QX;
    }

    public final boolean u7() {
        return this.XL;
    }

    public final Bundle v5() {
        return this.Ws;
    }

    // Subclasses are expected to override this; the base always fails.
    public void vy(View view, Map<String, View> views, Map<String, View> moreViews) {
        throw null;
    }

    public final Double we() {
        return this.VH;
    }

    /**
     * Writes u7, which EQ() reads.
     */
    public final void yS(String text) {
        this.u7 = text;
    }
}
