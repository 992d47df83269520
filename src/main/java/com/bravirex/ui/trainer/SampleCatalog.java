package com.bravirex.ui.trainer;

/** The sample apps of the trainer's courses, as the course data lists them (TrainerService.getSamples). */
public class SampleCatalog {

	/** A sample app: the course it belongs to, its icon and the two lines of its logo. */
	public static class SampleInfo {
		private final String courseId;
		private final boolean recommended;
		private final int iconId;
		private final String[] logoLines;

		public SampleInfo(String courseId, boolean recommended, int iconId, String[] logoLines) {
			this.courseId = courseId;
			this.recommended = recommended;
			this.iconId = iconId;
			this.logoLines = logoLines;
		}

		public String getCourseId() {
			return courseId;
		}

		public boolean isRecommended() {
			return recommended;
		}

		public int getIconId() {
			return iconId;
		}

		public String[] getLogoLines() {
			return logoLines;
		}
	}
}
