package com.bravirex.appwizard;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravirex.appwizard.runtime.AppWizardActivity;
import com.bravirex.common.PropertiesDialog;
import com.bravirex.uidesigner.DesignNodeBorder;
import com.bravirex.uidesigner.XmlLayoutDesignActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app wizard: its runtime shows the pages of app.xml in its mode; its designer shows a page's layout. */
@RunWith(RobolectricTestRunner.class)
public class AppWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void runtimeShowsThePagesOfAppXmlAsTabs() {
		AppWizardActivity activity = Robolectric.buildActivity(AppWizardActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, activity.getActionBar().getTabCount());
		assertEquals("Home", activity.getActionBar().getTabAt(0).getText().toString());
		assertEquals("About", activity.getActionBar().getTabAt(2).getText().toString());
		assertEquals("App Wizard", activity.getTitle().toString());
		TextView home = (TextView) activity.findViewById(com.bravirex.ui.R.id.appwizard_page_home_text);
		assertEquals("Home", home.getText().toString());

		// A page swiped to selects its tab.
		((ViewPager) activity.findViewById(1001)).setCurrentItem(2);
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void runtimeKeepsItsPagesWhenRecreated() {
		ActivityController<AppWizardActivity> controller = Robolectric.buildActivity(AppWizardActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AppWizardActivity activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView home = (TextView) activity.findViewById(com.bravirex.ui.R.id.appwizard_page_home_text);
		assertEquals("Home", home.getText().toString());
	}

	private static void collect(android.view.View view, List<DesignNodeBorder> borders) {
		if (view instanceof DesignNodeBorder) {
			borders.add((DesignNodeBorder) view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collect(((android.view.ViewGroup) view).getChildAt(i), borders);
			}
		}
	}

	@Test
	public void designerShowsAPageLayout() throws Exception {
		File assets = folder.newFolder("assets");
		Files.write(new File(assets, "app.xml").toPath(), ("<app title=\"Demo\" theme=\"HoloDark\" layout=\"Tabs\">"
				+ "<page id=\"1\" title=\"Start\" layout=\"start.xml\"/><page id=\"2\" title=\"More\"/></app>").getBytes(StandardCharsets.UTF_8));
		File layout = new File(folder.newFolder("res", "layout"), "start.xml");
		Files.write(layout.toPath(), ("<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\">"
				+ "<Button android:text=\"Go\"/></LinearLayout>").getBytes(StandardCharsets.UTF_8));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppWizardDesignActivity.class);
		intent.putExtra(XmlLayoutDesignActivity.EXTRA_FILE, new File(assets, "app.xml").getPath());

		AppWizardDesignActivity activity = Robolectric.buildActivity(AppWizardDesignActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.R.style.Theme_Holo, activity.getPreviewSettings());
		List<DesignNodeBorder> borders = new ArrayList<DesignNodeBorder>();
		collect(activity.getWindow().getDecorView(), borders);
		// The pager makes the next page ahead: an empty layout, as that page has none.
		assertEquals(3, borders.size());
		assertEquals("LinearLayout > Button", borders.get(1).getPath());
		assertEquals("Go", ((TextView) borders.get(1).getChildAt(0)).getText().toString());
		assertEquals(new File(folder.getRoot(), "res/layout/page2.xml").getPath(), activity.getSectionLayoutPath(2));

		// An edit that can't be saved is shown.
		layout.delete();
		layout.mkdir();
		borders.get(1).performClick();
		ListView properties = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		for (int i = 0; i < properties.getAdapter().getCount(); i++) {
			if (((PropertiesDialog.PropertyItem) properties.getAdapter().getItem(i)).getName().contains("android:text")) {
				properties.performItemClick(null, i, i);
			}
		}
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("Stop");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Save Layout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
