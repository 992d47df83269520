/*
 * Completion listener that handles only tasks that neither succeeded nor were canceled. While a
 * failure listener is set, it passes a CallbackTask built from itself and the task to the
 * executor. The static accessors let other code reach the listener and the lock.
 */
package abcd;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class OnCompleteDispatcher<TResult> implements CompleteListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();
    @GuardedBy("mLock")
    private FailureListener listener;

    public OnCompleteDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static FailureListener getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        // The null check alone runs under the lock, so the executor call happens after the lock is
        // released.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new CallbackTask(this, task));
    }
}
