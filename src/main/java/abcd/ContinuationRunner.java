/*
 * Runs one continuation step for an owning task. It asks the owner's continuation for the next
 * task, given the finished task. Any failure goes to the owner's source; otherwise the owner is
 * chained onto the next task's outcome.
 */
package abcd;

public final class ContinuationRunner implements Runnable {
    private final ContinuationTask2 owner;
    private final Task continuation;

    public ContinuationRunner(ContinuationTask2 owner, Task continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        Task nextTask;

        try {
            nextTask = (Task) ContinuationTask2.getContinuation(owner).then(continuation);
        }
        catch (ContinuationException continuationException) {
            // The cause is unwrapped when it is an Exception, so the source sees the original
            // error; a null or non-Exception cause leaves the wrapper itself reported.
            if (continuationException.getCause() instanceof Exception) {
                ContinuationTask2.getSource(owner)
                    .setException((Exception)continuationException.getCause());
            }
            else {
                ContinuationTask2.getSource(owner)
                    .setException(continuationException);
            }

            return;
        }
        catch (Exception throwable) {
            ContinuationTask2.getSource(owner).setException(throwable);
            return;
        }

        if (nextTask == null)
        {
            owner.onFailure(
                new NullPointerException("Continuation returned null"));
            return;
        }

        // The owner hears whichever of success, failure or cancellation the next task reaches.
        nextTask.addOnSuccessListener(Dispatch.DIRECT,owner);
        nextTask.addOnFailureListener(Dispatch.DIRECT,owner);
        nextTask.addOnCanceledListener(Dispatch.DIRECT,owner);
    }
}
