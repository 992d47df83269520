package abcd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation, completed once through its {@link CompletionSource}.
 * Listeners added before completion are told in the order they were added; listeners added after
 * completion are told at once.
 */
public class Task<TResult> {

    private final Object lock = new Object();

    private final List<CompleteListener<TResult>> listeners = new ArrayList<CompleteListener<TResult>>();

    private boolean complete;

    private boolean canceled;

    private TResult result;

    private Exception exception;

    Task() {
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    /**
     * The result of a successful task. A failed task throws its exception wrapped in a
     * {@link ContinuationException}; a canceled one throws {@link CancellationException}.
     */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new ContinuationException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnSuccessListener(Executor executor, ContinuationListener<? super TResult> listener) {
        addListener(new CompletionNotifier<TResult>(executor, listener));
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, FailureListener listener) {
        addListener(new OnCompleteDispatcher<TResult>(executor, listener));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        addListener(new OnCompleteDispatcher2<TResult>(executor, listener));
        return this;
    }

    public Task<TResult> addOnCanceledListener(final Executor executor, final CancelListener listener) {
        addListener(new CompleteListener<TResult>() {
            @Override
            public void onComplete(Task<TResult> task) {
                if (task.isCanceled()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCanceled();
                        }
                    });
                }
            }
        });
        return this;
    }

    /** A task completed with the continuation's result once this one completes. */
    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        CompletionSource<TContinuationResult> source = new CompletionSource<TContinuationResult>();
        addListener(new ContinuationTask<TResult, TContinuationResult>(executor, continuation, source));
        return source.getTask();
    }

    /** A task completed with the outcome of the task the continuation returns. */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        CompletionSource<TContinuationResult> source = new CompletionSource<TContinuationResult>();
        addListener(new ContinuationTask2<TResult, TContinuationResult>(executor, continuation, source));
        return source.getTask();
    }

    private void addListener(CompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(this);
    }

    void complete(TResult result, Exception exception, boolean canceled) {
        List<CompleteListener<TResult>> pending;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.canceled = canceled;
            pending = new ArrayList<CompleteListener<TResult>>(listeners);
            listeners.clear();
        }
        for (CompleteListener<TResult> listener : pending) {
            listener.onComplete(this);
        }
    }
}
