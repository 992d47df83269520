package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.engine.service.CodeModelProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main window's error count shows the errors the engine found; a click opens the first one. */
@RunWith(RobolectricTestRunner.class)
public class AIDEErrorsViewTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void showsTheEnginesErrorCountAndOpensTheErrorOnClick() throws Exception {
		File root = temp.newFolder("project");
		File style = new File(root, "style.css");
		FileWriter writer = new FileWriter(style);
		// The rule of line 2 is never closed.
		writer.write("body { margin: 0; }\nh1 {\n  color: red;\n");
		writer.close();

		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		CodeAnalysisEngineService service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = activity.getActionBar().getCustomView().findViewById(R.id.errors_view_button);
		assertEquals(View.GONE, badge.getVisibility());

		List<String> codeModels = Arrays.asList("CSS");
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "CSS", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		List<EngineSolutionProject> projects = new ArrayList<EngineSolutionProject>();
		projects.add(project);
		App.getEngineService().openSolution(new EngineSolution(projects, null, CodeModelProvider.getFilePatternsByModel(codeModels), codeModels));

		long end = System.currentTimeMillis() + 30000;
		while (badge.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", ((TextView) badge.findViewById(R.id.errors_view_count)).getText().toString());

		badge.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(style.getPath(), App.getOpenFileService().getVisibleFilePath());
		assertTrue(activity.getEditor().getSelectionStartLine() > 1);
		service.onDestroy();
	}
}
