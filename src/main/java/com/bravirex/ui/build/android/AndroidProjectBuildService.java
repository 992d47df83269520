package com.bravirex.ui.build.android;

import abcd.KeystoreDialog;

import android.os.RemoteException;

import com.bravirex.common.MessageBox;

import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.build.BuildService;
import com.bravirex.ui.build.IBuildService;
import com.bravirex.ui.build.packagingservice.IExternalPackagingServiceListener;
import com.bravirex.ui.project.AndroidProjectSupport;
import com.bravirex.ui.util.BuildGradle;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds an Android app: the engine compiles its Java files into bin/classes, the packaging
 * service makes and signs bin/&lt;project&gt;.apk from them and the resources, and RunService
 * installs and starts it. The app is signed with the build.gradle signing config of the build
 * (release or debug) or, for a debug build without one, with the debug key.
 */
public class AndroidProjectBuildService implements IBuildService {

	/** BuildService's build mode of a release build (a debug build is 0). */
	public static final int MODE_RELEASE = 2;

	private PackagingServiceConnector connector;
	/** The release keystore made for each project in this run. */
	private final Map<String, String> releaseKeystores = new HashMap<String, String>();
	private String apkPath;
	private String packageName;

	@Override
	public void onStart() {
		connector = new PackagingServiceConnector();
		connector.setListener(new PackagingListener());
	}

	@Override
	public void onReset() {
		if (apkPath != null) {
			connector.stopPackaging();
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
		BuildGradle.SigningConfig config = findSigningConfig(project, build.getBuildMode() == MODE_RELEASE ? "release" : "debug");
		if (config != null && config.storeFilePath.length() > 0) {
			keystore = config.getStoreFilePath();
			alias = config.keyAlias;
			storePassword = config.storePassword;
			keyPassword = config.keyPassword;
		} else if (build.getBuildMode() == MODE_RELEASE) {
			String[] created = releaseKeystores.containsKey(project) ? App.getKeystoreManager().getCreated(releaseKeystores.get(project)) : null;
			if (created == null) {
				// A release needs the developer's own key: the build ends while a keystore is
				// made, and packaging goes on with it once it is.
				build.setProject(null, null, 0, 0);
				MessageBox.showDialog(App.getMainActivity(), new KeystoreDialog(project + "/release.keystore", "", "", new ReleaseKeystoreCallback(project)));
				return;
			}
			keystore = releaseKeystores.get(project);
			alias = created[0];
			storePassword = created[1];
			keyPassword = created[2];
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
		List<String> libraries = new ArrayList<String>();
		addJars(new File(project, "libs"), libraries);
		if (!new File(sources).equals(new File(project))) {
			addJars(new File(sources, "libs"), libraries);
		}
		apkPath = project + "/bin/" + FileSystem.getName(project) + ".apk";
		packageName = AndroidProjectSupport.getPackageName(project);
		build.setBuildMessage("Packaging...");
		connector.startBuild(project, new String[]{project + "/bin/classes"}, libraries.toArray(new String[libraries.size()]), new String[]{sources + "/res"}, AppPreferences.getFrameworkResources(), manifest.getPath(), apkPath, new String[]{sources + "/assets"}, keystore, alias, storePassword, keyPassword, null, build.getBuildMode() != MODE_RELEASE, build.getBuildMode() == MODE_RELEASE, true);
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
		App.getRunService().runApp(apk, packageName);
	}

	/** The release keystore was made (or not): the release build goes on with it. */
	private class ReleaseKeystoreCallback implements KeystoreDialog.Callback {
		private final String project;

		ReleaseKeystoreCallback(String project) {
			this.project = project;
		}

		@Override
		public void onResult(boolean success, String path) {
			if (!success) {
				App.getBuildService().reportFailure("The keystore " + path + " could not be created");
				return;
			}
			releaseKeystores.put(project, path);
			BuildService build = App.getBuildService();
			build.setProject(project, project, build.getBuildId() + 1, MODE_RELEASE);
			build.setService(AndroidProjectBuildService.this, false);
			buildDone(true);
		}
	}

	/** Hears the packaging service on its thread and hands on to the main thread. */
	private class PackagingListener extends IExternalPackagingServiceListener.Sub {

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
