package com.bravirex.ui;

/**
 * The main window's side of showing help: before a help page comes up over the window, the
 * completion popup and the menus that asked for it are put away.
 */
public class HelpController {

	private final MainActivity activity;

	public HelpController(MainActivity activity) {
		this.activity = activity;
	}

	public void onHelpRequested() {
		activity.hideCompletionPopup();
		activity.closeMenus();
	}
}
