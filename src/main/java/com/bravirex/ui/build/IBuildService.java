package com.bravirex.ui.build;

/**
 * One kind of project build (Android app, Java console program, native executable, JavaScript and
 * HTML pages). BuildService hands the selected project to its service: startCompile begins the
 * build, and the engine's answer comes back on the main thread as buildDone or buildFailed. The
 * program's start, reset and end reach every service through onStart, onReset and onDispose.
 */
public interface IBuildService {

	/** Starts compiling the project BuildService holds. */
	void startCompile();

	/** The compile step ended; on success the service packages and runs the result. */
	void buildDone(boolean success);

	/** The compile step failed with the message. */
	void buildFailed(String message);

	void onStart();

	void onReset();

	void onDispose();
}
