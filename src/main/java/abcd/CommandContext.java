package abcd;

import com.raldavio.api.RuntimeDiagnostics;

/**
 * The service behind ApiProvider: facts about the app and the device, and labels for the objects
 * the hooks see. ErrorTracker is the implementation; com.raldavio.api.Api hands its calls here.
 */
public interface CommandContext {

    /** The entry name of a resource id, or "unknown". */
    String resourceName(int resId);

    String getScreenInfo();

    boolean isWatch();

    String getFeatureNames();

    long getTimeSinceInstall();

    boolean isUpdated();

    long getTotalMemory();

    boolean isMainThread();

    boolean isMainProcess();

    /** Text with everything that is not a known resource string hidden. */
    String normalizeText(CharSequence text);

    String getAppLabel();

    /** Height of the soft keyboard, 0 while it is hidden. */
    int getKeyboardHeight();

    long getFirstInstallTime();

    long getLastUpdateTime();

    /** The part of the process name after ':', empty for the app's main process. */
    String getProcessSuffix();

    /** The application id. */
    String getPackageName2();

    String getSdkVersionName();

    /** The build variant the runtime was started for. */
    String getBuildVariantName();

    String getVersionName();

    int getVersionCode();

    /** The visible text of an object, or null. */
    String describe(Object o);

    /** The identifying label of an object. */
    String describeAny(Object o);

    RuntimeDiagnostics getStore();

    /** True when value differs from the one last seen by the running hook. */
    boolean supportsName(String value);

    /** The object of the given type that the running hook was called on, or null. */
    <T> T getAdapter(Class<T> type);

    /** True once the times of install and update can be told. */
    boolean isServerTimeKnown();

    /** Time of the install. */
    long serverTime();

    /** Time of the last update. */
    long uptime();
}
