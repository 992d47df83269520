package com.bravirex.ui.preferences;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bravirex.common.KeyStrokeEditText;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the main menu opens them; a key binding set there runs its command; About shows the licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final int CTRL = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;

	@Test
	public void keyBindingSetInSettingsRunsItsCommand() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_settings));
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), started.getComponent().getClassName());

		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, started).setup().get();
		List<PreferenceActivity.Header> headers = new ArrayList<PreferenceActivity.Header>();
		settings.onBuildHeaders(headers);
		assertEquals(7, headers.size());
		// The analytics switch is applied to the collection at once.
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean(AppPreferences.KEY_ANALYTICS, true).commit();
		assertTrue(abcd.OptInStore.isOptInForever());
		PreferenceManager.getDefaultSharedPreferences(settings).edit().putBoolean(AppPreferences.KEY_ANALYTICS, false).commit();
		assertFalse(abcd.OptInStore.isOptInForever());

		started.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, KeyBindingsPreferencesFragment.class.getName());
		settings = Robolectric.buildActivity(PreferencesActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		KeyBindingsView bindings = findBindings(settings.getWindow().getDecorView());
		int position = 0;
		while (!((abcd.ActionMarker) bindings.getAdapter().getItem(position)).getName().equals("Files - Delete")) {
			position++;
		}
		bindings.performItemClick(null, position, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		KeyStrokeEditText stroke = (KeyStrokeEditText) shadowOf(dialog).getView();
		stroke.onKeyDown(KeyEvent.KEYCODE_D, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D, 0, CTRL));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		File file = folder.newFile("old.txt");
		App.getFileBrowserService().openFolder(folder.getRoot().getPath());
		App.getFileBrowserService().select(file.getPath());
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_D, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D, 0, CTRL)));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
	}

	private static KeyBindingsView findBindings(View view) {
		if (view instanceof KeyBindingsView) {
			return (KeyBindingsView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				KeyBindingsView found = findBindings(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private org.robolectric.android.controller.ActivityController<MainActivity> mainController;
	private org.robolectric.android.controller.ActivityController<PreferencesActivity> settingsController;

	@org.junit.After
	public void tearDown() {
		if (settingsController != null) {
			settingsController.destroy();
		}
		if (mainController != null) {
			App.getOpenFileService().closeAllFiles(false, true);
			mainController.destroy();
		}
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void fontSizeSetInSettingsReachesTheShownFile() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		File shown = folder.newFile("shown.txt");
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		App.getFileBrowserService().openFolder(folder.getRoot().getPath());
		android.widget.ListView rows = main.findViewById(R.id.filebrowser_list);
		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown.getPath(), App.getOpenFileService().getVisibleFilePath());
		float lineHeight = main.getEditor().getOEditorView().getFontHeight();

		main.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_settings));
		Intent started = shadowOf(main).getNextStartedActivity();
		started.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, EditorPreferencesFragment.class.getName());
		mainController.pause().stop();
		settingsController = Robolectric.buildActivity(PreferencesActivity.class, started).setup();
		PreferencesActivity settings = settingsController.get();
		shadowOf(Looper.getMainLooper()).idle();
		((android.preference.EditTextPreference) ((android.preference.PreferenceFragment) settings.getFragmentManager().getFragments().get(0))
				.findPreference(AppPreferences.KEY_FONT_SIZE)).setText("24");
		// Back: the settings close, the main window comes to the front again.
		settingsController.pause().stop().destroy();
		settingsController = null;
		mainController.restart().start().resume();
		assertEquals(24f / 14f * lineHeight, main.getEditor().getOEditorView().getFontHeight(), 1f);
	}

	@Test
	public void settingsScreensHoldTheKeysTheAppReads() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreferencesActivity.class);
		intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, CodestylePreferencesFragment.class.getName());
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.preference.EditTextPreference tabSize = (android.preference.EditTextPreference)
				((android.preference.PreferenceFragment) settings.getFragmentManager().getFragments().get(0))
						.findPreference(AppPreferences.KEY_TAB_SIZE);
		tabSize.getOnPreferenceChangeListener().onPreferenceChange(tabSize, "8");
		tabSize.setText("8");
		assertEquals(8, AppPreferences.getTabSize());
		assertEquals("8", tabSize.getSummary().toString());
	}

	@Test
	public void aboutShowsTheLicences() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		WebView web = (WebView) about.findViewById(0x7f080000);
		assertEquals("file:///android_asset/license.html", shadowOf(web).getLastLoadedUrl());
	}
}
