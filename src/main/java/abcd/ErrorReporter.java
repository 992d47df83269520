package abcd;

/**
 * Failures of hooks and event definitions: they are logged for the job and go no further, so one
 * failing hook does not stop the others.
 */
public class ErrorReporter {

    public static void report(JobDefinition job, long time, Throwable error) {
        EventRecorder.recordEventError(job, time, error);
    }

    /**
     * A standard property holds one current value, which a new session is told again; a property
     * with history is not. Unknown names are not standard.
     */
    public static boolean isStandard(String name) {
        PropertyStore.PropertyEntry entry = PropertyStore.find(name);
        return entry != null && !entry.probe.sticky;
    }
}
