package abcd;

public final class DispatchRunnable implements Runnable {
    private final Task event;
    private final Dispatcher dispatcher;

    public DispatchRunnable(Dispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.event = task;
    }

    @Override
    public final void run() {
        // The handler is read twice; the check holds only if writers take this lock.
        synchronized (Dispatcher.getLock(dispatcher)) {
            if (Dispatcher.getHandler(dispatcher) != null) {
                Dispatcher.getHandler(dispatcher).handle(this.event);
            }
        }
    }
}
