package com.bravirex.ui.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravirex.appwizard.AppWizardDesignActivity;
import com.bravirex.common.AppLog;
import com.bravirex.engine.EngineSolution;
import com.bravirex.ui.App;
import com.bravirex.ui.build.BuildService;
import com.bravirex.ui.build.BuildServiceCollect;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.project.AndroidProjectSupport;
import com.bravirex.ui.project.SolutionReader;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The open project: its folder (the app home) and the projects opened before. Opening a project
 * shows its folder in the file browser and hands the engine its solution, read from its build
 * files; the choice is kept in the settings "ProjectService" so the next start finds it again.
 */
public class ProjectService {

	private static final String PREFERENCES = "ProjectService";
	private static final String CURRENT_APP_HOME = "CurrentAppHome";
	private static final String RECENT_PROJECTS = "RecentProjects";
	private static final String ANDROID_JAR = "AndroidJar";

	/**
	 * The files whose presence makes a folder a project (jni/Android.mk: a native one); an HTML
	 * project is a folder with its page, index.html (www/index.html in a JavaScript project).
	 */
	private static final String[] PROJECT_FILES = {"AndroidManifest.xml", "build.gradle", ".classpath", "project.properties", "jni/Android.mk", "index.html", "www/index.html"};

	private final SharedPreferences preferences;
	private final List<String> recentProjects;
	private String currentAppHome;
	private boolean ready;
	/** The Java source folders of the solution the engine was given last. */
	private volatile List<String> sourceFolders = new ArrayList<String>();
	/** Counts the solutions asked for, so only the latest one read reaches the engine. */
	private int solutionCount;

	public ProjectService(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		recentProjects = new ArrayList<String>();
		String recent = preferences.getString(RECENT_PROJECTS, "");
		if (recent.length() > 0) {
			recentProjects.addAll(Arrays.asList(recent.split(";")));
		}
		String home = preferences.getString(CURRENT_APP_HOME, null);
		if (home != null && isProjectDirectory(home)) {
			currentAppHome = home;
			ready = true;
			openSolution();
		}
	}

	/** The folder of the open project, or null when none is open. */
	public String getCurrentAppHome() {
		return currentAppHome;
	}

	public boolean isProjectOpen() {
		return currentAppHome != null;
	}

	/** Whether the open project is loaded, so its files can be worked on. */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Whether the folder holds a project: an Android project (also in the Gradle layout), a
	 * Gradle, Eclipse or native project.
	 */
	public boolean isProjectDirectory(String path) {
		if (path == null || !new File(path).isDirectory()) {
			return false;
		}
		if (AndroidProjectSupport.isAndroidProject(path)) {
			return true;
		}
		for (String name : PROJECT_FILES) {
			if (new File(path, name).isFile()) {
				return true;
			}
		}
		return false;
	}

	/** The place of the project among those opened before (the latest first), or -1. */
	public int getProjectIndex(String path) {
		return recentProjects.indexOf(path);
	}

	/**
	 * Opens the project in the folder: it becomes the app home, the file browser shows it and the
	 * engine gets its solution in place of the one before.
	 */
	public void openProject(String path) {
		currentAppHome = path;
		recentProjects.remove(path);
		recentProjects.add(0, path);
		ready = true;
		save();
		App.getFileBrowserService().openFolder(path);
		App.getFileBrowserService().refresh();
		openSolution();
	}

	/** Reports what happened to the open project ("created", ...) to the usage statistics. */
	public void reportEvent(String event) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("event", event);
		params.put("android", String.valueOf(AndroidProjectSupport.isAndroidProject(currentAppHome)));
		FireBaseLogEvent.logEventWithParams("Project", params);
	}

	/**
	 * Reads the open project again after its files changed on disk and gives the engine the new
	 * solution; a project whose folder is gone is closed, and the engine gets none.
	 */
	public void reloadProject() {
		if (currentAppHome != null && !isProjectDirectory(currentAppHome)) {
			currentAppHome = null;
			ready = false;
			save();
		}
		openSolution();
	}

	/**
	 * The open files were saved or given up: the project is read again when they hold one of its
	 * build files, else the engine catches up with the files.
	 */
	public void notifyFilesChanged(List<String> paths, boolean silent) {
		boolean changed = currentAppHome != null && !isProjectDirectory(currentAppHome);
		for (String path : paths) {
			changed |= FileSystem.getName(path).equals("settings.gradle");
			// a project file by its name, or by its place in the project (jni/Android.mk)
			for (String file : PROJECT_FILES) {
				changed |= path.endsWith("/" + file);
			}
		}
		if (changed) {
			reloadProject();
		} else {
			App.getEngineService().flushChanges();
		}
	}

	/**
	 * Reads the open project's solution on a thread of its own and hands it to the engine, or
	 * tells the engine there is none; the errors of the solution before are dropped then. What the
	 * build files name and can't be found is logged.
	 */
	private void openSolution() {
		final String home = currentAppHome;
		final ErrorService errors = App.getErrorService();
		final EngineService engine = App.getEngineService();
		final int count;
		synchronized (this) {
			count = ++solutionCount;
		}
		if (home == null) {
			sourceFolders = new ArrayList<String>();
			errors.clearErrors();
			engine.openSolution(null);
			return;
		}
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				SolutionReader reader = new SolutionReader();
				reader.setAndroidJar(getAndroidJar());
				EngineSolution solution = reader.read(home);
				for (String problem : reader.getProblems()) {
					AppLog.error(problem);
				}
				synchronized (ProjectService.this) {
					if (count == solutionCount) {
						sourceFolders = reader.getSourceFolders();
						errors.clearErrors();
						engine.openSolution(solution);
					}
				}
			}
		}, "ProjectService");
		reader.setDaemon(true);
		reader.start();
	}

	/** The variant the open project is built in (its first product flavor), or null for none. */
	public String getBuildVariant() {
		return currentAppHome == null ? null : SolutionReader.getBuildVariant(currentAppHome);
	}

	/**
	 * The file in the project's Java source folders at the path by package ("com/x/A.java"), or
	 * null when none holds it.
	 */
	public String findSourcePath(String path) {
		for (String folder : sourceFolders) {
			File file = new File(folder, path);
			if (file.isFile()) {
				return file.getPath();
			}
		}
		return null;
	}

	/**
	 * Running needs an open project that a build service takes, and no build running.
	 */
	public boolean canRun() {
		return currentAppHome != null && findBuildService(currentAppHome) != null && !App.getBuildService().isBuilding();
	}

	/**
	 * Builds the open project with its build service and runs it (for debugging when debug is
	 * set), after saving the open files: the build service holds the project while it builds.
	 */
	public void buildAndRun(boolean debug) {
		IBuildService service = findBuildService(currentAppHome);
		if (service == null) {
			return;
		}
		App.getOpenFileService().saveAllFiles(false);
		BuildService build = App.getBuildService();
		build.setProject(currentAppHome, currentAppHome, build.getBuildId() + 1, debug ? 1 : 0);
		build.setService(service, false);
		build.startBuild();
	}

	/**
	 * The service that builds the project in the folder: an Android app, a native program (jni
	 * folder), a JavaScript page (www/index.html), an HTML page (index.html) or a Java program
	 * (src folder); null for other folders.
	 */
	public IBuildService findBuildService(String path) {
		if (path == null) {
			return null;
		}
		if (AndroidProjectSupport.isAndroidProject(path)) {
			return BuildServiceCollect.androidProjectService;
		}
		if (new File(path, "jni").isDirectory()) {
			return BuildServiceCollect.nativeProjectService;
		}
		if (new File(path, "www/index.html").isFile()) {
			return BuildServiceCollect.javascriptService;
		}
		if (new File(path, "index.html").isFile()) {
			return BuildServiceCollect.htmlCodeService;
		}
		if (new File(path, "src").isDirectory()) {
			return BuildServiceCollect.javaProjectService;
		}
		return null;
	}

	/**
	 * The designer opens the visible file when it is a layout (a file of a res/layout* folder) or
	 * the app.xml of an app the wizard made (in its assets).
	 */
	public boolean canOpenDesign() {
		String path = App.getOpenFileService().getVisibleFilePath();
		if (path == null || !path.endsWith(".xml")) {
			return false;
		}
		File file = new File(path);
		String folder = file.getParentFile().getName();
		return folder.startsWith("layout") || folder.equals("assets") && file.getName().equals("app.xml");
	}

	/** Opens the designer when canOpenDesign allows it; returns whether it was opened. */
	public boolean openDesign() {
		if (!canOpenDesign() || App.getMainActivity() == null) {
			return false;
		}
		String path = App.getOpenFileService().getVisibleFilePath();
		App.getOpenFileService().saveAllFiles(true);
		Class<?> designer = path.endsWith("/assets/app.xml") ? AppWizardDesignActivity.class : XmlLayoutDesignActivity.class;
		Intent intent = new Intent(App.getMainActivity(), designer);
		intent.putExtra(XmlLayoutDesignActivity.EXTRA_FILE, path);
		App.getMainActivity().startActivity(intent);
		return true;
	}

	/** Makes the file the android.jar that Android projects compile against; the open project is read again with it. */
	public void setAndroidJar(String path) {
		preferences.edit().putString(ANDROID_JAR, path).commit();
		if (currentAppHome != null) {
			openSolution();
		}
	}

	/** The android.jar Android projects compile against, or null while none is chosen. */
	public String getAndroidJar() {
		return preferences.getString(ANDROID_JAR, null);
	}

	private void save() {
		StringBuilder recent = new StringBuilder();
		for (String path : recentProjects) {
			if (recent.length() > 0) {
				recent.append(';');
			}
			recent.append(path);
		}
		preferences.edit().putString(CURRENT_APP_HOME, currentAppHome).putString(RECENT_PROJECTS, recent.toString()).commit();
	}
}
