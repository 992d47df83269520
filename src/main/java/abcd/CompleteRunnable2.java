package abcd;

/**
 * Passes a completed task to the dispatcher's listener while holding the dispatcher's lock.
 */
public final class CompleteRunnable2 implements Runnable {

    private final OnCompleteDispatcher2 dispatcher;

    private final Task task;

    public CompleteRunnable2(OnCompleteDispatcher2 dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (OnCompleteDispatcher2.getLock(dispatcher)) {
            if (OnCompleteDispatcher2.getListener(dispatcher) != null) {
                OnCompleteDispatcher2.getListener(dispatcher).onComplete(task);
            }
        }
    }
}
