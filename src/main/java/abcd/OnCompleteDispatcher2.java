/*
 * Forwards a finished task to a listener by posting a CompleteRunnable2 to the supplied executor,
 * skipping it when no listener is set; the listener check uses the same lock that the static
 * accessors expose.
 */
package abcd;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class OnCompleteDispatcher2<TResult>
	implements CompleteListener<TResult>
{
	private final Object lock = new Object(); // any object can be used as long as it's the same one

	private final Executor executor;

	@GuardedBy("mLock") private OnCompleteListener<? super TResult> listener;

	public OnCompleteDispatcher2(Executor executor, OnCompleteListener<? super TResult> listener)
	{
		this.executor = executor;
		this.listener = listener;
	}

	public static OnCompleteListener getListener(OnCompleteDispatcher2 dispatcher)
	{
		return dispatcher.listener;
	}

	public static Object getLock(OnCompleteDispatcher2 dispatcher)
	{
		return dispatcher.lock;
	}

	@Override
	public final void onComplete(Task<TResult> task)
	{
		// Incomplete tasks are dropped without posting anything.
		if (task.isComplete())
		{
			synchronized (lock)
			{
				if (listener == null)
				{
					return;
				}
			}
			// Posted after releasing the lock, so the executor call here is never made while
			// holding it.
			executor.execute(new CompleteRunnable2(this, task));
		}
	}
}
