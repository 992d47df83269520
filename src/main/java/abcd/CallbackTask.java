/*
 * A Runnable that hands a Task's exception to an OnCompleteDispatcher's listener.
 */
package abcd;

/**
 * Passes the task's result to the dispatcher's listener while holding the dispatcher's lock.
 */
public final class CallbackTask implements java.lang.Runnable {

    private final OnCompleteDispatcher dispatcher;

    private final Task result;

    public CallbackTask(OnCompleteDispatcher dispatcher, Task result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public final void run()
    {
        // The null check and the call both run under the same lock, so nothing is delivered when
        // no listener is set, and only onFailure is ever invoked.
        synchronized (OnCompleteDispatcher.getLock(dispatcher)) {
            if (OnCompleteDispatcher.getListener(dispatcher) != null) {
                OnCompleteDispatcher.getListener(dispatcher).onFailure(result.getException());
            }
        }
    }

}
