/*
 * Stores app flags, per-package one-shot markers and package-name sets in the SharedPreferences
 * from RaldavioFiles.getPreferences, and commits every write at once with commit(). Most consume
 * methods read a boolean under a key built from their arguments, with true as the default, then
 * write false and return what they read, so they report true only the first time for a given key.
 * consumeUpdate instead compares against a stored version code. The installed-app and signature
 * sets are read, copied, changed and written back whole.
 */
package abcd;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class AppPrefs
{
    public static void addInstalledApp(String packageName)
    {
        Set<String> oldApps = getInstalledApps();
        Set<String> newApps = new HashSet<String>(oldApps);
        newApps.add(packageName);
        setInstalledApps(newApps);
    }

    private static boolean getBoolPref(String key, boolean defValue)
    {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean isFirstRun()
    {
        // The default is true when the key is absent, so the first call returns true and stores
        // false, and every later call returns false.
        boolean prompt = getBoolPref("is_first_run", true);

        if (prompt)
            putBoolPref("is_first_run", false);

        return prompt;
    }

    public static void markEventDefined(JobDefinition job)
    {
        // The key is a fixed prefix plus the job's name, so two jobs with the same name share one
        // flag.
        putBoolPref("is_event_defined_" + job.getName(), true);
    }

    private static long getLongPref(String key, long defValue)
    {
        return prefs().getLong(key, defValue);
    }

    private static SharedPreferences prefs()
    {
        return RaldavioFiles.getPreferences();
    }

    private static void putBoolPref(String key, boolean value)
    {
        prefs().edit().putBoolean(key, value).commit();
    }

    private static Set<String> getStringSetPref(String key)
    {
        // An absent key yields a new empty set, so hasMySignature returns false and the add and
        // remove methods start from empty.
        return prefs().getStringSet(key, new HashSet<String>());
    }

    private static void putLongPref(String key, long value)
    {
        prefs().edit().putLong(key, value).commit();
    }

    public static boolean consumeMarketClick(String packageName)
    {
        String key = "onMarketClick_" + packageName;

        boolean first = getBoolPref(key, true);

        if (first)
            putBoolPref(key, false);

        return first;
    }

    public static File getProbesFile()
    {
        Application activity = AppRuntime.getApplication();

        // The directory name joins a fixed prefix with ApiProvider's process suffix, giving each
        // process its own probes location under the application.
        return RaldavioFiles.getSubDir(activity, "probes_" + ApiProvider.getInstance().getProcessSuffix());
    }

    public static boolean hasMySignature(String packageName)
    {
        return getStringSetPref("apps_with_my_signature").contains(packageName);
    }

    public static boolean consumeInstall(String packageName)
    {
        String key = "onInstall_" + packageName;

        boolean first = getBoolPref(key, true);

        if (first)
            putBoolPref(key, false);

        return first;
    }

    private static void putStringSetPref(String key, Set<String> value)
    {
        prefs().edit().putStringSet(key, value).commit();
    }

    public static boolean isEventDefined(JobDefinition job)
    {
        return getBoolPref("is_event_defined_" + job.getName(), false);
    }

    public static void setDeveloper(boolean value)
    {
        putBoolPref("is_developer", value);
    }

    public static boolean consumeMarketImpression(String packageName)
    {
        String key = "onMarketImpression_" + packageName;

        boolean first = getBoolPref(key, true);
        if (first)
            putBoolPref(key, false);

        return first;
    }

    public static boolean isDeveloper()
    {
        return getBoolPref("is_developer", false);
    }

    public static void addAppsWithMySignature(Set<String> packageNames)
    {
        Set<String> oldApps = getStringSetPref("apps_with_my_signature");
        // A set returned by getStringSet must not be changed in place, so it is copied before
        // addAll and the copy is stored.
        Set<String> newApps = new HashSet<>(oldApps);
        newApps.addAll(packageNames);
        putStringSetPref("apps_with_my_signature", newApps);
    }

    public static void removeInstalledApp(String packageName)
    {

        Set<String> oldApps = getInstalledApps();
        Set<String> newApps = new HashSet<String>(oldApps);
        newApps.remove(packageName);
        setInstalledApps(newApps);
    }

    public static void setInstalledApps(Set<String> packageNames)
    {
        putStringSetPref("installed_apps", packageNames);
    }

    public static boolean consumeUpdate(String packageName)
    {
        String key = "onUpdate_" + packageName;

        // Example: with nothing stored, the default -1 differs from a version code of 12, so 12 is
        // written and true is returned. The next call reads 12 and returns false until the version
        // code changes, whether up or down.
        long oldVersion = getLongPref(key, -1);

        long currVersion = ApiProvider.getInstance().getVersionCode();

        if (oldVersion != currVersion) {
            putLongPref(key, ApiProvider.getInstance().getVersionCode());
            return true;
        } else {
            return false;
        }
    }

    public static boolean consumeOtherAppInstall(String packageName, long duration, String affiliate)
    {
        // Example: package "p", duration 30 and affiliate "a" give the key
        // "onOtherAppInstall_p_30_a". A null affiliate is concatenated as "null".
        String key = "onOtherAppInstall_" + packageName + "_" + duration + "_" + affiliate;

        boolean first = getBoolPref(key, true);

        if (first)
            putBoolPref(key, false);

        return first;
    }

    public static boolean consumeInAppPurchase(String packageName, long duration, String sku)
    {
        String key = "onInAppPurchase_" + packageName + "_" + duration + "_" + sku;

        boolean first = getBoolPref(key, true);

        if (first)
            putBoolPref(key, false);

        return first;
    }

    public static Set<String> getInstalledApps()
    {
        return getStringSetPref("installed_apps");
    }
}
