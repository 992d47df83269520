package com.bravirex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;

import com.bravirex.ui.util.FileSpan;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigate Back/Forward from the main menu; the open files across a restart and a deleted folder. */
@RunWith(RobolectricTestRunner.class)
public class NavigateAndOpenFilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;
	private Menu menu;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
	}

	private File file(String name, int lines) throws Exception {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Collections.nCopies(lines, "int x;"));
		return file;
	}

	private void choose(int id) {
		activity.onPrepareOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(id));
	}

	private void assertAt(File file, int line) {
		assertEquals(file.getPath(), App.getOpenFileService().getVisibleFilePath());
		assertEquals(line, activity.getEditor().getCurrentFileSpan().startLine);
	}

	@Test
	public void backAndForwardReturnToThePlacesLeftAndOpened() throws Exception {
		File a = file("A.java", 50);
		File b = file("B.java", 3);
		start();
		// A span opened (as a search result or a stack line opens it), the caret moved far in it,
		// then another span opened.
		activity.navigateTo(new FileSpan(a.getPath(), 2, 1, 2, 4));
		activity.getEditor().moveCaret(40, 1);
		activity.navigateTo(new FileSpan(b.getPath(), 3, 1, 3, 1));
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.command_navigate_back).isEnabled());
		assertFalse(menu.findItem(R.id.command_navigate_forward).isEnabled());

		choose(R.id.command_navigate_back);
		assertAt(a, 40);
		choose(R.id.command_navigate_back);
		assertAt(a, 2);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.command_navigate_back).isEnabled());
		choose(R.id.command_navigate_forward);
		choose(R.id.command_navigate_forward);
		assertAt(b, 3);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.command_navigate_forward).isEnabled());
	}

	@Test
	public void theFilesOpenAtTheLastRunAreOpenAgainAtStart() throws Exception {
		File last = file("Last.java", 1);
		// What the last run left: its open files, and the storage permission granted.
		RuntimeEnvironment.getApplication().getSharedPreferences("OpenFileService", 0).edit().putString("CurrentFiles", last.getPath()).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		start();
		assertTrue(App.getOpenFileService().isOpen(last.getPath()));
	}

	@Test
	public void theStartAsksForTheStoragePermissionAndOpensTheLastFilesOnceGranted() throws Exception {
		File last = file("Last.java", 1);
		RuntimeEnvironment.getApplication().getSharedPreferences("OpenFileService", 0).edit().putString("CurrentFiles", last.getPath()).commit();
		start();
		assertFalse(App.getOpenFileService().isOpen(last.getPath()));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), java.util.Arrays.asList(request.requestedPermissions));
		// The user grants it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertTrue(App.getOpenFileService().isOpen(last.getPath()));
	}

	@Test
	public void deletingAFolderClosesItsOpenFiles() throws Exception {
		File source = file("src/a/B.java", 1);
		File other = file("Other.java", 1);
		start();
		activity.navigateTo(new FileSpan(other.getPath(), 1, 1, 1, 1));
		activity.navigateTo(new FileSpan(source.getPath(), 1, 1, 1, 1));
		App.getFileBrowserService().select(source.getParentFile().getParent());
		choose(R.id.command_delete_file);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deletion runs on a worker thread; its result comes back to the main thread.
		for (int i = 0; i < 500 && App.getOpenFileService().isOpen(source.getPath()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(source.exists());
		assertFalse(App.getOpenFileService().isOpen(source.getPath()));
		assertNull(App.getOpenFileService().getVisibleFilePath());
		assertTrue(App.getOpenFileService().isOpen(other.getPath()));
	}
}
