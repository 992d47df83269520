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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Debugger panel shows the session: idle, then a stopped program's frames, variables and breakpoints. */
@RunWith(RobolectricTestRunner.class)
public class DebuggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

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

	@Test
	public void aStoppedProgramBringsUpItsFramesVariablesAndBreakpoints() throws Exception {
		File main = folder.newFile("Main.java");
		Files.write(main.toPath(), Arrays.asList("class Main {", "  void run() {", "    int x = 1;", "  }", "}"));
		DebugVm vm = new DebugVm();
		DebugVm.Frame run = new DebugVm.Frame("run", main.getPath(), 3);
		DebugVm.Value self = new DebugVm.Value("this", "Main@12", false, true, false);
		self.children.add(new DebugVm.Value("count", "7", false, false, false));
		run.variables.add(self);
		run.variables.add(new DebugVm.Value("x", "1", false, false, false));
		vm.setStack(Arrays.asList(run, new DebugVm.Frame("main", main.getPath(), 9)));
		vm.addBreakpoint(main.getPath(), 3);
		App.getDebugger().attach(vm);
		assertTrue(App.getDebugger().canPause());

		App.getDebugger().pause();
		ListView list = list();
		assertEquals("at Main.java:3", ((TextView) list.findViewById(R.id.header_message)).getText().toString());
		assertEquals("run() " + main.getPath() + ":3", text(list, 1));
		assertEquals("this = Main@12", text(list, 2));
		assertEquals("x = 1", text(list, 3));
		assertEquals("main() " + main.getPath() + ":9", text(list, 4));
		assertEquals(main.getPath() + ":3", text(list, 5));

		// A tapped object lists its fields in its place.
		list.performItemClick(null, 2, 0);
		assertEquals("this", App.getDebugger().getSelectedVariableName());
		assertEquals("count = 7", text(list, 1));
		assertEquals(2, list.getAdapter().getCount());

		// A tapped outer frame shows its (empty) variables and opens its file at the line.
		App.getDebugger().getStackFrames().get(1).select();
		assertEquals(9, App.getDebugger().getSuspendedLine());
		assertFalse(App.getDebugger().getStackFrames().get(0).isCurrent());
		assertEquals(main.getPath(), App.getOpenFileService().getVisibleFilePath());

		vm.terminate();
		assertFalse(App.getDebugger().isDebugging());
		assertEquals("The program has ended.", ((TextView) list().findViewById(R.id.header_message)).getText().toString());
	}
}
