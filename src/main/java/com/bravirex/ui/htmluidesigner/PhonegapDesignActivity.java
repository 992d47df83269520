package com.bravirex.ui.htmluidesigner;

import abcd.ClassMeta;
import abcd.ConsentSource;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.firebase.FireBaseLogEvent;

@ClassMeta(clazz = -3819489023773623435L, container = -3819489023773623435L, user = true)
public class PhonegapDesignActivity extends Activity {
	@ErrorFlag
	private static boolean errorTracing;
	@TraceFlag
	private static boolean tracing;
	/**
	 * Created in onCreate; loadExtraUrl depends on it, so loading must never happen before it
	 * exists.
	 */
	@FieldMeta(field = -2118546787433442948L)
	private WebView webView;

	static {
		Tracer.registerClass(PhonegapDesignActivity.class);
	}

	@MethodMeta(method = 3307445713559926636L)
	public PhonegapDesignActivity() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(2036479928903706065L, null);
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, 2036479928903706065L, null);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 787859878540190691L)
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// This runs on every creation, before and apart from the tracing-flag check.
			Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/PROJECT_ID");
			if (tracing) {
				Tracer.enterOneArg(524450409897726181L, this, savedInstanceState);
			}
			super.onCreate(savedInstanceState);
			// Because FireBaseLogEvent state is static, later instances skip this, and the first
			// instance's consent source stays in use.
			if (!FireBaseLogEvent.isInitialized()) {
				FireBaseLogEvent.initialize(this, new AnalyticsConsent());
			}

			webView = new WebView(this);
			webView.setInitialScale(100);
			webView.setVerticalScrollBarEnabled(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			setContentView(webView);

			// Must follow the WebView setup, since it loads into webView.
			loadExtraUrl();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, 524450409897726181L, this, savedInstanceState);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = -2570021575421567885L)
	public void onNewIntent(Intent intent) {
		try {
			if (tracing) {
				Tracer.enterOneArg(-2679739936008478299L, this, intent);
			}
			Tracer.traceNewIntent(this, intent);
			super.onNewIntent(intent);
			// Replacing the stored intent makes loadExtraUrl read the new URL rather than the one
			// from the launch.
			setIntent(intent);
			loadExtraUrl();
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failOneArg(e, -2679739936008478299L, this, intent);
			}
			throw e;
		}
	}

	@MethodMeta(method = -2740073540735548779L)
	private void loadExtraUrl() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(3085680960900936455L, this);
			}
			// Do not reload when the activity is relaunched from history
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
				// true also removes disk-cached files, so edited project files load fresh.
				webView.clearCache(true);
				// getExtras returns null when an intent has no extras, so this expects an intent
				// like the one openDesigner builds.
				String url = getIntent().getExtras().getString("EXTRA_URL");
				if (url != null) {
					webView.loadUrl(url);
				}
			}
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, 3085680960900936455L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 2730646647400399913L)
	protected void onStart() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(-2524838546532506373L, this);
			}
			super.onStart();
			// Safe ordering relies on onCreate having initialized FireBaseLogEvent; otherwise this
			// throws IllegalStateException.
			FireBaseLogEvent.startScreen(this, "PhoneGap Designer");
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, -2524838546532506373L, this);
			}
			throw e;
		}
	}

	@Override
	@MethodMeta(method = 307659191933929745L)
	protected void onStop() {
		try {
			if (tracing) {
				Tracer.enterNoArgs(-482060580728971405L, this);
			}
			super.onStop();
			// Matches the startScreen call and, like it, only syncs collection state.
			FireBaseLogEvent.stopScreen(this, "PhoneGap Designer");
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failNoArgs(e, -482060580728971405L, this);
			}
			throw e;
		}
	}

	@MethodMeta(method = 1554325895900103000L)
	public static void openDesigner(Activity activity, String aideResourcePath, String projectRoot) {
		try {
			if (tracing) {
				Tracer.enterThreeArgs(163252865464706220L, null, activity, aideResourcePath, projectRoot);
			}
			Intent intent = new Intent(activity, PhonegapDesignActivity.class);
			intent.putExtra("EXTRA_URL", "file://" + projectRoot);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			Tracer.traceStartActivity(activity, intent);
		} catch (Throwable e) {
			if (errorTracing) {
				Tracer.failThreeArgs(e, 163252865464706220L, null, activity, aideResourcePath, projectRoot);
			}
			throw e;
		}
	}

	@ClassMeta(clazz = 435155823991944384L, container = -3819489023773623435L, user = true)
	public class AnalyticsConsent implements ConsentSource {
		@TraceFlag
		private static boolean tracing;
		@ErrorFlag
		private static boolean errorTracing;
		@FieldMeta(field = -2818517698790988864L)
		@ContainerRef
		final PhonegapDesignActivity activity;

		static {
			Tracer.registerClass(AnalyticsConsent.class);
		}

		@MethodMeta(method = -320810206413229127L)
		AnalyticsConsent() {
			activity = PhonegapDesignActivity.this;
		}

		@Override
		@MethodMeta(method = -461269356162505048L)
		public boolean isAllowed() {
			try {
				if (tracing) {
					Tracer.enterNoArgs(1844470723134245824L, this);
				}
				return AppPreferences.isAnalyticsEnabled(activity);
			} catch (Throwable e) {
				if (errorTracing) {
					Tracer.failNoArgs(e, 1844470723134245824L, this);
				}
				throw e;
			}
		}
	}
}
