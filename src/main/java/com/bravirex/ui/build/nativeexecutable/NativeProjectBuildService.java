package com.bravirex.ui.build.nativeexecutable;

import abcd.CommandResult;

import com.bravirex.common.CommandRunner;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.build.OutputConsole;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Builds a native program from the C and C++ files of the project's jni folder with the
 * toolchain of the settings into bin/&lt;project&gt;; ExecutableInstaller copies it to the app's
 * files, where it is made executable and run in the main window's console.
 */
public class NativeProjectBuildService implements IBuildService {

	private ExecutableInstaller installer;
	private String executable;
	private String installDir;
	private Thread compiling;

	@Override
	public void onStart() {
		installer = new ExecutableInstaller();
		installer.setCallback(new InstallCallback());
	}

	@Override
	public void onReset() {
		if (compiling != null) {
			compiling.interrupt();
			compiling = null;
		}
		executable = null;
	}

	@Override
	public void onDispose() {
		onReset();
	}

	@Override
	public void startCompile() {
		String project = App.getBuildService().getProjectPath();
		App.getBuildService().setBuildMessage("Compiling...");
		compiling = new Thread(new Compiling(project), "Compiling " + project);
		compiling.start();
	}

	@Override
	public void buildFailed(String message) {
		App.getBuildService().reportFailure(message);
	}

	@Override
	public void buildDone(boolean success) {
		if (!success) {
			App.getBuildService().reportFailure("Compilation failed");
			return;
		}
		String project = App.getBuildService().getProjectPath();
		executable = project + "/bin/" + FileSystem.getName(project);
		installDir = App.getContext().getFilesDir().getPath() + "/native/" + FileSystem.getName(project);
		App.getBuildService().setBuildMessage("Installing...");
		installer.copyExecutableAsync(executable, installDir);
	}

	/** Compiles and links the jni sources on its own thread; the result comes on the main thread. */
	private class Compiling implements Runnable {
		private final String project;

		Compiling(String project) {
			this.project = project;
		}

		@Override
		public void run() {
			String error = null;
			try {
				List<String> command = new ArrayList<String>();
				command.add(AppPreferences.getNativeCompiler());
				boolean cpp = false;
				File[] sources = new File(project, "jni").listFiles();
				if (sources != null) {
					for (File source : sources) {
						String name = source.getName();
						if (name.endsWith(".c") || name.endsWith(".cpp") || name.endsWith(".cc")) {
							command.add(source.getPath());
							cpp |= !name.endsWith(".c");
						}
					}
				}
				if (command.size() == 1) {
					error = "No C or C++ files in " + project + "/jni";
				} else {
					if (cpp) {
						command.add("-lstdc++");
					}
					new File(project, "bin").mkdirs();
					command.add("-o");
					command.add(project + "/bin/" + FileSystem.getName(project));
					CommandResult result = CommandRunner.execute(command, null, project, true, null, null);
					if (result.exitCode() != 0) {
						error = result.output();
					}
				}
			} catch (IOException e) {
				error = String.valueOf(e.getMessage());
			} catch (InterruptedException e) {
				error = "Compilation was stopped";
			}
			final String failure = error;
			final Thread self = Thread.currentThread();
			App.post(new Runnable() {
				@Override
				public void run() {
					if (compiling != self) {
						return;
					}
					compiling = null;
					if (failure != null) {
						buildFailed(failure);
					} else {
						buildDone(true);
					}
				}
			});
		}
	}

	/**
	 * Runs the command in the folder (on the calling thread) in the main window's console: its
	 * output shows there, the lines typed there are its input, and the console's Stop ends it
	 * quietly; the Stop button goes when it ends. Returns why it failed (it can't start, a
	 * non-zero exit code), or null.
	 */
	public static String runInConsole(List<String> command, String dir) {
		String program = command.get(0);
		String failure = null;
		Process started = null;
		OutputConsole console = null;
		final java.util.concurrent.atomic.AtomicBoolean stopped = new java.util.concurrent.atomic.AtomicBoolean();
		try {
			final Process process = new ProcessBuilder(command).directory(new File(dir)).redirectErrorStream(true).start();
			started = process;
			FutureTask<OutputConsole> show = new FutureTask<OutputConsole>(new Callable<OutputConsole>() {
				@Override
				public OutputConsole call() {
					return App.getMainActivity().showOutputConsole(new Runnable() {
						@Override
						public void run() {
							stopped.set(true);
							process.destroy();
						}
					});
				}
			});
			App.post(show);
			console = show.get();
			console.setProcessOutputStream(process.getOutputStream());
			OutputStream out = console.getOutputStream();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
				out.flush();
			}
			int exitCode = process.waitFor();
			console.setProcessOutputStream(null);
			if (exitCode != 0) {
				failure = program + " ended with exit code " + exitCode;
			}
		} catch (IOException e) {
			failure = String.valueOf(e.getMessage());
		} catch (ExecutionException e) {
			failure = String.valueOf(e.getCause());
		} catch (InterruptedException e) {
			failure = program + " was stopped";
		} finally {
			if (console != null) {
				console.setProcessOutputStream(null);
			}
			if (started != null) {
				started.destroy();
			}
			// The program has ended: the console's Stop button goes.
			App.post(new Runnable() {
				@Override
				public void run() {
					App.getMainActivity().endOutputConsole();
				}
			});
		}
		// A program stopped ends quietly, whether its exit code or its closed output tells of it.
		return stopped.get() ? null : failure;
	}

	/**
	 * Runs the installed program in its folder (on the installer's thread) in the main window's
	 * console. The build ends with the program.
	 */
	private class InstallCallback implements ExecutableCallback {

		@Override
		public void onSuccess() {
			String program = installDir + "/" + new File(executable).getName();
			String failure = runInConsole(Collections.singletonList(program), installDir);
			end(failure);
		}

		@Override
		public void onCancelled() {
			end("Installing was stopped");
		}

		@Override
		public void onError(Throwable error) {
			end(String.valueOf(error.getMessage()));
		}

		private void end(final String failure) {
			App.post(new Runnable() {
				@Override
				public void run() {
					if (failure != null) {
						App.getBuildService().reportFailure(failure);
					} else {
						App.getBuildService().setProject(null, null, 0, 0);
					}
				}
			});
		}
	}
}
