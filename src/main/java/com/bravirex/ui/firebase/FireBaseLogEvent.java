/*
 * Wraps one shared FirebaseAnalytics instance behind static methods that send level-start,
 * level-end and generic events, gated by a consent source that initialize stores. initialize must
 * succeed first: ensureReady and applyCollectionSettings throw IllegalStateException until it
 * does. Each gated call goes through ensureReady, which reads consent again, sets CollectionSwitch
 * and Firebase collection to match, and returns whether to send. Every method reports entry and
 * failure to Tracer when the matching flag is set, then rethrows the same throwable.
 */
package com.bravirex.ui.firebase;

import abcd.CollectionSwitch;
import abcd.ClassMeta;
import abcd.ConsentSource;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * All state is static, so every caller in the process shares one analytics instance and one
 * consent source.
 */
@ClassMeta(clazz = 5610107662420460160L, container = 5610107662420460160L, user = true)
public final class FireBaseLogEvent {
	/**
	 * Null until initialize calls FirebaseAnalytics.getInstance.
	 */
	@FieldMeta(field = 5439055544819666505L)
	private static FirebaseAnalytics analytics;
	/**
	 * Read by ensureReady, applyCollectionSettings and isInitialized; only initialize sets it to
	 * true.
	 */
	@FieldMeta(field = -4694706514906550408L)
	private static boolean initialized;
	/**
	 * Asked on every gated call, so a change in consent applies from the next call without
	 * reinitializing.
	 */
	@FieldMeta(field = -2978191133919069431L)
	private static ConsentSource settings;
	/**
	 * Gates the entry reports to Tracer in every method.
	 */
	@TraceFlag
	private static boolean tracing;
	/**
	 * Gates the failure reports that run before each rethrow.
	 */
	@ErrorFlag
	private static boolean errorTracing;

	static {
		try {
			Tracer.registerClass(FireBaseLogEvent.class);
			if (tracing) {
				Tracer.enterNoArgs(1404809298436198767L, null);
			}
			// Starting false makes every gated call throw until initialize runs.
			initialized = false;
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, 1404809298436198767L, null);
			}
			// Rethrowing a caught Throwable compiles because the try body throws only unchecked
			// exceptions, so the original exception reaches the caller unchanged.
			throw e;
		}
	}

	@MethodMeta(method = -1836758413888555827L)
	private FireBaseLogEvent() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(-3127245079101136995L, null);
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, -3127245079101136995L, null);
			}
			throw e;
		}
	}

	@MethodMeta(method = 3462188481372595920L)
	public static void initialize(Context context, ConsentSource consentSettings) {
		try {
			if (tracing) {
				Tracer.enterTwoArgs(1341088318444806360L, null, context, consentSettings);
			}
			// Only the consent source is checked here; a null context fails later, when its
			// package manager is read.
			if (consentSettings == null) {
				throw new IllegalArgumentException("Arguments may not be null");
			}

			logDebug("initialize");
			settings = consentSettings;
			// A missing package entry is swallowed so it cannot stop setup.
			try {
				// The version name is read but not used
				String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (NameNotFoundException ignored) {
			}
			analytics = FirebaseAnalytics.getInstance(context);
			// This must come before ensureReady, which throws while initialized is false.
			initialized = true;
			ensureReady();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failTwoArgs(e, 1341088318444806360L, null, context, consentSettings);
			}
			throw e;
		}
	}

	@MethodMeta(method = 4916751117018343217L)
	public static void logLevelStart(String levelName) {
		try {
			if (tracing) {
				Tracer.enterOneArg(2923279749780514351L, null, levelName);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("logLevelStart: " + levelName);

			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
			analytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, params);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 2923279749780514351L, null, levelName);
			}
			throw e;
		}
	}

	@MethodMeta(method = 1423512480485508400L)
	public static void logLevelEnd(String levelName) {
		try {
			if (tracing) {
				Tracer.enterOneArg(1585715275549250560L, null, levelName);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("logLevelEnd: " + levelName);

			Bundle params = new Bundle();
			params.putString(FirebaseAnalytics.Param.LEVEL_NAME, levelName);
			analytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, params);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 1585715275549250560L, null, levelName);
			}
			throw e;
		}
	}

	@MethodMeta(method = 1319937080796588485L)
	public static void logEvent(String eventName) {
		try {
			if (tracing) {
				Tracer.enterOneArg(839696905947546655L, null, eventName);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("logEvent: " + eventName);

			Bundle params = new Bundle();
			params.putString("event_name", eventName);
			analytics.logEvent("a4_legacy_event", params);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 839696905947546655L, null, eventName);
			}
			throw e;
		}
	}

	@MethodMeta(method = -1166545128825722800L)
	public static void logEventWithParams(String eventName, Map<String, String> params) {
		try {
			if (tracing) {
				Tracer.enterTwoArgs(57942326873086708L, null, eventName, params);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("logEvent: " + eventName);

			// Sends the same "a4_legacy_event" shape as logEvent, plus the caller's parameters.
			Bundle bundle = new Bundle();
			// A null map sends only event_name.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					bundle.putString(entry.getKey(), entry.getValue());
				}
			}
			// This is written after the caller's entries, so it wins on a clash: with params
			// {event_name=x, k=v} and eventName "y", the event carries event_name=y and k=v.
			bundle.putString("event_name", eventName);
			analytics.logEvent("a4_legacy_event", bundle);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failTwoArgs(e, 57942326873086708L, null, eventName, params);
			}
			throw e;
		}
	}

	@MethodMeta(method = -1311444693672507051L)
	public static boolean isInitialized() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(3963217086836114455L, null);
			}
			return initialized;
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, 3963217086836114455L, null);
			}
			throw e;
		}
	}

	@MethodMeta(method = -3269662903134856512L)
	public static void applyCollectionSettings() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(-5328824661013866912L, null);
			}
			if (!initialized) {
				throw new IllegalStateException("Analytics not initialized");
			}

			if (settings.isAllowed()) {
				CollectionSwitch.enable();
			} else {
				CollectionSwitch.disable();
			}
			analytics.setAnalyticsCollectionEnabled(settings.isAllowed());
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, -5328824661013866912L, null);
			}
			throw e;
		}
	}

	@MethodMeta(method = -1598005413613868808L)
	public static void payment(Context ignoredContext, String productType, String productId, String transactionId, String currency, String method, double value, String extra) {
		try {
			if (tracing) {
				// The double is boxed so it can go into the Object[] passed to Tracer.
				Double boxedValue = new Double(value);
				Tracer.enterArgs(1354123103448276800L, null, new Object[]{ignoredContext, productType, productId, transactionId, currency, method, boxedValue, extra});
			}
			ensureReady();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failArgs(e, 1354123103448276800L, null, new Object[]{ignoredContext, productType, productId, transactionId, currency, method, new Double(value), extra});
			}
			throw e;
		}
	}

	@MethodMeta(method = -3153216629067275208L)
	public static void trackNote(String label) {
		try {
			if (tracing) {
				Tracer.enterOneArg(-3319366860714454768L, null, label);
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, -3319366860714454768L, null, label);
			}
			throw e;
		}
	}

	@MethodMeta(method = 1254927389418422025L)
	public static void trackMarker(String marker) {
		try {
			if (tracing) {
				Tracer.enterOneArg(1476114258858077195L, null, marker);
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 1476114258858077195L, null, marker);
			}
			throw e;
		}
	}

	@MethodMeta(method = -1547566495713809993L)
	public static void startScreen(Activity activity, String label) {
		try {
			if (tracing) {
				Tracer.enterTwoArgs(1418056004630788889L, null, activity, label);
			}
			trackScreen(activity, label, null);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failTwoArgs(e, 1418056004630788889L, null, activity, label);
			}
			throw e;
		}
	}

	@MethodMeta(method = -2587309867208960980L)
	public static void stopScreen(Activity activity, String label) {
		try {
			if (tracing) {
				Tracer.enterTwoArgs(3767195592705722720L, null, activity, label);
			}
			ensureReady();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failTwoArgs(e, 3767195592705722720L, null, activity, label);
			}
			throw e;
		}
	}

	@MethodMeta(method = -159285497903088000L)
	public static void trackScreen(Activity ignoredActivity, String screenName, Map<String, String> params) {
		try {
			if (tracing) {
				Tracer.enterThreeArgs(103294852219814992L, null, ignoredActivity, screenName, params);
			}
			ensureReady();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failThreeArgs(e, 103294852219814992L, null, ignoredActivity, screenName, params);
			}
			throw e;
		}
	}

	@MethodMeta(method = 2572434545017960339L)
	public static void endSession(Context ignoredContext) {
		try {
			if (tracing) {
				Tracer.enterOneArg(1176169637272847721L, null, ignoredContext);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("endSession");
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 1176169637272847721L, null, ignoredContext);
			}
			throw e;
		}
	}

	@MethodMeta(method = 3721430689376625156L)
	public static void startSession(Context ignoredContext) {
		try {
			if (tracing) {
				Tracer.enterOneArg(-3005592755486308344L, null, ignoredContext);
			}
			if (!ensureReady()) {
				return;
			}

			logDebug("startSession");
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, -3005592755486308344L, null, ignoredContext);
			}
			throw e;
		}
	}

	@MethodMeta(method = -6589988098649186872L)
	public static String buildMarketUrl(String referrer, String packageName, String campaign) {
		try {
			if (tracing) {
				Tracer.enterThreeArgs(3335519145276727024L, null, referrer, packageName, campaign);
			}
			return "market://details?id=" + packageName + "&referrer=utm_source%3D" + referrer + "%26utm_medium%3Dinapplink%26utm_campaign%3D" + campaign;
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failThreeArgs(e, 3335519145276727024L, null, referrer, packageName, campaign);
			}
			throw e;
		}
	}

	@MethodMeta(method = 4725891368456651679L)
	private static void logDebug(String message) {
		try {
			if (tracing) {
				Tracer.enterOneArg(-5053611035144370651L, null, message);
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, -5053611035144370651L, null, message);
			}
			throw e;
		}
	}

	@MethodMeta(method = 300248079910346667L)
	private static boolean ensureReady() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(880104102092781125L, null);
			}
			if (!initialized) {
				throw new IllegalStateException("Analytics not initialized");
			}

			if (settings.isAllowed()) {
				CollectionSwitch.enable();
			} else {
				CollectionSwitch.disable();
			}
			analytics.setAnalyticsCollectionEnabled(settings.isAllowed());
			// The result is the consent at this third query; callers that ignore it still get the
			// side effects.
			return settings.isAllowed();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, 880104102092781125L, null);
			}
			throw e;
		}
	}

	@MethodMeta(method = -451280832332993061L)
	public static void setOsArchitecture(String arch) {
		try {
			if (tracing) {
				Tracer.enterOneArg(-557607551129886915L, null, arch);
			}
			analytics.setUserProperty("a4_os_arch", arch);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, -557607551129886915L, null, arch);
			}
			throw e;
		}
	}
}
