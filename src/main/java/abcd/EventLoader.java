/*
 * Loads event definitions from a JSON file and turns each applicable hook into a HookAction
 * registered on a JobDefinition. loadEvents reads the file through readFileText, parses the
 * top-level buildTime and events array, filters hooks through isApplicable and matchesVariants,
 * compiles each hook's expressions into BytecodeProgram objects, and picks a registration method
 * on job.addJob() from the hook's type string. A failure inside one event is reported through
 * ErrorReporter and drops only that event, while malformed top-level JSON escapes as an unchecked
 * rethrow. When a registered hook fires, HookAction.invoke runs the compiled programs against the
 * hooked call's arguments to fill a ProbeBuilder.
 */
package abcd;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers plus the nested HookAction; no state is kept between calls to
 * loadEvents.
 */
public class EventLoader {
    /**
     * Decides whether a hook applies to the running app: its variants must match, then the
     * optional minVersion and maxVersion bounds are checked inclusively against ApiProvider's
     * version code. A missing variants key throws JSONException and a non-numeric bound throws
     * NumberFormatException; both reach the per-event catch in loadEvents and drop the whole
     * event.
     */
    private static boolean isApplicable(JSONObject hookDict) throws JSONException {
        JSONArray variants = hookDict.getJSONArray("variants");
        if (!matchesVariants(variants)) {
            return false;
        }
        // optString yields an empty string for an absent key, so length zero means no lower bound.
        // Example: with version code 120, minVersion "100" passes and "121" rejects.
        String minVersion = hookDict.optString("minVersion");
        if (minVersion.length() > 0 && ApiProvider.getProvider().getVersionCode() < Long.parseLong(minVersion)) {
        return false;
    }
        // The upper bound is inclusive too: maxVersion "120" still accepts version code 120 and
        // rejects 121.
        String maxVersion = hookDict.optString("maxVersion");
        if (maxVersion.length() > 0 && ApiProvider.getProvider().getVersionCode() > Long.parseLong(maxVersion)) {
            return false;
        }
        return true;
        }

    /**
     * Returns one JobDefinition per enabled event, in file order, and an empty list for a null
     * file. The list is filled in place, so an event that fails stays out while later events still
     * load.
     */
    public static List<JobDefinition> loadEvents(File file) {
        List events = new ArrayList<>();
        List<JobDefinition> result = events;
        if (file == null) {
            return result;
        }
        try {
            String text = readFileText(file);
            JSONObject data = new JSONObject(text);
            // buildTime and events are required; if either is missing, the JSONException is
            // rethrown unchecked from the outer catch and no list is returned.
            long buildTime = data.getLong("buildTime");
            JSONArray array = data.getJSONArray("events");
            int eventIndex = 0;

            // The loop ends only through the index check below; each pass handles one event and
            // then advances eventIndex.
            while (true) {
                if (eventIndex >= array.length()) {
                    return result;
                }

                // These two reads sit outside the per-event try, so an entry that is not an object
                // or lacks eventName aborts the whole load instead of skipping one event.
                JSONObject event = array.getJSONObject(eventIndex);
                String eventName = event.getString("eventName");
                // The job is created before the try so that failures can be reported against it;
                // every hook of this event registers on this same job.
                JobDefinition job = new JobDefinition(eventName, buildTime);
                // index holds this event's position; the loop resumes at index + 1 even when the
                // try body throws, so a failing event never stalls the loop.
                int index = eventIndex;
                try {
                    // Disabled events skip hook processing and are never added to the result,
                    // because result.add sits inside this branch.
                    if (!event.optBoolean("disabled")) {
                        // hooks is required for an enabled event; its absence throws and drops the
                        // event through the catch below.
                        JSONArray hooks = event.getJSONArray("hooks");

                        for (int i = 0; i < hooks.length(); i++) {
                            JSONObject hook = hooks.getJSONObject(i);
                            // Hooks for other variants or version ranges are skipped without a
                            // report; an event whose hooks are all skipped is still returned, with
                            // nothing registered.
                            if (!isApplicable(hook)) {
                                continue;
                            }

                            String type = hook.getString("type");

                            // Holds pairs of parameter name and compiled program; a parameter
                            // whose program fails to compile is reported and left out, while the
                            // hook itself still registers.
                            List parameters = new ArrayList();
                            JSONArray params = hook.getJSONArray("parameterExpressions");
                            if (params != null) {
                                for (int j = 0; j < params.length(); j++) {
                                    JSONObject param = params.getJSONObject(j);
                                    String name = param.getString("name");
                                    try {
                                        parameters.add(Pair.create(name, new BytecodeProgram(param.optJSONArray("code"))));
                                    } catch (Throwable e) {
                                        ErrorReporter.report(job, System.currentTimeMillis(), e);
                                    }
                                }
                            }

                            // Each of the four expression objects is required, but a failure to
                            // compile its code is reported and leaves its list empty; HookAction
                            // treats an empty list as having no such expression.
                            List conditionsLocal = new ArrayList();
                            JSONObject expr1 = hook.getJSONObject("outcomeExpression");

                            try {
                                conditionsLocal.add(new BytecodeProgram(expr1.optJSONArray("code")));
                            } catch (Throwable e) {
                                ErrorReporter.report(job, System.currentTimeMillis(), e);
                            }

                            List currencyLocal = new ArrayList();
                            JSONObject expr2 = hook.getJSONObject("outcomeCurrencyExpression");

                            try {
                                currencyLocal.add(new BytecodeProgram(expr2.optJSONArray("code")));
                            } catch (Throwable e) {
                                ErrorReporter.report(job, System.currentTimeMillis(), e);
                            }

                            List valueLocal = new ArrayList();
                            JSONObject expr3 = hook.getJSONObject("valueExpression");

                            try {
                                valueLocal.add(new BytecodeProgram(expr3.optJSONArray("code")));
                            } catch (Throwable e) {
                                ErrorReporter.report(job, System.currentTimeMillis(), e);
                            }

                            // This list feeds the condition check in invoke; if it ends up empty
                            // because compilation failed, invoke treats the condition as met.
                            List condLocal = new ArrayList();
                            JSONObject conditionExpr = hook.getJSONObject("conditionExpression");

                            try {
                                condLocal.add(new BytecodeProgram(conditionExpr.optJSONArray("code")));
                            } catch (Throwable e) {
                                ErrorReporter.report(job, System.currentTimeMillis(), e);
                            }

                            // optBoolean returns false for absent keys, so every flag defaults to
                            // off.
                            boolean isProperty = hook.optBoolean("isProperty");
                            boolean isPropertyWithHistory = hook.optBoolean("isPropertyWithHistory");
                            boolean isScreenView = hook.optBoolean("isScreenView");
                            boolean isUserAction = hook.optBoolean("isUserAction");
                            // includeUIScene only counts for user-action hooks; with isUserAction
                            // false it is forced off whatever the JSON says.
                            boolean includeUiScene = isUserAction && hook.optBoolean("includeUIScene");
                            boolean isException = hook.optBoolean("isException");
                            boolean isFatalException = hook.optBoolean("isFatalException");
                            boolean isInstall = hook.optBoolean("isInstall");
                            boolean isOutcome = hook.optBoolean("isOutcome");
                            // knownType stays -1 for any type outside the six below. Each case
                            // compares the String hash first and then confirms with equals, so a
                            // colliding hash cannot pick the wrong value. Example: "on_launch"
                            // gives 4, "on_click" gives -1.
                            int knownType = -1;
                            switch (type.hashCode()) {
                                case -1802191323:
                                    if (type.equals("on_market_click")) {
                                        knownType = 3;
                                    }
                                    break;
                                case -1438594389:
                                    if (type.equals("on_input_action")) {
                                        knownType = 1;
                                    }
                                    break;
                                case -1175379671:
                                    if (type.equals("on_in_app_product_purchase")) {
                                        knownType = 5;
                                    }
                                    break;
                                case -634119766:
                                    if (type.equals("on_notification_action")) {
                                        knownType = 0;
                                    }
                                    break;
                                case 232318358:
                                    if (type.equals("on_touch_action")) {
                                        knownType = 2;
                                    }
                                    break;
                                case 1270254099:
                                    if (type.equals("on_launch")) {
                                        knownType = 4;
                                    }
                            }

                            // These hook types pass their first call argument as the UI scene.
                            int actionParamIndex;
                            // All six known types map to index 0, so actionParamIndex is 0 for
                            // those and -1 for every other type; -1 later turns off setAction in
                            // invoke.
                            switch (knownType) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    actionParamIndex = 0;
                                    break;
                                default:
                                    actionParamIndex = -1;
                            }

                            // One HookAction is built per applicable hook and handed to whichever
                            // registration method the type selects below.
                            HookAction hookAction = new HookAction(condLocal, isProperty, isPropertyWithHistory, parameters, valueLocal, isException, isFatalException, isOutcome, conditionsLocal, currencyLocal, includeUiScene, actionParamIndex, isUserAction, isScreenView, isInstall);
                            int hookKind;
                            // Maps the type string to a kind number from 0 to 27; each listed
                            // string has its own kind, and an unlisted string gives -1.
                            switch (type) {
                                case "on_item_click":
                                    hookKind = 4;
                                    break;
                                case "on_market_click":
                                    hookKind = 16;
                                    break;
                                case "on_window_hidden":
                                    hookKind = 12;
                                    break;
                                case "on_install":
                                    hookKind = 13;
                                    break;
                                case "on_input_action":
                                    hookKind = 8;
                                    break;
                                case "on_in_app_product_purchase":
                                    hookKind = 23;
                                    break;
                                case "on_activity_start":
                                    hookKind = 9;
                                    break;
                                case "on_other_app_install":
                                    hookKind = 25;
                                    break;
                                case "on_method_enter":
                                    hookKind = 0;
                                    break;
                                case "on_method_throw":
                                    hookKind = 1;
                                    break;
                                case "on_notification_action":
                                    hookKind = 21;
                                    break;
                                case "on_market_impression":
                                    hookKind = 15;
                                    break;
                                case "on_long_press":
                                    hookKind = 3;
                                    break;
                                case "on_other_app_uninstall":
                                    hookKind = 26;
                                    break;
                                case "on_notification_shown":
                                    hookKind = 20;
                                    break;
                                case "on_in_app_product_impression":
                                    hookKind = 22;
                                    break;
                                case "on_activity_stop":
                                    hookKind = 10;
                                    break;
                                case "on_menu_item_selected":
                                    hookKind = 6;
                                    break;
                                case "on_touch_action":
                                    hookKind = 7;
                                    break;
                                case "on_launch":
                                    hookKind = 19;
                                    break;
                                case "on_opt_in":
                                    hookKind = 27;
                                    break;
                                case "on_other_app_impression":
                                    hookKind = 24;
                                    break;
                                case "on_window_shown":
                                    hookKind = 11;
                                    break;
                                case "on_item_long_press":
                                    hookKind = 5;
                                    break;
                                case "on_update":
                                    hookKind = 14;
                                    break;
                                case "on_application_create":
                                    hookKind = 18;
                                    break;
                                case "on_click":
                                    hookKind = 2;
                                    break;
                                case "on_crash":
                                    hookKind = 17;
                                    break;
                                default:
                                    hookKind = -1;
                                    break;
                            }

                            // Kinds 0 and 1 identify a method by two hashes, kinds 2 to 6 by a
                            // container class and a view id, and kinds 7 to 27 pass only the
                            // action.
                            switch (hookKind) {
                                case 0:
                                    JSONObject member = hook.getJSONObject("member");
                                    // Both hashes are stored as decimal strings and parsed to
                                    // long; a non-numeric value throws NumberFormatException and
                                    // drops the event.
                                    long containerHash = Long.parseLong(member.getString("containerHash"));
                                    long methodHash = Long.parseLong(member.getString("methodHash"));
                                    job.addJob().withWindow(containerHash, methodHash, hookAction);
                                    break;
                                case 1:
                                    member = hook.getJSONObject("member");
                                    containerHash = Long.parseLong(member.getString("containerHash"));
                                    methodHash = Long.parseLong(member.getString("methodHash"));
                                    job.addJob().withPeriodic(containerHash, methodHash, hookAction);
                                    break;
                                case 2:
                                    JSONObject container = hook.getJSONObject("container");
                                    // Class.forName loads the container by its qualified name; if
                                    // the class cannot be found, the ClassNotFoundException drops
                                    // the whole event through the per-event catch, and a
                                    // non-numeric viewId does the same.
                                    Class containerClass = Class.forName(container.getString("qualifiedName"));
                                    member = hook.getJSONObject("member");
                                    int viewId = Integer.parseInt(member.getString("viewId"));
                                    job.addJob().withBackgroundRun(containerClass, viewId, hookAction);
                                    break;
                                case 3:
                                    container = hook.getJSONObject("container");
                                    containerClass = Class.forName(container.getString("qualifiedName"));
                                    member = hook.getJSONObject("member");
                                    viewId = Integer.parseInt(member.getString("viewId"));
                                    job.addJob().withActivityScoped(containerClass, viewId, hookAction);
                                    break;
                                case 4:
                                    container = hook.getJSONObject("container");
                                    containerClass = Class.forName(container.getString("qualifiedName"));
                                    member = hook.getJSONObject("member");
                                    viewId = Integer.parseInt(member.getString("viewId"));
                                    job.addJob().withStorageNotLow(containerClass, viewId, hookAction);
                                    break;
                                case 5:
                                    container = hook.getJSONObject("container");
                                    containerClass = Class.forName(container.getString("qualifiedName"));
                                    member = hook.getJSONObject("member");
                                    viewId = Integer.parseInt(member.getString("viewId"));
                                    job.addJob().withActivityBound(containerClass, viewId, hookAction);
                                    break;
                                case 6:
                                    container = hook.getJSONObject("container");
                                    containerClass = Class.forName(container.getString("qualifiedName"));
                                    member = hook.getJSONObject("member");
                                    viewId = Integer.parseInt(member.getString("viewId"));
                                    job.addJob().withLowPriority(containerClass, viewId, hookAction);
                                    break;
                                case 7:
                                    job.addJob().withOverrideDeadline(hookAction);
                                    break;
                                case 8:
                                    job.addJob().withDeadlineSet(hookAction);
                                    break;
                                case 9:
                                    job.addJob().withWifiRequired(hookAction);
                                    break;
                                case 10:
                                    job.addJob().withChargingRequired(hookAction);
                                    break;
                                case 11:
                                    job.addJob().withExactTiming(hookAction);
                                    break;
                                case 12:
                                    job.addJob().withIdleAllowed(hookAction);
                                    break;
                                case 13:
                                    job.addJob().withRecurring(hookAction);
                                    break;
                                case 14:
                                    job.addJob().withExact(hookAction);
                                    break;
                                case 15:
                                    job.addJob().withRescheduled(hookAction);
                                    break;
                                case 16:
                                    job.addJob().withRepeatable(hookAction);
                                    break;
                                case 17:
                                    job.addJob().withUnmetered(hookAction);
                                    break;
                                case 18:
                                    job.addJob().withCancelable(hookAction);
                                    break;
                                case 19:
                                    job.addJob().withScheduled(hookAction);
                                    break;
                                case 20:
                                    job.addJob().withPersisted(hookAction);
                                    break;
                                case 21:
                                    job.addJob().withCharging(hookAction);
                                    break;
                                case 22:
                                    job.addJob().withTimed(hookAction);
                                    break;
                                case 23:
                                    job.addJob().withIdleRequired(hookAction);
                                    break;
                                case 24:
                                    job.addJob().withNetworkRequired(hookAction);
                                    break;
                                case 25:
                                    job.addJob().withDeviceIdle(hookAction);
                                    break;
                                case 26:
                                    job.addJob().withHandlerAttached(hookAction);
                                    break;
                                case 27:
                                    job.addJob().withBatteryNotLow(hookAction);
                                    break;
                                default:
                                    // An unknown type throws inside the hook loop, so hooks
                                    // already registered on this job stay on it, but the job is
                                    // never added to the result and the error is reported.
                                    throw new RuntimeException("Unknown hook type");
                            }
                        }
                        // Only events whose hooks were all registered are returned.
                        result.add(job);
                    }
                } catch (Throwable ex) {
                    // Catches every Throwable, including the unknown-type RuntimeException and
                    // parse errors, reports it against this event's job, and lets the loop go on
                    // to the next event.
                    ErrorReporter.report(job, System.currentTimeMillis(), ex);
                }
                eventIndex = index + 1;
            }
        } catch (JSONException e) {
            // Only JSONExceptions thrown outside the per-event try reach here; they leave
            // loadEvents unchecked, with no list returned.
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the whole file into memory in fixed-size chunks and decodes it with the platform
     * default charset via ByteArrayOutputStream.toString(). Any I/O failure, a missing file
     * included, is rethrown unchecked and passes straight through loadEvents, which catches only
     * JSONException.
     */
    private static String readFileText(File file) {
        // try-with-resources closes the input stream on both success and failure.
        try (InputStream stream = new FileInputStream(file)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[0x3e80];
            while (true) {
                // read returns -1 only at end of stream; a short read is copied using bytesRead,
                // so leftover bytes from an earlier chunk are never written.
                int bytesRead = stream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            return output.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A hook matches when any entry equals "all" or equals Tracer.getAppName() exactly; an empty
     * array matches nothing, so such a hook is always skipped. Example: ["x", "all"] matches on
     * its second entry.
     */
    private static boolean matchesVariants(JSONArray variants) throws JSONException {
        for (int i = 0; i < variants.length(); i++) {
            if (variants.getString(i).equals("all")) {
                return true;
            }
            if (variants.getString(i).equals(Tracer.getAppName())) {
                return true;
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so checked exceptions escape
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(e),
        // though the method itself never returns.
        throw (T) thrown;
    }

    /**
     * Bundle of one hook's compiled programs and flags, built once in loadEvents and run through
     * invoke each time the registered hook fires. Each expression list holds at most one
     * BytecodeProgram, and invoke reads only its first element.
     */
    public static final class HookAction implements Invocable {
        /**
         * Name and program pairs; each program's result is stored under its name in the builder.
         */
        final List parameters;
        final List conditions;
        final List outcomeExpressions;
        final List outcomeCurrencyExpressions;
        final List values;
        /**
         * Index into the params of invoke for the argument passed to setAction, or -1 for none;
         * loadEvents only ever sets 0 or -1.
         */
        final int paramIndex;
        final boolean isProperty;
        final boolean isPropertyWithHistory;
        final boolean isException;
        final boolean isFatalException;
        final boolean isOutcome;
        final boolean includeUiScene;
        final boolean isUserAction;
        final boolean isScreenView;
        final boolean isInstall;

        /**
         * Stores the lists as given, without copying. Arguments arrive in the order loadEvents
         * passes them, which differs from the field order; many neighbouring parameters share the
         * type List or boolean, so a swapped argument still compiles and must be kept aligned by
         * hand.
         */
        public HookAction(List conditions, boolean isProperty, boolean isPropertyWithHistory, List parameters, List values, boolean isException, boolean isFatalException, boolean isOutcome, List outcomeExpressions, List outcomeCurrencyExpressions, boolean includeUiScene, int paramIndex, boolean isUserAction, boolean isScreenView, boolean isInstall) {
            this.conditions = conditions;
            this.isProperty = isProperty;
            this.isPropertyWithHistory = isPropertyWithHistory;
            this.parameters = parameters;
            this.values = values;
            this.isException = isException;
            this.isFatalException = isFatalException;
            this.isOutcome = isOutcome;
            this.outcomeExpressions = outcomeExpressions;
            this.outcomeCurrencyExpressions = outcomeCurrencyExpressions;
            this.includeUiScene = includeUiScene;
            this.paramIndex = paramIndex;
            this.isUserAction = isUserAction;
            this.isScreenView = isScreenView;
            this.isInstall = isInstall;
        }

        /**
         * Returns null when the condition fails, otherwise a ProbeBuilder filled from the hooked
         * call's arguments. Errors in parameter, value and outcome programs are reported and
         * skipped, but an exception from the condition program is not caught here and reaches the
         * caller.
         */
        @Override
        public ProbeBuilder invoke(JobDefinition job, Object[] params) {
            // The condition passes when it is missing, empty, or its result is identical to
            // Boolean.TRUE; false, null or any non-Boolean result makes invoke return null.
            // Autoboxed true is Boolean.TRUE, so a program returning true passes.
            boolean conditionMet = conditions.isEmpty() || ((BytecodeProgram)conditions.get(0)).isEmpty() || ((BytecodeProgram)conditions.get(0)).execute(params) == Boolean.TRUE;
            if (!conditionMet) {
                return null;
            } else {
                ProbeBuilder builder = new ProbeBuilder();
                builder.setEnabled(isProperty, isPropertyWithHistory);

                // Each parameter runs on its own: a failure reports the error and leaves that name
                // unset while the rest still run.
                for (Pair param : (List<Pair>) parameters) {
                    BytecodeProgram program = (BytecodeProgram) param.second;
                    try {
                        builder.put((String) param.first, program.execute(params));
                    } catch (Throwable e) {
                        ErrorReporter.report(job, System.currentTimeMillis(), e);
                    }
                }

                if (!values.isEmpty()) {
                    try {
                        // With isException set the value must be a Throwable; any other object
                        // causes a ClassCastException that is reported, and then neither setError
                        // nor setLabel is called.
                        Object value = ((BytecodeProgram) values.get(0)).execute(params);
                        if (isException) {
                            builder.setError((Throwable) value, isFatalException);
                        } else {
                            builder.setLabel(value);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.report(job, System.currentTimeMillis(), e);
                    }
                }

                // Example: an outcome result of 2.5 becomes setTimestamp(2500, currency); the cast
                // to long truncates, so 0.0015 gives 1. With no value, setTimed(true) is called
                // instead.
                if (isOutcome) {
                    Double outcomeValue = null;
                    if (!outcomeExpressions.isEmpty()) {
                        try {
                            // A result that is not a Double, an Integer for instance, throws
                            // ClassCastException and falls back to null.
                            outcomeValue = (Double) ((BytecodeProgram) outcomeExpressions.get(0)).execute(params);
                        } catch (Throwable e) {
                            ErrorReporter.report(job, System.currentTimeMillis(), e);
                            outcomeValue = null;
                        }
                    }

                    // Currency stays an empty string when there is no currency program or it
                    // fails.
                    String currency = "";
                    if (!outcomeCurrencyExpressions.isEmpty()) {
                        try {
                            currency = (String) ((BytecodeProgram) outcomeCurrencyExpressions.get(0)).execute(params);
                        } catch (Throwable e) {
                            ErrorReporter.report(job, System.currentTimeMillis(), e);
                            currency = "";
                        }
                    }

                    if (outcomeValue != null) {
                        builder.setTimestamp((long) (1000.0 * (double) outcomeValue), currency);
                    } else {
                        builder.setTimed(true);
                    }
                }

                // Only a user action with includeUIScene and a known type sets the action, taking
                // params[0]; callers must then pass at least one argument, or the array access
                // throws.
                if (includeUiScene && paramIndex >= 0) {
                    builder.setAction(params[paramIndex]);
                }

                // These three flags are applied to every non-null result, whether true or false.
                builder.setVisible(isUserAction);
                builder.setTracked(isScreenView);
                builder.setForeground(isInstall);

                return builder;
            }
        }
    }
}
