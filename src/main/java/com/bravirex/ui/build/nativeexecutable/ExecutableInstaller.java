/*
 * Copies a file into a destination directory on a background thread, runs chmod 755 on the copy,
 * and reports the outcome through an optional callback. copyExecutableAsync wraps a CopyCallable
 * in a CopyTask and queues it on a single-thread executor. When the task finishes, CopyTask.done
 * routes the result to onSuccess, onError or onCancelled on the worker thread. The callback field
 * is read only at that point, so the callback in place when a task completes is the one notified.
 */
package com.bravirex.ui.build.nativeexecutable;

import abcd.ClassMeta;
import abcd.CommandResult;
import com.bravirex.common.CommandRunner;
import abcd.ContainerRef;
import abcd.FieldMeta;
import abcd.MethodMeta;

import com.bravirex.common.AppLog;
import com.bravirex.common.StreamUtilities;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

// Copies an executable into a directory and makes it executable on a background thread
@ClassMeta(clazz = -5994293108516972079L, container = -5994293108516972079L, user = true)
public class ExecutableInstaller {
	@FieldMeta(field = 3727225292834267005L)
	private ExecutableCallback callback;
	@FieldMeta(field = -3679890871009888148L)
	private final ExecutorService executor;

	@MethodMeta(method = 1410929055147222240L)
	public ExecutableInstaller() {
		// One worker thread runs queued copies one at a time, in the order they were submitted.
		executor = Executors.newSingleThreadExecutor();
	}

	@MethodMeta(method = 2049380828702050056L)
	private void onSuccess() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@MethodMeta(method = 76076834092001456L)
	private void onCancelled() {
		if (callback != null) {
			callback.onCancelled();
		}
	}

	@MethodMeta(method = 3520598529791725320L)
	private void onError(Throwable error) {
		// Errors are logged even when no callback is set.
		AppLog.error(error);

		if (callback != null) {
			callback.onError(error);
		}
	}

	@MethodMeta(method = 2456005528373236791L)
	public void setCallback(ExecutableCallback callback) {
		this.callback = callback;
	}

	@MethodMeta(method = 28322770708375748L)
	public void copyExecutableAsync(String srcFile, String dstDir) {
		// Nothing is returned to the caller, so the outcome is only visible through the callback.
		executor.execute(new CopyTask(new CopyCallable(srcFile, dstDir)));
	}

	@ClassMeta(clazz = -3336346700949666040L, container = -3336346700949666040L, user = true)
	private class CopyCallable implements Callable<Void> {
		@FieldMeta(field = 1433170879637346360L)
		private String sourcePath;
		@FieldMeta(field = -2747320301454937824L)
		private String destinationDir;

		@MethodMeta(method = -3408699146149477980L)
		public CopyCallable(String sourcePath, String destinationDir) {
			this.sourcePath = sourcePath;
			this.destinationDir = destinationDir;
		}

		// chmod 755 filePath with the chmod of the settings, falling back to /system/xbin/chmod if it fails
		@MethodMeta(method = -5577312557468859240L)
		private void makeExecutable(File file) throws InterruptedException, IOException {
			// Thread.interrupted clears the interrupt flag, so an interrupted worker stops here
			// before starting any chmod process.
			if (Thread.interrupted()) throw new InterruptedException();
			try {
				CommandResult r =
					CommandRunner.execute(
						Arrays.asList(new String[] { AppPreferences.getChmodCommand(), "755", file.getPath() }),
						null,
						null,
						true,
						null,
						null
					);
				if (r.exitCode() == 0) return;

				// This throw is caught by the catch below, so both a non-zero exit and a failure
				// to launch the configured chmod lead to the fallback command.
				throw new IOException("Could not make " + file.getPath() + " executable - exit code " + r.exitCode());
			} catch (IOException e) {
				CommandResult r =
					CommandRunner.execute(
						Arrays.asList(new String[] { "/system/xbin/chmod", "755", file.getPath() }),
						null,
						null,
						true,
						null,
						null
					);
				if (r.exitCode() == 0) return;

				// This message reports the fallback's exit code, not the first one. An IOException
				// from launching the fallback propagates unchanged.
				throw new IOException("Could not make " + file.getPath() + " executable - exit code " + r.exitCode());
			}
		}

		@Override
		@MethodMeta(method = 1175732505695446644L)
		public Void call() throws IOException, InterruptedException {
			// Any existing entry at destinationDir is removed before the directory is created
			// again.
			if (FileSystem.exists(destinationDir)) FileSystem.deleteFile(destinationDir);
			FileSystem.mkdirs(destinationDir);
			// The copy keeps the source's file name; for example, /a/tool copied into /d becomes
			// /d/tool.
			File dstFile = new File(destinationDir, new File(sourcePath).getName());
			FileInputStream in = new FileInputStream(sourcePath);
			FileOutputStream out;
			try {
				out = new FileOutputStream(dstFile);
			} catch (IOException e) {
				// Closes the already opened input stream so it is not leaked when the output file
				// cannot be opened.
				in.close();
				throw e;
			}
			StreamUtilities.copyStreamAndClose(in, out);
			makeExecutable(dstFile);
			return null;
		}
	}

	@ClassMeta(clazz = -4448746298881323648L, container = -4448746298881323648L, user = true)
	private class CopyTask extends FutureTask<Void> {
		@FieldMeta(field = 2281878972149455595L)
		@ContainerRef
		final ExecutableInstaller installer;

		@MethodMeta(method = 143988783283109961L)
		public CopyTask(CopyCallable callable) {
			super(callable);
			installer = ExecutableInstaller.this;
		}

		@Override
		@MethodMeta(method = -1310708742095841932L)
		protected void done() {
			// Cancelled tasks notify nothing; calling get() here would throw
			// CancellationException, which is not caught.
			if (isCancelled()) return;
			try {
				get();
				installer.onSuccess();
			} catch (InterruptedException e) {
				installer.onCancelled();
			} catch (ExecutionException e) {
				// The cause is unwrapped, so an InterruptedException thrown inside call reaches
				// onError here, not onCancelled.
				installer.onError(e.getCause());
			}
		}
	}
}
