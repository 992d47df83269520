package com.bravirex.ui.browsers;

import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.bravirex.ui.App;
import com.bravirex.ui.AppCommands;
import com.bravirex.ui.LogCatConsole;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.services.LogcatService;
import com.bravirex.ui.views.editor.EditorModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LogCat panel shows the device log by priority, keeps the app's lines and opens stack trace lines. */
@RunWith(RobolectricTestRunner.class)
public class LogCatBrowserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Process app;

	@After
	public void tearDown() {
		LogcatService.command = new String[] {"logcat", "-v", "threadtime"};
		App.getLogcatService().setActive(false);
		if (app != null) {
			app.destroy();
		}
	}

	private static void waitFor(EditorModel model, int lines) throws InterruptedException {
		for (int i = 0; i < 200 && model.getLineCount() != lines; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(lines, model.getLineCount());
	}

	private static String line(EditorModel model, int line) {
		char[] chars = new char[model.getLineLength(line)];
		model.copyLine(line, chars);
		return new String(chars);
	}

	@Test
	public void logIsShownByPriorityFilteredToTheAppAndStackLinesOpenTheirSource() throws Exception {
		File project = folder.newFolder("app");
		Files.write(new File(project, "AndroidManifest.xml").toPath(), Arrays.asList("<manifest package=\"com.example.app\"/>"));
		File source = new File(project, "src/a/B.java");
		source.getParentFile().mkdirs();
		Files.write(source.toPath(), Arrays.asList("package a;", "class B {}"));
		// A process named as the app, as an app's process is on a device.
		app = new ProcessBuilder("bash", "-c", "exec -a com.example.app sleep 60").start();
		long pid = app.pid();
		File log = folder.newFile("log.txt");
		Files.write(log.toPath(), Arrays.asList(
				"12-15 10:00:00.000  " + pid + "  " + pid + " E AndroidRuntime: FATAL EXCEPTION: main",
				"12-15 10:00:00.001  " + pid + "  " + pid + " E AndroidRuntime: \tat a.B.m(B.java:2)",
				"12-15 10:00:00.002     1     1 W Other   : something else",
				"--------- beginning of main"));
		LogcatService.command = new String[] {"cat", log.getPath()};
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		App.getProjectService().openProject(project.getPath());
		for (int i = 0; i < 200 && App.getProjectService().findSourcePath("a/B.java") == null; i++) {
			Thread.sleep(20);
		}

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_logcat));
		LogCatConsole console = activity.findViewById(R.id.browser_logcat_log);
		EditorModel model = console.getOEditorView().getEditorModel();
		waitFor(model, 3);
		assertEquals("E/AndroidRuntime: FATAL EXCEPTION: main", line(model, 0));
		assertEquals("E/AndroidRuntime: at a.B.m(B.java:2)", line(model, 1));
		// Errors and warnings in their own colours, the tag bold.
		assertNotEquals(model.getStyleIndex(20, 0), model.getStyleIndex(8, 2));
		assertNotEquals(model.getStyleIndex(2, 0), model.getStyleIndex(20, 0));

		assertTrue(AppCommands.findAction(R.drawable.log_cat).run());
		waitFor(model, 2);
		assertEquals("LogCat - com.example.app", ((TextView) console.getScrollView().getHeaderView().findViewById(R.id.logcat_header_text)).getText().toString());

		console.onTap(2, 5);
		assertEquals(source.getPath(), App.getOpenFileService().getVisibleFilePath());
		assertFalse(console.isShown());
	}

	@Test
	public void aClosedWindowsPanelTakesNoMoreEntries() throws Exception {
		File log = folder.newFile("log.txt");
		Files.write(log.toPath(), Arrays.asList("12-15 10:00:00.002     1     1 W Other   : something else"));
		LogcatService.command = new String[] {"cat", log.getPath()};
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
		EditorModel closedModel = ((LogCatConsole) closed.get().getLogCat().findViewById(R.id.browser_logcat_log)).getOEditorView().getEditorModel();
		closed.pause().stop().destroy();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_logcat));
		EditorModel model = ((LogCatConsole) activity.findViewById(R.id.browser_logcat_log)).getOEditorView().getEditorModel();
		for (int i = 0; i < 200 && !line(model, 0).startsWith("W/"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("W/Other: something else", line(model, 0));
		assertEquals("<all messages>", line(closedModel, 0));
	}
}
