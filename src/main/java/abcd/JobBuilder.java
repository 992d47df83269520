/*
 * Collects options for one job of a JobDefinition as independent flags plus a single Invocable
 * handler. Each with method turns on its own flag and replaces the handler, so flags build up over
 * a chain of calls while only the last handler is kept. Five of them also overwrite activityClass
 * and requestCode. withPeriodic and withWindow store timing values and wrap the handler, so
 * invoking it passes through ErrorTracker.executeWithContext before the given handler runs. The is
 * and get methods read this state back.
 */
package abcd;

import android.app.Activity;

public class JobBuilder {
    private boolean wifiRequired;
    private boolean idleAllowed;
    private boolean unmetered;
    /**
     * Stays -1 until an activity-bound option supplies a code.
     */
    private int requestCode;
    private boolean charging;
    /**
     * Only one handler is kept, and every with method replaces it.
     */
    private Invocable handler;
    private boolean storageNotLow;
    /**
     * Back reference to the owning definition, set once by the constructor.
     */
    private JobDefinition job;
    private boolean rescheduled;
    private boolean backgroundRun;
    private boolean idleRequired;
    private Class<? extends Activity> activityClass;
    private boolean activityBound;
    private boolean scheduled;
    private boolean repeatable;
    /**
     * Stays -1 until withPeriodic sets it; withDeadlineSet leaves it alone and only raises
     * deadlineSet.
     */
    private long deadlineMillis;
    private boolean timed;
    private boolean chargingRequired;
    private boolean activityScoped;
    private boolean cancelable;
    private boolean networkRequired;
    private boolean overrideDeadline;
    /**
     * Stays 0 until withPeriodic sets it; unlike intervalMillis it has no -1 sentinel, so an unset
     * value cannot be told apart from a zero.
     */
    private long triggerTime;
    private boolean deadlineSet;
    private boolean recurring;
    private boolean persisted;
    /**
     * Set only by withWindow, which raises no flag of its own.
     */
    private long windowStart;
    private boolean batteryNotLow;
    private boolean deviceIdle;
    /**
     * -1 means no window interval, and isIntervalSet tests for exactly that value.
     */
    private long intervalMillis;
    private boolean handlerAttached;
    private boolean periodic;
    private boolean lowPriority;
    private boolean lazy;
    private boolean exact;
    private boolean exactTiming;

    public class PeriodicHandler implements Invocable {
        /**
         * The caller's handler, reached only through the inner forwarding handler.
         */
        final Invocable delegate;

        public PeriodicHandler(Invocable innerHandler) {
            super();
            this.delegate = innerHandler;
        }

        @Override
        public ProbeBuilder invoke(JobDefinition job, Object[] args) {
            PeriodicInnerHandler periodicInnerHandler = new PeriodicInnerHandler();
            // Reads args[0], so an empty array throws ArrayIndexOutOfBoundsException before
            // ErrorTracker is reached. The fresh inner handler forwards whatever job and args it
            // receives to the delegate.
            return ErrorTracker.getInstance().executeWithContext(job, args,
                    args[0], periodicInnerHandler);
        }

        public class PeriodicInnerHandler implements Invocable {
            final PeriodicHandler owner;

            public PeriodicInnerHandler() {
                super();
                this.owner = PeriodicHandler.this;
            }

            @Override
            public ProbeBuilder invoke(JobDefinition job, Object[] args) {
                // Forwards through the outer instance, so the delegate receives the job and args
                // that ErrorTracker passes in.
                return owner.delegate.invoke(job, args);
            }
        }
    }

    /**
     * Works like PeriodicHandler; only the builder method that creates it differs.
     */
    public class WindowHandler implements Invocable {
        final Invocable delegate;

        public WindowHandler(Invocable innerHandler) {
            super();
            this.delegate = innerHandler;
        }

        @Override
        public ProbeBuilder invoke(JobDefinition job, Object[] args) {
            WindowInnerHandler winHandler = new WindowInnerHandler();
            // Has the same args[0] requirement as PeriodicHandler.invoke.
            return ErrorTracker.getInstance().executeWithContext(job, args,
                    args[0], winHandler);
        }

        public class WindowInnerHandler implements Invocable {
            final WindowHandler owner;

            public WindowInnerHandler() {
                super();
                this.owner = WindowHandler.this;
            }

            @Override
            public ProbeBuilder invoke(JobDefinition job, Object[] args) {
                return owner.delegate.invoke(job, args);
            }
        }

    }

    /**
     * requestCode, intervalMillis and deadlineMillis start at -1 to mark them unset; every boolean
     * flag starts false.
     */
    public JobBuilder(JobDefinition job) {
        super();
        this.requestCode = -1;
        this.intervalMillis = -1;
        this.deadlineMillis = -1;
        this.job = job;
    }

    public boolean isLowPriority() {
        return this.lowPriority;
    }

    /**
     * Like every with method, returns this so calls can be chained, and a later call's handler
     * replaces this one.
     */
    public JobBuilder withHandlerAttached(Invocable handler) {
        this.handlerAttached = true;
        this.handler = handler;
        return this;
    }

    /**
     * Returns the last handler set; after withPeriodic or withWindow this is the wrapper, not the
     * handler passed in.
     */
    public Invocable getHandler() {
        return this.handler;
    }

    public boolean isLazy() {
        return this.lazy;
    }

    public JobBuilder withExact(Invocable handler) {
        this.exact = true;
        this.handler = handler;
        return this;
    }

    public JobDefinition getJob() {
        return this.job;
    }

    /**
     * Reads the owning definition's name, so a null job throws NullPointerException.
     */
    public String getJobName() {
        return this.getJob().getName();
    }

    public JobBuilder withTimed(Invocable handler) {
        this.timed = true;
        this.handler = handler;
        return this;
    }

    public boolean isChargingRequired() {
        return this.chargingRequired;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public boolean isHandlerAttached() {
        return this.handlerAttached;
    }

    public boolean isDeadlineSet() {
        return this.deadlineSet;
    }

    /**
     * Stores the trigger time and deadline and wraps innerHandler in a PeriodicHandler. For
     * example, withPeriodic(1000, 5000, h) makes getDeadlineMillis return 5000 while isDeadlineSet
     * stays false.
     */
    public <E extends Throwable> JobBuilder withPeriodic(long triggerTime, long deadlineMillis, Invocable innerHandler) {
        this.periodic = true;
        this.triggerTime = triggerTime;
        this.deadlineMillis = deadlineMillis;
        this.handler = new PeriodicHandler(innerHandler);
        return this;
    }

    /**
     * Overwrites any activityClass and requestCode left by an earlier call; withBackgroundRun,
     * withActivityBound, withLowPriority and withStorageNotLow do the same.
     */
    public <A extends Activity> JobBuilder withActivityScoped(Class<A> activityClass, int requestCode, Invocable handler) {
        this.activityScoped = true;
        this.activityClass = activityClass;
        this.requestCode = requestCode;
        this.handler = handler;
        return this;
    }

    public boolean isPersisted() {
        return this.persisted;
    }

    /**
     * Example: after the constructor intervalMillis is -1, so this returns false; after
     * withWindow(0, 60000, h) it returns true, but a window given -1 as its interval still reads
     * as unset.
     */
    public boolean isIntervalSet() {
        boolean intervalSet = this.intervalMillis != -1 ? true : false;
        return intervalSet;
    }

    public JobBuilder withRecurring(Invocable handler) {
        this.recurring = true;
        this.handler = handler;
        return this;
    }

    public boolean isDeviceIdle() {
        return this.deviceIdle;
    }

    public <A extends Activity> JobBuilder withBackgroundRun(Class<A> activityClass, int requestCode, Invocable handler) {
        this.backgroundRun = true;
        this.activityClass = activityClass;
        this.requestCode = requestCode;
        this.handler = handler;
        return this;
    }

    public boolean isRecurring() {
        return this.recurring;
    }

    public long getIntervalMillis() {
        return this.intervalMillis;
    }

    public boolean isBackgroundRun() {
        return this.backgroundRun;
    }

    public JobBuilder withPersisted(Invocable handler) {
        this.persisted = true;
        this.handler = handler;
        return this;
    }

    public boolean isPeriodic() {
        return this.periodic;
    }

    public JobBuilder withRescheduled(Invocable handler) {
        this.rescheduled = true;
        this.handler = handler;
        return this;
    }

    public JobBuilder withOverrideDeadline(Invocable handler) {
        this.overrideDeadline = true;
        this.handler = handler;
        return this;
    }

    public long getWindowStart() {
        return this.windowStart;
    }

    public boolean isStorageNotLow() {
        return this.storageNotLow;
    }

    public boolean isTimed() {
        return this.timed;
    }

    public <A extends Activity> JobBuilder withActivityBound(Class<A> activityClass, int requestCode, Invocable handler) {
        this.activityBound = true;
        this.requestCode = requestCode;
        this.activityClass = activityClass;
        this.handler = handler;
        return this;
    }

    public JobBuilder withExactTiming(Invocable handler) {
        this.exactTiming = true;
        this.handler = handler;
        return this;
    }

    public JobBuilder withRepeatable(Invocable handler) {
        this.repeatable = true;
        this.handler = handler;
        return this;
    }

    public JobBuilder withIdleRequired(Invocable handler) {
        this.idleRequired = true;
        this.handler = handler;
        return this;
    }

    public boolean isExactTiming() {
        return this.exactTiming;
    }

    public boolean isExact() {
        return this.exact;
    }

    public JobBuilder withWifiRequired(Invocable handler) {
        this.wifiRequired = true;
        this.handler = handler;
        return this;
    }

    public JobBuilder withCancelable(Invocable handler) {
        this.cancelable = true;
        this.handler = handler;
        return this;
    }

    public boolean isBatteryNotLow() {
        return this.batteryNotLow;
    }

    public boolean isActivityScoped() {
        return this.activityScoped;
    }

    public JobBuilder withDeviceIdle(Invocable handler) {
        this.deviceIdle = true;
        this.handler = handler;
        return this;
    }

    /**
     * Raises no flag; it wraps handler in a WindowHandler, and whether a window was set is read
     * through isIntervalSet.
     */
    public JobBuilder withWindow(long windowStart, long intervalMillis, Invocable handler) {
        this.windowStart = windowStart;
        this.intervalMillis = intervalMillis;
        WindowHandler windowHandler = new WindowHandler(handler);
        this.handler = windowHandler;
        return this;
    }

    public boolean isRescheduled() {
        return this.rescheduled;
    }

    public long getTriggerTime() {
        return this.triggerTime;
    }

    public JobBuilder withIdleAllowed(Invocable handler) {
        this.idleAllowed = true;
        this.handler = handler;
        return this;
    }

    public boolean isIdleRequired() {
        return this.idleRequired;
    }

    /**
     * Null until one of the activity-bound options sets it.
     */
    public Class<? extends Activity> getActivityClass() {
        return this.activityClass;
    }

    public JobBuilder withBatteryNotLow(Invocable handler) {
        this.batteryNotLow = true;
        this.handler = handler;
        return this;
    }

    /**
     * Sets lowPriority and, like the other activity-bound options, replaces activityClass and
     * requestCode.
     */
    public <A extends Activity> JobBuilder withLowPriority(Class<A> activityClass, int requestCode, Invocable handler) {
        this.lowPriority = true;
        this.requestCode = requestCode;
        this.activityClass = activityClass;
        this.handler = handler;
        return this;
    }

    public boolean isActivityBound() {
        return this.activityBound;
    }

    public JobBuilder withScheduled(Invocable handler) {
        this.scheduled = true;
        this.handler = handler;
        return this;
    }

    public boolean isNetworkRequired() {
        return this.networkRequired;
    }

    public boolean isScheduled() {
        return this.scheduled;
    }

    public boolean isOverrideDeadline() {
        return this.overrideDeadline;
    }

    public JobBuilder withChargingRequired(Invocable handler) {
        this.chargingRequired = true;
        this.handler = handler;
        return this;
    }

    public boolean isIdleAllowed() {
        return this.idleAllowed;
    }

    /**
     * Sets storageNotLow and also replaces activityClass and requestCode.
     */
    public <A extends Activity> JobBuilder withStorageNotLow(Class<A> activityClass, int requestCode, Invocable handler) {
        this.storageNotLow = true;
        this.requestCode = requestCode;
        this.activityClass = activityClass;
        this.handler = handler;
        return this;
    }

    public boolean isUnmetered() {
        return this.unmetered;
    }

    /**
     * Returns -1 unless withPeriodic supplied a deadline.
     */
    public long getDeadlineMillis() {
        return this.deadlineMillis;
    }

    /**
     * Returns -1 unless one of the five activity-bound options ran.
     */
    public int getRequestCode() {
        return this.requestCode;
    }

    public JobBuilder withUnmetered(Invocable handler) {
        this.unmetered = true;
        this.handler = handler;
        return this;
    }

    public boolean isCharging() {
        return this.charging;
    }

    public JobBuilder withNetworkRequired(Invocable handler) {
        this.networkRequired = true;
        this.handler = handler;
        return this;
    }

    public boolean isWifiRequired() {
        return this.wifiRequired;
    }

    public JobBuilder withDeadlineSet(Invocable handler) {
        this.deadlineSet = true;
        this.handler = handler;
        return this;
    }

    public JobBuilder withCharging(Invocable handler) {
        this.charging = true;
        this.handler = handler;
        return this;
    }

    public boolean isRepeatable() {
        return this.repeatable;
    }
}
