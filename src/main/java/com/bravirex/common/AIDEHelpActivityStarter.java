package com.bravirex.common;

import android.app.Activity;

/**
 * Shows the help for a topic in a section of the help. No help pages come with this build, so it
 * says which topic was asked for and that its page is not installed.
 */
public class AIDEHelpActivityStarter {

	public static void showHelp(Activity activity, String topic, String section) {
		String what = topic != null ? topic : section;
		MessageBox.showMessage(activity, "Help", "No help page is installed for " + what + ".");
	}
}
