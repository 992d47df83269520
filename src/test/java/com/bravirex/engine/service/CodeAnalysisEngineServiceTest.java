package com.bravirex.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.SyntaxError;
import com.bravirex.ui.App;
import com.bravirex.ui.services.EngineService;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app binds the engine service, opens a folder holding a small project, and gets back through
 * the error listener the errors of a file with a syntax error and none for a clean file.
 * Written for the CSS code model ("CSS", *.css), the first language in the build; each language
 * that comes into the build can add its own pair of files.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeAnalysisEngineServiceTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static void write(File file, String text) throws IOException {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	@Test
	public void reportsTheErrorsOfABrokenFileAndNoneOfACleanOne() throws Exception {
		File root = temp.newFolder("project");
		File broken = new File(root, "css/broken.css");
		File clean = new File(root, "css/clean.css");
		broken.getParentFile().mkdirs();
		// The rule of line 2 is never closed: its '}' is missing at the end of the file, line 4.
		write(broken, "body { margin: 0; }\nh1 {\n  color: red;\n");
		write(clean, "body { margin: 0; }\nh1, h2 {\n  color: #333;\n  font-size: 1.5em;\n}\n");

		// Android's part: the service of the manifest is created and handed to whoever binds it.
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		CodeAnalysisEngineService service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));

		final Map<String, SyntaxError[]> reported = new HashMap<String, SyntaxError[]>();
		final CountDownLatch finished = new CountDownLatch(1);
		EngineService engine = App.getEngineService();
		engine.setErrorListener(new IEngineErrorListener.Stub() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onSyntaxErrors(String path, SyntaxError[] errors, boolean open) {
				synchronized (reported) {
					reported.put(path, errors);
				}
			}

			@Override
			public void onFileError(String path) {
			}

			@Override
			public void onWarning(String message) {
			}

			@Override
			public void onFinished() {
				finished.countDown();
			}
		});
		List<String> codeModels = Arrays.asList("CSS");
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "CSS", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		List<EngineSolutionProject> projects = new ArrayList<EngineSolutionProject>();
		projects.add(project);
		engine.openSolution(new EngineSolution(projects, null, CodeModelProvider.getFilePatternsByModel(codeModels), codeModels));

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(finished.await(30, TimeUnit.SECONDS));

		synchronized (reported) {
			SyntaxError[] brokenErrors = reported.get(broken.getPath());
			assertTrue(brokenErrors != null && brokenErrors.length == 1);
			assertEquals(4, brokenErrors[0].startLine);
			assertEquals("'}' expected", brokenErrors[0].message);
			assertEquals(0, reported.get(clean.getPath()).length);
		}
		service.onDestroy();
	}
}
