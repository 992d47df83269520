package com.bravirex.ui.trainer.course;

/** What a course offers as samples: how many, and whether they are free to open. */
public class SampleInfo {

	private final boolean free;
	private final int sampleCount;

	public SampleInfo(boolean free, int sampleCount) {
		this.free = free;
		this.sampleCount = sampleCount;
	}

	public boolean isFree() {
		return free;
	}

	public int getSampleCount() {
		return sampleCount;
	}
}
