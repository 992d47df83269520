package abcd;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;

import com.raldavio.api.AppInfo;
import com.raldavio.api.InAppProduct;
import com.raldavio.api.Market;
import com.raldavio.api.MarketReferrer;
import com.raldavio.api.UserActionWindow;
import com.raldavio.api.UserInputAction;
import com.raldavio.api.UserLaunchAction;
import com.raldavio.api.UserNotification;
import com.raldavio.api.UserNotificationAction;
import com.raldavio.api.UserTouchAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Dispatcher for incoming events.
 */
public class ActionDispatcher {
    /**
     * Marks the current thread while a hook is being executed.
     */
    private static ThreadLocal<Boolean> inHook = new ThreadLocal<Boolean>();

    /**
     * Lock to protect hook registry.
     */
    private static Object lock = new Object();

    /**
     * Model that encapsulates all hook registrations.
     */
    private static HookRegistry registry = new HookRegistry();

    /**
     * True if has been initialized.
     */
    private static boolean initialized;

    /**
     * Dispatches an enter event to the hooks stored under this key. It returns immediately when
     * the current thread is already inside a hook. Each hook gets its own argument array with the
     * resolved instance in slot 0. For example, two caller args give a three-element array.
     */
    public static void onEnter(long key, Object parent, Object... args) {
        if(isInHook()) return;
        logHook("onEnter", key+"");
        long evtTime = now();

        // The loop runs over a copy, so hooks registered or unregistered while it runs do not
        // change this iteration.
        for (JobBuilder hook : copyHooks(getRegistry().enterHooksByKey, key)) {
            Object[] actualArgs = new Object[args.length + 1];
            // The instance is looked up by the hook's window start, which is the same value
            // register used when switching the enter point on.
            actualArgs[0] = abcd.HookRegistry.findInstanceById(parent, hook.getWindowStart());
            for (int i = 0; i < args.length; i++) {
                actualArgs[i+1] = args[i];
            }
            invokeHook(evtTime, hook, actualArgs);
        }
    }

    /**
     * Arguments are laid out as instance, throwable, then the caller's args, so the array has two
     * more elements than args.
     */
    public static void onThrow(long key, Throwable throwable, Object parent, Object... args) {
        if(isInHook()) return;
        logHook("onThrow", key+"");
        long evtTime = now();

        for (JobBuilder hook : copyHooks(getRegistry().throwHooksByKey, key)) {
            Object[] actualArgs = new Object[args.length + 2];
            actualArgs[0] = abcd.HookRegistry.findInstanceById(parent, hook.getTriggerTime());
            actualArgs[1] = throwable;
            for (int i = 0; i < args.length; i++) {
                actualArgs[i+2] = args[i];
            }
            invokeHook(evtTime, hook, actualArgs);
        }
    }

    public static void onInAppProductImpression(InAppProduct product) {
        logHook("onInAppProductImpression", product.getProductId());
        // Seen flags and target maps are written only while enabled. resolveTimestamp reads them
        // to decide between evtTime and odt.
        if(HookState.enabled) HookState.productImpressionSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().inAppProductImpressionHooks)) {
            invokeHook(evtTime, hook, product);
        }
    }

    /**
     * The event time comes from the caller rather than now(). No in-hook check is made here,
     * unlike onEnter and onThrow.
     */
    public static void onInAppProductPurchase(long evtTime, InAppProduct product) {
        logHook("onInAppProductPurchase", product.getProductId());
        if(HookState.enabled) {
            // only purchases made after initialization count as seen
            if(HookState.initTime < evtTime) HookState.purchaseSeen = true;
        }
        for(JobBuilder hook: copyHooks(getRegistry().inAppProductPurchaseHooks)) {
            // A hook fires only when consumeInAppPurchase returns true for its job name, this
            // evtTime and the product id.
            if(AppPrefs.consumeInAppPurchase(hook.getJobName(), evtTime, product.getProductId())) {
                invokeHook(evtTime, hook, product);
            }
        }
    }

    /**
     * First records which activity class produced a selection of this item id, then fires hooks
     * registered under that id. isInstance means hooks for a superclass also match. Hooks with a
     * null activity class never fire here.
     */
    public static void onMenuItemSelected(UserTouchAction action, MenuItem item) {
        logHook("onMenuItemSelected", action.toString());
        if(HookState.enabled) {
            // The class set is created the first time an id is seen. Repeated selections from the
            // same activity collapse into one entry.
            if(!HookState.menuTargets.containsKey(item.getItemId()))
                HookState.menuTargets.put(item.getItemId(), new HashSet<Class>());
            HookState.menuTargets.get(item.getItemId()).add(action.getActivityClass());
        }
        long evtTime = now();

        if(getRegistry().menuItemHooksByView.containsKey(item.getItemId())) {
            for (JobBuilder hook : copyHooks(getRegistry().menuItemHooksByView, item.getItemId())) {
                if(hook.getActivityClass() != null && hook.getActivityClass().isInstance(action.getActivity())) {
                    invokeHook(evtTime, hook, action.getActivity(), item);
                }
            }
        }
    }

    public static void onOtherAppImpression(AppInfo app) {
        logHook("onOtherAppImpression", app.getApplicationId());
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().otherAppImpressionHooks)) {
            invokeHook(evtTime, hook, app);
        }
    }

    public static void onOtherAppUninstalled(AppInfo app) {
        logHook("onOtherAppUninstalled", app.getApplicationId());
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().otherAppUninstalledHooks)) {
            invokeHook(evtTime, hook, app);
        }
    }

    /**
     * The time comes from the caller, nothing is logged, and a hook fires only if
     * consumeOtherAppInstall returns true for its job name, the time and the application id.
     */
    public static void onAppInstalled(long evtTime, AppInfo app) {
        for(JobBuilder hook: copyHooks(getRegistry().appInstalledHooks)) {
            if(AppPrefs.consumeOtherAppInstall(hook.getJobName(), evtTime, app.getApplicationId())) {
                invokeHook(evtTime, hook, app);
            }
        }
    }

    public static void onWindowShown(UserActionWindow window) {
        // Windows whose string form ends with ":editor_handle" are ignored completely: they are
        // not logged and no hooks run.
        if(window.toString().endsWith(":editor_handle")) return;
        logHook("onWindowShown", window+"");
        WindowTracker.windowShown(window);
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().windowShownHooks)) {
            invokeHook(evtTime, hook, window);
        }
    }

    public static void onWindowHidden(UserActionWindow window) {
        if(window.toString().endsWith(":editor_handle")) return;
        logHook("onWindowHidden", window+"");
        WindowTracker.windowHidden(window);
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().windowHiddenHooks)) {
            invokeHook(evtTime, hook, window);
        }
    }

    public static void onTouch(UserTouchAction action) {
        logHook("onTouch", action+"");
        if(HookState.enabled) HookState.touchSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().touchHooks)) {
            invokeHook(evtTime, hook, action);
        }
    }

    public static void onInput(UserInputAction action) {
        logHook("onInput", action+"");
        if(HookState.enabled) HookState.inputSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().inputHooks)) {
            invokeHook(evtTime, hook, action);
        }
    }

    /**
     * No log line is written for uncaught exceptions.
     */
    public static void onUncaughtException(Thread thread, Throwable throwable) {
        if(HookState.enabled) HookState.exceptionSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().uncaughtExceptionHooks)) {
            invokeHook(evtTime, hook, thread, throwable);
        }
    }

    public static void onLaunched(UserLaunchAction launch) {
        logHook("onLaunched", ApiProvider.getProvider().describeAny(launch)+"");
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().launchedHooks)) {
            invokeHook(evtTime, hook, launch);
        }
    }

    public static void onActivityCreated(Activity activity) {
        logHook("onActivityCreated", ApiProvider.getProvider().describeAny(activity)+"");
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().activityCreatedHooks)) {
            invokeHook(evtTime, hook, activity);
        }
    }

    public static void onActivityStarted(Activity activity) {
        logHook("onActivityStarted", ApiProvider.getProvider().describeAny(activity)+"");
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().activityStartedHooks)) {
            invokeHook(evtTime, hook, activity);
        }
    }

    public static void onActivityStopped(Activity activity) {
        logHook("onActivityStopped", ApiProvider.getProvider().describeAny(activity)+"");
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().activityStoppedHooks)) {
            invokeHook(evtTime, hook, activity);
        }
    }

    /**
     * Install and update hooks run before the application-create hooks. Install hooks use
     * serverTime, update hooks use uptime, and the remaining hooks use now().
     */
    public static void onApplicationCreate() {
        logHook("onApplicationCreate", Tracer.getContext().getPackageName());

        // install and update hooks only fire once the server time is known
        if(ApiProvider.getProvider().isServerTimeKnown()) {
            for (JobBuilder hooks : copyHooks(getRegistry().installHooks)) {
                if(AppPrefs.consumeInstall(hooks.getJobName())) {
                    long evtTime = ApiProvider.getProvider().serverTime();
                    // getInstallerPackageName may return null, for example when the app was not
                    // installed through a store. Market then receives that null.
                    Market market = new Market(Tracer.getContext().getPackageManager().getInstallerPackageName(Tracer.getContext().getPackageName()));
                    invokeHook(evtTime, hooks, market);
                }
            }
            // Update hooks are considered only when isUpdated is true. Each hook still fires
            // only if consumeUpdate returns true for its job name.
            if(ApiProvider.getProvider().isUpdated()) {
                for (JobBuilder hooks : copyHooks(getRegistry().appStartHooks)) {
                    if(AppPrefs.consumeUpdate(hooks.getJobName())) {
                        long evtTime = ApiProvider.getProvider().uptime();
                        invokeHook(evtTime, hooks);
                    }
                }
            }
        }

        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().applicationCreateHooks)) {
            invokeHook(evtTime, hook, Tracer.getContext());
        }
    }

    public static void onMarketReferrer(long evtTime, MarketReferrer referrer) {
        for(JobBuilder hooks: copyHooks(getRegistry().marketReferrerHooks)) {
            // A referrer reaches a hook only when consumeMarketImpression returns true for that
            // hook's job name.
            if(AppPrefs.consumeMarketImpression(hooks.getJobName())) {
                invokeHook(evtTime, hooks, referrer);
            }
        }
    }

    public static void onMarketInstall(long evtTime, Market market) {
        for(JobBuilder hooks: copyHooks(getRegistry().marketInstallHooks)) {
            // An install reaches a hook only when consumeMarketClick returns true for that hook's
            // job name.
            if(AppPrefs.consumeMarketClick(hooks.getJobName())) {
                invokeHook(evtTime, hooks, market);
            }
        }
    }

    public static void onSessionChanged(boolean hasSession) {
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().sessionChangedHooks)) {
            // The flag is boxed into the argument array.
            invokeHook(evtTime, hook, hasSession);
        }
    }

    /**
     * Focus and blur events are accepted but dispatch nothing.
     */
    public static void onWindowFocused(UserActionWindow window) {
    }
    public static void onWindowBlurred(UserActionWindow window) {
    }

    /**
     * Works like onMenuItemSelected, but keyed by view id, and it passes the activity and the view
     * to the hook.
     */
    public static void onClick(UserTouchAction action, View view) {
        logHook("onClick", action.toString());
        if(HookState.enabled) {
            if(!HookState.clickTargets.containsKey(view.getId()))
                HookState.clickTargets.put(view.getId(), new HashSet<Class>());
            HookState.clickTargets.get(view.getId()).add(action.getActivityClass());
        }
        long evtTime = now();

        if(getRegistry().clickHooksByView.containsKey(view.getId())) {
            for (JobBuilder hook : copyHooks(getRegistry().clickHooksByView, view.getId())) {
                if(hook.getActivityClass() != null && hook.getActivityClass() != null &&  hook.getActivityClass().isInstance(action.getActivity())) {
                    invokeHook(evtTime, hook, action.getActivity(), view);
                }
            }
        }
    }

    public static void onLongPress(UserTouchAction action, View view) {
        logHook("onLongPress", action.toString());
        if(HookState.enabled) {
            if(!HookState.longPressTargets.containsKey(view.getId()))
                HookState.longPressTargets.put(view.getId(), new HashSet<Class>());
            HookState.longPressTargets.get(view.getId()).add(action.getActivityClass());
        }
        long evtTime = now();

        if(getRegistry().longPressHooksByView.containsKey(view.getId())) {
            for (JobBuilder hook : copyHooks(getRegistry().longPressHooksByView, view.getId())) {
                if(hook.getActivityClass() != null && hook.getActivityClass().isInstance(action.getActivity())) {
                    invokeHook(evtTime, hook, action.getActivity(), view);
                }
            }
        }
    }

    /**
     * The activity class is recorded per adapter view id. Hooks receive the activity, adapter
     * view, adapter, the boxed position and the tapped view, in that order.
     */
    public static void onItemClick(UserTouchAction action, View adapterView, Object adapter, int pos, View tapView) {
        logHook("onItemClick", action.toString());
        if(HookState.enabled) {
            if(!HookState.itemClickTargets.containsKey(adapterView.getId()))
                HookState.itemClickTargets.put(adapterView.getId(), new HashSet<Class>());
            HookState.itemClickTargets.get(adapterView.getId()).add(action.getActivityClass());
        }
        long evtTime = now();
        if(getRegistry().itemClickHooksByView.containsKey(adapterView.getId())) {
            for (JobBuilder hook : copyHooks(getRegistry().itemClickHooksByView, adapterView.getId())) {
                if(hook.getActivityClass() != null && hook.getActivityClass().isInstance(action.getActivity())) {
                    invokeHook(evtTime, hook, action.getActivity(), adapterView, adapter, pos, tapView);
                }
            }
        }
    }

    public static void onItemLongPress(UserTouchAction action, View adapterView, Object adapter, int pos, View tapView) {
        logHook("onItemLongPress", action.toString());
        if(HookState.enabled) {
            if(!HookState.itemLongPressTargets.containsKey(adapterView.getId()))
                HookState.itemLongPressTargets.put(adapterView.getId(), new HashSet<Class>());
            HookState.itemLongPressTargets.get(adapterView.getId()).add(action.getActivityClass());
        }
        long evtTime = now();
        if(getRegistry().itemLongPressHooksByView.containsKey(adapterView.getId())) {
            for (JobBuilder hook : copyHooks(getRegistry().itemLongPressHooksByView, adapterView.getId())) {
                if(hook.getActivityClass() != null && hook.getActivityClass().isInstance(action.getActivity())) {
                    invokeHook(evtTime, hook, action.getActivity(), adapterView, adapter, pos, tapView);
                }
            }
        }
    }

    public static void onNotification(UserNotification notification) {
        logHook("onNotification", notification+"");
        if(HookState.enabled) HookState.notificationSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().notificationHooks)) {
            invokeHook(evtTime, hook, notification);
        }
    }

    public static void onNotificationAction(UserNotificationAction action) {
        logHook("onNotificationAction", action+"");
        if(HookState.enabled) HookState.notificationActionSeen = true;
        long evtTime = now();
        for(JobBuilder hook: copyHooks(getRegistry().notificationActionHooks)) {
            invokeHook(evtTime, hook, action);
        }
    }

    /**
     * Wall-clock milliseconds, so values move if the device clock is changed.
     */
    public static long now() { return System.currentTimeMillis(); }

    /**
     * Observations that resolveTimestamp uses to judge event times. The class is private, and
     * nothing in this class clears the seen flags or the target maps once they are set.
     */
    private static class HookState {
        public static boolean enabled;
        public static boolean productImpressionSeen;
        public static boolean purchaseSeen;
        public static boolean inputSeen;
        public static boolean notificationSeen;
        public static boolean notificationActionSeen;
        public static boolean touchSeen;
        public static boolean exceptionSeen;
        public static Map<Integer,Set<Class>> clickTargets = new HashMap<Integer,Set<Class>>();
        public static Map<Integer,Set<Class>> longPressTargets = new HashMap<Integer,Set<Class>>();
        public static Map<Integer,Set<Class>> itemClickTargets = new HashMap<Integer,Set<Class>>();
        public static Map<Integer,Set<Class>> itemLongPressTargets = new HashMap<Integer,Set<Class>>();
        public static Map<Integer,Set<Class>> menuTargets = new HashMap<Integer,Set<Class>>();
        public static long initTime;
        /**
         * impressions collects window keys from recordImpression. activeImpressions is the
         * snapshot consulted for on-enter and on-throw timestamps.
         */
        public static Set<Long> impressions = new HashSet<Long>();
        public static Set<Long> activeImpressions = new HashSet<Long>();
    }

    /**
     * All hook registrations, grouped by event type.
     */
    public static class HookRegistry {
        public List<JobBuilder> sessionChangedHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> marketReferrerHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> marketInstallHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> installHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> appStartHooks = new ArrayList<JobBuilder>();
        public ArrayList<JobBuilder> otherAppImpressionHooks = new ArrayList<JobBuilder>();
        public ArrayList<JobBuilder> appInstalledHooks = new ArrayList<JobBuilder>();
        public ArrayList<JobBuilder> otherAppUninstalledHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> inAppProductPurchaseHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> inAppProductImpressionHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> applicationCreateHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> activityCreatedHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> activityStartedHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> activityStoppedHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> uncaughtExceptionHooks = new ArrayList<JobBuilder>();
        public Map<Long,List<JobBuilder>> enterHooksByKey = new HashMap<Long,List<JobBuilder>>();
        public Map<Long,List<JobBuilder>> throwHooksByKey = new HashMap<Long,List<JobBuilder>>();
        public List<JobBuilder> launchedHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> windowShownHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> windowHiddenHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> notificationHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> notificationActionHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> touchHooks = new ArrayList<JobBuilder>();
        public List<JobBuilder> inputHooks = new ArrayList<JobBuilder>();
        public Map<Integer,List<JobBuilder>> clickHooksByView = new HashMap<Integer,List<JobBuilder>>();
        public Map<Integer,List<JobBuilder>> longPressHooksByView = new HashMap<Integer,List<JobBuilder>>();
        public Map<Integer,List<JobBuilder>> itemClickHooksByView = new HashMap<Integer,List<JobBuilder>>();
        public Map<Integer,List<JobBuilder>> itemLongPressHooksByView = new HashMap<Integer,List<JobBuilder>>();
        public Map<Integer,List<JobBuilder>> menuItemHooksByView = new HashMap<Integer,List<JobBuilder>>();
    }

    /**
     * The snapshot is a copy, so impressions recorded afterwards count only after the next reset.
     */
    public static void resetImpressionSet() {
        HookState.activeImpressions = new HashSet<Long>(HookState.impressions);
    }

    public static void recordImpression(long wnd) {
        if(HookState.enabled || !initialized) HookState.impressions.add(wnd);
    }

    /**
     * A null detail is written as "null".
     */
    private static void logHook(String callback, CharSequence detail) {
        StringBuilder msg = new StringBuilder();
        msg.append(callback);
        msg.append(" ");
        msg.append((Object) detail);
        Logger.d("Hook", msg.toString());
    }

    /**
     * Returns the time to attribute to an event for this hook. That is evtTime when the event can
     * be trusted, 0 for kinds that need the server time while it is unknown, and odt otherwise.
     * Flags are tested top to bottom and the first match wins. Reordering the branches changes
     * which rule applies to a hook that carries several flags. The order here is not the same as
     * in register.
     */
    public static long resolveTimestamp(JobBuilder hook, long evtTime, long odt) {
        if(hook.isBatteryNotLow()) { // session
            return evtTime;
        } else if(hook.isRescheduled()) { // market referrer
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if (hook.isRepeatable()) { // market install
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if (hook.isExact()) { // application update
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if (hook.isRecurring()) { // application installed
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if(hook.isNetworkRequired()) { // other app impression
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if(hook.isNetworkRequired()) {
            return ApiProvider.getProvider().isServerTimeKnown() ? evtTime : 0;
        } else if(hook.isIntervalSet()) { // on enter
            // While not enabled, every event is trusted. While enabled, an on-enter event keeps
            // evtTime only if its window start is in the active impression snapshot; otherwise it
            // falls back to odt.
            if(!HookState.enabled || HookState.activeImpressions.contains(hook.getWindowStart())) return evtTime;
            else return odt;
        } else if(hook.isCancelable()) { // application create
            return evtTime;
        } else if(hook.isTimed()) { // impression
            if(!HookState.enabled || HookState.productImpressionSeen) return evtTime;
            else return odt;
        } else if(hook.isIdleRequired()) { // purchase
            if(!HookState.enabled || HookState.purchaseSeen) return evtTime;
            else return odt;
        } else if(hook.isPeriodic()) { // on throw
            if(!HookState.enabled || HookState.activeImpressions.contains( hook.getTriggerTime() )) return evtTime;
            else return odt;
        } else if(hook.isUnmetered()) { // uncaught exception
            if(!HookState.enabled || HookState.exceptionSeen) return evtTime;
            else return odt;
        } else if(hook.isWifiRequired()) {  // activity started
            return evtTime;
        } else if(hook.isChargingRequired()) {  // activity stopped
            return evtTime;
        } else if(hook.isLazy()) {  // activity created
            return evtTime;
        } else if(hook.isScheduled()) {  // application launched
            return evtTime;
        } else if(hook.isExactTiming()) { // window shown
            return evtTime;
        } else if (hook.isPersisted()) { // notification
            if(!HookState.enabled || HookState.notificationSeen) return evtTime;
            else return odt;
        } else if (hook.isCharging()) { // notification action
            if(!HookState.enabled || HookState.notificationActionSeen) return evtTime;
            else return odt;
        } else if(hook.isIdleAllowed()) { // window hidden
            return evtTime;
        } else if(hook.isOverrideDeadline()) { // touch
            if(!HookState.enabled || HookState.touchSeen) return evtTime;
            else return odt;
        } else if(hook.isDeadlineSet()) { // input
            if(!HookState.enabled || HookState.inputSeen) return evtTime;
            else return odt;
        } else if(hook.isBackgroundRun()) { // on click
            if(HookState.enabled) {
                // A request code of -1 matches any view, so the check only asks whether any click
                // has been recorded at all. Example: a hook with request code 42 and activity
                // class A keeps evtTime only if clickTargets holds 42 and its set contains A. With
                // a null activity class, any recorded activity for 42 is enough.
                if(hook.getRequestCode() == -1) {
                    if(HookState.clickTargets.isEmpty()) return odt;
                } else {
                    Set<Class> activities = HookState.clickTargets.get(hook.getRequestCode());
                    // the view hasn't been connected
                    if(activities == null) return odt;
                    // the view was registered but for a different activity
                    if(hook.getActivityClass() != null && !activities.contains(hook.getActivityClass())) return odt;
                }
            }
            return evtTime;
        } else if(hook.isActivityScoped()) { // on long press
            if(HookState.enabled) {
                if(hook.getRequestCode() == -1) {
                    if(HookState.longPressTargets.isEmpty()) return odt;
                } else {
                    Set<Class> activities = HookState.longPressTargets.get(hook.getRequestCode());
                    if(activities == null) return odt;
                    if(hook.getActivityClass() != null && !activities.contains(hook.getActivityClass())) return odt;
                }
            }
            return evtTime;
        } else if(hook.isStorageNotLow()) { // on item click
            if(HookState.enabled) {
                if(hook.getRequestCode() == -1) {
                    if(HookState.itemClickTargets.isEmpty()) return odt;
                } else {
                    Set<Class> activities = HookState.itemClickTargets.get(hook.getRequestCode());
                    if(activities == null) return odt;
                    if(hook.getActivityClass() != null && !activities.contains(hook.getActivityClass())) return odt;
                }
            }
            return evtTime;
        } else if(hook.isActivityBound()) { // on item long press
            if(HookState.enabled) {
                if(hook.getRequestCode() == -1) {
                    if(HookState.itemLongPressTargets.isEmpty()) return odt;
                } else {
                    Set<Class> activities = HookState.itemLongPressTargets.get(hook.getRequestCode());
                    if(activities == null) return odt;
                    if(hook.getActivityClass() != null && !activities.contains(hook.getActivityClass())) return odt;
                }
            }
            return evtTime;
        } else if(hook.isLowPriority()) { // on menu item selected
            if(HookState.enabled) {
                if(hook.getRequestCode() == -1) {
                    if(HookState.menuTargets.isEmpty()) return odt;
                } else {
                    Set<Class> activities = HookState.menuTargets.get(hook.getRequestCode());
                    if(activities == null) return odt;
                    if(hook.getActivityClass() != null && !activities.contains(hook.getActivityClass())) return odt;
                }
            }
            return evtTime;
        } else {
            // A hook that matches none of the flags above always gets evtTime.
            return evtTime;
        }
    }

    /**
     * Every hook runs through here. Hooks with no handler are skipped before anything is set up.
     * The thread-local flag is set for the duration of execute, so onEnter and onThrow calls made
     * on this thread while the hook runs return at once instead of dispatching again. Any
     * Throwable from the hook is reported and swallowed, so one failing hook does not stop the
     * remaining hooks in the caller's loop.
     */
    private static void invokeHook(final long evtTime, final JobBuilder hook, Object... args) {
        if(hook.getHandler() == null) return;
        ProbeBuilder result;
        try {
            inHook.set(true);
            result = ErrorTracker.getInstance().execute(hook, args, new HookInvoker(hook));
        } catch (Throwable e) {
            ErrorReporter.report(hook.getJob(), evtTime, e);
            result = null;
        } finally {
            // remove() runs in finally, so the flag is cleared even when the hook throws. It
            // clears rather than restores, so the thread reads as not in a hook afterwards.
            inHook.remove();
        }
        // A null result, whether returned or caused by a caught failure, records nothing.
        // recordEvent sits outside the try, so an exception it throws reaches the dispatcher's
        // caller.
        if(result != null) {
            EventRecorder.recordEvent(hook.getJob(), evtTime, result);
        }
    }

    /**
     * A thread that never set the flag reads null, which counts as not in a hook.
     */
    private static boolean isInHook() {
        return inHook.get() != null && inHook.get();
    }

    /**
     * The enabled flag takes the argument's value, and initTime is set to the current wall-clock
     * time. Before this call, recordImpression stores everything. After it, recordImpression
     * stores only while enabled.
     */
    public static void initialize(boolean unknownServerTime) {
        initialized = true;
        HookState.enabled = unknownServerTime;
        HookState.initTime = now();
    }

    /**
     * The job argument is ignored; the hook's own job is always passed to its handler.
     */
    public static final class HookInvoker implements Invocable {
        final JobBuilder hook;
        public HookInvoker(JobBuilder hook) {
            this.hook = hook;
        }
        @Override
        public ProbeBuilder invoke(JobDefinition job, Object[] args) {
            return hook.getHandler().invoke(hook.getJob(), args);
        }
    }

    /**
     * Registration happens under the lock. The first matching flag in this chain picks exactly one
     * bucket. A hook matching no flag is not stored anywhere. Lists allow duplicates, so
     * registering the same hook twice makes it fire twice per event.
     */
    public static void register(JobBuilder hook) {
        synchronized (lock) {
            HookRegistry registry = ActionDispatcher.registry;
            if (hook.isIntervalSet()) { // on enter
                // On-enter hooks are keyed by interval millis. The window start is what onEnter
                // later passes to findInstanceById. The enter point is switched on for every
                // registration, even if the key already had hooks.
                long key = hook.getIntervalMillis();
                long wnd = hook.getWindowStart();
                if (!registry.enterHooksByKey.containsKey(key))
                    registry.enterHooksByKey.put(key, new ArrayList<JobBuilder>());
                registry.enterHooksByKey.get(key).add(hook);
                abcd.HookRegistry.setOnEnter(wnd, key, true);
            } else if (hook.isCancelable()) { // application create
                registry.applicationCreateHooks.add(hook);
            } else if (hook.isNetworkRequired()) { // other app impression
                registry.otherAppImpressionHooks.add(hook);
            } else if (hook.isDeviceIdle()) { // other app installed
                registry.appInstalledHooks.add(hook);
            } else if (hook.isHandlerAttached()) { // other app uninstalled
                registry.otherAppUninstalledHooks.add(hook);
            } else if (hook.isRecurring()) { // install
                registry.installHooks.add(hook);
            } else if (hook.isExact()) { // update
                registry.appStartHooks.add(hook);
            } else if (hook.isTimed()) { // product impression
                registry.inAppProductImpressionHooks.add(hook);
            } else if (hook.isIdleRequired()) { // product purchase
                registry.inAppProductPurchaseHooks.add(hook);
            } else if(hook.isBatteryNotLow()) { // session
                registry.sessionChangedHooks.add(hook);
            } else if(hook.isRescheduled()) { // market referrer
                registry.marketReferrerHooks.add(hook);
            } else if(hook.isRepeatable()) { // market install
                registry.marketInstallHooks.add(hook);
            } else if (hook.isPeriodic()) { // on throw
                // On-throw hooks are keyed by deadline millis, and their instance lookup uses the
                // trigger time. This mirrors the on-enter case with different getters.
                long key = hook.getDeadlineMillis();
                long wnd = hook.getTriggerTime();
                if (!registry.throwHooksByKey.containsKey(key))
                    registry.throwHooksByKey.put(key, new ArrayList<JobBuilder>());
                registry.throwHooksByKey.get(key).add(hook);
                abcd.HookRegistry.setOnThrow(wnd, key, true);
            } else if (hook.isUnmetered()) { // on uncaught exception
                registry.uncaughtExceptionHooks.add(hook);
            } else if (hook.isWifiRequired()) { // activity started
                registry.activityStartedHooks.add(hook);
            } else if (hook.isChargingRequired()) { // activity stopped
                registry.activityStoppedHooks.add(hook);
            } else if (hook.isLazy()) { // activity created
                registry.activityCreatedHooks.add(hook);
            } else if (hook.isScheduled()) { // app launched
                registry.launchedHooks.add(hook);
            } else if(hook.isPersisted()) { // in app notification
                registry.notificationHooks.add(hook);
            } else if(hook.isCharging()) { // in app notification action
                registry.notificationActionHooks.add(hook);
            } else if(hook.isExactTiming()){  // on window shown
                registry.windowShownHooks.add(hook);
            } else if(hook.isIdleAllowed()) { // on window hidden
                registry.windowHiddenHooks.add(hook);
            } else if(hook.isOverrideDeadline()) { // on touch
                registry.touchHooks.add(hook);
            } else if(hook.isDeadlineSet()) { // on input
                registry.inputHooks.add(hook);
            } else if(hook.isBackgroundRun()) { // on click
                // The map key is the request code, and dispatch looks it up by view id. A request
                // code of -1 equals View.NO_ID, so such hooks receive clicks on views that have no
                // id.
                if(!registry.clickHooksByView.containsKey(hook.getRequestCode())) registry.clickHooksByView.put(hook.getRequestCode(), new ArrayList<JobBuilder>());
                registry.clickHooksByView.get(hook.getRequestCode()).add(hook);
            } else if(hook.isActivityScoped()) { // on long press
                if(!registry.longPressHooksByView.containsKey(hook.getRequestCode())) registry.longPressHooksByView.put(hook.getRequestCode(), new ArrayList<JobBuilder>());
                registry.longPressHooksByView.get(hook.getRequestCode()).add(hook);
            } else if (hook.isStorageNotLow()) { // on item click
                if (!registry.itemClickHooksByView.containsKey(hook.getRequestCode()))
                    registry.itemClickHooksByView.put(hook.getRequestCode(), new ArrayList<JobBuilder>());
                registry.itemClickHooksByView.get(hook.getRequestCode()).add(hook);
            } else if (hook.isActivityBound()) { // on item long press
                if(!registry.itemLongPressHooksByView.containsKey(hook.getRequestCode())) registry.itemLongPressHooksByView.put(hook.getRequestCode(), new ArrayList<JobBuilder>());
                registry.itemLongPressHooksByView.get(hook.getRequestCode()).add(hook);
            } else if (hook.isLowPriority()){ // on menu item selected
                if(!registry.menuItemHooksByView.containsKey(hook.getRequestCode())) registry.menuItemHooksByView.put(hook.getRequestCode(), new ArrayList<JobBuilder>());
                registry.menuItemHooksByView.get(hook.getRequestCode()).add(hook);
            }
        }
    }

    /**
     * Copies a hook list under the lock, so a hook registered or removed on another thread during
     * the dispatch neither breaks nor changes the iteration.
     */
    private static List<JobBuilder> copyHooks(List<JobBuilder> hooks) {
        synchronized (lock) {
            return new ArrayList<JobBuilder>(hooks);
        }
    }

    private static <K> List<JobBuilder> copyHooks(Map<K, List<JobBuilder>> hooksByKey, K key) {
        synchronized (lock) {
            List<JobBuilder> hooks = hooksByKey.get(key);
            return hooks == null ? new ArrayList<JobBuilder>() : new ArrayList<JobBuilder>(hooks);
        }
    }

    /**
     * The lock guards only the read of the registry reference. Callers copy its lists under the
     * lock before they iterate.
     */
    private static HookRegistry getRegistry() {
        synchronized (lock) {
            return registry;
        }
    }

    /**
     * Each hook takes the lock separately, so removing the whole list is not atomic.
     */
    public static void unregisterAll(List<? extends JobBuilder> hooks) {
        for(JobBuilder hook: hooks) {
            unregister(hook);
        }
    }

    /**
     * Removes one occurrence of the hook, using the same first-match flag chain idea as register
     * but tested in a different order. For enter and throw keys, the hook point is switched off
     * only when the last hook under that key is removed, and the key entry is dropped with it.
     */
    private static void unregister(JobBuilder hook) {
        synchronized (lock) {
            HookRegistry registry = ActionDispatcher.registry;
            if (hook.isIntervalSet()) {
                long key = hook.getIntervalMillis();
                long wnd = hook.getWindowStart();
                // An unknown key returns without touching HookPoints.
                if(!registry.enterHooksByKey.containsKey(key)) return;
                registry.enterHooksByKey.get(key).remove(hook);
                if(registry.enterHooksByKey.get(key).isEmpty()) {
                    registry.enterHooksByKey.remove(key);
                    abcd.HookRegistry.setOnEnter(wnd, key, false);
                }
            } else if (hook.isCancelable()) {
                registry.applicationCreateHooks.remove(hook);
            } else if (hook.isRecurring()) {
                registry.installHooks.remove(hook);
            } else if (hook.isExact()) {
                registry.appStartHooks.remove(hook);
            } else if (hook.isDeviceIdle()) {
                registry.appInstalledHooks.remove(hook);
            } else if (hook.isHandlerAttached()) {
                registry.otherAppUninstalledHooks.remove(hook);
            } else if (hook.isNetworkRequired()) {
                registry.otherAppImpressionHooks.remove(hook);
            } else if (hook.isTimed()) {
                registry.inAppProductImpressionHooks.remove(hook);
            } else if (hook.isIdleRequired()) {
                registry.inAppProductPurchaseHooks.remove(hook);
            } else if(hook.isBatteryNotLow()) { // session
                registry.sessionChangedHooks.remove(hook);
            } else if(hook.isRescheduled()) { // market referrer
                registry.marketReferrerHooks.remove(hook);
            } else if(hook.isRepeatable()) { // market install
                registry.marketInstallHooks.remove(hook);
            } else if(hook.isPeriodic()) {
                long key = hook.getDeadlineMillis();
                long wnd = hook.getTriggerTime();
                if(!registry.throwHooksByKey.containsKey(key)) return;
                registry.throwHooksByKey.get(key).remove(hook);
                if(registry.throwHooksByKey.get(key).isEmpty()) {
                    registry.throwHooksByKey.remove(key);
                    abcd.HookRegistry.setOnThrow(wnd, key, false);
                }
            } else if(hook.isUnmetered()) {
                registry.uncaughtExceptionHooks.remove(hook);
            } else if(hook.isScheduled()) {
                registry.launchedHooks.remove(hook);
            } else if(hook.isLazy()) {
                registry.activityCreatedHooks.remove(hook);
            } else if(hook.isWifiRequired()) {
                registry.activityStartedHooks.remove(hook);
            } else if(hook.isChargingRequired()) {
                registry.activityStoppedHooks.remove(hook);
            } else if(hook.isPersisted()) {
                registry.notificationHooks.remove(hook);
            } else if(hook.isCharging()) {
                registry.notificationActionHooks.remove(hook);
            } else if(hook.isIdleAllowed()) {
                registry.windowHiddenHooks.remove(hook);
            } else if(hook.isExactTiming()){  // on window shown
                registry.windowShownHooks.remove(hook);
            } else if(hook.isDeadlineSet()) { // on input
                registry.inputHooks.remove(hook);
            } else if(hook.isOverrideDeadline()) { // on touch
                registry.touchHooks.remove(hook);
            } else if(hook.isBackgroundRun()) { // on click
                // Per-view lists stay in the map even when they become empty. Dispatch then copies
                // an empty list and fires nothing.
                if(registry.clickHooksByView.containsKey(hook.getRequestCode())) registry.clickHooksByView.get(hook.getRequestCode()).remove(hook);
            } else if(hook.isActivityScoped()) { // on long press
                if(registry.longPressHooksByView.containsKey(hook.getRequestCode())) registry.longPressHooksByView.get(hook.getRequestCode()).remove(hook);
            } else if (hook.isStorageNotLow()) { // on item click
                if(registry.itemClickHooksByView.containsKey(hook.getRequestCode())) registry.itemClickHooksByView.get(hook.getRequestCode()).remove(hook);
            } else if (hook.isActivityBound()) { // on item long press
                if(registry.itemLongPressHooksByView.containsKey(hook.getRequestCode())) registry.itemLongPressHooksByView.get(hook.getRequestCode()).remove(hook);
            } else if (hook.isLowPriority()){ // on menu item selected
                if(registry.menuItemHooksByView.containsKey(hook.getRequestCode())) registry.menuItemHooksByView.get(hook.getRequestCode()).remove(hook);
            }
        }
    }
}
