/*
 * Persists small strings in files under the storage directory, one cached
 * FileBasedInterProcessShare per file name. The "optin" file holds epoch milliseconds:
 * Long.MAX_VALUE means opted in for good, 0 means opted out, and a time shortly ahead means an
 * opt-out taking effect then; a null value reads as both valid and forever.
 */
package abcd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OptInStore {
    private static Map<String, FileBasedInterProcessShare> fileCache;

    static {
        OptInStore.fileCache = new HashMap<String, FileBasedInterProcessShare>();
    }

    private static FileBasedInterProcessShare getFile(final String key) {
        FileBasedInterProcessShare fileBasedInterProcessShare;
        if ((fileBasedInterProcessShare = OptInStore.fileCache.get(key)) == null) {
            fileBasedInterProcessShare = new FileBasedInterProcessShare(new File(RaldavioFiles.getStorageDir(Tracer.getContext()), key));
            OptInStore.fileCache.put(key, fileBasedInterProcessShare);
        }
        return fileBasedInterProcessShare;
    }

    /**
     * Stores value and returns true when the job's file is missing or holds a different value,
     * null included; passing "a" twice gives true, then false.
     */
    public static boolean hasChanged(final JobBuilder jobBuilder, final String value) {
        final FileBasedInterProcessShare file = getFile("has_changed_" + jobBuilder.getJob().getName());
        if (!file.exists() || !equalsNullable(file.get(), value)) {
            file.put(value);
            return true;
        }
        return false;
    }

    private static boolean equalsNullable(final String first, final String second) {
        return second == null && first == null || first != null && second != null && first.equals(second);
    }

    public static boolean isOptInValid() {
        final String value = getFile("optin").get();
        return value == null || Long.parseLong(value) >= System.currentTimeMillis();
    }

    public static boolean isOptInForever() {
        final String value = getFile("optin").get();
        return value == null || Long.parseLong(value) == Long.MAX_VALUE;
    }

    public static void setOptIn(final boolean optIn) {
        getFile("optin").putIfAbsent(Long.toString(optIn ? Long.MAX_VALUE : 0L));
    }

    public static void setOptOutDelayed(final boolean optIn) {
        // Passing false stores now plus 10000 ms, so isOptInValid stays true for ten seconds while
        // isOptInForever is false at once.
        getFile("optin").put(Long.toString(optIn ? Long.MAX_VALUE : (System.currentTimeMillis() + 10000L)));
    }
}
