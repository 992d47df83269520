package com.google.android.gms.internal.ads;

/**
 * Holds either a value with its {@link ab0}, or an {@link e3}.
 */
public final class iw0<T> {
    public static <T> iw0<T> j6(T value, ab0 metadata) {
        return new iw0<>(value, metadata);
    }

    public static <T> iw0<T> DW(e3 code) {
        return new iw0<>(code);
    }

    public final e3 FH;

    public final T j6;

    public final ab0 DW;

    public boolean Hw = false;

    private iw0(T value, ab0 metadata) {
        this.j6 = value;
        this.DW = metadata;
        FH = null;
    }

    private iw0(e3 error) {
        j6 = null;
        DW = null;
        this.FH = error;
    }
}
