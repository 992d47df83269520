package com.bravirex.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.R;
import com.bravirex.ui.firebase.FireBaseLogEvent;

import java.util.List;

/**
 * The settings: a list of the settings screens (application, editor, code style, key bindings,
 * source control, Dropbox) and About, each opened from its header. A change of the analytics
 * switch is applied to the usage statistics at once.
 */
public class PreferencesActivity extends PreferenceActivity {

	private final SharedPreferences.OnSharedPreferenceChangeListener analyticsListener = new AnalyticsListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(analyticsListener);
	}

	@Override
	protected void onDestroy() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(analyticsListener);
		super.onDestroy();
	}

	@Override
	public void onBuildHeaders(List<Header> target) {
		loadHeadersFromResource(R.xml.preference_headers, target);
	}

	/** Only the settings screens of this package are shown here. */
	@Override
	protected boolean isValidFragment(String fragmentName) {
		return fragmentName.startsWith(getClass().getPackage().getName() + ".");
	}

	private static class AnalyticsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			if (AppPreferences.KEY_ANALYTICS.equals(key)) {
				FireBaseLogEvent.applyCollectionSettings();
			}
		}
	}
}
