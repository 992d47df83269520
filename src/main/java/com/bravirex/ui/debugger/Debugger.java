package com.bravirex.ui.debugger;

/**
 * The debugger of a program running on the device. A debug session starts when a program is run
 * for debugging; until one is attached the debugger is idle: not debugging, nothing to pause or
 * resume.
 */
public class Debugger {

	private boolean debugging;
	private boolean suspended;

	public boolean isDebugging() {
		return debugging;
	}

	/** The running program can be paused: a session is attached and the program runs. */
	public boolean canPause() {
		return debugging && !suspended;
	}

	/** A program is about to be run: the session of the program run before ends. */
	public void prepareRun() {
		debugging = false;
		suspended = false;
	}

	/** Pauses the debugged program. */
	public void pause() {
		if (canPause()) {
			suspended = true;
		}
	}

	/** Lets the paused program run on. */
	public void resume() {
		if (debugging) {
			suspended = false;
		}
	}
}
