package com.bravirex.ui.trainer;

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

	/**
	 * A build of the lesson's program failed; a lesson would show its hint for it. Without a
	 * lesson there is nothing to show.
	 */
	public void onBuildError() {
	}
}
