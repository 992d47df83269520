package com.bravirex.ui;

import android.app.Activity;

/**
 * The file browser of the main window. Its folder and selection are kept by the
 * FileBrowserService; the commands on the selected entry are in the main window's menu.
 */
public class FileBrowser {

	private final Activity activity;

	FileBrowser(Activity activity) {
		this.activity = activity;
	}

	/** Shows the commands for the selected entry. */
	public void openContextMenu() {
		activity.openOptionsMenu();
	}
}
