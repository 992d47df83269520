package com.bravirex.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsResumesAndShowsTheMainLayout() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof App);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertSame(activity, App.getMainActivity());
		// App follows the resumed Activity through the lifecycle callbacks.
		assertSame(activity, App.getCurrentActivity());
		ViewGroup content = activity.findViewById(android.R.id.content);
		View main = content.getChildAt(0);
		assertEquals(R.id.main, main.getId());
		assertNotNull(main.findViewById(R.id.quickkeys_container));
		assertTrue(activity.getActionBar().isShowing());

		controller.pause().stop().destroy();
		assertNull(App.getCurrentActivity());
		assertNull(App.getMainActivity());
	}

	@Test
	public void pendingIntentBringsBackTheMainWindow() {
		PendingIntent pendingIntent = MainActivity.createPendingIntent(RuntimeEnvironment.getApplication());
		assertTrue(Shadows.shadowOf(pendingIntent).isActivityIntent());
		Intent intent = Shadows.shadowOf(pendingIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
