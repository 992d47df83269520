/*
 * Preference screen built from the codestyle_preferences XML resource: onCreate inflates the
 * resource and then passes the resulting screen, together with the hosting activity, to
 * PreferenceUtils.setupPreferenceScreen. Tracer hooks record entry and failures as in the other
 * fragments.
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

@ClassMeta(user=true, container=631692062087055200L, clazz=631692062087055200L)
public class CodestylePreferencesFragment extends PreferenceFragment {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (CodestylePreferencesFragment.class);
}

@MethodMeta(method=-2119772858750031912L)
public CodestylePreferencesFragment() {
	super();
	try {
		if (traceEntry) Tracer.enter (-1405633209821580960L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -1405633209821580960L, null);
		throw e;
	}
}

@Override
@MethodMeta(method=1318332402541472413L)
public void onCreate (Bundle savedInstanceState) {
	try {
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (-44788906499922977L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		// Depends on super.onCreate having run, because that call creates the PreferenceManager.
		addPreferencesFromResource (R.xml.codestyle_preferences);
		// Runs after inflation because getPreferenceScreen() holds entries only once the XML has
		// been added; getActivity() returns the host the fragment is attached to during onCreate.
		PreferenceUtils.setupPreferenceScreen (getActivity(), getPreferenceScreen());
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -44788906499922977L, this, savedInstanceState);
		throw e;
	}
}

}
