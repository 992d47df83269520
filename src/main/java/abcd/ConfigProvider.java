/*
 * Abstract provider that subclasses fill in to turn a text into a MatcherFactory, through
 * getFactory or newFactory, and to supply a CharWriter. A MatcherFactory hands out Matcher objects
 * that offer find, start, end and appendTo a CharWriter. Callers reach the shared provider through
 * the static getInstance, which reads the static instance field while holding the static lock
 * object. Methods report entry and failures to AppRuntime when the tracing flags are set and
 * rethrow any throwable.
 */
package abcd;

@ClassMeta(clazz = -220214977736913120L, container = -220214977736913120L, user = true)
public abstract class ConfigProvider {
    @TraceFlag
    private static boolean tracing;
    @ErrorFlag
    private static boolean tracingErrors;

    /**
     * Created in the static initializer, so it exists before any call to getInstance can
     * synchronize on it.
     */
    @FieldMeta(field = -922319701128509175L)
    private static Object lock;
    @FieldMeta(field = 3635854830533470211L)
    private static ConfigProvider instance;

    /**
     * A non-static inner class, so an instance can only be created with an enclosing
     * ConfigProvider instance.
     */
    @ClassMeta(clazz = 1236042494955155008L, container = 1236042494955155008L, user = true)
    public class ProviderException extends Exception {
    }

    @ClassMeta(clazz = 3327965818590233856L, container = 3327965818590233856L, user = true)
    public interface CharWriter {
        @MethodMeta(method = 125379189443566560L)
        void write(char[] chars, int offset, int length);
    }

    @ClassMeta(clazz = 819200680259741595L, container = 819200680259741595L, user = true)
    public interface Matcher {
        @MethodMeta(method = 58551797794037075L)
        int end();

        @MethodMeta(method = -8080735027960355264L)
        void appendTo(CharWriter charWriter);

        @MethodMeta(method = 1991117103797114249L)
        boolean find();

        @MethodMeta(method = -977107660771789500L)
        int start();
    }

    @ClassMeta(clazz = -618720815012376225L, container = -618720815012376225L, user = true)
    public interface MatcherFactory {
        @MethodMeta(method = -3035256393426997617L)
        Matcher getMatcher();
    }

    @MethodMeta(method = -178972120395482800L)
    public abstract MatcherFactory getFactory(String text) throws ProviderException;

    @MethodMeta(method = 1009207494918465875L)
    public abstract MatcherFactory newFactory(String text) throws ProviderException;

    @MethodMeta(method = 5806142105907800000L)
    public abstract CharWriter getWriter();

    static {
        try {
            AppRuntime.register(ConfigProvider.class);
            if (tracing) {
                AppRuntime.enter(1895400739506206011L, null);
            }
            // The lock is set after registration and the tracing check, still before any static
            // method of the class can run.
            lock = new Object();
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, 1895400739506206011L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method = 2747455855375486773L)
    public ConfigProvider() {
        try {
            if (tracing) {
                AppRuntime.enter(-5050141221366318676L, null);
            }
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -5050141221366318676L, null);
            }
            throw th;
        }
    }

    @MethodMeta(method = -144025025820780944L)
    public static ConfigProvider getInstance() {
        try {
            if (tracing) {
                AppRuntime.enter(-1850313852432464160L, null);
            }
            ConfigProvider configProvider;
            // Reading inside synchronized (lock) makes any write done under the same lock visible
            // to this thread; the result is null while no provider has been stored.
            synchronized (lock) {
                configProvider = instance;
            }
            return configProvider;
        } catch (Throwable th) {
            if (tracingErrors) {
                AppRuntime.fail(th, -1850313852432464160L, null);
            }
            throw th;
        }
    }
}
