package com.bravirex.ui.browsers;

/** A panel of the main window (search results, debugger, logcat) that can be brought up and put away. */
public interface Browsable {

	/** The browser was brought up: it takes the focus. */
	void focusBrowser();

	/** The browser was put away. */
	void onHide();
}
