package com.bravirex.ui.preferences;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dropbox settings: Download lists the Dropbox's folders and downloads one into the current folder. */
@RunWith(RobolectricTestRunner.class)
public class DropboxTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File local;
	private PreferencesActivity settings;

	@Before
	public void setUp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		Robolectric.buildActivity(MainActivity.class).setup();
		File dropbox = folder.newFolder("dropbox");
		new File(dropbox, "apps/demo/src").mkdirs();
		new File(dropbox, "apps/demo/src/Main.java").createNewFile();
		new File(dropbox, "photos").mkdirs();
		local = folder.newFolder("projects");
		App.getFileBrowserService().openFolder(local.getPath());
		PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit().putString("dropbox_folder", dropbox.getPath()).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferencesActivity.class);
		intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, DropboxPreferencesFragment.class.getName());
		settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
	}

	private AlertDialog openDownload() {
		Preference download = ((PreferenceFragment) settings.getFragmentManager().getFragments().get(0)).findPreference("dropbox_download");
		download.getOnPreferenceClickListener().onPreferenceClick(download);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static ListView list(AlertDialog dialog) {
		return (ListView) dialog.findViewById(com.bravirex.ui.R.id.dropbox_list);
	}

	private static void open(AlertDialog dialog, String name) {
		ListView list = list(dialog);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(name)) {
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsTheFoldersAndDownloadsOne() throws Exception {
		AlertDialog dialog = openDownload();
		assertEquals(2, list(dialog).getAdapter().getCount());
		assertEquals("apps", list(dialog).getAdapter().getItem(0));
		// Nothing is downloaded from the root.
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

		open(dialog, "apps");
		assertEquals("..", list(dialog).getAdapter().getItem(0));
		open(dialog, "demo");
		assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File copied = new File(local, "demo/src/Main.java");
		for (int i = 0; i < 100 && !copied.exists(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(copied.isFile());

		// The folder is there now: it isn't downloaded again.
		dialog = openDownload();
		open(dialog, "apps");
		open(dialog, "demo");
		assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
	}

	@Test
	public void afterLogoutTheListingFailsWithAMessage() {
		AlertDialog dialog = openDownload();
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		// The listing fails: the dialog closes and the error shows instead.
		AlertDialog message = openDownload();
		assertTrue(shadowOf(message).getMessage().toString().startsWith("Error: Not logged in"));
	}
}
