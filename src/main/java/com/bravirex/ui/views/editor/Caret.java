/*
 * Makes a blinking text caret for a console view. A background daemon Timer, created by start,
 * runs a BlinkTask that flips the shared visible flag at a fixed period. That task posts a
 * RedrawRunnable to the console view, so the repaint runs on the view's UI thread, and draw paints
 * a thin bar only while visible is set. setConsole must come before setEnabled or draw, which read
 * the console, and it starts the blinking itself. Each method reports entry to AppRuntime when
 * traceCalls is set, and on any Throwable reports it when traceErrors is set and rethrows it
 * unchanged.
 */
package com.bravirex.ui.views.editor;

import abcd.AppRuntime;
import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

@ClassMeta(clazz = 108167760189617513L, container = 108167760189617513L, user = true)
public class Caret {
    @TraceFlag
    private static boolean traceCalls;
    @ErrorFlag
    private static boolean traceErrors;
    static {
        AppRuntime.registerClass(Caret.class);
    }
    /**
     * The console being painted; it must also be an Android View, as it is cast to one for post
     * and isShown.
     */
    @FieldMeta(field = 1649463631844912792L)
    private OConsole console;
    /**
     * Read by draw and flipped by BlinkTask on the timer thread; start and setEnabled force it
     * true so the caret shows at once, and stop forces it false.
     */
    @FieldMeta(field = -808073286918699120L)
    private boolean visible;
    /**
     * When false, BlinkTask leaves visible alone; since setEnabled also sets visible true, a
     * disabled caret stays drawn steadily.
     */
    @FieldMeta(field = 1358268596901866496L)
    private boolean enabled;
    /**
     * Null until start and again after stop; start cancels the previous timer first, so one caret
     * holds at most one live timer.
     */
    @FieldMeta(field = -1393634085644501664L)
    private Timer blinkTimer;
    /**
     * Blink period in milliseconds passed to scheduleAtFixedRate, so it must be positive or start
     * throws IllegalArgumentException; the no-argument constructor uses 500.
     */
    @FieldMeta(field = -2777933818021222731L)
    private int blinkInterval;

    /**
     * Timer job for one caret; it runs on the Timer's own thread, not on the UI thread.
     */
    @ClassMeta(clazz = 1091102422121593416L, container = 108167760189617513L, user = true)
    public class BlinkTask extends TimerTask {
        @TraceFlag
        private static boolean traceCalls;
        @ErrorFlag
        private static boolean traceErrors;
        static {
            AppRuntime.registerClass(BlinkTask.class);
        }
        @FieldMeta(field = -973302979686676536L)
        @ContainerRef
        final Caret caret;

        @MethodMeta(method = -6795051419715919920L)
        BlinkTask() {
            // Captures the enclosing caret once so run can reach its fields.
            caret = Caret.this;
        }

        @Override
        @MethodMeta(method = 2355089538838750640L)
        public void run() {
            try {
                if (traceCalls) AppRuntime.onEnter(-934748103707175580L, this);
                // Only an enabled caret toggles; with a period of 500 the caret is shown for half
                // a second, then hidden for half a second.
                if (caret.enabled) {
                    // The redraw is handed to the view with post instead of being called here, so
                    // it runs on the view's UI thread rather than the timer thread.
                    caret.visible = !caret.visible;
                    ((View) caret.console).post(new RedrawRunnable());
                }
            } catch (Throwable t) {
                if (traceErrors) AppRuntime.onError(t, -934748103707175580L, this);
                throw t;
            }
        }

        /**
         * Posted job that repaints the console on the view's thread after a blink step.
         */
        @ClassMeta(clazz = 1635417434939622789L, container = 108167760189617513L, user = true)
        public class RedrawRunnable implements Runnable {
            @TraceFlag
            private static boolean traceCalls;
            @ErrorFlag
            private static boolean traceErrors;
            static {
                AppRuntime.registerClass(RedrawRunnable.class);
            }
            @FieldMeta(field = -1440994213597594869L)
            final BlinkTask task;

            @MethodMeta(method = -7581441113706421689L)
            RedrawRunnable() {
                task = BlinkTask.this;
            }

            @Override
            @MethodMeta(method = 672147658939171872L)
            public void run() {
                try {
                    if (traceCalls) AppRuntime.onEnter(-932288929788236391L, this);
                    // Reaches the console through the caret at run time, so it uses whatever
                    // console is set when the job finally runs.
                    task.caret.console.redraw();
                } catch (Throwable t) {
                    if (traceErrors) AppRuntime.onError(t, -932288929788236391L, this);
                    throw t;
                }
            }
        }
    }

    /**
     * Default caret: enabled, visible, and blinking every 500 ms once setConsole starts it.
     */
    @MethodMeta(method = -646006006769337160L)
    public Caret() {
        initDefault();
    }

    /**
     * Like the default, but with a caller-chosen period; nothing is scheduled until setConsole or
     * start.
     */
    @MethodMeta(method = 3247075298004196095L)
    public Caret(int blinkInterval) {
        initWithInterval(blinkInterval);
    }

    /**
     * Paints the caret as a filled bar at x, y in selectionColor, as tall as height, with its
     * thickness taken from the console's font height.
     */
    @MethodMeta(method = -264780036828410455L)
    public void draw(Graphics graphics, float x, float y, float width, float height, boolean inSelection, Color selectionColor) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArgs(2282581153751480824L, this, new Object[]{graphics, x, y, width, height, inSelection, selectionColor});
            // Nothing is painted during the hidden half of a blink, or when the caret sits inside
            // a selection.
            if (this.visible && graphics.getClip() != null && !inSelection) {
                // The graphics colour is saved and restored so later drawing keeps its own colour.
                Color prevColor = graphics.getColor();
                // For example, a font height of 40 gives a bar 2.0 wide and height tall.
                graphics.setColor(selectionColor);
                // The caret is a twentieth of the font height wide.
                graphics.fillRect(x, y, this.console.getFontHeight() / 20.0f, height);
                graphics.setColor(prevColor);
            }
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArgs(t, 2282581153751480824L, this, new Object[]{graphics, x, y, width, height, inSelection, selectionColor});
            throw t;
        }
    }

    /**
     * Attaching a console immediately restarts blinking, so replacing the console also resets the
     * timer.
     */
    @MethodMeta(method = 388003711075294644L)
    public void setConsole(OConsole console) {
        try {
            if (traceCalls) AppRuntime.onEnterWithArg(8777876193714367L, this, console);
            this.console = console;
            start();
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, 8777876193714367L, this, console);
            throw t;
        }
    }

    /**
     * Restarts blinking: the first toggle comes 1000 ms after the call, then one follows every
     * blinkInterval ms.
     */
    @MethodMeta(method = -911291759234897655L)
    public void start() {
        try {
            if (traceCalls) AppRuntime.onEnter(-1570498758634184064L, this);
            // Cancelling any earlier timer first keeps two timers from flipping the same flag.
            stop();
            this.visible = true;
            // The second argument makes this a daemon thread, which does not keep the JVM running.
            Timer timer = new Timer("Caret", true);
            this.blinkTimer = timer;
            timer.scheduleAtFixedRate(new BlinkTask(), 1000L, this.blinkInterval);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, -1570498758634184064L, this);
            throw t;
        }
    }

    /**
     * Enabling or disabling also forces the caret visible, and it repaints right away only if the
     * view is currently shown.
     */
    @MethodMeta(method = -1474812910699673636L)
    public void setEnabled(boolean enabled) {
        try {
            if (traceCalls) AppRuntime.onEnterWithBoolean(471271574312139995L, this, enabled);
            this.enabled = enabled;
            this.visible = true;
            if (((View) this.console).isShown()) {
                this.console.redraw();
            }
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, 471271574312139995L, this, enabled);
            throw t;
        }
    }

    /**
     * With no timer running, this only hides the caret.
     */
    @MethodMeta(method = -2457099648030637680L)
    public void stop() {
        try {
            if (traceCalls) AppRuntime.onEnter(2983281144138703763L, this);
            Timer timer = this.blinkTimer;
            if (timer != null) {
                // Timer.cancel discards future runs, but a run already in progress may still
                // finish and post one redraw.
                timer.cancel();
                this.blinkTimer = null;
            }
            this.visible = false;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 2983281144138703763L, this);
            throw t;
        }
    }

    private void initDefault() {
        try {
            if (traceCalls) AppRuntime.onEnter(3887315777533480359L, null);
            // 500 ms is the default blink period.
            initWithInterval(500);
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onError(t, 3887315777533480359L, null);
            throw t;
        }
    }

    private void initWithInterval(int blinkInterval) {
        try {
            if (traceCalls) AppRuntime.onEnterWithInt(333024907548941836L, null, blinkInterval);
            // Fields start enabled and visible, so a freshly started caret is shown before its
            // first toggle.
            this.visible = true;
            this.enabled = true;
            this.blinkInterval = blinkInterval;
        } catch (Throwable t) {
            if (traceErrors) AppRuntime.onErrorWithArg(t, 333024907548941836L, null, new Integer(blinkInterval));
            throw t;
        }
    }
}
