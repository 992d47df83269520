package com.bravirex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bravirex.common.ValueRunnable;
import com.bravirex.ui.App;
import com.bravirex.ui.trainer.SampleCatalog;
import com.bravirex.ui.trainer.TrainerPanel;

/**
 * The trainer's course screen: the lessons and samples of one course. Courses come from the
 * trainer's course data; a course the trainer has no data for is not opened.
 */
public class TrainerCourseActivity extends Activity {

	public static final String EXTRA_COURSE_ID = "courseId";

	/** Opens the course's screen, or tells that the course is not available. */
	public static void startCourse(Activity activity, String courseId) {
		if (App.getTrainerService().getSampleInfo(courseId) == null) {
			Toast.makeText(activity, "The course " + courseId + " is not available", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(activity, TrainerCourseActivity.class);
		intent.putExtra(EXTRA_COURSE_ID, courseId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
		setTitle(courseId);
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(panel);
		setContentView(scroll);
		// The course's samples, and while the user hasn't paid, the upgrade to premium.
		TrainerPanel.populate(panel, App.getTrainerService().getSamples(courseId), false, false, new ValueRunnable<SampleCatalog.SampleInfo>() {
			@Override
			public void run(SampleCatalog.SampleInfo sample) {
				startCourse(TrainerCourseActivity.this, sample.getCourseId());
			}
		}, null, null, new Runnable() {
			@Override
			public void run() {
				App.getLicenseService().showCourseUpgrade(TrainerCourseActivity.this, courseId, "trainer");
			}
		}, null);
	}
}
