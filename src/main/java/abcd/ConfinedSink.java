/*
 * Wraps a Sink so that onCount, onFlush and onEvent reach it only from the thread that built the
 * wrapper, while enqueue may be called from any thread. Counts from other threads build up in
 * queued and are passed downstream by the owner. Work is tracked by addPending before tasks start
 * and one onTaskDone per task. awaitDrained runs on the owner, sleeping on wakeup and flushing
 * counts until pending drops to zero.
 */
package abcd;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ConfinedSink implements Sink {
	
	private final AtomicInteger pending;
	private final Semaphore wakeup;
	private final AtomicInteger queued;
	private final Sink downstream;
	/**
	 * Captured in the constructor, so the wrapper must be built on the thread that will call
	 * awaitDrained and the forwarding methods.
	 */
	private final Thread owner;
	private final ReentrantLock lock;

	public ConfinedSink(Sink downstream) { 
		this.downstream = downstream;
		this.lock = new ReentrantLock();
		this.owner = Thread.currentThread();
		this.pending = new AtomicInteger(0);
		this.queued = new AtomicInteger(0);
		this.wakeup = new Semaphore(0);
	}


	private void flushQueued() {
		// getAndSet(0) takes the whole batch at once, so adds racing with it are kept for the next
		// flush, not lost or sent twice.
		int toFlush = queued.getAndSet(0);
		if ( toFlush > 0 )
			downstream.enqueue(toFlush);
	}
	private boolean isOwnerThread() {
		return Thread.currentThread() == owner;
	}

	@Override
	public void onCount(int count) {
		if (isOwnerThread()) {
			downstream.onCount(count);
		} else {
			throw new IllegalStateException();
		}
	}

	@Override
	public void onFlush() {
		if (isOwnerThread()) {
			downstream.onFlush();
		} else {
			throw new IllegalStateException();
		}
	}

	
	public void onTaskDone() { 
		// Only the decrement that reaches zero releases, waking awaitDrained for its final check.
		if (pending.decrementAndGet() == 0) {
			wakeup.release();
		}
	}
	public void addPending(int n) { 
		pending.addAndGet(n);
	}
	
	@Override
	public boolean isCancelled() {
		lock.lock();
		try {
			return downstream.isCancelled();
		} finally {
			lock.unlock();
		}
	}
	@Override
	public void onEvent(String name, int payload) {
		if (isOwnerThread()) {
			downstream.onEvent(name, payload);
		} else {
			throw new IllegalStateException();
		}
	}
	
	/* Blocks until no tasks are pending, forwarding queued counts
	 * downstream while waiting */
	public void awaitDrained() throws InterruptedException {
		for (;;) {
			// Checked before each acquire; a release from onTaskDone or enqueue loops back here to
			// re-check and flush.
			if (pending.get() <= 0)
				break;
			flushQueued();
			wakeup.acquire();
		}
		// Catches counts enqueued by the last tasks before pending hit zero.
		flushQueued();
	}
	@Override
	public void enqueue(int i) {
		int old = queued.getAndAdd(i);
		if (isOwnerThread()) {
			flushQueued();
		} else if (old == 0) {
			wakeup.release();
		}
	}
}
