package com.bravirex.ui.htmluidesigner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The designer the HTML projects open is an Activity of the manifest, started on the project's folder. */
@RunWith(RobolectricTestRunner.class)
public class PhonegapDesignActivityTest {

	@Test
	public void opensTheDesignerOnTheProjectFolder() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PhonegapDesignActivity.openDesigner(activity, "res", "/sdcard/AppProjects/Page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhonegapDesignActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("file:///sdcard/AppProjects/Page", started.getStringExtra("EXTRA_URL"));
		assertEquals(PhonegapDesignActivity.class.getName(), activity.getPackageManager().getActivityInfo(started.getComponent(), PackageManager.GET_META_DATA).name);
	}
}
