package com.bravirex.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bravirex.ui.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class RunServiceTest {

	@Test
	public void withoutRootTheApkGoesToTheSystemInstallerThroughTheFileProvider() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File apk = new File(app.getFilesDir(), "out/app.apk");
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();

		// The root feature is off, so no su process is tried.
		App.getRunService().runApp(apk.getPath(), "com.example.app");

		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("content", install.getData().getScheme());
		assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}
}
