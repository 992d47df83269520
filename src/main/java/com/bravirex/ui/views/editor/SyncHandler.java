/*
 * Lets a subclass's doWork run through an android Handler. schedule posts this object once, either
 * right away or after delay milliseconds. Later schedule calls do nothing until run clears the
 * scheduled flag. schedule and isScheduled read and write the flag under the instance lock, and
 * run clears it under the same lock before calling doWork outside it.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Handler;

/**
 * Posts itself to a handler; repeated schedule() calls are coalesced until run() has executed.
 */
@ClassMeta(
        clazz = -1571460219253971400L,
        container = -1571460219253971400L,
        user = true
)
public abstract class SyncHandler implements Runnable {
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorTraceEnabled;
    /**
     * True from the moment schedule posts until run starts executing.
     */
    @FieldMeta(field = 3537216238390021900L)
    private boolean scheduled;
    /**
     * A value of 0 means post with no delay; any other value goes to postDelayed as milliseconds.
     */
    @FieldMeta(field = 1673673698298780416L)
    private long delay;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so doWork runs on
     * the thread that created this object, and that thread must have a Looper.
     */
    @FieldMeta(field = -1757180693260834345L)
    private Handler handler;

    @MethodMeta(method = 2416047720527288484L)
    public SyncHandler() {
        this.initDefault();
    }

    @MethodMeta(method = -177871807687114011L)
    public SyncHandler(long delay) {
        this.initWithDelay(delay);
    }

    @MethodMeta(method = -5139066872762628555L)
    public void schedule() {
        synchronized(this) {
            try {
                if (traceEnabled) {
                    Tracer.traceEntry(-3700683644491600431L, this);
                }

                if (this.scheduled) {
                    return;
                }

                // The flag is set under the lock before posting, so two threads racing into
                // schedule post only once.
                this.scheduled = true;
                if (this.delay == 0L) {
                    this.handler.post(this);
                } else {
                    this.handler.postDelayed(this, this.delay);
                }
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceError(e, -3700683644491600431L, this);
                }

                throw e;
            }

        }
    }

    @MethodMeta(method = 639917171726453532L)
    public abstract void doWork();

    @MethodMeta(method = -215223178228075339L)
    public boolean isScheduled() {
        synchronized(this) {
            try {
                if (traceEnabled) {
                    Tracer.traceEntry(201566105637348565L, this);
                }

                // The value may already be stale when the caller acts on it, because run can clear
                // it right after the lock is released.
                boolean result = this.scheduled;
                return result;
            } catch (Throwable e) {
                if (errorTraceEnabled) {
                    Tracer.traceError(e, 201566105637348565L, this);
                }

                throw e;
            }
        }
    }

    @Override
    @MethodMeta(method = -2286289140470208685L)
    public void run() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-1777009534518923305L, this);
            }

            synchronized(this) {
                // The flag is cleared before doWork, so a schedule call made during doWork posts a
                // fresh run instead of being ignored.
                this.scheduled = false;
            }

            // doWork runs outside the lock, so schedule and isScheduled on other threads are not
            // blocked while it works.
            this.doWork();
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -1777009534518923305L, this);
            }

            throw e;
        }
    }

    private void initDefault() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-4801445650845441675L, null);
            }

            this.initWithDelay(0L);
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -4801445650845441675L, null);
            }

            throw e;
        }
    }

    private void initWithDelay(long delay) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(5937304788005794736L, null, new Long(delay));
            }

            this.handler = new Handler();
            this.delay = delay;
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, 5937304788005794736L, null, new Long(delay));
            }

            throw e;
        }
    }

    static {
        Tracer.registerClass(SyncHandler.class);
    }
}
