package com.bravirex.ui;

import abcd.ConsentSource;
import abcd.Tracer;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.common.ProgressDialogHandler;
import com.bravirex.engine.service.CodeModelProvider;
import com.bravirex.ui.build.BuildService;
import com.bravirex.ui.build.android.KeystoreManager;
import com.bravirex.ui.firebase.FireBaseLogEvent;
import com.bravirex.ui.services.EditService;
import com.bravirex.ui.services.EngineService;
import com.bravirex.ui.scm.VersionControlService;
import com.bravirex.ui.services.ErrorService;
import com.bravirex.ui.services.FileBrowserService;
import com.bravirex.ui.services.FileTracker;
import com.bravirex.ui.services.FileWatcher;
import com.bravirex.ui.services.OpenFileService;
import com.bravirex.ui.services.PathService;
import com.bravirex.ui.services.ProjectService;
import com.bravirex.ui.services.RefactoringService;
import com.bravirex.ui.services.RunService;
import com.bravirex.licensing.PremiumManager;
import com.bravirex.ui.services.SearchService;
import com.bravirex.ui.services.LicenseService;
import com.bravirex.ui.services.CommandService;
import com.bravirex.ui.services.DropboxService;
import com.bravirex.ui.services.NativeCodeSupportService;
import com.bravirex.ui.services.TemplateService;
import com.bravirex.ui.debugger.Debugger;
import com.bravirex.ui.services.LogcatService;
import com.bravirex.ui.trainer.TrainerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The application and the static hub the rest of the program reaches its context, main window and
 * services through. Android creates it before any Activity; each service gets a static accessor
 * here when it joins the build.
 */
public class App extends Application {

	/** The id of the app variant running, its package name ("com.bravirex.web" for the web IDE). */
	public static String programId = "com.bravirex.ui";

	private static App instance;
	private static Handler handler;
	private static MainActivity mainActivity;
	private static Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		programId = getPackageName();
		// The engine and the git service are bound from this application's context, once asked for.
		engineService = null;
		errorService = null;
		// The search service's listeners are registered on the engine client when it is made.
		searchService = null;
		// The open project is read again from this application's settings.
		projectService = null;
		// The files open at the last run are read again from the settings (MainActivity).
		openFileService = null;
		// The file browser starts in the shared storage folder again.
		fileBrowserService = null;
		versionControlService = null;
		// A new process has handed on no log entry yet.
		logcatService = null;
		handler = new Handler(Looper.getMainLooper());
		Tracer.setApplication(this);
		registerActivityLifecycleCallbacks(new ActivityTracker());
		FireBaseLogEvent.initialize(this, new AnalyticsSetting());
		// A new start builds nothing yet; the build services get ready for it.
		buildService = null;
		getBuildService().startServices();
		// Work waiting for the unlocked device (UserPresentBroadcastReceiver.runWhenPresent): since
		// Android 8 USER_PRESENT reaches only receivers registered while the app runs.
		registerReceiver(new UserPresentBroadcastReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
	}

	/** Usage statistics follow the user's setting, read each time they are about to be sent. */
	private static class AnalyticsSetting implements ConsentSource {
		@Override
		public boolean isAllowed() {
			return AppPreferences.isAnalyticsEnabled(instance);
		}
	}

	public static App getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	/** The main window, or null while none is created. */
	public static MainActivity getMainActivity() {
		return mainActivity;
	}

	static void setMainActivity(MainActivity activity) {
		mainActivity = activity;
	}

	/** The Activity in front (the last one resumed), or null when none is. */
	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/** Runs the runnable later on the main thread. */
	public static void post(Runnable runnable) {
		handler.post(runnable);
	}

	/** Runs the runnable on the main thread: at once when called there, else as soon as it can. */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	private static FileBrowserService fileBrowserService;

	/** The file browser's folder and selection; made on first use. */
	public static FileBrowserService getFileBrowserService() {
		if (fileBrowserService == null) {
			fileBrowserService = new FileBrowserService();
		}
		return fileBrowserService;
	}

	private static EngineService engineService;

	/**
	 * The analysis engine's front-end; the engine service is bound on first use, and the
	 * refactoring service listens to its refactoring answers from then on.
	 */
	public static EngineService getEngineService() {
		if (engineService == null) {
			engineService = new EngineService(getContext());
			getRefactoringService().startListening();
		}
		return engineService;
	}

	/** The same front-end as getEngineService, as the search and navigation callers name it. */
	public static EngineService getEngine() {
		return getEngineService();
	}

	/** The names of the code models the engine reads files with: every one CodeModelProvider makes. */
	public static List<String> getCodeModels() {
		List<String> names = new ArrayList<String>();
		for (CodeModel codeModel : CodeModelProvider.createCodeModels(null, null)) {
			names.add(codeModel.getName());
		}
		return names;
	}

	private static VersionControlService versionControlService;

	/** The git service's front-end; the git service is bound on first use. */
	public static VersionControlService getVersionControlService() {
		if (versionControlService == null) {
			versionControlService = new VersionControlService(getContext());
		}
		return versionControlService;
	}

	private static ErrorService errorService;

	/** The errors the engine reports for the project's files; it listens to the engine once made. */
	public static ErrorService getErrorService() {
		if (errorService == null) {
			errorService = new ErrorService();
			errorService.registerListener();
		}
		return errorService;
	}

	private static ProjectService projectService;

	/** The open project; the one open at the last run is opened again on first use. */
	public static ProjectService getProjectService() {
		if (projectService == null) {
			projectService = new ProjectService(getContext());
		}
		return projectService;
	}

	private static OpenFileService openFileService;

	/** The files open in the editor; the main window shows them. */
	public static OpenFileService getOpenFileService() {
		if (openFileService == null) {
			openFileService = new OpenFileService();
		}
		return openFileService;
	}

	private static RefactoringService refactoringService;

	public static RefactoringService getRefactoringService() {
		if (refactoringService == null) {
			refactoringService = new RefactoringService();
		}
		return refactoringService;
	}

	private static EditService editService;

	/** Edits of the open files' text the editor's commands make (replace). */
	public static EditService getEditService() {
		if (editService == null) {
			editService = new EditService();
		}
		return editService;
	}

	private static final Feature rootFeature = new Feature("root");

	/** Running apps through su instead of the system installer. */
	public static Feature getRootFeature() {
		return rootFeature;
	}

	private static final Feature trainerFeature = new Feature("trainer");

	/** Installing the apps built in trainer mode. */
	public static Feature getTrainerFeature() {
		return trainerFeature;
	}

	private static RunService runService;

	/** Installs and starts the apps the builds make. */
	public static RunService getRunService() {
		if (runService == null) {
			runService = new RunService();
		}
		return runService;
	}

	private static BuildService buildService;

	/** The project being built and the build service that builds it; made on first use. */
	public static BuildService getBuildService() {
		if (buildService == null) {
			buildService = new BuildService();
		}
		return buildService;
	}

	private static KeystoreManager keystoreManager;

	/** Creates the keystores apps are signed with and reads their keys. */
	public static KeystoreManager getKeystoreManager() {
		if (keystoreManager == null) {
			keystoreManager = new KeystoreManager();
		}
		return keystoreManager;
	}

	private static PremiumManager premiumManager;

	/** Whether premium features may be used; asked by the premium settings. */
	public static PremiumManager getPremiumManager() {
		if (premiumManager == null) {
			premiumManager = new PremiumManager(getContext());
		}
		return premiumManager;
	}

	public static boolean isPremium() {
		return getPremiumManager().isPremium();
	}

	private static SearchService searchService;

	/** Usage, declaration and text searches; its engine listeners are set when it is made. */
	public static SearchService getSearchService() {
		if (searchService == null) {
			searchService = new SearchService();
			searchService.registerListeners();
		}
		return searchService;
	}

	private static LogcatService logcatService;

	/** The device log the LogCat panels show. */
	public static LogcatService getLogcatService() {
		if (logcatService == null) {
			logcatService = new LogcatService();
		}
		return logcatService;
	}

	private static Debugger debugger;

	/** The debugger of the program run for debugging. */
	public static Debugger getDebugger() {
		if (debugger == null) {
			debugger = new Debugger();
		}
		return debugger;
	}

	private static TrainerService trainerService;

	public static TrainerService getTrainerService() {
		if (trainerService == null) {
			trainerService = new TrainerService();
		}
		return trainerService;
	}

	private static TemplateService templateService;

	/** The project templates the new-project dialogs offer. */
	public static TemplateService getTemplateService() {
		if (templateService == null) {
			templateService = new TemplateService(getContext());
		}
		return templateService;
	}

	private static LicenseService licenseService;

	/** The upgrade and purchase pages. */
	public static LicenseService getLicenseService() {
		if (licenseService == null) {
			licenseService = new LicenseService();
		}
		return licenseService;
	}

	private static DropboxService dropboxService;

	/** The Dropbox folders, for downloading one into the file browser's folder. */
	public static DropboxService getDropboxService() {
		if (dropboxService == null) {
			dropboxService = new DropboxService();
		}
		return dropboxService;
	}

	private static CommandService commandService;

	/** Starts the commands a CommandRunner runs. */
	public static CommandService getCommandService() {
		if (commandService == null) {
			commandService = new CommandService();
		}
		return commandService;
	}

	private static NativeCodeSupportService nativeCodeSupportService;

	/** Documentation and tools for C/C++ projects. */
	public static NativeCodeSupportService getNativeCodeSupportService() {
		if (nativeCodeSupportService == null) {
			nativeCodeSupportService = new NativeCodeSupportService();
		}
		return nativeCodeSupportService;
	}

	/**
	 * Whether the main window runs a trainer lesson instead of a project. Lessons come from the
	 * course server, which the program doesn't reach, so it never does.
	 */
	public static boolean isTrainerMode() {
		return false;
	}

	private static PathService pathService;

	public static PathService getPathService() {
		if (pathService == null) {
			pathService = new PathService();
		}
		return pathService;
	}

	private static FileTracker fileTracker;

	/** Keeps the files the user opened. */
	public static FileTracker getFileTracker() {
		if (fileTracker == null) {
			fileTracker = new FileTracker(getContext());
		}
		return fileTracker;
	}

	private static FileWatcher fileWatcher;

	/** Passes on the program's own changes on disk to the views of files. */
	public static FileWatcher getFileWatcher() {
		if (fileWatcher == null) {
			fileWatcher = new FileWatcher();
		}
		return fileWatcher;
	}

	/** The key strokes bound to the commands, as the user's settings hold them now. */
	public static KeyBindings getKeyBindings() {
		return new KeyBindings(getContext());
	}

	/**
	 * Runs the work on a background thread. A progress dialog with the message shows if it takes
	 * longer than a moment; when the work is done the dialog closes and onDone, if given, runs on
	 * the main thread.
	 */
	public static void runWithProgress(Activity activity, String message, Runnable work, Runnable onDone) {
		ProgressDialogHandler progress = new ProgressDialogHandler(activity, message);
		progress.showDelayed();
		new Thread(new ProgressWork(progress, work, onDone), message).start();
	}

	private static class ProgressWork implements Runnable {
		private final ProgressDialogHandler progress;
		private final Runnable work;
		private final Runnable onDone;

		ProgressWork(ProgressDialogHandler progress, Runnable work, Runnable onDone) {
			this.progress = progress;
			this.work = work;
			this.onDone = onDone;
		}

		@Override
		public void run() {
			try {
				work.run();
			} finally {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progress.dismiss();
						if (onDone != null) {
							onDone.run();
						}
					}
				});
			}
		}
	}

	/** True when name can be the folder of a clone in folder: a plain file name not yet taken there. */
	public boolean onCloneRepoNameInput(String folder, String name) {
		return name != null && name.trim().length() > 0 && name.indexOf('/') < 0 && !name.equals(".")
				&& !name.equals("..") && !new java.io.File(folder, name).exists();
	}

	/** Clones url into folder/name with a progress dialog, then opens the clone (as a project when it is one). */
	public void onCloneRepoInput(String folder, String name, final String url) {
		final java.io.File dir = new java.io.File(folder, name);
		final Throwable[] failure = new Throwable[1];
		final Activity activity = getMainActivity();
		runWithProgress(activity, "Cloning " + url + "...", new Runnable() {
			@Override
			public void run() {
				try {
					new abcd.CloneCommand().setURI(url).setDirectory(dir).call();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (failure[0] != null) {
					com.bravirex.common.MessageBox.showError(activity, "Clone", failure[0]);
				} else if (getProjectService().isProjectDirectory(dir.getPath())) {
					getProjectService().openProject(dir.getPath());
				} else {
					getFileBrowserService().openFolder(dir.getPath());
				}
			}
		});
	}

	/** The string resource, with its format arguments filled in. */
	public static String getFormattedString(int id, Object... args) {
		return instance.getResources().getString(id, args);
	}

	private static class ActivityTracker implements ActivityLifecycleCallbacks {

		@Override
		public void onActivityResumed(Activity activity) {
			currentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (currentActivity == activity) {
				currentActivity = null;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
