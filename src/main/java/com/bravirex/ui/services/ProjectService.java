package com.bravirex.ui.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bravirex.appwizard.AppWizardDesignActivity;
import com.bravirex.ui.App;
import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.project.AndroidProjectSupport;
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
 * shows its folder in the file browser; the choice is kept in the settings "ProjectService" so
 * the next start finds it again.
 */
public class ProjectService {

	private static final String PREFERENCES = "ProjectService";
	private static final String CURRENT_APP_HOME = "CurrentAppHome";
	private static final String RECENT_PROJECTS = "RecentProjects";
	private static final String ANDROID_JAR = "AndroidJar";

	/** The files whose presence makes a folder a project. */
	private static final String[] PROJECT_FILES = {"AndroidManifest.xml", "build.gradle", ".classpath", "project.properties"};

	private final SharedPreferences preferences;
	private final List<String> recentProjects;
	private String currentAppHome;
	private boolean ready;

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
	 * Gradle or Eclipse project.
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

	/** Opens the project in the folder: it becomes the app home and the file browser shows it. */
	public void openProject(String path) {
		currentAppHome = path;
		recentProjects.remove(path);
		recentProjects.add(0, path);
		ready = true;
		save();
		App.getFileBrowserService().openFolder(path);
		App.getFileBrowserService().refresh();
	}

	/** Reports what happened to the open project ("created", ...) to the usage statistics. */
	public void reportEvent(String event) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("event", event);
		params.put("android", String.valueOf(AndroidProjectSupport.isAndroidProject(currentAppHome)));
		FireBaseLogEvent.logEventWithParams("Project", params);
	}

	/**
	 * Reads the open project again after its files changed on disk; a project whose folder is
	 * gone is closed.
	 */
	public void reloadProject() {
		if (currentAppHome != null && !isProjectDirectory(currentAppHome)) {
			currentAppHome = null;
			ready = false;
			save();
		}
	}

	/** The open files were saved or given up; the project's view of them is read again. */
	public void notifyFilesChanged(List<String> paths, boolean silent) {
		reloadProject();
	}

	/**
	 * Running needs a build of the project; no build service is in the program yet, so nothing
	 * can be run.
	 */
	public boolean canRun() {
		return false;
	}

	/**
	 * Builds the open project and runs it (for debugging when debug is set). No build service is
	 * in the program yet (see canRun), so nothing is started.
	 */
	public void buildAndRun(boolean debug) {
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
		Class<?> designer = path.endsWith("/app.xml") ? AppWizardDesignActivity.class : XmlLayoutDesignActivity.class;
		Intent intent = new Intent(App.getMainActivity(), designer);
		intent.putExtra(XmlLayoutDesignActivity.EXTRA_FILE, path);
		App.getMainActivity().startActivity(intent);
		return true;
	}

	/** Makes the file the android.jar that Android projects compile against. */
	public void setAndroidJar(String path) {
		preferences.edit().putString(ANDROID_JAR, path).commit();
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
