package com.bravirex.ui;

/**
 * The state of the main window's layout: while a progress shows, the window is blocked and the
 * commands that change its layout or open other screens wait.
 */
public class MainView {

	private boolean blocking;

	void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	/** Whether a progress blocks the window. */
	public boolean isBlocking() {
		return blocking;
	}

	/** The layout mode (editing or navigating) can't change while the window is blocked. */
	public boolean isModeLocked() {
		return blocking;
	}
}
