/*
 * Bridges a finished task to its continuation. When notified of completion, it hands a
 * CompletionRunnable carrying itself and the task to the stored executor, so the work runs on that
 * executor rather than on the notifying thread.
 */
package abcd;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements CompleteListener<TResult> {

    private final Executor executor;

    private final CompletionSource<TContinuationResult> completionSource;

    private final Continuation<TResult, TContinuationResult> continuation;

    public ContinuationTask(Executor executor, Continuation<TResult, TContinuationResult> continuation, CompletionSource<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * These static accessors expose the private continuation and completion source to code outside
     * this class.
     */
    public static Continuation getContinuation(ContinuationTask type) {
        return type.continuation;
    }

    public static CompletionSource getCompletionSource(ContinuationTask type) {
        return type.completionSource;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        this.executor.execute(new CompletionRunnable(this, task));
    }
}
