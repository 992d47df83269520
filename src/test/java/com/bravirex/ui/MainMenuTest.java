package com.bravirex.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main window's menu lists the commands and runs the chosen one when it can run. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;
	private Menu menu;

	@Before
	public void setUp() {
		// No analysis engine runs here: its requests wait for a service that never connects.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		App.getFileBrowserService().openFolder(folder.getRoot().getPath());
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
	}

	@Test
	public void menuListsTheCommands() {
		MenuItem newFile = menu.findItem(R.id.command_new_file);
		assertEquals("New File", newFile.getTitle().toString());
		assertTrue(newFile.isVisible());
		assertTrue(newFile.isEnabled());
		assertEquals("Run", menu.findItem(R.id.command_run).getTitle().toString());
		assertEquals("Cut", menu.findItem(R.id.command_cut).getTitle().toString());
		// Nothing is selected in the file browser, so its commands on a selection don't show.
		assertFalse(menu.findItem(R.id.command_delete_file).isVisible());
		assertFalse(menu.findItem(R.drawable.ic_aide_menu_copy).isVisible());
	}

	@Test
	public void newFileAsksForTheNameThenCreatesAndOpensTheFile() {
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.command_new_file)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		EditText name = (EditText) shadowOf(dialog).getView();
		name.setText("Hello.java");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		File created = new File(folder.getRoot(), "Hello.java");
		assertTrue(created.isFile());
		assertEquals(created.getPath(), activity.getEditor().getVisibleFile());
		assertEquals(created.getPath(), App.getOpenFileService().getVisibleFilePath());
	}

	@Test
	public void copyPathPutsTheSelectedPathOnTheClipboard() throws Exception {
		File file = folder.newFile("notes.txt");
		App.getFileBrowserService().select(file.getPath());
		activity.onPrepareOptionsMenu(menu);
		MenuItem copyPath = menu.findItem(R.drawable.ic_aide_menu_copy);
		assertTrue(copyPath.isVisible());
		assertTrue(copyPath.isEnabled());

		activity.onOptionsItemSelected(copyPath);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(file.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void disabledCommandDoesNothing() throws Exception {
		File file = folder.newFile("keep.txt");
		// Delete works on the browser's selection; with none it is disabled.
		MenuItem delete = menu.findItem(R.id.command_delete_file);
		assertFalse(delete.isEnabled());
		ShadowDialog.reset();

		activity.onOptionsItemSelected(delete);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(file.exists());
	}

	@Test
	public void deleteAsksThenDeletesTheSelectedFile() throws Exception {
		File file = folder.newFile("old.txt");
		App.getFileBrowserService().select(file.getPath());
		activity.onPrepareOptionsMenu(menu);
		MenuItem delete = menu.findItem(R.id.command_delete_file);
		assertTrue(delete.isEnabled());

		activity.onOptionsItemSelected(delete);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deletion runs on a worker thread; its result comes back to the main thread.
		for (int i = 0; i < 500 && (file.exists() || App.getFileBrowserService().getSelectedPath() != null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(file.exists());
		assertNull(App.getFileBrowserService().getSelectedPath());
	}

	@Test
	public void keyBoundToACommandRunsIt() throws Exception {
		File file = folder.newFile("gone.txt");
		App.getFileBrowserService().select(file.getPath());
		ShadowDialog.reset();
		// Delete's key stroke is the Del key.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(confirm);
		assertTrue(confirm.isShowing());
	}
}
