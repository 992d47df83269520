package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ConfinedSinkTest {

    /** Records what reaches the downstream sink and on which thread. */
    static class Recorder implements Sink {
        final List<String> events = new ArrayList<>();
        final AtomicInteger done = new AtomicInteger();
        final List<Thread> threads = new ArrayList<>();

        public void onCount(int count) {
            events.add("count " + count);
        }

        public void onEvent(String name, int payload) {
            events.add(name + " " + payload);
        }

        public void enqueue(int n) {
            done.addAndGet(n);
            synchronized (threads) {
                threads.add(Thread.currentThread());
            }
        }

        public void onFlush() {
            events.add("end");
        }

        public boolean isCancelled() {
            return false;
        }
    }

    @Test
    public void workerProgressReachesDownstreamOnTheOwnerThread() throws Exception {
        Recorder down = new Recorder();
        final ConfinedSink sink = new ConfinedSink(down);
        sink.onEvent("Checking out files", 40);
        sink.addPending(4);
        List<Thread> workers = new ArrayList<>();
        for (int w = 0; w < 4; w++) {
            Thread t = new Thread(() -> {
                for (int i = 0; i < 10; i++)
                    sink.enqueue(1);
                sink.onTaskDone();
            });
            workers.add(t);
            t.start();
        }
        sink.awaitDrained();
        sink.onFlush();
        for (Thread t : workers)
            t.join();
        assertEquals(40, down.done.get());
        for (Thread t : down.threads)
            assertTrue(t == Thread.currentThread());
        assertEquals("[Checking out files 40, end]", down.events.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void otherThreadsMayNotStartTasks() throws Throwable {
        final ConfinedSink sink = new ConfinedSink(new Recorder());
        final Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                sink.onEvent("x", 1);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        t.start();
        t.join();
        throw thrown[0];
    }
}
