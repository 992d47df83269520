package com.bravirex.ui;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RunWithProgressTest {

	@Test
	public void workRunsInTheBackgroundThenDoneOnTheMainThread() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch worked = new CountDownLatch(1);
		App.runWithProgress(activity, "Deleting ...", new Runnable() {
			@Override
			public void run() {
				steps.add(Looper.myLooper() == Looper.getMainLooper() ? "work on main" : "work");
				worked.countDown();
			}
		}, new Runnable() {
			@Override
			public void run() {
				steps.add(Looper.myLooper() == Looper.getMainLooper() ? "done" : "done off main");
			}
		});
		assertTrue(worked.await(5, TimeUnit.SECONDS));
		// The done step is posted to the main thread once the work returns.
		for (int i = 0; i < 50 && steps.size() < 2; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, steps.size());
		assertEquals("work", steps.get(0));
		assertEquals("done", steps.get(1));
	}
}
