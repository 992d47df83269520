package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.bravirex.engine.service.CodeAnalysisEngineService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Go to Class / Go to File from the main menu: the engine's symbol search lists the names, a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class GotoBrowserTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private MainActivity activity;

	@After
	public void tearDown() {
		if (service != null) {
			service.onDestroy();
		}
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/** Chooses the menu item, types the query into the browser and taps the first entry once the engine lists it (as text). */
	private String goTo(int item, String query) throws Exception {
		assertTrue(shadowOf(activity).clickMenuItem(item));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		GotoBrowser browser = Robolectric.buildActivity(GotoBrowser.class, intent).setup().get();
		((EditText) browser.findViewById(R.id.goto_query)).setText(query);
		ListView list = (ListView) browser.findViewById(R.id.goto_list);
		for (long end = System.currentTimeMillis() + 30000; list.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		String shown = list.getCount() + " " + ((android.widget.TextView) list.getAdapter().getView(0, null, list)).getText();
		shadowOf(list).performItemClick(0);
		assertTrue(browser.isFinishing());
		return shown;
	}

	@Test
	public void goToClassAndGoToFileOpenTheNameTapped() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A Java project; the syntax error of Main.java tells that the engine has analysed it.
		File root = temp.newFolder("app");
		write(new File(root, "build.gradle"), "apply plugin: 'java'\n");
		write(new File(root, "src/Main.java"), "class Main { int }\n");
		write(new File(root, "src/Greeter.java"), "\nclass Greeter {}\n");
		App.getProjectService().openProject(root.getPath());
		for (long end = System.currentTimeMillis() + 30000; App.getErrorService().getErrorCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals("1 Greeter - Greeter.java", goTo(R.id.command_goto_class, "greet"));
		assertTrue(activity.getEditor().getCurrentFileSpan().fileName.endsWith("Greeter.java"));
		assertEquals(2, activity.getEditor().getSelectionStartLine());
		assertEquals(7, activity.getEditor().getSelectionStartColumn());

		// The file first, then its class.
		assertEquals("2 Main.java", goTo(R.id.command_goto_file, "MAIN"));
		assertTrue(activity.getEditor().getCurrentFileSpan().fileName.endsWith("Main.java"));
	}
}
