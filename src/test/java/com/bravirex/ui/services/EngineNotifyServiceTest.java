package com.bravirex.ui.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The engine's state is shown in a notification while the main window lives. */
@RunWith(RobolectricTestRunner.class)
public class EngineNotifyServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void notificationCountsTheProjectsErrorsAndGoesWithTheWindow() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		CodeAnalysisEngineService service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		File root = new File(temp.getRoot(), "web");
		new File(root, "src").mkdirs();
		Files.write(new File(root, "build.gradle").toPath(), Arrays.asList("apply plugin: 'java'"));
		for (int i = 0; i < 11; i++) {
			Files.write(new File(root, "src/s" + i + ".css").toPath(), Arrays.asList(i == 3 ? "h1 {" : "p { color: red; }"));
		}
		App.getProjectService().openProject(root.getPath());

		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		Notification shown = null;
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shown = notifications.getNotification(10);
			if (shown != null && "1 error".equals(shown.extras.getString(Notification.EXTRA_TITLE)) && !App.getErrorService().isAnalyzing()) {
				break;
			}
			Thread.sleep(20);
		}
		assertEquals("1 error", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Project: web", shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("engine", shown.getChannelId());

		controller.destroy();
		assertNull(notifications.getNotification(10));
		service.onDestroy();
	}
}
