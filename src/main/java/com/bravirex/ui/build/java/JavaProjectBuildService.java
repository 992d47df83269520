package com.bravirex.ui.build.java;

import com.bravirex.ui.App;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.build.packagingservice.ExternalPackagingService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Java console program: the engine compiles its Java files into bin/classes (build/bin
 * in a Gradle project), and they are dexed (with the project's libs/*.jar) into bin/classes.dex,
 * the program a device runs.
 */
public class JavaProjectBuildService implements IBuildService {

	private Thread dexing;

	@Override
	public void onStart() {
	}

	@Override
	public void onReset() {
		Thread running = dexing;
		if (running != null) {
			running.interrupt();
		}
	}

	@Override
	public void onDispose() {
		onReset();
	}

	@Override
	public void startCompile() {
		App.getBuildService().setBuildMessage("Compiling...");
		App.getEngineService().startBuild();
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
		App.getBuildService().setBuildMessage("Dexing...");
		dexing = new Thread(new Dexing(project, App.getBuildService().getOutputPath()), "Dexing " + project);
		dexing.start();
	}

	/** Dexes the project's classes on its own thread and ends the build on the main thread. */
	private class Dexing implements Runnable {
		private final String project;
		private final String output;

		Dexing(String project, String output) {
			this.project = project;
			this.output = output;
		}

		@Override
		public void run() {
			String error = null;
			try {
				List<String> inputs = new ArrayList<String>();
				inputs.add(output + "/classes");
				File[] libraries = new File(project, "libs").listFiles();
				if (libraries != null) {
					for (File library : libraries) {
						if (library.getName().endsWith(".jar")) {
							inputs.add(library.getPath());
						}
					}
				}
				ExternalPackagingService.dex(inputs, output + "/classes.dex", false);
			} catch (IOException e) {
				error = String.valueOf(e.getMessage());
			}
			final String failure = error;
			App.post(new Runnable() {
				@Override
				public void run() {
					dexing = null;
					if (failure != null) {
						App.getBuildService().reportFailure(failure);
					} else {
						App.getBuildService().setBuildMessage("Built " + output + "/classes.dex");
						App.getBuildService().setProject(null, null, 0, 0);
					}
				}
			});
		}
	}
}
