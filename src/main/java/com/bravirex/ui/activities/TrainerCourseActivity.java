package com.bravirex.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.bravirex.ui.App;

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
		String courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
		setTitle(courseId);
		TextView view = new TextView(this);
		view.setText(App.getTrainerService().getSampleInfo(courseId).getSampleCount() + " samples");
		setContentView(view);
	}
}
