package com.bravirex.ui.project;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import com.bravirex.ui.util.BuildGradle;

/**
 * Facts about Android projects: a project folder holding an AndroidManifest.xml, at its top
 * (Eclipse layout) or in src/main or app/src/main (Gradle layout).
 */
public class AndroidProjectSupport {

	private static final String[] MANIFEST_PATHS = {"AndroidManifest.xml", "src/main/AndroidManifest.xml", "app/src/main/AndroidManifest.xml"};

	public static boolean isAndroidProject(String projectPath) {
		return projectPath != null && getManifest(projectPath) != null;
	}

	/** The project's manifest file, or null when it has none. */
	public static File getManifest(String projectPath) {
		for (String path : MANIFEST_PATHS) {
			File manifest = new File(projectPath, path);
			if (manifest.isFile()) {
				return manifest;
			}
		}
		return null;
	}

	/** The app's package name in the build variant: its flavor's application id, else the manifest's package. */
	public static String getPackageName(String projectPath, String variant) {
		File gradle = new File(projectPath, "build.gradle");
		if (variant != null && gradle.isFile()) {
			String applicationId = new BuildGradle().getConfiguration(gradle.getPath()).getFlavorApplicationId(variant);
			if (applicationId != null) {
				return applicationId;
			}
		}
		return getPackageName(projectPath);
	}

	/** The app's package name from the project's manifest, or null when it can't be read. */
	public static String getPackageName(String projectPath) {
		File manifest = projectPath == null ? null : getManifest(projectPath);
		if (manifest == null) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(manifest);
			try {
				String packageName = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getAttribute("package");
				return packageName.length() == 0 ? null : packageName;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
