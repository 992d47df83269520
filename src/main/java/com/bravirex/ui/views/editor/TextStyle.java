/*
 * Holds a text color, an optional background color and an int typeface style. Both constructors
 * route through init, which sets all three fields once. Getters are the only other access. The int
 * constructor wraps its argb value in a new Color and leaves the background null.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

@ClassMeta(
        clazz = -3522944750472055601L,
        container = -3522944750472055601L,
        user = true
)
public class TextStyle {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;
    /**
     * This is null when the argb constructor was used, so callers of getBackground must handle
     * null.
     */
    @FieldMeta(field = -952675225964569901L)
    private Color background;
    @FieldMeta(field = -1504950536546159632L)
    private Color color;
    /**
     * Stored exactly as passed, with no range check.
     */
    @FieldMeta(field = -137484257438815089L)
    private int typefaceStyle;

    @MethodMeta(method = 5313006939736889640L)
    public TextStyle(int argb, int typefaceStyle) {
        // Builds the text Color from argb and leaves the background null.
        this.initWithArgb(argb, typefaceStyle);
    }

    @MethodMeta(method = 537715477764165149L)
    public TextStyle(Color color, Color background, int typefaceStyle) {
        // Both colors are stored as given, with no null check.
        this.init(color, background, typefaceStyle);
    }

    @MethodMeta(method = 4420752066228924108L)
    public Color getColor() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-1444770656751685552L, this);
            }

            return this.color;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -1444770656751685552L, this);
            }

            throw e;
        }
    }

    @MethodMeta(method = -878518125250269664L)
    public int getTypefaceStyle() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-4341010216536672860L, this);
            }

            return this.typefaceStyle;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -4341010216536672860L, this);
            }

            throw e;
        }
    }

    @MethodMeta(method = 3159600266670207023L)
    public Color getBackground() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-2621703902316282345L, this);
            }

            // This may return null; see the background field.
            return this.background;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -2621703902316282345L, this);
            }

            throw e;
        }
    }

    private void initWithArgb(int argb, int typefaceStyle) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-1936666221700393304L, null, new Integer(argb), new Integer(typefaceStyle));
            }

            // A new Color is made for each style, so two styles built from the same argb do not
            // share one Color object.
            Color textColor = new Color(argb);
            // A null background is passed explicitly, which makes this path differ from the
            // three-argument constructor only in how the text color is supplied.
            this.init(textColor, null, typefaceStyle);
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -1936666221700393304L, null, new Integer(argb), new Integer(typefaceStyle));
            }

            throw e;
        }
    }

    private void init(Color color, Color background, int typefaceStyle) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(2025310141569325533L, null, color, background, new Integer(typefaceStyle));
            }

            // The Color references are stored as passed, so a caller that keeps a reference still
            // refers to the same object held here.
            this.color = color;
            this.background = background;
            this.typefaceStyle = typefaceStyle;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, 2025310141569325533L, null, color, background, new Integer(typefaceStyle));
            }

            throw e;
        }
    }

    static {
        Tracer.registerClass(TextStyle.class);
    }
}
