package com.bravirex.ui.browsers;

import android.content.ComponentName;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bravirex.ui.App;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The LogCat panel's menu: priority filter, Clear Filter, Clear, Pause and Resume. */
@RunWith(RobolectricTestRunner.class)
public class LogCatPanelMenuTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;

	@After
	public void tearDown() {
		LogcatService.command = new String[] {"logcat", "-v", "threadtime"};
		App.getLogcatService().setActive(false);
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

	/** Starts the app reading four log lines (the last one's tag given) and shows the LogCat panel. */
	private LogCatConsole openLogCat(String lastTag) throws IOException {
		File log = folder.newFile("log.txt");
		Files.write(log.toPath(), Arrays.asList(
				"12-15 10:00:00.000     1     1 E One     : first error",
				"12-15 10:00:00.001     1     1 W Two     : a warning",
				"12-15 10:00:00.002     1     1 E Three   : second error",
				String.format("12-15 10:00:00.003     1     1 I %-8s: some info", lastTag)));
		LogcatService.command = new String[] {"cat", log.getPath()};
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_logcat));
		return activity.findViewById(R.id.browser_logcat_log);
	}

	/** Opens the panel's menu and chooses the item, which must show. */
	private void choose(int id) {
		activity.findViewById(R.id.browser_logcat_menu).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(id);
		assertTrue(item.isVisible());
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
	}

	private boolean shows(int id) {
		activity.findViewById(R.id.browser_logcat_menu).performClick();
		return ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(id).isVisible();
	}

	@Test
	public void priorityFilterKeepsItsLinesUntilClearedThenClearPauseAndResume() throws Exception {
		LogCatConsole console = openLogCat("One");
		EditorModel model = console.getOEditorView().getEditorModel();
		waitFor(model, 4);
		assertFalse(shows(R.id.command_logcat_clear_filter));

		choose(R.id.command_logcat_priority);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(model, 2);
		assertEquals("E/One: first error", line(model, 0));
		assertEquals("E/Three: second error", line(model, 1));
		View header = console.getScrollView().getHeaderView();
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("LogCat - E", ((TextView) header.findViewById(R.id.logcat_header_text)).getText().toString());

		choose(R.id.command_logcat_clear_filter);
		waitFor(model, 4);
		assertEquals("LogCat", ((TextView) header.findViewById(R.id.logcat_header_text)).getText().toString());

		choose(R.id.command_logcat_clear);
		waitFor(model, 1);
		assertEquals("<all messages>", line(model, 0));

		assertFalse(shows(R.id.command_logcat_resume));
		choose(R.id.command_logcat_pause);
		assertTrue(activity.getLogCat().getPaused());
		assertFalse(shows(R.id.command_logcat_pause));
		choose(R.id.command_logcat_resume);
		assertFalse(activity.getLogCat().getPaused());
		// Reading the log again hands on only what came after: the cleared entries don't come back.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, model.getLineCount());
	}

	@Test
	public void aFilterChosenBeforeReadLinesReachTheScreenShowsEachLineOnce() throws Exception {
		LogCatConsole console = openLogCat("Four");
		EditorModel model = console.getOEditorView().getEditorModel();
		// All four lines are read, but their rows wait for the main thread.
		for (int i = 0; i < 200 && console.getAllTags().size() < 4; i++) {
			Thread.sleep(20);
		}
		assertEquals(4, console.getAllTags().size());

		choose(R.id.command_logcat_priority);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, model.getLineCount());
		assertEquals("E/One: first error", line(model, 0));
		assertEquals("E/Three: second error", line(model, 1));
	}
}
