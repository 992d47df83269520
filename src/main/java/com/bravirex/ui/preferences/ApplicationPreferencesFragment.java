/*
 * Preference screen that shows the entries defined in the application_preferences XML resource,
 * with the same Tracer entry and failure hooks as the other fragments here.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import com.bravirex.ui.R;

@ClassMeta(user=true, container=230817748208512656L, clazz=230817748208512656L)
public class ApplicationPreferencesFragment extends PreferenceFragment {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (ApplicationPreferencesFragment.class);
}

@MethodMeta(method=-2639383180291473728L)
public ApplicationPreferencesFragment() {
	super();
	try {
		if (traceEntry) Tracer.enter (1444530355192513143L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, 1444530355192513143L, null);
		throw e;
	}
}

@Override
@MethodMeta(method=1231167057235433661L)
public void onCreate (Bundle savedInstanceState) {
	try {
		// Configuration comes before the entry check, so the entry of onCreate is reported after
		// Tracer has been configured.
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (-383039771141114748L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		
		// Must follow super.onCreate, which creates the PreferenceManager that inflating the XML
		// relies on; calling it earlier throws.
		addPreferencesFromResource (R.xml.application_preferences);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -383039771141114748L, this, savedInstanceState);
		// Any failure, such as an invalid XML resource, is reported and then rethrown unchanged.
		throw e;
	}
}

}
