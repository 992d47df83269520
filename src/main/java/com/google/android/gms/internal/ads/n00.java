/*
 * Lookup table for switching on the r50.e constants. Each slot is indexed by a constant minus one
 * and holds a case number from 1 to 7, so a constant of 1 maps to slot 0. Slots never assigned
 * stay zero, including any whose field is missing at run time and raises the caught
 * NoSuchFieldError.
 */
package com.google.android.gms.internal.ads;

public final class n00 {
    static final int[] j6 = new int[r50.e.j6().length];

    static {
        try {
            j6[r50.e.Hw - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            j6[r50.e.v5 - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            j6[r50.e.FH - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            j6[r50.e.Zo - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            j6[r50.e.VH - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            j6[r50.e.j6 - 1] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            j6[r50.e.DW - 1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
