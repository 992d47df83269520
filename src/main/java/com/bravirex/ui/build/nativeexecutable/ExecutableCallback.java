package com.bravirex.ui.build.nativeexecutable;

/** Hears how ExecutableInstaller's copy ended; called on the installer's worker thread. */
public interface ExecutableCallback {

	void onSuccess();

	void onCancelled();

	void onError(Throwable error);
}
