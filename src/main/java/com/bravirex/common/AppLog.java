package com.bravirex.common;

import android.util.Log;

/**
 * The app's own log, written to the Android log under one tag.
 */
public class AppLog {

	private static final String TAG = "BravirexIDE";

	private AppLog() {
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	/** Logs a caught exception with its stack trace; the caller carries on. */
	public static void error(Throwable t) {
		Log.e(TAG, String.valueOf(t.getMessage()), t);
	}
}
