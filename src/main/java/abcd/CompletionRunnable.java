package abcd;

/**
 * Runs a {@link ContinuationTask}'s continuation on the completed task and completes the
 * continuation's source with its outcome.
 */
public final class CompletionRunnable implements Runnable {

    private final ContinuationTask owner;

    private final Task task;

    public CompletionRunnable(ContinuationTask owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        // Cancellation is passed on without running the continuation.
        if (task.isCanceled()) {
            ContinuationTask.getCompletionSource(owner).setCanceled();
            return;
        }
        Object result;
        try {
            result = ContinuationTask.getContinuation(owner).then(task);
        }
        catch (ContinuationException continuationException) {
            // A failed task's exception comes out of getResult wrapped; it is unwrapped here.
            if (continuationException.getCause() instanceof Exception) {
                ContinuationTask.getCompletionSource(owner)
                    .setException((Exception) continuationException.getCause());
            }
            else {
                ContinuationTask.getCompletionSource(owner).setException(continuationException);
            }
            return;
        }
        catch (Exception exception) {
            ContinuationTask.getCompletionSource(owner).setException(exception);
            return;
        }
        ContinuationTask.getCompletionSource(owner).setResult(result);
    }
}
