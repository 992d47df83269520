package com.bravirex.ui.activities;

/** The part of the help a topic is looked up in: the Android/Java API, or the PhoneGap API for JavaScript. */
public enum HelpSection {
	ANDROID_API,
	PHONEGAP_API;

	/** The section for Java sources. */
	public static HelpSection getDefault() {
		return ANDROID_API;
	}
}
