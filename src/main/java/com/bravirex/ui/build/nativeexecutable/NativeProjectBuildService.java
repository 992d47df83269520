package com.bravirex.ui.build.nativeexecutable;

import abcd.CommandResult;

import com.bravirex.common.AppLog;
import com.bravirex.common.CommandRunner;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a native program from the C and C++ files of the project's jni folder with the
 * toolchain of the settings into bin/&lt;project&gt;; ExecutableInstaller copies it to the app's
 * files, where it is made executable and run.
 */
public class NativeProjectBuildService implements IBuildService {

	private ExecutableInstaller installer;
	private String executable;
	private String installDir;

	@Override
	public void onStart() {
		installer = new ExecutableInstaller();
		installer.setCallback(new InstallCallback());
	}

	@Override
	public void onReset() {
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
		new Thread(new Compiling(project), "Compiling " + project).start();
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
			App.post(new Runnable() {
				@Override
				public void run() {
					if (failure != null) {
						buildFailed(failure);
					} else {
						buildDone(true);
					}
				}
			});
		}
	}

	/** Runs the installed program in its folder (on the installer's thread) and ends the build. */
	private class InstallCallback implements ExecutableCallback {

		@Override
		public void onSuccess() {
			String program = installDir + "/" + new File(executable).getName();
			String failure = null;
			try {
				List<String> command = new ArrayList<String>();
				command.add(program);
				CommandResult result = CommandRunner.execute(command, null, installDir, true, null, null);
				AppLog.info(result.output());
				if (result.exitCode() != 0) {
					failure = program + " ended with exit code " + result.exitCode();
				}
			} catch (IOException e) {
				failure = String.valueOf(e.getMessage());
			} catch (InterruptedException e) {
				failure = program + " was stopped";
			}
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
