package com.bravirex.ui.debugger;

import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.DebugBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Debugger panel shows the session: idle (a debug run's frames and variables: BuildAndRunTest). */
@RunWith(RobolectricTestRunner.class)
public class DebuggerTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), "com.bravirex.engine.service.CodeAnalysisEngineService"));
		App.getDebugger().prepareRun();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ListView list() {
		ViewGroup content = activity.findViewById(R.id.mainContent);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof DebugBrowser) {
				assertEquals(View.VISIBLE, content.getChildAt(i).getVisibility());
				return (ListView) content.getChildAt(i).findViewById(R.id.list);
			}
		}
		throw new AssertionError("no debugger panel");
	}

	private static String text(ListView list, int row) {
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.message)).getText().toString().replace('\u00a0', ' ');
	}

	@Test
	public void menuItemShowsTheIdleDebuggerWithAStatusLine() {
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.main_menu_debugger));
		ListView list = list();
		assertEquals("No program is suspended.", ((TextView) list.findViewById(R.id.header_message)).getText().toString());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("No stack frames, variables or breakpoints.", text(list, 1));
	}
}
