package com.bravirex.ui.trainer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirex.ui.R;
import com.bravirex.ui.activities.TrainerCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trainer stays gated: no course without course data; unpaid, the premium entries show and refuse. */
@RunWith(RobolectricTestRunner.class)
public class TrainerTest {

	private static void headers(View view, List<String> texts) {
		if (view.getId() == R.id.trainer_header_text) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				headers(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void noCourseWithoutCourseData() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TrainerCourseActivity.startCourse(activity, "Android");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
	}

	@Test
	public void unpaidTheCourseScreenShowsThePremiumEntriesWhichRefuse() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainerCourseActivity.class);
		intent.putExtra(TrainerCourseActivity.EXTRA_COURSE_ID, "Android");
		TrainerCourseActivity course = Robolectric.buildActivity(TrainerCourseActivity.class, intent).setup().get();
		List<String> texts = new ArrayList<String>();
		headers(course.getWindow().getDecorView(), texts);
		assertEquals("[Sample Apps, Premium Version]", texts.toString());

		course.findViewById(R.id.trainer_entry_button).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("stays locked"));
	}
}
