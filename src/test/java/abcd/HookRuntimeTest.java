package abcd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A traced class registers through Tracer, a hook registered in ActionDispatcher switches its
 * probe on through HookRegistry, and its wrapped methods then reach the hook.
 */
@RunWith(RobolectricTestRunner.class)
public class HookRuntimeTest {

    static final long CLASS_ID = 4711L;
    static final long TWICE_ID = 4712L;
    static final long DIVIDE_ID = 4713L;
    static final long PART_CLASS_ID = 4714L;
    static final long NAME_ID = 4715L;

    /** The wrapper shape of the traced files. */
    @ClassMeta(clazz = CLASS_ID, container = CLASS_ID, user = true)
    public static class Traced {
        @TraceFlag
        static boolean enterFlag;
        @ErrorFlag
        static boolean errorFlag;

        static {
            Tracer.registerClass(Traced.class);
            Tracer.registerClass(Part.class);
        }

        /** An inner class of the same container; its outer instance is javac's this$0. */
        @ClassMeta(clazz = PART_CLASS_ID, container = CLASS_ID)
        public class Part {
            @TraceFlag
            static boolean partFlag;

            @MethodMeta(method = 3L)
            public String name() {
                if (partFlag) Tracer.enter(NAME_ID, this);
                return "part";
            }
        }

        @MethodMeta(method = 1L)
        public int twice(int x) {
            try {
                if (enterFlag) Tracer.enterWithInt(TWICE_ID, this, Integer.valueOf(x));
                return 2 * x;
            } catch (Throwable t) {
                if (errorFlag) Tracer.failWithArg(t, TWICE_ID, this, Integer.valueOf(x));
                throw t;
            }
        }

        @MethodMeta(method = 2L)
        public int divide(int a, int b) {
            try {
                if (enterFlag) Tracer.enterWithArgs(DIVIDE_ID, this, Integer.valueOf(a), Integer.valueOf(b));
                return a / b;
            } catch (Throwable t) {
                if (errorFlag) Tracer.failWithArgs(t, DIVIDE_ID, this, Integer.valueOf(a), Integer.valueOf(b));
                throw t;
            }
        }
    }

    /** Keeps the arguments of each call it gets. */
    static class Recorder implements Invocable {
        final List<Object[]> calls = new ArrayList<Object[]>();

        @Override
        public ProbeBuilder invoke(JobDefinition job, Object[] params) {
            calls.add(params);
            return null;
        }
    }

    private final List<JobBuilder> registered = new ArrayList<JobBuilder>();

    @Before
    public void setUp() {
        Tracer.init(RuntimeEnvironment.getApplication(), 0L, "testRelease", "test", true, false, null, null, null);
    }

    @After
    public void tearDown() {
        ActionDispatcher.unregisterAll(registered);
    }

    private JobBuilder onEnter(long methodKey, Invocable handler) {
        JobBuilder hook = new JobDefinition("enter " + methodKey, 0).addJob().withWindow(CLASS_ID, methodKey, handler);
        ActionDispatcher.register(hook);
        registered.add(hook);
        return hook;
    }

    private JobBuilder onThrow(long methodKey, Invocable handler) {
        JobBuilder hook = new JobDefinition("throw " + methodKey, 0).addJob().withPeriodic(CLASS_ID, methodKey, handler);
        ActionDispatcher.register(hook);
        registered.add(hook);
        return hook;
    }

    @Test
    public void switchedOnProbeReachesHookWithInstanceAndArgs() {
        Traced traced = new Traced();
        Recorder recorder = new Recorder();
        onEnter(TWICE_ID, recorder);

        assertTrue(Traced.enterFlag);
        assertEquals(14, traced.twice(7));

        assertEquals(1, recorder.calls.size());
        Object[] args = recorder.calls.get(0);
        assertSame(traced, args[0]);
        assertEquals(Integer.valueOf(7), args[1]);
    }

    @Test
    public void switchedOffProbeDoesNotReachHook() {
        Traced traced = new Traced();
        Recorder recorder = new Recorder();
        JobBuilder hook = onEnter(TWICE_ID, recorder);

        ActionDispatcher.unregisterAll(Arrays.asList(hook));
        registered.remove(hook);

        assertFalse(Traced.enterFlag);
        assertEquals(6, traced.twice(3));
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void hookOnInnerClassMethodGetsTheOuterInstance() {
        Traced traced = new Traced();
        Traced.Part part = traced.new Part();
        Recorder recorder = new Recorder();
        onEnter(NAME_ID, recorder);

        assertTrue(Traced.Part.partFlag);
        assertEquals("part", part.name());

        assertEquals(1, recorder.calls.size());
        assertSame(traced, recorder.calls.get(0)[0]);
    }

    @Test
    public void hookOfAnotherMethodIsNotReached() {
        Recorder recorder = new Recorder();
        onEnter(DIVIDE_ID, recorder);

        new Traced().twice(5);

        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void probeStaysOnUntilItsLastHookIsRemoved() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        JobBuilder firstHook = onEnter(TWICE_ID, first);
        onEnter(TWICE_ID, second);

        ActionDispatcher.unregisterAll(Arrays.asList(firstHook));
        registered.remove(firstHook);
        new Traced().twice(1);

        assertTrue(Traced.enterFlag);
        assertTrue(first.calls.isEmpty());
        assertEquals(1, second.calls.size());
    }

    @Test
    public void failureReachesThrowHookAndIsRethrown() {
        Traced traced = new Traced();
        Recorder recorder = new Recorder();
        onThrow(DIVIDE_ID, recorder);

        assertTrue(Traced.errorFlag);
        try {
            traced.divide(1, 0);
            fail();
        } catch (ArithmeticException expected) {
            assertEquals(1, recorder.calls.size());
            Object[] args = recorder.calls.get(0);
            assertSame(traced, args[0]);
            assertSame(expected, args[1]);
            assertArrayEquals(new Object[] {1, 0}, Arrays.copyOfRange(args, 2, 4));
        }
    }

    @Test
    public void failingHookDoesNotStopTheOthersNorTheCall() {
        Recorder recorder = new Recorder();
        onEnter(TWICE_ID, new Invocable() {
            @Override
            public ProbeBuilder invoke(JobDefinition job, Object[] params) {
                throw new IllegalStateException("hook failed");
            }
        });
        onEnter(TWICE_ID, recorder);

        assertEquals(4, new Traced().twice(2));
        assertEquals(1, recorder.calls.size());
    }

    @Test
    public void tracedCallsInsideAHookAreNotDispatchedAgain() {
        final Traced traced = new Traced();
        final int[] calls = new int[1];
        onEnter(TWICE_ID, new Invocable() {
            @Override
            public ProbeBuilder invoke(JobDefinition job, Object[] params) {
                calls[0]++;
                traced.twice(100);
                return null;
            }
        });

        traced.twice(1);

        assertEquals(1, calls[0]);
    }

    /** Takes the events that EventQueue hands on, in place of the uploading cache. */
    static class CollectingSink implements EventSink {
        final List<EventRecord> sent = new ArrayList<EventRecord>();

        @Override
        public void enqueue(EventRecord event) {
            sent.add(event);
        }

        @Override
        public boolean flush(long timeoutMs) {
            return true;
        }

        @Override
        public void start(String endpoint) {
        }
    }

    private static Invocable probeHook(final String label) {
        return new Invocable() {
            @Override
            public ProbeBuilder invoke(JobDefinition job, Object[] params) {
                return new ProbeBuilder().put("value", params[1]).setLabel(label);
            }
        };
    }

    @Test
    public void appWithoutAnyLabelIsNamedByItsPackage() {
        android.content.pm.ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        int labelRes = info.labelRes;
        CharSequence label = info.nonLocalizedLabel;
        info.labelRes = 0;
        info.nonLocalizedLabel = null;
        try {
            assertEquals(info.packageName, ErrorTracker.getInstance().getAppLabel());
        } finally {
            info.labelRes = labelRes;
            info.nonLocalizedLabel = label;
        }
    }

    @Test
    public void probeReturnedByHookIsRecordedAsEvent() throws Exception {
        CollectingSink sink = new CollectingSink();
        EventQueue.setSink(sink);
        try {
            onEnter(TWICE_ID, probeHook("doubled"));

            new Traced().twice(21);

            assertEquals(1, sink.sent.size());
            JSONObject json = sink.sent.get(0).toJson();
            assertEquals("enter " + TWICE_ID, json.getString("eventName"));
            assertEquals("testRelease", json.getString("variantName"));
            assertEquals("doubled", json.getString("summary"));
            JSONObject param = json.getJSONArray("params").getJSONObject(0);
            assertEquals("value", param.getString("key"));
            assertEquals(21L, param.getJSONObject("value").getLong("longValue"));
        } finally {
            EventQueue.setSink(null);
        }
    }

    @Test
    public void eventsOfOneNameAreThrottledToHundredAMinute() {
        CollectingSink sink = new CollectingSink();
        EventQueue.setSink(sink);
        try {
            JobBuilder hook = new JobDefinition("throttled", 0).addJob().withWindow(CLASS_ID, DIVIDE_ID, probeHook("divided"));
            ActionDispatcher.register(hook);
            registered.add(hook);

            Traced traced = new Traced();
            for (int i = 0; i < 101; i++) {
                traced.divide(i, 1);
            }

            assertEquals(100, sink.sent.size());
        } finally {
            EventQueue.setSink(null);
        }
    }
}
