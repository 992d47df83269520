package com.bravirex.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New Project (file slot 5): a template, a name and a package make the project and open it. */
@RunWith(RobolectricTestRunner.class)
public class NewProjectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		App.getFileBrowserService().openFolder(folder.getRoot().getPath());
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.command_file_info).isEnabled());
		activity.onOptionsItemSelected(menu.findItem(R.id.command_file_info));
	}

	/** Taps the template in the template list (group, then its row). */
	private void pickTemplate(int group, int child) {
		ExpandableListView list = (ExpandableListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		list.expandGroup(group);
		list.performItemClick(new View(activity), list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	private void confirm(String name) throws InterruptedException {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.label_name)).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The project is made on a background thread, then opened on the main one.
		for (int i = 0; i < 100 && App.getOpenFileService().getVisibleFilePath() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void androidAppIsMadeAndOpened() throws Exception {
		pickTemplate(0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("com.example.myapp", ((EditText) dialog.findViewById(R.id.label_path)).getText().toString());
		((EditText) dialog.findViewById(R.id.label_path)).setText("org.hello.demo");
		confirm("Hello");

		File app = new File(folder.getRoot(), "Hello/app");
		File main = new File(app, "src/main/java/org/hello/demo/MainActivity.java");
		assertTrue(main.isFile());
		assertTrue(new File(folder.getRoot(), "Hello/settings.gradle").isFile());
		assertEquals(app.getPath(), App.getProjectService().getCurrentAppHome());
		assertEquals(app.getPath(), App.getFileBrowserService().getCurrentDirectory());
		assertEquals(main.getPath(), App.getOpenFileService().getVisibleFilePath());
		assertFalse(activity.isDrawerOpen());
		// Not under version control yet: the project becomes a repository, its ignore file first.
		assertTrue(new File(folder.getRoot(), "Hello/.gitignore").isFile());
	}

	@Test
	public void webPageOpensItsFilesOnly() throws Exception {
		String before = App.getProjectService().getCurrentAppHome();
		pickTemplate(2, 0);
		confirm("Site");

		File page = new File(folder.getRoot(), "Site/index.html");
		assertTrue(page.isFile());
		assertEquals(page.getPath(), App.getOpenFileService().getVisibleFilePath());
		assertEquals(before, App.getProjectService().getCurrentAppHome());
	}

	@Test
	public void premiumTemplateIsRefusedAndTheNameMustBeNew() throws Exception {
		AlertDialog templates = ShadowAlertDialog.getLatestAlertDialog();
		pickTemplate(0, 1);
		assertTrue(templates.isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("premium_templates"));

		new File(folder.getRoot(), "Taken").mkdir();
		pickTemplate(0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.label_name)).setText("Taken");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		((EditText) dialog.findViewById(R.id.label_path)).setText("nopackage");
		((EditText) dialog.findViewById(R.id.label_name)).setText("Free");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		((EditText) dialog.findViewById(R.id.label_path)).setText("a.b");
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
	}
}
