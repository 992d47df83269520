/*
 * Stores a rectangle as a float origin (left, top) plus a width and height, built from an android
 * Rect or copied from another EditorRect. toRectF converts it back to edge form. Each method sends
 * its entry and any thrown error to Tracer only while the class's static flags are set, then
 * rethrows the same error.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.graphics.Rect;
import android.graphics.RectF;

@ClassMeta(
        clazz = 4995312689617170360L,
        container = 4995312689617170360L,
        user = true
)
public class EditorRect {
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @TraceFlag
    private static boolean traceEnabled;
    @FieldMeta(field = -1769357744743154985L)
    public float top;
    @FieldMeta(field = 1899685279706700352L)
    public float width;
    @FieldMeta(field = 2601668099258512911L)
    public float height;
    @FieldMeta(field = -1769244492495622660L)
    public float left;

    @MethodMeta(method = 219113286877234740L)
    public EditorRect(Rect rect) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(919612054478021071L, null, rect);
            }

            // The int edges widen to float, and the right and bottom edges become sizes. For
            // example, Rect(10, 20, 110, 70) gives left 10, top 20, width 100 and height 50. A
            // Rect whose right is less than its left yields a negative width, since nothing is
            // checked.
            this.left = rect.left;
            this.top = rect.top;
            this.width = rect.right - rect.left;
            this.height = rect.bottom - rect.top;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, 919612054478021071L, null, rect);
            }

            throw e;
        }
    }

    @MethodMeta(method = -53919647402086920L)
    public EditorRect(EditorRect source) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-583964220007417511L, null, source);
            }

            // All four fields are primitives, so later changes to either object do not affect the
            // other.
            this.left = source.left;
            this.top = source.top;
            this.width = source.width;
            this.height = source.height;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -583964220007417511L, null, source);
            }

            throw e;
        }
    }

    @MethodMeta(method = 2341985796053789163L)
    public RectF toRectF() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-2168292519240769953L, this);
            }

            // Reverses the Rect constructor by rebuilding the edges as right = left + width and
            // bottom = top + height, so 10, 20, 100, 50 becomes RectF(10, 20, 110, 70).
            return new RectF(this.left, this.top, this.left + this.width, this.top + this.height);
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -2168292519240769953L, this);
            }

            throw e;
        }
    }

    static {
        // Registers the class with Tracer once, when the class is loaded.
        Tracer.registerClass(EditorRect.class);
    }
}
