/*
 * Holds a set of screen rectangles and a fullscreen flag, all fixed when the object is built.
 */
package com.google.android.gms.internal.ads;

import android.graphics.Rect;

public final class ir0 {
    private final Rect j6;
    private final Rect DW;
    private final Rect FH;
    private final Rect Hw;
    private final Rect v5;
    public final boolean Zo;

    /**
     * The Rect objects are stored by reference with no copy, so later changes the caller makes to
     * them show through here; Zo is the only field readable from outside.
     */
    public ir0(long timestampNs, boolean hiddenAlpha,
                         boolean isVisible, int readVideoTimestamp,
                         Rect windowRect, Rect paddingRect, Rect visibleRect,
                         boolean hasNotch, Rect clipRect, boolean durationNs,
                         Rect screenRect, float displayWidth,
                         boolean isFullscreen) {
        this.j6 = windowRect;
        this.DW = paddingRect;
        this.FH = visibleRect;
        this.Hw = clipRect;
        this.v5 = screenRect;
        this.Zo = isFullscreen;
    }
}
