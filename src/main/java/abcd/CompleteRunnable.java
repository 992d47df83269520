package abcd;

/**
 * Passes the result of a successful task to the notifier's listener while holding the
 * notifier's lock.
 */
public final class CompleteRunnable implements Runnable {

    private final CompletionNotifier notifier;

    private final Task task;

    public CompleteRunnable(CompletionNotifier notifier, Task task) {
        this.notifier = notifier;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompletionNotifier.getLock(notifier)) {
            if (CompletionNotifier.getListener(notifier) != null) {
                CompletionNotifier.getListener(notifier).onSuccess(task.getResult());
            }
        }
    }
}
