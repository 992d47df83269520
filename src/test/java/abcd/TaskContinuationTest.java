package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

/**
 * The tasks framework: listeners, continuations, their order and how failures travel.
 */
public class TaskContinuationTest {

    @Test
    public void continuationsRunInOrderAndChainResults() {
        final List<String> calls = new ArrayList<String>();
        CompletionSource<Integer> source = new CompletionSource<Integer>();
        Task<Integer> doubled = source.getTask().continueWith(Dispatch.DIRECT, new Continuation<Integer, Integer>() {
            @Override
            public Integer then(Task<Integer> task) {
                calls.add("first");
                return task.getResult() * 2;
            }
        });
        source.getTask().addOnSuccessListener(Dispatch.DIRECT, new ContinuationListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                calls.add("success " + result);
            }
        });
        Task<String> text = doubled.continueWithTask(Dispatch.DIRECT, new Continuation<Integer, Task<String>>() {
            @Override
            public Task<String> then(Task<Integer> task) {
                calls.add("second");
                CompletionSource<String> inner = new CompletionSource<String>();
                inner.setResult("n=" + task.getResult());
                return inner.getTask();
            }
        });
        assertFalse(text.isComplete());

        source.setResult(21);

        assertEquals(42, (int) doubled.getResult());
        assertEquals("n=42", text.getResult());
        assertTrue(text.isSuccessful());
        assertEquals(3, calls.size());
        assertEquals("first", calls.get(0));
        assertEquals("second", calls.get(1));
        assertEquals("success 21", calls.get(2));
    }

    @Test
    public void failureTravelsThroughContinuationsUnwrapped() {
        final List<Exception> failures = new ArrayList<Exception>();
        final List<Integer> successes = new ArrayList<Integer>();
        CompletionSource<Integer> source = new CompletionSource<Integer>();
        Task<Integer> next = source.getTask().continueWith(Dispatch.DIRECT, new Continuation<Integer, Integer>() {
            @Override
            public Integer then(Task<Integer> task) {
                return task.getResult() + 1;
            }
        });
        next.addOnFailureListener(Dispatch.DIRECT, new FailureListener() {
            @Override
            public void onFailure(Exception exception) {
                failures.add(exception);
            }
        });
        next.addOnSuccessListener(Dispatch.DIRECT, new ContinuationListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                successes.add(result);
            }
        });
        IllegalArgumentException cause = new IllegalArgumentException("bad input");

        source.setException(cause);

        assertTrue(next.isComplete());
        assertFalse(next.isSuccessful());
        assertSame(cause, next.getException());
        assertEquals(1, failures.size());
        assertSame(cause, failures.get(0));
        assertTrue(successes.isEmpty());
    }

    @Test
    public void continuationReturningNullTaskFails() {
        CompletionSource<String> source = new CompletionSource<String>();
        Task<String> next = source.getTask().continueWithTask(Dispatch.DIRECT, new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) {
                return null;
            }
        });
        source.setResult("x");
        assertTrue(next.getException() instanceof NullPointerException);
    }

    @Test
    public void cancellationReachesCanceledAndCompleteListenersOnly() {
        final List<String> calls = new ArrayList<String>();
        CompletionSource<String> source = new CompletionSource<String>();
        Task<String> task = source.getTask();
        task.addOnFailureListener(Dispatch.DIRECT, new FailureListener() {
            @Override
            public void onFailure(Exception exception) {
                calls.add("failure");
            }
        });
        task.addOnCanceledListener(Dispatch.DIRECT, new CancelListener() {
            @Override
            public void onCanceled() {
                calls.add("canceled");
            }
        });
        Task<String> chained = task.continueWithTask(Dispatch.DIRECT, new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> antecedent) {
                CompletionSource<String> inner = new CompletionSource<String>();
                inner.setCanceled();
                return inner.getTask();
            }
        });

        source.setCanceled();

        task.addOnCompleteListener(Dispatch.DIRECT, new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> completed) {
                calls.add("complete canceled=" + completed.isCanceled());
            }
        });
        assertEquals(2, calls.size());
        assertEquals("canceled", calls.get(0));
        assertEquals("complete canceled=true", calls.get(1));
        assertTrue(chained.isCanceled());
        assertNull(chained.getException());
    }

    @Test
    public void continuationsRunOnTheirExecutorAndWaitForTheReturnedTask() {
        final List<Runnable> queue = new ArrayList<Runnable>();
        Executor queued = new Executor() {
            @Override
            public void execute(Runnable command) {
                queue.add(command);
            }
        };
        final CompletionSource<String> inner = new CompletionSource<String>();
        CompletionSource<String> source = new CompletionSource<String>();
        Task<String> chained = source.getTask().continueWithTask(queued, new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) {
                return inner.getTask();
            }
        });
        source.setResult("go");
        // nothing runs until the executor runs the queued continuation
        assertEquals(1, queue.size());
        assertFalse(chained.isComplete());
        queue.remove(0).run();
        assertFalse(chained.isComplete());
        IllegalStateException late = new IllegalStateException("late");
        inner.setException(late);
        assertSame(late, chained.getException());
        try {
            chained.getResult();
            fail();
        } catch (ContinuationException e) {
            assertSame(late, e.getCause());
        }
    }

    @Test(expected = IllegalStateException.class)
    public void aTaskCompletesOnlyOnce() {
        CompletionSource<String> source = new CompletionSource<String>();
        source.setResult("a");
        source.setResult("b");
    }
}
