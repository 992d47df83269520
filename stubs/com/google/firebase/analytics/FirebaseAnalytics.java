/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google's analytics SDK, not served
 * from Maven Central). It keeps the calls the app makes and sends nothing: events and user
 * properties only go to the Android log while collection is enabled.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics instance;

	private boolean collectionEnabled = true;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		if (collectionEnabled) {
			Log.d(TAG, "event " + name + " " + params);
		}
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}

	public void setUserProperty(String name, String value) {
		if (collectionEnabled) {
			Log.d(TAG, "user property " + name + "=" + value);
		}
	}

	public static class Event {
		public static final String LEVEL_START = "level_start";
		public static final String LEVEL_END = "level_end";
	}

	public static class Param {
		public static final String LEVEL_NAME = "level_name";
	}
}
