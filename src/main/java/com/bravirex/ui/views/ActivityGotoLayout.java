/*
 * Sizes and places one child view so that it never exceeds a fixed, density-scaled limit in either
 * dimension, and centres it in whatever space the parent grants. onMeasure reads the offered
 * sizes, caps each one through clampWidth and clampHeight, measures the first child to the capped
 * size and takes the full offered size for itself. onLayout applies the same caps to the final
 * bounds and splits the leftover space evenly on both sides. Every constructor and method wraps
 * its body so that, when the static flags are set, its entry and any thrown error are reported to
 * Tracer before the error propagates unchanged.
 */
package com.bravirex.ui.views;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

@ClassMeta(clazz = -7039700628554560L, container = -7039700628554560L, user = true)
public class ActivityGotoLayout extends ViewGroup {
    /**
     * Both flags are static and shared by all instances; they start false, so the Tracer calls
     * below are skipped unless something sets them.
     */
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;

    static {
        // Runs once when the class loads, before any constructor can read the flags.
        Tracer.registerClass(ActivityGotoLayout.class);
    }

    @MethodMeta(method = -5080491569744472519L)
    public ActivityGotoLayout(Context context, AttributeSet attr) {
        super(context, attr);
        // The super call sits outside the try, so an exception from the ViewGroup constructor
        // never reaches traceError2; null is passed where the instance methods pass this.
        try {
            if (traceEnabled) {
                Tracer.traceEntry2(-6334031528656167312L, null, context, attr);
            }
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError2(th, -6334031528656167312L, null, context, attr);
            }
            // Rethrowing keeps the caller's behaviour the same whether or not error tracing is on.
            throw th;
        }
    }

    @MethodMeta(method = 1874918135630427288L)
    public ActivityGotoLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        try {
            if (traceEnabled) {
                Tracer.traceEntry3(2415807670372947459L, null, context, attr, new Integer(defStyle));
            }
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError3(th, 2415807670372947459L, null, context, attr, new Integer(defStyle));
            }
            throw th;
        }
    }

    @MethodMeta(method = -165011075487883024L)
    public ActivityGotoLayout(Context context) {
        super(context);
        try {
            if (traceEnabled) {
                Tracer.traceEntry1(258949633952288801L, null, context);
            }
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError1(th, 258949633952288801L, null, context);
            }
            throw th;
        }
    }

    @MethodMeta(method = -7257402910061516736L)
    private float clampHeight(float preferredHeight) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry1(4109845372606184751L, this, new Float(preferredHeight));
            }
            // Takes the smaller of the requested height and the cap, so a height already under the
            // cap passes through unchanged.
            return Math.min(preferredHeight, computeMaxHeight(preferredHeight));
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError1(th, 4109845372606184751L, this, new Float(preferredHeight));
            }
            throw th;
        }
    }

    @MethodMeta(method = 1503241096327617335L)
    private float clampWidth(float preferredWidth) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry1(-2611304108400573624L, this, new Float(preferredWidth));
            }
            return Math.min(preferredWidth, computeMaxWidth(preferredWidth));
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError1(th, -2611304108400573624L, this, new Float(preferredWidth));
            }
            throw th;
        }
    }

    // 600dp converted to pixels
    @MethodMeta(method = 1288375128802837008L)
    private float computeMaxHeight(float preferredHeight) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry1(1142576163235709139L, this, new Float(preferredHeight));
            }
            // The result depends only on display density, not on the argument; with density 2.0
            // the cap is 1200 pixels.
            return 600.0f * getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError1(th, 1142576163235709139L, this, new Float(preferredHeight));
            }
            throw th;
        }
    }

    // 600dp converted to pixels
    @MethodMeta(method = -102674340223269255L)
    private float computeMaxWidth(float preferredWidth) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry1(436539724560484560L, this, new Float(preferredWidth));
            }
            return 600.0f * getContext().getResources().getDisplayMetrics().density;
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError1(th, 436539724560484560L, this, new Float(preferredWidth));
            }
            throw th;
        }
    }

    // Centers the first child within the clamped size
    @MethodMeta(method = 25981813519919181L)
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry5(4645757774192883184L, this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b));
            }
            // Width and height come from the bounds differences, so the child's coordinates below
            // are relative to this view's own origin, as layout() expects; only child 0 is placed,
            // and with no children the call on getChildAt(0) throws.
            float w = (float) (r - l);
            float h = (float) (b - t);
            float cw = clampWidth(w);
            float ch = clampHeight(h);
            // Half the excess goes on each side to centre the child: w 1500 with a 1200 cap gives
            // mw 150 and child edges 150 and 1350, while w 800 gives mw 0 and the child fills the
            // width.
            float mw = (w - cw) / 2.0f;
            // The int casts truncate, so w 1501 gives mw 150.5, edges 150 and 1350, and the child
            // still spans exactly 1200.
            float mh = (h - ch) / 2.0f;
            ((ViewGroup) this).getChildAt(0).layout((int) mw, (int) mh, (int) (w - mw), (int) (h - mh));
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError5(th, 4645757774192883184L, this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b));
            }
            throw th;
        }
    }

    @MethodMeta(method = -2345800879145865240L)
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry2(-229838818923902001L, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            }
            // Only the size part of each spec is read, so this view reports the full offered size
            // even when its child is smaller.
            int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
            int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
            float cw = clampWidth((float) desiredWidth);
            float ch = clampHeight((float) desiredHeight);
            ((ViewGroup) this).getChildAt(0).measure(MeasureSpec.makeMeasureSpec((int) cw, 1073741824), MeasureSpec.makeMeasureSpec((int) ch, 1073741824));
            // This view claims the offered size rather than the child's, so the centring margins
            // fall inside this view.
            setMeasuredDimension(desiredWidth, desiredHeight);
        } catch (Throwable th) {
            if (errorTraceEnabled) {
                Tracer.traceError2(th, -229838818923902001L, this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            }
            throw th;
        }
    }
}
