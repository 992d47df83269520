package com.bravirex.uidesigner;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The layout designer: Design opens the visible layout; a tap lists attributes; edits save and undo. */
@RunWith(RobolectricTestRunner.class)
public class DesignerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String LAYOUT = "<LinearLayout xmlns:android=\"http://schemas.android.com/apk/res/android\"\n"
			+ "    android:layout_width=\"match_parent\" android:layout_height=\"match_parent\" android:orientation=\"vertical\">\n"
			+ "    <TextView android:id=\"@+id/hello\" android:layout_width=\"wrap_content\"\n"
			+ "        android:layout_height=\"wrap_content\" android:text=\"Hello\"/>\n"
			+ "</LinearLayout>\n";

	static void collect(View view, List<DesignNodeBorder> borders) {
		if (view instanceof DesignNodeBorder) {
			borders.add((DesignNodeBorder) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), borders);
			}
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void designOpensTheLayoutATapListsAttributesAnEditSavesAndUndoes() throws Exception {
		File layout = new File(folder.newFolder("res", "layout"), "main.xml");
		Files.write(layout.toPath(), LAYOUT.getBytes(StandardCharsets.UTF_8));
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		App.getOpenFileService().openAndShow(layout.getPath(), true);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.command_design_tool).isEnabled());
		main.onOptionsItemSelected(menu.findItem(R.id.command_design_tool));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(XmlLayoutDesignActivity.class.getName(), intent.getComponent().getClassName());

		XmlLayoutDesignActivity designer = Robolectric.buildActivity(XmlLayoutDesignActivity.class, intent).setup().get();
		List<DesignNodeBorder> borders = new ArrayList<DesignNodeBorder>();
		collect(designer.getWindow().getDecorView(), borders);
		assertEquals(2, borders.size());
		DesignNodeBorder text = borders.get(1);
		assertEquals("LinearLayout > TextView", text.getPath());
		assertEquals(3, text.getSourceLine());
		assertEquals("Hello", ((TextView) text.getChildAt(0)).getText().toString());

		text.performClick();
		AlertDialog properties = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = (ListView) shadowOf(properties).getView();
		int textRow = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String name = ((com.bravirex.common.PropertiesDialog.PropertyItem) list.getAdapter().getItem(i)).getName();
			if (name.contains("android:text")) {
				textRow = i;
			}
		}
		assertTrue(textRow >= 0);
		list.performItemClick(null, textRow, textRow);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText("Bye");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(read(layout).contains("android:text=\"Bye\""));
		borders.clear();
		collect(designer.getWindow().getDecorView(), borders);
		assertEquals("Bye", ((TextView) borders.get(1).getChildAt(0)).getText().toString());

		designer.onOptionsItemSelected(new RoboMenuItem(1));
		assertTrue(read(layout).contains("android:text=\"Hello\""));
		borders.clear();
		collect(designer.getWindow().getDecorView(), borders);
		assertEquals("Hello", ((TextView) borders.get(1).getChildAt(0)).getText().toString());
	}

	@Test
	public void designIsOnlyForLayoutsAndAppXml() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		Robolectric.buildActivity(MainActivity.class).setup();
		File values = new File(folder.newFolder("res", "values"), "strings.xml");
		Files.write(values.toPath(), "<resources/>".getBytes(StandardCharsets.UTF_8));
		App.getOpenFileService().openAndShow(values.getPath(), true);
		assertFalse(App.getProjectService().canOpenDesign());
		assertFalse(App.getProjectService().openDesign());
	}
}
