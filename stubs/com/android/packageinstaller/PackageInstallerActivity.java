package com.android.packageinstaller;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's package installer, which isn't here: it takes the APK handed to it
 * (RunService's VIEW intent of an application/vnd.android.package-archive) and records its URI as
 * installed; nothing is installed or started.
 */
public class PackageInstallerActivity extends Activity {

	private static final List<String> installed = new ArrayList<String>();

	/** The APKs handed over so far, by their URIs, oldest first. */
	public static synchronized List<String> getInstalled() {
		return new ArrayList<String>(installed);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri apk = getIntent().getData();
		if (apk != null) {
			synchronized (PackageInstallerActivity.class) {
				installed.add(apk.toString());
			}
		}
		finish();
	}
}
