/*
 * Preference screen built from the editor_preferences XML resource, where the "download_doc" entry
 * is bound to a DownloadDocClickListener. A click asks App's native code support service to
 * download documentation and passes it the fragment's current activity. Both the fragment and the
 * listener wrap their methods in Tracer hooks, each gated by its own static traceEntry and
 * traceError flags.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(user=true, container=3965846732176511403L, clazz=3965846732176511403L)
public class EditorPreferencesFragment extends PreferenceFragment {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (EditorPreferencesFragment.class);
}

@ClassMeta(user=true, container=3965846732176511403L, clazz=295909702281894656L)
public class DownloadDocClickListener implements OnPreferenceClickListener {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (DownloadDocClickListener.class);
}
@ContainerRef
@FieldMeta(field=-1840115781719869212L)
final EditorPreferencesFragment fragment;

@MethodMeta(method=4232004665768325L)
DownloadDocClickListener() {
	super();
	// Holds the enclosing fragment so the click handler can look up its activity when the click
	// happens rather than when the listener is built.
	fragment = EditorPreferencesFragment.this;
}

@MethodMeta(method=2299810909030169535L)
public boolean onPreferenceClick (Preference preference) {
	try {
		if (traceEntry) Tracer.enter (854338464725193640L, this, preference);
		// getActivity() is read on each click; if the fragment has been detached it returns null,
		// and the service receives that null.
		App.getNativeCodeSupportService().downloadDocumentation (fragment.getActivity());
			// Returning true reports the click as consumed.
			return true;
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 854338464725193640L, this, preference);
		throw e;
	}
}

}

@MethodMeta(method=595532744819613500L)
public EditorPreferencesFragment() {
	super();
	try {
		if (traceEntry) Tracer.enter (903393555316363800L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 903393555316363800L, null);
		throw e;
	}
}

@Override
@MethodMeta(method=1687151674749346251L)
public void onCreate (Bundle savedInstanceState) {
	try {
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (-323504268133136928L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		addPreferencesFromResource (R.xml.editor_preferences);
		// Attached after the XML is inflated, because findPreference only sees entries added by
		// addPreferencesFromResource; a missing key makes it return null and this call throw.
		findPreference ("download_doc").setOnPreferenceClickListener (new DownloadDocClickListener ());
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -323504268133136928L, this, savedInstanceState);
		throw e;
	}
}

}
