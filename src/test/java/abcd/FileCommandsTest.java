package abcd;

import android.content.ClipboardManager;
import android.content.Context;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.services.FileBrowserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The file browser's commands, chosen as the main window's menu chooses them: shown and enabled
 * for the browser's state, then run.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCommandsTest {

	private FileBrowserService browser;
	private String project;

	@Before
	public void startMainWindowInAProjectFolder() {
		Robolectric.buildActivity(MainActivity.class).setup();
		browser = App.getFileBrowserService();
		project = browser.getRootFolder() + "/MyApp";
		new File(project + "/src").mkdirs();
		browser.openFolder(project);
	}

	@Test
	public void copyPathAndGoToRootActOnTheBrowser() {
		MenuAction copyPath = new CopyPathAction();
		MenuAction goToRoot = new DropboxDownloadAction();

		browser.select(project + "/src");
		assertTrue(copyPath.isVisible(true));
		assertTrue(copyPath.isEnabled());
		assertTrue(copyPath.run());
		ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(project + "/src", clipboard.getText().toString());
		assertEquals("Path copied to the clipboard", ShadowToast.getTextOfLatestToast());

		browser.select(null);
		assertTrue(goToRoot.isEnabled());
		assertTrue(goToRoot.run());
		assertEquals(browser.getRootFolder(), browser.getCurrentDirectory());
	}

	@Test
	public void commandsWithoutTheirStateAreOff() {
		MenuAction copyPath = new CopyPathAction();
		MenuAction goToRoot = new DropboxDownloadAction();
		// Nothing selected: there is no path to copy.
		assertNull(browser.getSelectedPath());
		assertFalse(copyPath.isVisible(true));
		assertFalse(copyPath.isEnabled());
		// At the root already, or with a selection: going to the root is off.
		browser.openFolder(browser.getRootFolder());
		assertFalse(goToRoot.isEnabled());
		browser.openFolder(project);
		browser.select(project + "/src");
		assertFalse(goToRoot.isEnabled());
	}
}
