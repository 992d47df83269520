package abcd;

import android.util.Log;

/**
 * The runtime's log, written to the Android log under one tag with the area in front.
 */
public class Logger {

    private static final String TAG = "Raldavio";

    public static void d(String area, String message) {
        debug(area, message);
    }

    public static void debug(String area, String message) {
        Log.d(TAG, area + ": " + message);
    }

    public static void info(String area, String message) {
        Log.i(TAG, area + ": " + message);
    }

    public static void log(String area, String message) {
        info(area, message);
    }

    public static void warn(String area, String message, Throwable t) {
        Log.w(TAG, area + ": " + message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void error(String area, String message, Throwable t) {
        Log.e(TAG, area + ": " + message, t);
    }

    public static void logError(String message, Throwable t) {
        error(message, t);
    }
}
