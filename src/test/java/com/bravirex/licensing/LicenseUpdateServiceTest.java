package com.bravirex.licensing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LicenseUpdateServiceTest {

	@Test
	public void theServerRefusesSoTheAppStaysUnlicensed() throws Exception {
		ServiceController<LicenseUpdateService> controller = Robolectric.buildService(LicenseUpdateService.class).create();
		assertTrue(controller.get().onStartCommand(null, 0, 1) == Service.START_STICKY);

		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("license", Context.MODE_PRIVATE);
		for (int i = 0; i < 100 && !preferences.contains("licensed"); i++) {
			Thread.sleep(20);
		}
		assertTrue(preferences.contains("licensed"));
		assertFalse(preferences.getBoolean("licensed", true));
		controller.destroy();
	}
}
