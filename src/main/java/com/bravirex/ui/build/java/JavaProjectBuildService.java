package com.bravirex.ui.build.java;

import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.build.android.AndroidProjectBuildService;
import com.bravirex.ui.build.nativeexecutable.NativeProjectBuildService;
import com.bravirex.ui.build.packagingservice.ExternalPackagingService;
import com.bravirex.ui.debugger.DebugVm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a Java console program: the engine compiles its Java files into bin/classes (build/bin
 * in a Gradle project), and they are dexed (with the project's libs/*.jar) into bin/classes.dex,
 * the program a device runs. Its main class runs on the device's VM (dalvikvm) in the main
 * window's console, for debugging under the VM's debug agent (JDWP) that the Debugger follows;
 * the build ends with the program.
 */
public class JavaProjectBuildService implements IBuildService {

	private static final Pattern MAIN = Pattern.compile("public\\s+static\\s+void\\s+main\\s*\\(\\s*(final\\s+)?String\\s*(\\[\\s*\\]|\\.\\.\\.|\\s\\w+\\s*\\[\\s*\\])");
	private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);

	private Thread dexing;

	@Override
	public void onStart() {
	}

	@Override
	public void onReset() {
		Thread running = dexing;
		if (running != null) {
			running.interrupt();
			dexing = null;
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
		boolean debug = App.getBuildService().getBuildMode() == 1;
		dexing = new Thread(new Dexing(project, App.getBuildService().getOutputPath(), debug), "Dexing " + project);
		dexing.start();
	}

	/**
	 * The class of the Java files under the folder that declares public static void main(String[]),
	 * the first found (package and file name), or null for none.
	 */
	private static String findMainClass(File folder) throws IOException {
		File[] files = folder.listFiles();
		if (files == null) {
			return null;
		}
		Arrays.sort(files);
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				String found = findMainClass(file);
				if (found != null) {
					return found;
				}
			} else if (name.endsWith(".java")) {
				String source = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				if (MAIN.matcher(source).find()) {
					Matcher pack = PACKAGE.matcher(source);
					name = name.substring(0, name.length() - ".java".length());
					return pack.find() ? pack.group(1) + "." + name : name;
				}
			}
		}
		return null;
	}

	/** Dexes the project's classes and runs them on its own thread, and ends the build on the main thread. */
	private class Dexing implements Runnable {
		private final String project;
		private final String output;
		private final boolean debug;

		Dexing(String project, String output, boolean debug) {
			this.project = project;
			this.output = output;
			this.debug = debug;
		}

		@Override
		public void run() {
			String error = null;
			try {
				List<String> inputs = new ArrayList<String>();
				inputs.add(output + "/classes");
				inputs.addAll(AndroidProjectBuildService.getLibraries(project));
				ExternalPackagingService.dex(inputs, output + "/classes.dex", false);
				String main = findMainClass(new File(project, "src"));
				if (main == null) {
					error = "No class in " + project + "/src declares public static void main(String[] args)";
				} else {
					List<String> command = new ArrayList<String>(Arrays.asList(AppPreferences.getDalvikVmCommand().trim().split("\\s+")));
					DebugVm vm = null;
					if (debug) {
						// Started suspended under the VM's debug agent, which connects to the Debugger.
						vm = App.getDebugger().listen();
						command.add("-agentlib:jdwp=transport=dt_socket,server=n,suspend=y,address=" + vm.getAddress());
					}
					command.addAll(Arrays.asList("-cp", output + "/classes.dex", main));
					error = NativeProjectBuildService.runInConsole(command, project);
					if (vm != null) {
						// A program that ended without connecting (it could not start) connects no more.
						vm.stopListening();
					}
				}
			} catch (IOException e) {
				error = String.valueOf(e.getMessage());
			}
			final String failure = error;
			final Thread self = Thread.currentThread();
			App.post(new Runnable() {
				@Override
				public void run() {
					if (dexing != self) {
						return;
					}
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
