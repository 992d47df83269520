package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The file browser, the main window's drawer, driven as a user drives it from the start. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ListView list;

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}

	/** The names the rows show. */
	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.filebrowser_entry_name)).getText().toString());
		}
		return names;
	}

	private void tap(String name) {
		int position = names().indexOf(name);
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void longPress(String name) {
		int position = names().indexOf(name);
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getAdapter().getItemId(position)));
	}

	/** Chooses the menu's item, which must be shown and enabled, and answers OK to the dialog it brings up. */
	private AlertDialog choose(int id) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		assertTrue(item.isVisible() && item.isEnabled());
		activity.onOptionsItemSelected(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The titles the menu panel shows, the window opened last. */
	private List<String> shownMenu() {
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		AdapterView<?> panel = windows.get(windows.size() - 1).findViewById(activity.getResources().getIdentifier("expanded_menu", "id", "android"));
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < panel.getCount(); i++) {
			titles.add(((MenuItem) panel.getItemAtPosition(i)).getTitle().toString());
		}
		return titles;
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	@Test
	public void tapThroughFoldersOpenAProjectOpenDeleteAndMakeFiles() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		File project = new File(Environment.getExternalStorageDirectory(), "work/MyApp");
		write(new File(project, "build.gradle"), "apply plugin: 'java'\n");
		write(new File(project, "src/Main.java"), "class Main {}\n");
		write(new File(project, "notes.txt"), "notes\n");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		list = activity.findViewById(R.id.filebrowser_list);
		// No file is open: the browser shows, at the root folder (no "..").
		assertTrue(activity.isDrawerOpen() && activity.getFileBrowser().isShown());
		assertEquals(Arrays.asList("work"), names());

		tap("work");
		assertEquals(Arrays.asList("..", "MyApp"), names());
		longPress("MyApp");
		choose(R.id.command_project_home).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(project.getPath(), App.getProjectService().getCurrentAppHome());
		assertEquals(project.getPath(), ((TextView) activity.findViewById(R.id.filebrowser_header)).getText().toString());
		assertEquals(Arrays.asList("..", "src", "build.gradle", "notes.txt"), names());

		tap("src");
		tap("Main.java");
		assertEquals(new File(project, "src/Main.java").getPath(), App.getOpenFileService().getVisibleFilePath());
		assertFalse(activity.getFileBrowser().isShown());

		// The home button brings the browser back.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.getFileBrowser().isShown());
		tap("..");
		longPress("notes.txt");
		choose(R.id.command_delete_file).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleted on a worker thread; the list follows on the main one.
		for (long end = System.currentTimeMillis() + 30000; names().contains("notes.txt") && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("..", "src", "build.gradle"), names());

		tap("src");
		AlertDialog dialog = choose(R.id.command_new_file);
		((EditText) shadowOf(dialog).getView()).setText("Util.java");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("..", "Main.java", "Util.java"), names());
		assertEquals(new File(project, "src/Util.java").getPath(), App.getOpenFileService().getVisibleFilePath());
	}

	/** The menu a long press opens is the one for the row pressed, not the previous selection's. */
	@Test
	public void longPressShowsTheMenuOfTheRowPressed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		write(new File(Environment.getExternalStorageDirectory(), "MyApp/build.gradle"), "apply plugin: 'java'\n");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		list = activity.findViewById(R.id.filebrowser_list);
		longPress("MyApp");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shownMenu().contains("Open as Project"));
	}
}
