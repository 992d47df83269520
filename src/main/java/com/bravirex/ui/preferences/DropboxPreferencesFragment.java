/*
 * Connects one entry of a preference screen to a download action. onCreate inflates the screen and
 * attaches a DownloadClickListener to that entry. A click builds a DropboxFolderDialog for the
 * file browser's current directory and shows it through MessageBox. Only the constructor and
 * onCreate carry Tracer hooks; the listener runs without tracing.
 */
package com.bravirex.ui.preferences;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import abcd.DropboxFolderDialog;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

/**
 * Preference screen built from an XML resource; its "dropbox_download" entry opens the dialog
 * that downloads a Dropbox folder into the file browser's folder.
 */
@ClassMeta(user=true, container=-6418246184154536012L, clazz=-6418246184154536012L)
public class DropboxPreferencesFragment extends PreferenceFragment {
@TraceFlag
private static boolean traceEntry;
@ErrorFlag
private static boolean traceError;

static {
	Tracer.registerClass (DropboxPreferencesFragment.class);
}

@MethodMeta(method=954101925487344777L)
public DropboxPreferencesFragment() {
	super();
	try {
		if (traceEntry) Tracer.enter (-1706966127440587684L, null);
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -1706966127440587684L, null);
		throw e;
	}
}

@Override
@MethodMeta(method=-379275670037860976L)
public void onCreate (Bundle savedInstanceState) {
	try {
		Tracer.configure(this, 1615898270903L, "androidRelease", "fe5d2222", true, false, "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/dev/current.probes", "https://probes.raldavio.com/project/YOUR_PROJECT_ID/audience/public/current.probes", "https://ingest.raldavio.com/api/report/v1alpha1/data/project/YOUR_PROJECT_ID");
		if (traceEntry) Tracer.enter (-232259163942833541L, this, savedInstanceState);
		super.onCreate (savedInstanceState);
		addPreferencesFromResource (R.xml.dropbox_preferences);
		// The key must exist in dropbox_preferences; if it is missing, findPreference returns null
		// and this line throws, which the catch reports and rethrows.
		findPreference ("dropbox_download").setOnPreferenceClickListener (new DownloadClickListener ());
	} catch(Throwable e) {
		if (traceError) Tracer.fail (e, -232259163942833541L, this, savedInstanceState);
		throw e;
	}
}

private class DownloadClickListener implements Preference.OnPreferenceClickListener {
	@Override
	public boolean onPreferenceClick (Preference preference) {
		// The directory is read when the entry is clicked, not when the listener is created, so
		// the dialog targets whatever folder the file browser has open at that moment.
		MessageBox.showDialog (getActivity(), new DropboxFolderDialog (App.getFileBrowserService().getCurrentDirectory()));
		// Returning true marks the click as handled, so the preference does no further default
		// processing.
		return true;
	}
}

}
