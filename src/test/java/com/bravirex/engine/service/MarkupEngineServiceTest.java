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
import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.engine.SyntaxError;
import com.bravirex.engine.SyntaxStyleType;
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
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * As CodeAnalysisEngineServiceTest, for the XML, HTML, DTD and C++ code models: the engine reports
 * the errors of a broken XML, HTML and DTD file and none for clean ones. The C++ model builds no tree beyond
 * its colouring, so a C++ file never has syntax errors.
 */
@RunWith(RobolectricTestRunner.class)
public class MarkupEngineServiceTest {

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
		File brokenXml = new File(root, "res/broken.xml");
		File cleanXml = new File(root, "res/clean.xml");
		File brokenDtd = new File(root, "res/broken.dtd");
		File cleanDtd = new File(root, "res/clean.dtd");
		File cpp = new File(root, "jni/main.c");
		File brokenHtml = new File(root, "web/broken.html");
		File cleanHtml = new File(root, "web/clean.html");
		brokenHtml.getParentFile().mkdirs();
		// an end tag that closes nothing, on line 2
		write(brokenHtml, "<div>\n</span>\n</div>\n");
		write(cleanHtml, "<html>\n<body>\n<p>one<br>two\n<script>\n  var a = 1;\n</script>\n</body>\n</html>\n");
		brokenXml.getParentFile().mkdirs();
		cpp.getParentFile().mkdirs();
		// the item of line 2 is never closed: the end tag of line 3 closes only the list
		write(brokenXml, "<list>\n  <item>one\n</list>\n");
		write(cleanXml, "<?xml version=\"1.0\"?>\n<list a=\"1\">\n  <item>one</item><br/>\n</list>\n");
		// the declaration of line 1 misses its '>'
		write(brokenDtd, "<!ELEMENT list (item)*\n<!ELEMENT item (#PCDATA)>\n");
		write(cleanDtd, "<!ELEMENT list (item)*>\n<!ATTLIST list a CDATA #IMPLIED>\n<!ENTITY % x \"y\">\n");
		write(cpp, "int main() { return 0; }\n");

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
		List<String> codeModels = Arrays.asList("XML", "HTML", "DTD", "C++");
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "XML", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		List<EngineSolutionProject> projects = new ArrayList<EngineSolutionProject>();
		projects.add(project);
		engine.openSolution(new EngineSolution(projects, null, CodeModelProvider.getFilePatternsByModel(codeModels), codeModels));

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(finished.await(30, TimeUnit.SECONDS));

		synchronized (reported) {
			SyntaxError[] xmlErrors = reported.get(brokenXml.getPath());
			assertEquals(1, xmlErrors.length);
			assertEquals(3, xmlErrors[0].startLine);
			assertEquals("'</item>' expected", xmlErrors[0].message);
			SyntaxError[] dtdErrors = reported.get(brokenDtd.getPath());
			assertEquals(1, dtdErrors.length);
			assertEquals(2, dtdErrors[0].startLine);
			assertEquals("'>' expected", dtdErrors[0].message);
			SyntaxError[] htmlErrors = reported.get(brokenHtml.getPath());
			assertEquals(1, htmlErrors.length);
			assertEquals(2, htmlErrors[0].startLine);
			assertEquals("Unexpected end tag", htmlErrors[0].message);
			assertEquals(0, reported.get(cleanHtml.getPath()).length);
			assertEquals(0, reported.get(cleanXml.getPath()).length);
			assertEquals(0, reported.get(cleanDtd.getPath()).length);
			assertEquals(0, reported.get(cpp.getPath()).length);
		}
		service.onDestroy();
	}

	/** The styles the engine gives the runs of a code model's first language: style@line:column-line:column. */
	private static List<String> styles(CodeModel codeModel, String text) {
		Language language = codeModel.getLanguages().get(codeModel.getName().equals("HTML") ? 2 : 0);
		SyntaxTreeStyles runs = new SyntaxTreeStyles();
		Map<Language, SyntaxTreeStyles> map = new HashMap<Language, SyntaxTreeStyles>();
		for (Language each : codeModel.getLanguages()) {
			map.put(each, each == language ? runs : new SyntaxTreeStyles());
		}
		codeModel.fillSyntaxTree(null, new StringReader(text), map);
		List<String> result = new ArrayList<String>();
		for (int i = 0; i < runs.size - 1; i++) {
			SyntaxStyleType style = CodeAnalysisEngineService.styleOf(language.getSyntax(), runs.syntaxTags[i]);
			if (style == SyntaxStyleType.COMMENT || style == SyntaxStyleType.KEYWORD || style == SyntaxStyleType.LITERAL) {
				result.add(style + "@" + runs.startLines[i] + ":" + runs.startColumns[i] + "-" + runs.endLines[i] + ":" + runs.endColumns[i]);
			}
		}
		return result;
	}

	@Test
	public void coloursCommentsKeywordsAndLiterals() {
		Model model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		CodeModel[] models = CodeModelProvider.createCodeModels(model, Arrays.asList("XML", "HTML", "C++"));
		assertEquals(Arrays.asList("COMMENT@1:1-2:4", "KEYWORD@3:1-3:10", "KEYWORD@3:13-3:19", "LITERAL@3:20-3:26", "LITERAL@4:9-4:12"),
			styles(models[0], "<!-- a\n-->\n<!DOCTYPE a PUBLIC \"-//x\">\n<a href=\"x\"/>"));
		assertEquals(Arrays.asList("LITERAL@1:10-1:11", "COMMENT@1:12-1:22"), styles(models[1], "<p class=x><!-- c --></p>"));
		assertEquals(Arrays.asList("KEYWORD@1:1-1:10", "KEYWORD@2:1-2:4", "LITERAL@2:9-2:10", "COMMENT@2:11-2:13", "COMMENT@2:13-2:15", "LITERAL@2:18-2:21"),
			styles(models[2], "#define X\nint a = 1 /**/ + \"s\";"));
	}
}
