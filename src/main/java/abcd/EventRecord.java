/*
 * Holds one analytics event with its app, device, session and timing context, and turns it into an
 * org.json JSONObject through toJson. toJson copies the scalar fields, then reads the wrapped
 * ProbeBuilder payload for parameters, flags, revenue, an optional exception and an optional UI
 * scene. The private helpers build the exception and the scene as JSON objects, and toJson stores
 * each one as a JSON string. Values written with putOpt are left out when null, and long
 * timestamps are written as decimal strings.
 */
package abcd;

import android.util.Pair;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {

    public String eventId;
    public String eventName;
    public String processName;
    public ProbeBuilder payload;
    public long timestampMicros;
    public long probesTimestamp;
    /**
     * toJson omits this key and propertyEventTimestamp when they are negative, but it writes zero
     * as "0". It omits timestampMicros when it is exactly zero.
     */
    public long recordingStartTimestamp;
    public String applicationId;
    public int appVersionCode;
    public String variantName;
    public String deviceId;
    public String sessionId;
    public String propertyEventId;
    public long propertyEventTimestamp;

    /**
     * Only the payload is set. toJson then leaves out the null strings and timestampMicros, and
     * writes appVersionCode 0 and the other three timestamps as "0".
     */
    public EventRecord(ProbeBuilder event) {
        payload = event;
    }

    public EventRecord() {
    }

    /**
     * applicationId and variantName must be non-null, because toString() is called on them to
     * store Strings. The other references are stored as given.
     */
    public EventRecord(String eventId, String eventName, ProbeBuilder event, long timestampMicros, long probesTimestamp,
            CharSequence variantName, int appVersionCode, CharSequence applicationId, String deviceId,
            String sessionId, String processName, String propertyEventId, long propertyEventTimestamp,
            long recordingStartTimestamp) {
        payload = event;
        this.timestampMicros = timestampMicros;
        this.probesTimestamp = probesTimestamp;
        this.applicationId = applicationId.toString();
        this.appVersionCode = appVersionCode;
        this.variantName = variantName.toString();
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        this.processName = processName;
        this.eventName = eventName;
        this.eventId = eventId;
        this.propertyEventId = propertyEventId;
        this.propertyEventTimestamp = propertyEventTimestamp;
        this.recordingStartTimestamp = recordingStartTimestamp;
    }

    /**
     * line is the frame's own number, which StackTraceElement reports as negative when it is
     * unknown.
     */
    private JSONObject frameToJson(StackTraceElement frame) throws JSONException {
        JSONObject j = new JSONObject();
        j.put("className", frame.getClassName());
        j.put("methodName", frame.getMethodName());
        j.put("fileName", frame.getFileName());
        j.put("line", frame.getLineNumber());
        return j;
    }

    /**
     * Follows the cause chain by recursion, nesting each cause under "cause", so an exception
     * wrapped twice yields three levels. stackTrace is always present and is empty when there are
     * no frames.
     */
    private JSONObject throwableToJson(Throwable t) throws JSONException {
        JSONObject j = new JSONObject();
        j.put("exceptionClassName", t.getClass().getName());
        j.put("message", t.getMessage());
        JSONArray stackTrace = new JSONArray();
        if (t.getStackTrace() != null) {
            for (StackTraceElement frame : t.getStackTrace())
                stackTrace.put(frameToJson(frame));
        }
        j.put("stackTrace", stackTrace);

        if (t.getCause() != null)
            j.put("cause", throwableToJson(t.getCause()));
        return j;
    }

    /**
     * Returns null for a missing scene, so toJson's putOpt drops "uiScene". When scene is set, its
     * adSizes must be non-null for the loop below.
     */
    private String sceneToJson(AdPlacementConfig scene) throws JSONException {
        if (scene == null) return null;
        JSONObject j = new JSONObject();
        j.put("deviceWidth", scene.placementType);
        j.put("deviceHeight", scene.minWidth);
        j.put("imeHeight", scene.minHeight);
        j.put("isWatch", scene.allowFullscreen);
        j.put("pressedBackKey", scene.allowRotation);
        j.put("pressedKey", scene.isEnabled);
        j.put("touchX", scene.refreshRate);
        j.put("touchY", scene.maxAds);
        j.put("touchX2", scene.cacheSize);
        j.put("touchY2", scene.timeoutMs);

        JSONArray jsonWidgets = new JSONArray();

        for (ViewTarget w : scene.adSizes) {
            if (w != null) {
                JSONObject jsonWidget = new JSONObject();
                jsonWidget.put("x", w.x);
                jsonWidget.put("y", w.y);
                jsonWidget.put("width", w.width);
                jsonWidget.put("height", w.height);
                jsonWidget.put("fill", w.fill);
                jsonWidget.put("text", w.text);
                jsonWidget.put("textAlignTop", w.textAlignTop);

                jsonWidgets.put(jsonWidget);
            } else {
                // A null widget becomes a JSON null, so array positions match the positions in
                // adSizes.
                jsonWidgets.put(null);
            }
        }
        j.put("widgets", jsonWidgets);

        return j.toString();
    }

    /**
     * Adds the root throwable's class name and its frame from exceptionRoot to the full cause
     * chain.
     */
    private String exceptionToJson(Throwable exception, Pair<Throwable, StackTraceElement> exceptionRoot) throws JSONException {
        if (exception == null) return null;
        JSONObject j = throwableToJson(exception);
        if (exceptionRoot != null) {
            j.putOpt("exceptionRootLocation", frameToJson(exceptionRoot.second));
            j.putOpt("exceptionRootClassName", exceptionRoot.first.getClass().getName());
        }
        return j.toString();
    }

    /**
     * payload must be non-null, because payload.params is read without a check.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject j = new JSONObject();
        j.putOpt("timestampMicros", timestampMicros == 0 ? null : Long.toString(timestampMicros));
        j.putOpt("variantName", variantName);
        j.putOpt("appVersionCode", appVersionCode);
        j.putOpt("applicationId", applicationId);
        j.putOpt("deviceId", deviceId);
        j.putOpt("sessionId", sessionId);
        j.putOpt("eventId", eventId);
        j.putOpt("processName", processName);
        j.putOpt("eventName", eventName);

        j.putOpt("propertyEventId", propertyEventId);
        j.putOpt("propertyEventTimestamp", (propertyEventTimestamp < 0) ? null : Long.toString(propertyEventTimestamp));

        j.putOpt("recordingStartTimestamp", (recordingStartTimestamp < 0) ? null : Long.toString(recordingStartTimestamp));

        j.putOpt("probesTimestamp", Long.toString(probesTimestamp));

        // The "params" array appears only when the map is non-empty. If every entry is skipped,
        // the array stays empty.
        if (!payload.params.isEmpty()) {
            JSONArray jsonParams = new JSONArray();
            j.put("params", jsonParams);
            for (Map.Entry<String, ParamValue> entry : payload.params.entrySet()) {
                JSONObject jsonParam = new JSONObject();

                ParamValue v = entry.getValue();
                JSONObject jsonVariant = new JSONObject();
                // Keeps only the first non-null of string, long, double and boolean. For example,
                // longValue 5 with doubleValue 2.0 is written as {"longValue":5}.
                if (v.stringValue != null) {
                    jsonVariant.put("stringValue", v.stringValue);
                } else if (v.longValue != null) {
                    jsonVariant.put("longValue", v.longValue);
                } else if (v.doubleValue != null) {
                    jsonVariant.put("doubleValue", v.doubleValue);
                } else if (v.boolValue != null) {
                    jsonVariant.put("booleanValue", v.boolValue);
                } else {
                    // An entry with no value set is dropped completely, because its key is added
                    // only after this check.
                    continue;
                }

                jsonParam.put("key", entry.getKey());
                jsonParam.put("value", jsonVariant);
                jsonParams.put(jsonParam);
            }
        }

        j.putOpt("summary", payload.label);
        j.putOpt("isAudienceProperty", payload.enabled);
        j.putOpt("isUserAction", payload.visible);
        j.putOpt("isScreenView", payload.tracked);
        j.putOpt("isInstall", payload.foreground);
        j.putOpt("isOutcome", payload.hasTimestamp);
        // The amount comes from payload.timestamp and is written only when payload.description is
        // non-null, so revenueMicros never appears without revenueCurrency.
        j.putOpt("revenueMicros", (payload.description == null) ? null : payload.timestamp);
        j.putOpt("revenueCurrency", payload.description);

        j.putOpt("isCrash", payload.hasError);
        j.putOpt("isFatalCrash", payload.handled);
        // Both helpers return strings, so these nested objects appear as JSON text that readers
        // must parse a second time.
        j.putOpt("exception", exceptionToJson(payload.error, payload.errorLocation));
        j.putOpt("uiScene", sceneToJson(payload.action));
        return j;
    }

}
