package abcd;

/** Progress of a long git operation (counting, receiving, checking out), and a way to cancel it. */
public interface Sink {

    /** The operation has count tasks in all. */
    void onCount(int count);

    /** A task named name begins, with payload units of work (0 when unknown). */
    void onEvent(String name, int payload);

    /** n more units of the current task are done. */
    void enqueue(int n);

    /** The current task is finished. */
    void onFlush();

    /** True when the user asked to stop. */
    boolean isCancelled();
}
