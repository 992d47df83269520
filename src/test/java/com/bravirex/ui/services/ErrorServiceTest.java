package com.bravirex.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.engine.service.CodeModelProvider;
import com.bravirex.ui.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The error service keeps the errors the engine reports per file, and drops them on a clean report. */
@RunWith(RobolectricTestRunner.class)
public class ErrorServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static void write(File file, String text, long modified) throws IOException {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		file.setLastModified(modified);
	}

	/**
	 * Runs the main thread until the listener has seen the engine finish a pass that reported a
	 * file, then forgets what it saw, for the next pass.
	 */
	private static void awaitPass(List<Integer> finished) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (finished.isEmpty() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(!finished.isEmpty());
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		finished.clear();
	}

	@Test
	public void collectsTheErrorsOfAFileAndClearsThemOnACleanResult() throws Exception {
		File root = temp.newFolder("project");
		File style = new File(root, "style.css");
		long modified = System.currentTimeMillis() - 60000;
		// The rule of line 2 is never closed.
		write(style, "body { margin: 0; }\nh1 {\n  color: red;\n", modified);

		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		CodeAnalysisEngineService service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));

		final ErrorService errors = App.getErrorService();
		final List<Integer> finished = new ArrayList<Integer>();
		errors.addErrorListener(new ErrorService.ErrorListener() {
			@Override
			public void onStatusChanged() {
				if (!errors.isAnalyzing() && errors.getAnalyzedCount() > 0) {
					finished.add(errors.getErrorCount());
				}
			}

			@Override
			public void onProjectChanged() {
			}
		});

		List<String> codeModels = Arrays.asList("CSS");
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "CSS", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		List<EngineSolutionProject> projects = new ArrayList<EngineSolutionProject>();
		projects.add(project);
		App.getEngineService().openSolution(new EngineSolution(projects, null, CodeModelProvider.getFilePatternsByModel(codeModels), codeModels));

		awaitPass(finished);
		assertEquals(1, errors.getErrorCount());
		assertEquals(1, errors.getErrors(style.getPath()).length);
		assertEquals(4, errors.getFirstError().startLine);
		assertEquals(style.getPath(), errors.getFirstError().fileName);

		// The rule is closed on disk; the engine looks at the files again when analysis resumes.
		write(style, "body { margin: 0; }\nh1 {\n  color: red;\n}\n", modified + 10000);
		App.getEngineService().pause();
		App.getEngineService().resume();

		awaitPass(finished);
		assertEquals(0, errors.getErrorCount());
		assertEquals(0, errors.getErrors(style.getPath()).length);
		assertNull(errors.getFirstError());
		service.onDestroy();
	}
}
