package com.bravirex.ui.trainer;

import com.bravirex.ui.trainer.course.SampleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The trainer: interactive lessons that run in the editor. Lessons come from the course server,
 * which the program doesn't reach, so no lesson is ever loaded: there is no lesson to run and no
 * hint to give.
 */
public class TrainerService {

	/** The hint the trainer shows for the Run command, or null without a lesson. */
	public String getRunHint() {
		return null;
	}

	/** Runs the loaded lesson's program; without a lesson nothing runs. */
	public void runLesson() {
	}

	/** The samples of the course, or null: without course data no course has any. */
	public SampleInfo getSampleInfo(String courseId) {
		return null;
	}

	/** The sample apps of the course; none without course data. */
	public List<SampleCatalog.SampleInfo> getSamples(String courseId) {
		return new ArrayList<SampleCatalog.SampleInfo>();
	}

	/**
	 * A build of the lesson's program failed; a lesson would show its hint for it. Without a
	 * lesson there is nothing to show.
	 */
	public void onBuildError() {
	}
}
