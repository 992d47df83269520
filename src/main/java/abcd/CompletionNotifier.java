/*
 * Passes a successful task completion to the stored listener by posting a CompleteRunnable on the
 * given executor; failed tasks are ignored. The static getters expose the listener and its lock to
 * other code.
 */
package abcd;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CompletionNotifier<TResult> implements CompleteListener<TResult> {

    private final Executor executor;
    private final Object lock = new Object();

    @GuardedBy(value = "mLock")
    private ContinuationListener listener;

    public CompletionNotifier(Executor executor, ContinuationListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static ContinuationListener getListener(CompletionNotifier notifier) {
        return notifier.listener;
    }

    public static Object getLock(CompletionNotifier notifier) {
        return notifier.lock;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.isSuccessful()) {
            // Only the null check is done under the lock; the runnable itself runs later on the
            // executor's thread.
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new CompleteRunnable(this, task));
        }
    }
}
