package com.bravirex.ui.build.android;

import abcd.CommandResult;
import abcd.KeystoreDialog;

import android.content.Context;
import android.os.RemoteException;

import com.bravirex.common.CommandRunner;
import com.bravirex.common.MessageBox;

import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.UserPresent;
import com.bravirex.ui.UserPresentBroadcastReceiver;
import com.bravirex.ui.build.BuildService;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.build.packagingservice.IExternalPackagingServiceListener;
import com.bravirex.ui.project.AndroidProjectSupport;
import com.bravirex.ui.util.BuildGradle;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an Android app: aapt makes its R class, the engine compiles its Java files into
 * bin/classes (build/bin/classes in a Gradle project), the packaging service makes and signs
 * bin/&lt;project&gt;.apk from them and the resources, and RunService installs and starts it.
 * The app is signed with the build.gradle signing config of the build (release or debug) or, for
 * a debug build without one, with the debug key. When the config's keystore is missing, or a
 * release has none, KeystoreDialog makes one first.
 */
public class AndroidProjectBuildService implements IBuildService {

	/** BuildService's build mode of a release build (Run's is 0, Debug's 1). */
	public static final int MODE_RELEASE = 2;

	private PackagingServiceConnector connector;
	/** The keystore made for each project's release or debug signing in this run. */
	private final Map<String, String> keystores = new HashMap<String, String>();
	private String apkPath;
	private String packageName;
	private Thread generating;

	@Override
	public void onStart() {
		connector = new PackagingServiceConnector();
		connector.setListener(new PackagingListener());
	}

	@Override
	public void onReset() {
		if (generating != null) {
			generating.interrupt();
			generating = null;
		}
		if (apkPath != null) {
			connector.stopPackaging();
		}
	}

	@Override
	public void onDispose() {
		onReset();
	}

	/**
	 * aapt makes the R class of the resources in gen/ (a folder of the project's solution) first,
	 * on its own thread; then the engine compiles.
	 */
	@Override
	public void startCompile() {
		String project = App.getBuildService().getProjectPath();
		App.getBuildService().setBuildMessage("Generating R.java...");
		generating = new Thread(new Generating(project), "Generating R.java " + project);
		generating.start();
	}

	private class Generating implements Runnable {
		private final String project;

		Generating(String project) {
			this.project = project;
		}

		@Override
		public void run() {
			String error = null;
			File manifest = AndroidProjectSupport.getManifest(project);
			try {
				if (manifest == null) {
					error = "No AndroidManifest.xml found in " + project;
				} else {
					new File(project, "gen").mkdirs();
					List<String> command = new ArrayList<String>();
					command.add(AppPreferences.getAaptCommand());
					command.add("package");
					command.add("-f");
					command.add("-m");
					command.add("--auto-add-overlay");
					command.add("-J");
					command.add(project + "/gen");
					command.add("-M");
					command.add(manifest.getPath());
					command.add("-I");
					command.add(AppPreferences.getFrameworkResources());
					if (new File(manifest.getParent(), "res").isDirectory()) {
						command.add("-S");
						command.add(manifest.getParent() + "/res");
					}
					CommandResult result = CommandRunner.execute(command, null, project, true, null, null);
					if (result.exitCode() != 0) {
						error = "aapt failed:\n" + result.output();
					}
				}
			} catch (IOException e) {
				error = String.valueOf(e.getMessage());
			} catch (InterruptedException e) {
				error = "Generating R.java was stopped";
			}
			final String failure = error;
			final Thread self = Thread.currentThread();
			App.post(new Runnable() {
				@Override
				public void run() {
					if (generating != self) {
						return;
					}
					generating = null;
					if (failure != null) {
						buildFailed(failure);
					} else {
						App.getBuildService().setBuildMessage("Compiling...");
						App.getEngineService().startBuild();
					}
				}
			});
		}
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
		BuildService build = App.getBuildService();
		String project = build.getProjectPath();
		File manifest = AndroidProjectSupport.getManifest(project);
		if (manifest == null) {
			build.reportFailure("No AndroidManifest.xml found in " + project);
			return;
		}
		String sources = manifest.getParent();
		String keystore;
		String alias;
		String storePassword;
		String keyPassword;
		boolean release = build.getBuildMode() == MODE_RELEASE;
		BuildGradle.SigningConfig config = findSigningConfig(project, release ? "release" : "debug");
		String named = config != null && config.storeFilePath.length() > 0 ? config.getStoreFilePath() : null;
		String made = keystores.get(project + (release ? ":release" : ":debug"));
		String[] created = made != null && (named != null ? named.equals(made) || !new File(named).isFile() : release) ? App.getKeystoreManager().getCreated(made) : null;
		if (created != null) {
			keystore = made;
			alias = created[0];
			storePassword = created[1];
			keyPassword = created[2];
		} else if (named != null && new File(named).isFile()) {
			keystore = named;
			alias = config.keyAlias;
			storePassword = config.storePassword;
			keyPassword = config.keyPassword;
		} else if (release || named != null) {
			// No keystore to sign with yet (a release names none, or the one the build file names
			// isn't there): the build ends while it is made, and packaging goes on with it.
			build.setProject(null, null, 0, 0);
			MessageBox.showDialog(App.getMainActivity(), new KeystoreDialog(named != null ? named : project + "/release.keystore", "", "", new KeystoreCallback(project, build.getBuildMode())));
			return;
		} else {
			keystore = App.getKeystoreManager().getDebugKeystore();
			alias = KeystoreManager.DEBUG_ALIAS;
			storePassword = KeystoreManager.DEBUG_PASSWORD;
			keyPassword = KeystoreManager.DEBUG_PASSWORD;
			if (keystore == null) {
				build.reportFailure("The debug keystore could not be created");
				return;
			}
		}
		List<String> libraries = getLibraries(project);
		apkPath = build.getOutputPath() + "/" + FileSystem.getName(project) + ".apk";
		packageName = AndroidProjectSupport.getPackageName(project);
		build.setBuildMessage("Packaging...");
		connector.startBuild(project, new String[]{build.getOutputPath() + "/classes"}, libraries.toArray(new String[libraries.size()]), new String[]{sources + "/res"}, AppPreferences.getFrameworkResources(), manifest.getPath(), apkPath, new String[]{sources + "/assets"}, keystore, alias, storePassword, keyPassword, null, build.getBuildMode() != MODE_RELEASE, build.getBuildMode() == MODE_RELEASE, true);
	}

	/** The named signing config of the project's build.gradle (at its top or in app/), or null. */
	private static BuildGradle.SigningConfig findSigningConfig(String project, String name) {
		for (String path : new String[]{"build.gradle", "app/build.gradle"}) {
			File file = new File(project, path);
			if (file.isFile()) {
				BuildGradle.SigningConfig config = new BuildGradle().getConfiguration(file.getPath()).getSigningConfig(name);
				if (config != null) {
					return config;
				}
			}
		}
		return null;
	}

	/** The jars the project's classes are built and packaged with: those in libs beside it and beside its manifest. */
	public static List<String> getLibraries(String project) {
		List<String> libraries = new ArrayList<String>();
		addJars(new File(project, "libs"), libraries);
		File manifest = AndroidProjectSupport.getManifest(project);
		if (manifest != null && !manifest.getParentFile().equals(new File(project))) {
			addJars(new File(manifest.getParentFile(), "libs"), libraries);
		}
		return libraries;
	}

	private static void addJars(File dir, List<String> jars) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".jar")) {
					jars.add(file.getPath());
				}
			}
		}
	}

	/** The packaging ended: the APK is run, or the failure reported. */
	private void packagingDone(boolean success, String error) {
		String apk = apkPath;
		apkPath = null;
		if (apk == null) {
			return;
		}
		if (!success) {
			App.getBuildService().reportFailure(error != null ? error : "Packaging was stopped");
			return;
		}
		App.getBuildService().setProject(null, null, 0, 0);
		// The installer opens on a screen in use: a build that ended while the device slept waits
		// for the user to unlock it.
		final String name = packageName;
		UserPresentBroadcastReceiver.runWhenPresent(App.getContext(), new UserPresent() {
			@Override
			public void onUserPresent(Context context) {
				App.getRunService().runApp(apk, name);
			}
		});
	}

	/** The keystore was made (or not): the build goes on with it. */
	private class KeystoreCallback implements KeystoreDialog.Callback {
		private final String project;
		private final int buildMode;

		KeystoreCallback(String project, int buildMode) {
			this.project = project;
			this.buildMode = buildMode;
		}

		@Override
		public void onResult(boolean success, String path) {
			if (!success) {
				App.getBuildService().reportFailure("The keystore " + path + " could not be created");
				return;
			}
			keystores.put(project + (buildMode == MODE_RELEASE ? ":release" : ":debug"), path);
			BuildService build = App.getBuildService();
			build.setProject(project, project, build.getBuildId() + 1, buildMode);
			build.setService(AndroidProjectBuildService.this, false);
			buildDone(true);
		}
	}

	/** Hears the packaging service on its thread and hands on to the main thread. */
	private class PackagingListener extends IExternalPackagingServiceListener.Stub {

		@Override
		public void onStarted() throws RemoteException {
		}

		@Override
		public void onMessage(final String message, int type) throws RemoteException {
			App.post(new Runnable() {
				@Override
				public void run() {
					App.getBuildService().setBuildMessage(message);
				}
			});
		}

		@Override
		public void onError(final String error) throws RemoteException {
			App.post(new Runnable() {
				@Override
				public void run() {
					packagingDone(false, error);
				}
			});
		}

		@Override
		public void onFinished(final boolean success) throws RemoteException {
			App.post(new Runnable() {
				@Override
				public void run() {
					packagingDone(success, null);
				}
			});
		}
	}
}
