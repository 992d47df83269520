/*
 * Defers callbacks until the user is present: runWhenPresent runs a callback at once when the
 * device is interactive and otherwise parks it in a static list that onReceive drains when
 * ACTION_USER_PRESENT arrives. The list is shared by every instance and caller, so a callback
 * queued through the static method is run by whichever receiver instance gets the broadcast. Each
 * method sits in the same optional entry and error tracing, which rethrows any Throwable
 * unchanged.
 */
package com.bravirex.ui;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(container=1770983406591680232L,clazz=1770983406591680232L,user=true)
public class UserPresentBroadcastReceiver extends BroadcastReceiver {
    private @TraceFlag static boolean logEnabled;
    private @ErrorFlag static boolean logErrorEnabled;
    static {
        Tracer.registerClass(UserPresentBroadcastReceiver.class);
    }

    // Callbacks waiting for the user to unlock the device.
    @FieldMeta(field=17552612737408700L)
    private static List<UserPresent> pendingPresents;
    static {
        // Static blocks run in textual order, so the class is already registered with Tracer when
        // this list is created; the list then lasts for the life of the class.
        try {
            if (logEnabled) {
                Tracer.traceEnter(5857911290733309L, null);
            }
            pendingPresents = new ArrayList<>();
        } catch (Throwable throwable) {
            if (!logErrorEnabled)
                throw throwable;
            Tracer.traceError(throwable, 5857911290733309L, null);
            throw throwable;
        }
    }

    @MethodMeta(method=-139207326005273913L)
    public UserPresentBroadcastReceiver() {
        try {
            if (logEnabled) {
                Tracer.traceEnter(-563835753548286363L, null);
            }
        } catch (Throwable throwable) {
            if (!logErrorEnabled)
                throw throwable;
            Tracer.traceError(throwable, -563835753548286363L, null);
            throw throwable;
        }
    }

    // Runs the callback now if the screen is on, otherwise once the user is present.
    @MethodMeta(method=1276573167914108232L)
    public static void runWhenPresent(Context context, final UserPresent ensureUnlock) {
        try {
            if (logEnabled) {
                Tracer.traceEnterTwoArgs(556530166429518396L, null, context, ensureUnlock);
            }
            // Passing the same callback twice while the device is not interactive queues it twice,
            // so it later runs twice.
            if (isDeviceInteractive(context)) {
                ensureUnlock.onUserPresent(context);
            } else {
                pendingPresents.add(ensureUnlock);
            }
        } catch (Throwable throwable) {
            if (!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorTwoArgs(throwable, 556530166429518396L, null, context, ensureUnlock);
            throw throwable;
        }
    }

    @MethodMeta(method=-2543163155347239376L)
    private static boolean isDeviceInteractive(Context context) {
        try {
            if (logEnabled) {
                Tracer.traceEnterArg(543601946910737892L, null, context);
            }
            int apiVersion = Build.VERSION.SDK_INT;
            // From level 20 the check uses isInteractive; older levels fall back to isScreenOn.
            if (apiVersion >= 20) {
                // "power" is the value of Context.POWER_SERVICE, so both branches get the same
                // service.
                PowerManager powerManager = (PowerManager)context.getSystemService("power");
                return powerManager.isInteractive();
            } else {
                return ((PowerManager) context.getSystemService(
                        Context.POWER_SERVICE)).isScreenOn();
            }
        } catch (Throwable throwable) {
            if (!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorArg(throwable, 543601946910737892L, null, context);
            throw throwable;
        }
    }

    @Override
    @MethodMeta(method=-477434099165274240L)
    public void onReceive(Context context, Intent intent) {
        try {
            if (logEnabled) {
                Tracer.traceEnterTwoArgs(858345034516721504L, this, context, intent);
            }
            String action = intent.getAction();
            // Any other action leaves the queue as it is.
            if (action.equals(Intent.ACTION_USER_PRESENT)) {
                // Callbacks run in the order they were queued, each given the context passed to
                // onReceive rather than the one given to runWhenPresent.
                for (UserPresent ensureUnlock : pendingPresents) {
                    ensureUnlock.onUserPresent(context);
                }
                // If a callback throws, the loop stops before this clear, so every queued
                // callback, including those already run, stays in the list.
                pendingPresents.clear();
            }
        } catch (Throwable throwable) {
            if (!logErrorEnabled)
                throw throwable;
            Tracer.traceErrorTwoArgs(throwable, 858345034516721504L, this, context, intent);
            throw throwable;
        }
    }
}
