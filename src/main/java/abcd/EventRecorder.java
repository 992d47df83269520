/*
 * Records analytics events into EventQueue, each as an EventRecord stamped with a random id, app
 * and device details, a session id and a user id. recordEvent passes each event through a per-name
 * rate limiter and then a global one, then logs it. When SessionIds reports a new session, it
 * first re-enqueues stored properties older than the session threshold. It then enqueues the
 * event, saves it through PropertyStore, and may enqueue the saved property again against the
 * cached session.
 */
package abcd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EventRecorder {

    /**
     * Both clocks feed toServerTime; the second is used only when the first is already ahead of
     * the given time.
     */
    private static SequenceClock clock = new SequenceClock();

    private static SequenceClock sessionClock = new SequenceClock();

    /**
     * Per-event-name limiters, created on the first event with that name and never removed.
     */
    private static Map<String, RateLimiter> throttlers = new HashMap<String, RateLimiter>();

    private static RateLimiter globalThrottle = new RateLimiter(60000L, 1000L);

    public static boolean isUploadAllowed(long currentTimeMillis) {
        return EventQueue.isUploadAllowed(currentTimeMillis);
    }

    private static String getCurrentUserId() {
        String userId = ApiProvider.get().getProcessSuffix().toString();
        // An empty process suffix is reported as a null user id.
        if ("".equals(userId)) {
            userId = null;
        }
        return userId;
    }

    public static void recordEvent(JobDefinition descriptor, long currentTimeMillis, ProbeBuilder info) {
        if (!throttlers.containsKey(descriptor.getName())) {
            throttlers.put(descriptor.getName(), new RateLimiter(60000L, 100L));
        }

        // The per-name limiter is asked first; if it refuses, the global limiter is not consulted
        // for that event.
        if (!throttlers.get(descriptor.getName()).tryAcquire()) {
            return;
        }
        if (!globalThrottle.tryAcquire()) {
            return;
        }
        Logger.info("Output", "(" + currentTimeMillis + ") Event: " + descriptor.getName() + " " + info.toString());
        SessionIds.SessionInfo sess = SessionIds.getSessionInfo(currentTimeMillis, info.visible);
        if (sess.isNew) {
            Logger.info("Properties", "Add properties for new session");
            List<PropertyStore.PropertyEntry> properties = PropertyStore.getProperties();
            // Only the last 1000 stored properties are replayed; with 1500 entries, the sublist
            // covers indexes 500 to 1499.
            if (properties.size() > 1000) {
                properties = properties.subList(properties.size() - 1000, properties.size());
            }
            for (PropertyStore.PropertyEntry entry : properties) {
                Logger.info("Properties", "Property " + entry.name + " " + ErrorReporter.isStandard(entry.name) + " " + (entry.timestamp < sess.threshold));
                // A property is replayed only when isStandard accepts its name and it predates the
                // session threshold. The record carries the property's event id and timestamp,
                // along with this event's descriptor timeout.
                if (ErrorReporter.isStandard(entry.name) && entry.timestamp < sess.threshold) {
                    String uuid = UuidFormatter.format(UUID.randomUUID());
                    String name = entry.name;
                    ProbeBuilder info0 = entry.probe;
                    long timestampServerMsUpToSqid = toServerTime(currentTimeMillis);
                    long timeout = descriptor.getTimeoutMillis();
                    String appId = ApiProvider.get().getBuildVariantName();
                    int versionCode = ApiProvider.get().getVersionCode();
                    String appSessionId = ApiProvider.get().getPackageName2();
                    String deviceId = SessionIds.getDeviceId();
                    String sessionId = sess.value;
                    String userId = EventRecorder.getCurrentUserId();
                    EventRecord eventRecord = new EventRecord(uuid, name, info0, timestampServerMsUpToSqid, timeout, appId, versionCode, appSessionId, deviceId, sessionId, userId, entry.propertyEventId, entry.timestamp, -1);
                    EventQueue.enqueue(eventRecord);
                }
            }
        }
        String uuid = UuidFormatter.format(UUID.randomUUID());
        String name = descriptor.getName();
        ProbeBuilder info0 = info;
        long serverTime = toServerTime(currentTimeMillis);
        long timeout = descriptor.getTimeoutMillis();
        String appId = ApiProvider.get().getBuildVariantName();
        int versionCode = ApiProvider.get().getVersionCode();
        String appSessionId = ApiProvider.get().getPackageName2();
        String deviceId = SessionIds.getDeviceId();
        String sessionId = sess.value;
        String userId = EventRecorder.getCurrentUserId();
        // The event's own record has no property event id and -1 in both trailing fields.
        EventRecord eventRecord = new EventRecord(uuid, name, info0, serverTime, timeout, appId, versionCode, appSessionId, deviceId, sessionId, userId, null, -1, -1);
        EventQueue.enqueue(eventRecord);

        PropertyStore.PropertyEntry pe = PropertyStore.add(uuid, descriptor.getName(), info, currentTimeMillis);
        // When PropertyStore.add returns null, or no session is cached, nothing more is sent.
        if (pe != null) {
            SessionIds.SessionInfo session = SessionIds.getCachedInfo();
            if (pe != null && session != null) {
                if (pe.timestamp < session.threshold) {
                    String uuid0 = UuidFormatter.format(UUID.randomUUID());
                    String name0 = pe.name;
                    ProbeBuilder info00 = pe.probe;

                    // Places the record 10000 before the session timestamp scaled by 1000: a
                    // timestamp of 20 gives 20000 - 10000 = 10000.
                    long currentTime = session.timestamp * 1000 - 10000;
                    long timeout0 = descriptor.getTimeoutMillis();
                    String appId0 = ApiProvider.get().getBuildVariantName();
                    int versionCode0 = ApiProvider.get().getVersionCode();
                    String appSessionId0 = ApiProvider.get().getPackageName2();
                    String deviceId0 = SessionIds.getDeviceId();
                    String sessionId0 = session.value;
                    String userId0 = EventRecorder.getCurrentUserId();
                    EventRecord ev = new EventRecord(uuid0, name0, info00, currentTime, timeout0, appId0, versionCode0, appSessionId0, deviceId0, sessionId0, userId0, pe.propertyEventId, pe.timestamp, -1);
                    EventQueue.enqueue(ev);
                }
            }
        }
    }

    public static void recordEventError(JobDefinition descriptor, long currentTimeMillis, Throwable exception) {
        Logger.error("Output", "(" + currentTimeMillis + ") Event error: " + descriptor.getName(), exception);
    }

    private static long toServerTime(long currentTimeMillis) {
        // Uses the first clock while it is not ahead of the given time, otherwise the second; the
        // result is whatever advance returns.
        if (!clock.isAheadOf(currentTimeMillis)) {
            return clock.advance(currentTimeMillis);
        }
        return sessionClock.advance(currentTimeMillis);
    }

    public static void recordEventStart(JobDefinition descriptor, long sqId, long currentTimeMillis) {
        Logger.info("Output", "(" + currentTimeMillis + ") Event recording start: " + descriptor.getName());
        String uuid = UuidFormatter.format(UUID.randomUUID());
        String name = descriptor.getName();
        ProbeBuilder info0 = new ProbeBuilder();
        long timeout = descriptor.getTimeoutMillis();
        String appId = ApiProvider.get().getBuildVariantName();
        int versionCode = ApiProvider.get().getVersionCode();
        String appSessionId = ApiProvider.get().getPackageName2();
        String deviceId = SessionIds.getDeviceId();
        String sessionId = UuidFormatter.format(UUID.randomUUID());
        String userId = EventRecorder.getCurrentUserId();
        // The start record uses sqId times 1000 as its time and a freshly generated session id
        // rather than the current session, with the current time in the last field.
        EventRecord eventRecord = new EventRecord(uuid, name, info0, sqId * 1000, timeout, appId, versionCode, appSessionId, deviceId, sessionId, userId, null, -1, currentTimeMillis);
        EventQueue.enqueue(eventRecord);
    }

}
