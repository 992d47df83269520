package com.bravirex.ui.services;

import com.bravirex.engine.SyntaxError;
import com.bravirex.engine.service.IEngineErrorListener;
import com.bravirex.ui.App;
import com.bravirex.ui.util.FileSpan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The errors the engine found in the project's files, as its error listener reports them: per file
 * the last list reported (a clean result clears the file's errors), the number of errors, and how
 * far the engine's current pass over the files has got. The error count badge, the analysis
 * progress bar and the engine notification read it; its listeners hear of each change on the main
 * thread.
 */
public class ErrorService {

	/** Told on the main thread when the errors or the analysis state change. */
	public interface ErrorListener {
		void onStatusChanged();

		void onProjectChanged();
	}

	/** File path to the errors last reported for it, in the order the files were first reported. */
	private final Map<String, SyntaxError[]> errors = new LinkedHashMap<String, SyntaxError[]>();
	private final List<ErrorListener> listeners = new ArrayList<ErrorListener>();
	private boolean analyzing;
	/** Files reported since the engine started its current pass. */
	private int analyzedCount;

	/** Makes this the engine's error listener; runs once, when the service is made. */
	public void registerListener() {
		App.getEngineService().setErrorListener(new EngineErrorListener());
	}

	public void addErrorListener(ErrorListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public void removeErrorListener(ErrorListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/** The number of errors (not warnings) in all files. */
	public synchronized int getErrorCount() {
		int count = 0;
		for (SyntaxError[] fileErrors : errors.values()) {
			for (SyntaxError error : fileErrors) {
				if (error.severity == 0) {
					count++;
				}
			}
		}
		return count;
	}

	/** The errors and warnings last reported for the file; none when it was clean or not reported. */
	public synchronized SyntaxError[] getErrors(String path) {
		SyntaxError[] fileErrors = errors.get(path);
		return fileErrors != null ? fileErrors : new SyntaxError[0];
	}

	/** The first error of the first file that has one, or null when there is none. */
	public synchronized FileSpan getFirstError() {
		for (Map.Entry<String, SyntaxError[]> entry : errors.entrySet()) {
			for (SyntaxError error : entry.getValue()) {
				if (error.severity == 0) {
					return new FileSpan(entry.getKey(), error.startLine, error.startColumn, error.endLine, error.endColumn);
				}
			}
		}
		return null;
	}

	/** Whether the engine is going over the files now. */
	public synchronized boolean isAnalyzing() {
		return analyzing;
	}

	/**
	 * The number of files of the pass: those reported so far in it, or, when more files have had
	 * errors before, those. The engine does not say beforehand how many files it will look at.
	 */
	public synchronized int getTotalCount() {
		return Math.max(analyzedCount, errors.size());
	}

	/** The files the engine has reported since it started its current pass. */
	public synchronized int getAnalyzedCount() {
		return analyzedCount;
	}

	private synchronized void started() {
		analyzing = true;
		analyzedCount = 0;
	}

	private synchronized void fileReported(String path, SyntaxError[] fileErrors) {
		analyzedCount++;
		if (fileErrors == null || fileErrors.length == 0) {
			errors.remove(path);
		} else {
			errors.put(path, fileErrors);
		}
	}

	private synchronized void finished() {
		analyzing = false;
	}

	/** The project changed: the errors of the files before are dropped until the engine reports the new ones. */
	public void clearErrors() {
		synchronized (this) {
			errors.clear();
			analyzedCount = 0;
		}
		App.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<ErrorListener> current;
				synchronized (listeners) {
					current = new ArrayList<ErrorListener>(listeners);
				}
				for (ErrorListener listener : current) {
					listener.onProjectChanged();
				}
			}
		});
	}

	private void notifyStatusChanged() {
		App.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				List<ErrorListener> current;
				synchronized (listeners) {
					current = new ArrayList<ErrorListener>(listeners);
				}
				for (ErrorListener listener : current) {
					listener.onStatusChanged();
				}
			}
		});
	}

	/** Takes the engine's reports, on the thread the engine calls from. */
	private class EngineErrorListener extends IEngineErrorListener.Stub {

		@Override
		public void onStarted() {
			started();
			notifyStatusChanged();
		}

		@Override
		public void onSyntaxErrors(String path, SyntaxError[] fileErrors, boolean open) {
			fileReported(path, fileErrors);
			notifyStatusChanged();
		}

		@Override
		public void onFileError(String path) {
		}

		@Override
		public void onWarning(String message) {
		}

		@Override
		public void onFinished() {
			finished();
			notifyStatusChanged();
		}
	}
}
