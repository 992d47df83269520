package com.bravirex.ui;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The first commit's numbers keep their meaning: the table constants and numeric ids the code
 * uses name the resource the tables call them, of the right type.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedIdsTest {

	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void tableConstantsNameTheirResources() {
		assertName("layout/main", LayoutIds.main);
		assertName("layout/colorpicker", LayoutIds.colorpicker);
		assertName("layout/propertydialog_entry", LayoutIds.propertydialog_entry);
		assertName("layout/designer_sizedialog", LayoutIds.designer_sizedialog);
		assertName("layout/appwizard_section", LayoutIds.appwizard_section);
		assertName("menu/main_options_menu", MenuIds.main_options_menu);
		assertName("menu/keybindings_options_menu", MenuIds.keybindings_options_menu);
		assertName("style/ActivityActionbarThemeLight", StyleIds.ActivityActionbarThemeLight);
	}

	@Test
	public void numericIdsHaveTheirTypes() {
		assertName("layout/about", 2131361792);
		assertName("layout/quickkeysbar", 2131361851);
		assertName("drawable/ic_launcher", 2131165304);
		assertName("menu/logcatbrowser_menu", 2131427339);
		assertName("xml/editor_preferences", 2131755015);
		assertEquals("id", resources.getResourceTypeName(2131231008));
		assertEquals("string", resources.getResourceTypeName(2131560034));
		assertEquals("color", resources.getResourceTypeName(2131034114));
	}

	private void assertName(String typeAndName, int id) {
		assertEquals("com.bravirex.ui:" + typeAndName, resources.getResourceName(id));
	}
}
