package abcd;

/**
 * Where recorded events go: EventCache keeps them on disk and uploads them.
 */
public interface EventSink {

    void enqueue(EventRecord event);

    boolean flush(long timeoutMs);

    void start(String endpoint);
}
