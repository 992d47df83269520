package com.bravirex.ui.preferences;

import android.app.Activity;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

/**
 * Setup shared by the preference screens.
 */
public class PreferenceUtils {

	private PreferenceUtils() {
	}

	/**
	 * Shows the current value of each list and text setting of the screen as its summary, and
	 * keeps it up to date when the user changes the setting.
	 */
	public static void setupPreferenceScreen(Activity activity, PreferenceGroup group) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			if (preference instanceof PreferenceGroup) {
				setupPreferenceScreen(activity, (PreferenceGroup) preference);
			} else if (preference instanceof ListPreference) {
				ListPreference list = (ListPreference) preference;
				list.setSummary(list.getEntry());
				list.setOnPreferenceChangeListener(new SummaryUpdater());
			} else if (preference instanceof EditTextPreference) {
				EditTextPreference text = (EditTextPreference) preference;
				text.setSummary(text.getText());
				text.setOnPreferenceChangeListener(new SummaryUpdater());
			}
		}
	}

	/** Puts the new value (for a list: the entry the user sees) into the summary and accepts it. */
	private static class SummaryUpdater implements Preference.OnPreferenceChangeListener {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if (preference instanceof ListPreference) {
				ListPreference list = (ListPreference) preference;
				int index = list.findIndexOfValue(String.valueOf(newValue));
				preference.setSummary(index >= 0 ? list.getEntries()[index] : null);
			} else {
				preference.setSummary(String.valueOf(newValue));
			}
			return true;
		}
	}
}
