package com.bravirex.ui.preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumCheckBoxPreferenceTest {

	@Test
	public void withoutPremiumAClickIsRefusedAndTheUpgradeNoticeShows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PremiumCheckBoxPreference preference = new PremiumCheckBoxPreference(activity);
		preference.setKey("run_as_root");

		// No licence (the server refuses) and no purchase (billing answers unpaid).
		preference.onClick();

		assertFalse(preference.isChecked());
		assertNotNull(ShadowDialog.getLatestDialog());
	}
}
