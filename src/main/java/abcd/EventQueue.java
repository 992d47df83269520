package abcd;

/**
 * Hands recorded events to the sink. Events are dropped while the user has opted out, and while
 * no sink is set: nothing is kept or sent then.
 */
public class EventQueue {

    private static EventSink sink;

    public static synchronized void setSink(EventSink eventSink) {
        sink = eventSink;
    }

    public static void enqueue(EventRecord event) {
        EventSink target;
        synchronized (EventQueue.class) {
            target = sink;
        }
        if (target == null || !isUploadAllowed(System.currentTimeMillis())) {
            return;
        }
        target.enqueue(event);
    }

    /**
     * The opt-in is stored as an expiry time; uploads are allowed until then.
     */
    public static boolean isUploadAllowed(long currentTimeMillis) {
        return OptInStore.isOptInValid();
    }
}
