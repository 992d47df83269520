/*
 * Shows the about screen: onCreate inflates the about layout, loads a bundled license page into
 * its WebView and installs an AboutWebViewClient, which turns a link starting with
 * "about:fire-away" into a thrown TestException. onStart and onStop report the "About" screen to
 * FireBaseLogEvent as a pair. Traced methods share one pattern: the entry goes to Tracer only when
 * the static traceEntry flag is set, and any Throwable goes to Tracer.fail only when traceError is
 * set and is then rethrown.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.R;

@ClassMeta(user=true, container=-276713602380952000L, clazz=-276713602380952000L)
public class AboutActivity extends Activity {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	// Registers the class with Tracer once, during class initialisation, so this runs before any
	// constructor is traced.
	Tracer.registerClass (AboutActivity.class);
}

@MethodMeta(method=1824422056185638700L)
public AboutActivity() {
	super();
	try {
		if (traceEntry) Tracer.enter (-2050741202738764032L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -2050741202738764032L, null);
		// The same Throwable is rethrown, so tracing only records the failure and never changes
		// what the caller sees.
		throw e;
	}
}

@ClassMeta(user=true, container=-276713602380952000L, clazz=-1135282720185906047L)
public class AboutWebViewClient extends WebViewClient {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (AboutWebViewClient.class);
}
@ContainerRef
@FieldMeta(field=-2732984056746854811L)
final AboutActivity activity;

@MethodMeta(method=3505130696738963081L)
AboutWebViewClient() {
	super();
	// Holds the enclosing activity because TestException is an inner class, and
	// shouldOverrideUrlLoading needs an AboutActivity instance to create one.
	activity = AboutActivity.this;
}

@MethodMeta(method=-1575582404901419537L)
@Override
public boolean shouldOverrideUrlLoading (WebView webView, String url) {
	// Every other URL gets the default WebViewClient decision, so ordinary navigation in the page
	// is left as it is.
	try {
		if (traceEntry) Tracer.enter (-102920910807992940L, this, webView, url);
		// This special URL deliberately throws a test exception
		if (!url.startsWith ("about:fire-away"))
			return super.shouldOverrideUrlLoading (webView, url);
		else
			throw activity.new TestException ("test");
	} catch(Throwable e) {
		// The TestException thrown for the special URL also lands here, so with traceError set it
		// is reported to Tracer before it leaves the WebView callback.
		if (traceError) Tracer.fail (e, -102920910807992940L, this, webView, url);
		throw e;
	}
}

}

@ClassMeta(user=true, container=5575741101544787088L, clazz=5575741101544787088L)
private class TestException extends RuntimeException {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (TestException.class);
}
@ContainerRef
@FieldMeta(field=-2540788360373042163L)
final AboutActivity activity;

@MethodMeta(method=-5955057125685462665L)
public TestException (String msg) {
	super(msg);
	try {
		if (traceEntry) Tracer.enter (2850133146999382920L, null, AboutActivity.this, msg);
		activity = AboutActivity.this;
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 2850133146999382920L, null, AboutActivity.this, msg);
		throw e;
	}
}

}

@Override
@MethodMeta(method=42771676995091539L)
protected void onCreate(Bundle savedInstanceState) {
	try {
		// Tracer.configure runs before the entry check, so the entry trace of onCreate is made
		// after configuration.
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (-196565785100227957L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		setContentView (R.layout.about);
		WebView webView = (WebView)findViewById (R.id.about_webview);
		webView.loadUrl ("file:///android_asset/license.html");
		webView.setWebViewClient (new AboutWebViewClient ());
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -196565785100227957L, this, savedInstanceState);
		throw e;
	}
}

@Override
@MethodMeta(method=-3048323203018338671L)
protected void onStart() {
	try {
		if (traceEntry) Tracer.enter (-961780475002909575L, this);
		super.onStart();
		FireBaseLogEvent.startScreen (this, "About");
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -961780475002909575L, this);
		throw e;
	}
}

@Override
@MethodMeta(method=-647763648644063023L)
protected void onStop() {
	try {
		if (traceEntry) Tracer.enter (1659134853741421225L, this);
		super.onStop();
		// Ends the same "About" screen that onStart began, after super.onStop has run.
		FireBaseLogEvent.stopScreen (this, "About");
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 1659134853741421225L, this);
		throw e;
	}
}

}
