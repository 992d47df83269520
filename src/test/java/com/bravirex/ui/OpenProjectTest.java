package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import abcd.OpenProjectAction;

import com.bravirex.engine.service.CodeAnalysisEngineService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/** Opening a project hands the engine its solution: the action bar counts the errors in its files. */
@RunWith(RobolectricTestRunner.class)
public class OpenProjectTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private MainActivity activity;
	private View badge;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		badge = activity.getActionBar().getCustomView().findViewById(R.id.errors_view_button);
	}

	@After
	public void tearDown() {
		service.onDestroy();
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	/** A Gradle project whose src holds the CSS files given (name, text) and a Java file. */
	private File project(String name, String... files) throws IOException {
		File root = new File(temp.getRoot(), name);
		write(new File(root, "build.gradle"), "apply plugin: 'java'\n");
		write(new File(root, "src/Main.java"), "class Main {}\n");
		for (int i = 0; i < files.length; i += 2) {
			write(new File(root, "src/" + files[i]), files[i + 1]);
		}
		return root;
	}

	/** Waits for the error count the badge shows; null for none, when the badge is hidden. */
	private void awaitCount(String count) throws InterruptedException {
		TextView text = badge.findViewById(R.id.errors_view_count);
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && !(count == null ? badge.getVisibility() == View.GONE : badge.getVisibility() == View.VISIBLE && count.equals(text.getText().toString()))) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (count == null) {
			assertEquals(View.GONE, badge.getVisibility());
		} else {
			assertEquals(View.VISIBLE, badge.getVisibility());
			assertEquals(count, text.getText().toString());
		}
	}

	@Test
	public void openAsProjectFromTheFileBrowserShowsTheEnginesErrors() throws Exception {
		// The rule of line 2 of broken.css is never closed.
		File root = project("web", "broken.css", "body { margin: 0; }\nh1 {\n  color: red;\n", "ok.css", "p { color: blue; }\n");
		App.getFileBrowserService().openFolder(temp.getRoot().getPath());
		App.getFileBrowserService().select(root.getPath());
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		MenuItem open = menu.findItem(R.id.command_project_home);
		assertEquals("Open as Project", open.getTitle().toString());
		assertTrue(open.isEnabled());

		activity.onOptionsItemSelected(open);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(root.getPath(), App.getProjectService().getCurrentAppHome());
		awaitCount("1");

		activity.showErrors();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new File(root, "src/broken.css").getPath(), App.getOpenFileService().getVisibleFilePath());

		// The rule closed in the editor and saved: the count clears.
		activity.getEditor().replaceRange(4, 1, 4, 1, "}\n");
		App.getOpenFileService().saveAllFiles(true);
		awaitCount(null);
	}

	@Test
	public void switchingOrClosingTheProjectGivesTheEngineTheNewSolutionOrNone() throws Exception {
		File first = project("first", "broken.css", "h1 {\n");
		File second = project("second", "a.css", "a {\n", "b.css", "b {\n");
		App.getProjectService().openProject(first.getPath());
		awaitCount("1");
		// The errors of the project before are gone: only the second one's are counted.
		App.getProjectService().openProject(second.getPath());
		awaitCount("2");

		for (File file : new File(second, "src").listFiles()) {
			file.delete();
		}
		new File(second, "src").delete();
		new File(second, "build.gradle").delete();
		second.delete();
		App.getProjectService().reloadProject();
		awaitCount(null);
		assertEquals(null, App.getProjectService().getCurrentAppHome());
	}

	@Test
	public void closingTheOpenFilesForAnotherProjectKeepsTheirUnsavedEdits() throws Exception {
		File first = project("first");
		File second = project("second");
		App.getProjectService().openProject(first.getPath());
		File main = new File(first, "src/Main.java");
		App.getOpenFileService().openAndShow(main.getPath(), true);
		activity.getEditor().replaceRange(1, 1, 1, 1, "public ");

		App.getFileBrowserService().openFolder(second.getPath());
		assertTrue(new OpenProjectAction().run());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(second.getPath(), App.getProjectService().getCurrentAppHome());
		assertFalse(App.getOpenFileService().hasOpenFiles());
		assertEquals("public class Main {}\n", new String(Files.readAllBytes(main.toPath()), "UTF-8"));
	}
}
