/*
 * A LinearLayout that fills its parent and holds a single DebugView, built by init from either
 * constructor; refreshView forwards to that view's refresh, while focusBrowser and onHide only
 * trace. Every body runs inside a try block that reports entry to Tracer when traceCalls is set
 * and, when traceErrors is set, reports any Throwable before rethrowing it. Tracing therefore
 * observes calls and failures but never swallows them.
 */
package com.bravirex.ui.browsers;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravirex.ui.debugger.DebugView;

@ClassMeta(clazz = -7952777071481453884L, container = -7952777071481453884L, user = true)
public class DebugBrowser extends LinearLayout implements Browsable {

    /**
     * Read by every catch block; when false, a Throwable is rethrown without being reported.
     */
    @ErrorFlag
    private static boolean traceErrors;

    /**
     * Read at each method's entry; when true, Tracer receives the method's id plus its receiver or
     * arguments.
     */
    @TraceFlag
    private static boolean traceCalls;

    @FieldMeta(field = 2542993726183447776L)
    private DebugView debugView;

    @MethodMeta(method = -2848893051204865040L)
    public DebugBrowser(Context context) {
        super(context);
        try {
            if (traceCalls) {
                // Constructors pass null as the receiver and report their own arguments instead.
                Tracer.enterWithArg(-3281695828500395712L, null, context);
            }
            init();
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.errorWithArg(th, -3281695828500395712L, null, context);
            }
            throw th;
        }
    }

    @MethodMeta(method = -1893150544323116745L)
    public DebugBrowser(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        try {
            if (traceCalls) {
                Tracer.enterWithArgs(-1696557347334413025L, null, context, attributeSet);
            }
            init();
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.errorWithArgs(th, -1696557347334413025L, null, context, attributeSet);
            }
            throw th;
        }
    }

    @MethodMeta(method = -1907980205095799575L)
    private void init() {
        try {
            if (traceCalls) {
                Tracer.enter(-2616171380868274944L, this);
            }
            // Both -1 values are LayoutParams.MATCH_PARENT, so the browser fills its parent in
            // width and height.
            setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            // Clearing existing children first leaves the new DebugView as the only child.
            removeAllViews();
            this.debugView = new DebugView(getContext());
            addView(this.debugView);
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, -2616171380868274944L, this);
            }
            throw th;
        }
    }

    @Override // com.bravirex.ui.browsers.Browsable
    @MethodMeta(method = -826766099548039719L)
    public void focusBrowser() {
        // Focusing needs no work in this browser, so the body only traces entry.
        try {
            if (traceCalls) {
                Tracer.enter(-766701334913309432L, this);
            }
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, -766701334913309432L, this);
            }
            throw th;
        }
    }

    @Override // com.bravirex.ui.browsers.Browsable
    @MethodMeta(method = 564818038797579125L)
    public void onHide() {
        try {
            if (traceCalls) {
                Tracer.enter(1069153245918441360L, this);
            }
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, 1069153245918441360L, this);
            }
            throw th;
        }
    }

    @MethodMeta(method = -3967613506362259725L)
    public void refreshView() {
        try {
            if (traceCalls) {
                Tracer.enter(2940359921276748300L, this);
            }
            // Both constructors call init, which assigns debugView, so it is set here unless
            // construction threw.
            this.debugView.refresh();
        } catch (Throwable th) {
            if (traceErrors) {
                Tracer.error(th, 2940359921276748300L, this);
            }
            throw th;
        }
    }

    static {
        // Runs once when the class is initialized, before any instance is built.
        Tracer.registerClass(DebugBrowser.class);
    }
}
