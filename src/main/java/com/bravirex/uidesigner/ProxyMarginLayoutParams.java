/*
 * Wraps layout parameters held as a plain Object and applies one margin value to all four sides
 * through ViewGroup.MarginLayoutParams. The constructor casts once and keeps the result, so a
 * value of another type fails at construction with a ClassCastException.
 */
package com.bravirex.uidesigner;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.AppRuntime;

import android.view.ViewGroup;

@ClassMeta(clazz = -4357380200993762145L, container = -4357380200993762145L, user = true) 
public class ProxyMarginLayoutParams {

    @FieldMeta(field = 1286728673468488320L) 
    private ViewGroup.MarginLayoutParams params;

    static {
        AppRuntime.registerClass(ProxyMarginLayoutParams.class);
    }


    /**
     * The cast keeps the same object, so setMargin changes the caller's layout parameters
     * directly.
     */
    @MethodMeta(method = -464793065096844576L) 
    public ProxyMarginLayoutParams(Object layoutParams) {
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                AppRuntime.traceEnterWithArg(2088598866734157688L, null, layoutParams);
            }
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            this.params = marginParams;
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrowWithArg(throwable, 2088598866734157688L, null, layoutParams);
            }
            throw throwable;
        }
    }


    @MethodMeta(method = -613168210315157280L) 
    public void setMargin(int amount) {
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                AppRuntime.traceEnterWithInt(-1042662775487324376L, this, amount);
            }
            // Example: setMargin(8) sets the left, top, right and bottom margins all to 8.
            this.params.setMargins(amount, amount, amount, amount);
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrowWithArg(throwable, -1042662775487324376L, this, new Integer(amount));
            }
            throw throwable;
        }
    }

    /**
     * When true, each method records an exception through AppRuntime before rethrowing it.
     */
    @ErrorFlag 
    private static boolean throwToggle;

    @TraceFlag 
    private static boolean enterToggle;

}
