/*
 * Defines an abstract source of float settings looked up by key, with one static instance slot
 * that getInstance reads while holding a static lock.
 */
package abcd;

/**
 * Basic class for providing settings.
 */
@ClassMeta(clazz = -763031331629171476L,
    container = -763031331629171476L,
    user = true)
public abstract class SettingsProvider {
	
	@FieldMeta(field = -523064720799552701L)
	private static SettingsProvider instance;
	
	@TraceFlag
	private static boolean traceEnabled;
	
	@ErrorFlag
	private static boolean exceptionTraceEnabled;
	
	@FieldMeta(field = 2296690719094790161L)
	private static Object lock;
	
	static {
		try {
			Tracer.register(SettingsProvider.class);
			if (traceEnabled) {
				Tracer.enter(1230057188939856771L, null);
			}
			
			// The lock is created in the static initializer, so it exists before any call to
			// getInstance synchronizes on it.
			lock = new Object();
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, 1230057188939856771L, null);
			}
			throw t;
		}
	}
	
	@MethodMeta(method = 3964964070851907152L)
	public static SettingsProvider getInstance() {
		try {
			if (traceEnabled) {
				Tracer.enter(-3787814060744596520L, null);
			}
			
			synchronized (lock) {
				return instance;
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -3787814060744596520L, null);
			}
			throw t;
		}
	}
	
	@MethodMeta(method = 2427049888053046911L)
	public SettingsProvider() {
		// The constructor keeps no state and only reports entry and failure to Tracer.
		try {
			if (traceEnabled) {
				Tracer.enter(-2819042032058163600L, null);
			}
		} catch (Throwable t) {
			if (exceptionTraceEnabled) {
				Tracer.fail(t, -2819042032058163600L, null);
			}
			throw t;
		}
	}

	/**
	 * Get float by key.
	 * 
	 * @param key
	 * @return value
	 */
	@MethodMeta(method = 1200248369671454872L)
	public abstract float getFloat(String key);
	
}
