/*
 * Links a finished task to a continuation that returns a further task, and settles a completion
 * source from that further task's outcome. onComplete wraps itself and the finished task in a
 * ContinuationRunner and hands it to the executor. The failure, cancel and success callbacks each
 * pass their outcome straight to the shared source, so whichever of them fires decides how the
 * source ends.
 */
package abcd;

import java.util.concurrent.Executor;

public final class ContinuationTask2<TResult, TContinuationResult> implements FailureListener, CancelListener, ContinuationListener<TContinuationResult>, CompleteListener<TResult> {
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final CompletionSource<TContinuationResult> source;
    private final Executor executor;

    public ContinuationTask2(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, CompletionSource<TContinuationResult> source1) {
        super();
        this.executor = executor;
        this.continuation = continuation;
        this.source = source1;
    }

    /**
     * Static accessors that let code outside this class reach the source and the continuation.
     */
    public static CompletionSource getSource(ContinuationTask2 continuationTask2) {
        return continuationTask2.source;
    }

    public static Continuation getContinuation(ContinuationTask2 continuationTask2) {
        return continuationTask2.continuation;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new ContinuationRunner(this, task));
    }

    @Override
    public final void onCanceled() {
        source.setCanceled();
    }

    @Override
    public final void onFailure(Exception error) {
        source.setException(error);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        source.setResult(result);
    }
}
