/*
 * Delivers one Task to the listener of an OnCompleteDispatcher2: run takes that dispatcher's lock,
 * then calls the listener's onComplete with the stored task only if a listener is set.
 */
package abcd;

public final class DispatchRunnable implements Runnable {
    private final Task event;
    private final OnCompleteDispatcher2 dispatcher;

    public DispatchRunnable(OnCompleteDispatcher2 dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.event = task;
    }

    @Override
    public final void run() {
        synchronized (OnCompleteDispatcher2.getLock(dispatcher)) {
            if (OnCompleteDispatcher2.getListener(dispatcher) != null) {
                OnCompleteDispatcher2.getListener(dispatcher).onComplete(this.event);
            }
        }
    }
}
