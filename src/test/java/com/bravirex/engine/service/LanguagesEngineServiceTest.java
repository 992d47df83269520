package com.bravirex.engine.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.bravirex.engine.EngineSolution;
import com.bravirex.engine.EngineSolutionProject;
import com.bravirex.engine.FileHighlightings;
import com.bravirex.engine.FindResult;
import com.bravirex.engine.Modification;
import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.SyntaxError;
import com.bravirex.engine.SyntaxStyleType;

import org.junit.After;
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
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The languages through the engine service, as CodeAnalysisEngineServiceTest does for CSS errors:
 * a solution with Java, CSS and JavaScript files is opened, then the client's requests
 * (completion, formatting, edit commands, navigation, rename) are sent to the service's binder and
 * the answers read from the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagesEngineServiceTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private ICodeAnalysisEngineService engine;
	private final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
	private final Map<String, SyntaxError[]> errors = new HashMap<String, SyntaxError[]>();
	private File root;
	private List lastProposals;

	private File write(String name, String text) throws IOException {
		File file = new File(root, name);
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/** The next event of the kind, skipping others. */
	private Object[] next(String kind) throws InterruptedException {
		while (true) {
			Object[] event = events.poll(30, TimeUnit.SECONDS);
			assertTrue("no " + kind, event != null);
			if (event[0].equals(kind)) {
				return event;
			}
		}
	}

	private void open(String... codeModels) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		engine = (ICodeAnalysisEngineService) service.onBind(intent);
		engine.registerErrorListener(new IEngineErrorListener.Stub() {
			public void onStarted() {
			}
			public void onSyntaxErrors(String path, SyntaxError[] found, boolean open) {
				errors.put(path, found);
			}
			public void onFileError(String path) {
				events.add(new Object[] { "fileError", path });
			}
			public void onWarning(String message) {
			}
			public void onFinished() {
				events.add(new Object[] { "finished" });
			}
		});
		engine.registerCompletionListener(new ICodeCompletionListener.Stub() {
			public void onCompletionStarted(String path, long version, int line, int column) {
				events.add(new Object[] { "none", line, column });
			}
			public void onCompletionItem(String path, long version, int line, int column, int startColumn, SourceEntity item, String language) {
				events.add(new Object[] { "at", line, column, startColumn, language });
			}
			public void onCompletionFinished() {
			}
			public void onCompletionsReady(List list) {
				lastProposals = list;
				List<String> names = new ArrayList<String>();
				for (Object entity : list) {
					names.add(((SourceEntity) entity).getName());
				}
				events.add(new Object[] { "proposals", names });
			}
		});
		engine.registerRefactoringListener(new IRefactoringListener.Stub() {
			public void onChangesApplied(String path, Map params) {
			}
			public void onOccurrencesFound(String language, List options) {
				events.add(new Object[] { "style", language, options });
			}
			public void onFilesChanged(List changes) {
				events.add(new Object[] { "changes", changes });
			}
			public void onSymbolRenamed(String oldName, String newName) {
				events.add(new Object[] { "rename", oldName });
			}
			public void onMessage(String message) {
				events.add(new Object[] { "message", message });
			}
		});
		engine.registerHighlightingListener(new IHighlightingListener.Stub() {
			public void onHighlightingReset(FileHighlightings ranges) {
				events.add(new Object[] { "colours", ranges });
			}
			public void onHighlightingUpdate(FileHighlightings ranges) {
			}
		});
		engine.registerNavigationListener(new INavigationListener.Stub() {
			public void navigateTo(String path, long version, int line, int column, SourceEntity entity) {
				events.add(new Object[] { "navigate", entity });
			}
			public void reportPosition(String url, long version, int line, int column) {
			}
		});
		engine.registerUsageSearcherListener(new IUsageSearcherListener.Stub() {
			public void onSearchCompleted() {
			}
			public void onUsagesFound(List usages) {
				events.add(new Object[] { "usages", usages });
			}
			public void onFileSearched(String path) {
			}
		});
		List<String> names = Arrays.asList(codeModels);
		List<EngineSolution.File> files = new ArrayList<EngineSolution.File>();
		files.add(new EngineSolution.File(root.getPath(), "project", null, false, false));
		EngineSolutionProject project = new EngineSolutionProject("project", root.getPath(), root.getPath(), files, new ArrayList<EngineSolution.PackageAndPath>(), false, "", "", "", "1.5", false, false, false, false, root.getPath() + "/bin", new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
		engine.openSolution(new EngineSolution(Arrays.asList(project), null, CodeModelProvider.getFilePatternsByModel(names), names));
		next("finished");
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.onDestroy();
		}
	}

	/** The modifications as "kind startLine:startColumn-endLine:endColumn text" (targets for moves and copies). */
	private static List<String> show(List changes) {
		List<String> shown = new ArrayList<String>();
		for (Object o : changes) {
			Modification m = (Modification) o;
			String text = m.getKind() == Modification.MOVE || m.getKind() == Modification.COPY ? "to " + m.getTargetLine() + ":" + m.getTargetColumn() : m.getText();
			shown.add(m.getKind() + " " + m.getStartLine() + ":" + m.getStartColumn() + "-" + m.getEndLine() + ":" + m.getEndColumn() + " " + text);
		}
		return shown;
	}

	private List<String> edit(File file, int line, int column, int endLine, String command) throws Exception {
		engine.applyTextEdit(file.getPath(), line, column, endLine, 1, command, null);
		return show((List) next("changes")[1]);
	}

	/** The proposals for the place; the column where the completed word starts must be startColumn. */
	@SuppressWarnings("unchecked")
	private List<String> complete(File file, int line, int column, int startColumn) throws Exception {
		engine.listCompletionsAfterChar(file.getPath(), line, column, '\0', 0);
		List<String> proposals = (List<String>) next("proposals")[1];
		assertEquals(startColumn, ((Integer) next("at")[3]).intValue());
		return proposals;
	}

	@Test
	public void reportsTheErrorsOfBrokenJavaScriptAndJavaFilesAndNoneOfCleanOnes() throws Exception {
		root = temp.newFolder("project");
		File brokenJs = write("js/broken.js", "function f(x) {\n  return x +;\n");
		File cleanJs = write("js/clean.js", "var n = a.length + 1;\nfunction f(x) {\n  return x * n;\n}\n");
		File brokenJava = write("src/Broken.java", "class Broken {\n  void f() {\n    int x = 1;\n  }\n");
		File cleanJava = write("src/Clean.java", "/** A class. */\nclass Clean {\n  int f(int x) { return x + 1; } // one more\n}\n");
		open("Java", "JavaScript");

		assertEquals(Arrays.asList("2:13 Unexpected end of statement", "3:1 Unexpected end of statement"), messages(brokenJs));
		assertEquals(Arrays.asList("5:1 Unexpected end of declaration", "5:1 Unexpected end of declaration"), messages(brokenJava));
		assertEquals(new ArrayList<String>(), messages(cleanJs));
		assertEquals(new ArrayList<String>(), messages(cleanJava));
	}

	/** java.lang as sources of the project (in place of android.jar): Object, String. */
	private void writeJavaLang() throws IOException {
		write("src/java/lang/Object.java", "package java.lang;\npublic class Object {\n  public String toString() { return null; }\n}\n");
		write("src/java/lang/String.java", "package java.lang;\npublic final class String {\n  public int length() { return 0; }\n}\n");
	}

	@Test
	public void reportsUnknownJavaTypesAndMethods() throws Exception {
		root = temp.newFolder("project");
		writeJavaLang();
		File util = write("src/a/Util.java", "package a;\npublic class Util {\n  public static int twice(int x) { return 2 * x; }\n}\n");
		File main = write("src/a/Main.java", "package a;\nclass Main {\n  void f(String t) {\n    Strin s;\n    int n = Util.twice(t.length()) + t.size();\n    g(toString());\n    Util.half(n);\n    Utl.twice(n);\n  }\n}\n");
		open("Java");

		assertEquals(Arrays.asList("4:5 Unknown type Strin", "5:40 Unknown method size", "6:5 Unknown method g", "7:10 Unknown method half", "8:5 Unknown variable Utl"), messages(main));
		// Util gets the method: Main's error of it goes
		openInEditor(util, "package a;\npublic class Util {\n  public static int twice(int x) { return 2 * x; }\n  public static int half(int x) { return x / 2; }\n}\n");
		next("finished");
		assertEquals(Arrays.asList("4:5 Unknown type Strin", "5:40 Unknown method size", "6:5 Unknown method g", "8:5 Unknown variable Utl"), messages(main));
		// fixed in the editor: the errors go (a static import, an enum's constant in a case, a local class,
		// a member class inherited)
		openInEditor(main, "package a;\nimport static a.Util.twice;\nclass Main {\n  enum Color { RED }\n  void f(String t, Color c) {\n    String s;\n    int n = twice(t.length());\n    g(toString());\n    switch (c) { case RED: break; }\n    class Local { int k; }\n    new Local().k = a.Util.twice(1);\n  }\n  void g(String s) {}\n}\nclass Sub extends Main {\n  Color c = Color.RED;\n}\n");
		next("finished");
		assertEquals(new ArrayList<String>(), messages(main));
	}

	@Test
	public void endsTheScopeOfAForEachVariableWithItsLoop() throws Exception {
		root = temp.newFolder("project");
		writeJavaLang();
		File main = write("src/a/Main.java", "package a;\nclass Main {\n  int f(String[] names) {\n    for (String s : names) {}\n    return s.length();\n  }\n}\n");
		open("Java");

		assertEquals(Arrays.asList("5:12 Unknown variable s"), messages(main));
	}

	private List<String> messages(File file) {
		List<String> messages = new ArrayList<String>();
		for (SyntaxError error : errors.get(file.getPath())) {
			messages.add(error.startLine + ":" + error.startColumn + " " + error.message);
		}
		return messages;
	}

	/** The colours the engine sends for the file once it is open in the editor with the text. */
	private List<String> colours(File file, String text) throws Exception {
		openInEditor(file, text);
		return shownColours(file, (FileHighlightings) next("colours")[1]);
	}

	/** The editor opens the file with the text (the engine reads it from the editor from then on). */
	private void openInEditor(File file, String text) throws Exception {
		final char[] chars = text.toCharArray();
		engine.openFile(file.getPath(), new IOpenFileInterface.Stub() {
			public long getFileSize() {
				return chars.length;
			}

			public long getLastModified() {
				return 1;
			}

			public int getCharCount() {
				return chars.length;
			}

			public CharArray readChars(int offset) {
				CharArray chunk = new CharArray(chars.length - offset);
				System.arraycopy(chars, offset, chunk.data, 0, chars.length - offset);
				chunk.size = chars.length - offset;
				return chunk;
			}
		});
	}

	private List<String> shownColours(File file, FileHighlightings ranges) throws Exception {
		while (!file.getPath().equals(ranges.filePath)) {
			// the files opened before are coloured again
			ranges = (FileHighlightings) next("colours")[1];
		}
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < ranges.size; i++) {
			SyntaxStyleType style = ranges.syntaxStyleTypes[i];
			if (style == SyntaxStyleType.COMMENT || style == SyntaxStyleType.KEYWORD || style == SyntaxStyleType.LITERAL) {
				shown.add(style + " " + ranges.startLines[i] + ":" + ranges.startColumns[i] + "-" + ranges.endLines[i] + ":" + ranges.endColumns[i]);
			}
		}
		return shown;
	}

	@Test
	public void coloursTheCommentsKeywordsAndLiteralsOfOpenFiles() throws Exception {
		root = temp.newFolder("project");
		File js = write("js/open.js", "");
		File java = write("src/Open.java", "");
		open("Java", "JavaScript");

		assertEquals(Arrays.asList("KEYWORD 1:1-1:4", "LITERAL 1:9-1:12", "KEYWORD 2:1-2:3", "LITERAL 2:10-2:11", "COMMENT 1:14-1:21", "COMMENT 3:1-3:8"),
			colours(js, "var s = 'x'; // note\nif (s) f(2);\n/* a */\n"));
		assertEquals(Arrays.asList("KEYWORD 2:1-2:6", "KEYWORD 2:11-2:16", "LITERAL 2:28-2:31", "COMMENT 1:1-1:10"),
			colours(java, "/** A. */\nclass A { final String s = \"x\"; }\n"));
	}

	@Test
	public void coloursAidlAndReportsItsSyntaxErrors() throws Exception {
		root = temp.newFolder("project");
		String text = "package a;\nparcelable Data\noneway interface IRemote {\n  void send(in Data data, out int[] result);\n  int count(inout Data data);\n}\n";
		File aidl = write("src/a/IRemote.aidl", text);
		open("AIDL");

		// the parcelable line lacks its ';'
		assertEquals(Arrays.asList("3:8 Unexpected end of declaration"), messages(aidl));
		// Java's keywords and AIDL's (parcelable, oneway, in, out, inout)
		assertEquals(Arrays.asList("KEYWORD 1:1-1:8", "KEYWORD 2:1-2:11", "KEYWORD 3:1-3:7", "KEYWORD 3:8-3:17", "KEYWORD 4:3-4:7", "KEYWORD 4:13-4:15",
			"KEYWORD 4:27-4:30", "KEYWORD 4:31-4:34", "KEYWORD 5:3-5:6", "KEYWORD 5:13-5:18"), colours(aidl, text));
	}

	@Test
	public void completesCssPropertiesThenTheirValuesAndJavaScriptNamesInScope() throws Exception {
		root = temp.newFolder("project");
		File css = write("css/a.css", "a {\n  col\n  color: r\n}\n");
		File js = write("js/a.js", "var n = 1;\nfunction f(x) {\n  return x;\n}\nf(n);\n");
		open("CSS", "JavaScript");

		List<String> properties = complete(css, 2, 6, 3);
		assertTrue(properties.contains("color:") && properties.contains("margin-left:"));
		List<String> values = complete(css, 3, 11, 10);
		// the keywords of the property, the kinds of value ("<color>") left out
		assertTrue(values.contains("red") && values.contains("inherit") && !values.contains("<color>") && !values.contains("none"));
		List<String> names = complete(js, 5, 2, 1);
		// the parameter x is seen only inside f
		assertTrue(names.contains("f") && names.contains("n") && names.contains("var") && !names.contains("x"));
		assertTrue(complete(js, 3, 11, 10).contains("x"));
		// typing the x of line 3 opens the same completion
		engine.listCompletionsAfterChar(js.getPath(), 3, 11, 'x', 0);
		assertTrue(((List) next("proposals")[1]).contains("x"));
	}

	@Test
	public void completesJavaMembersAfterADotAndNamesInScopeAndImportsAChosenClass() throws Exception {
		root = temp.newFolder("project");
		write("src/a/B.java", "package a;\npublic class B {\n  int size;\n  void grow() {}\n}\n");
		write("src/b/Util.java", "package b;\npublic class Util {\n}\n");
		write("src/a/Box.java", "package a;\npublic class Box<T> {\n  public T get() { return null; }\n}\n");
		File java = write("src/a/A.java", "package a;\n\nclass A extends B {\n  String name;\n  void f(int count) {\n    A other = new A();\n    int x = co;\n    other.\n    int local = 1;\n    Ut\n    Box<B> box = null;\n    box.get().\n  }\n}\n");
		open("Java");

		// the fields and methods of A, B's (another file's) among them
		List<String> members = complete(java, 8, 11, 11);
		assertTrue(members.containsAll(Arrays.asList("f", "grow", "name", "size")) && !members.contains("count") && !members.contains("class"));
		// a type argument: Box<B>.get() is a B
		assertEquals(Arrays.asList("grow", "size"), complete(java, 12, 15, 15));
		List<String> names = complete(java, 7, 15, 13);
		assertTrue(names.containsAll(Arrays.asList("count", "other", "name", "size", "f", "A", "B", "Util", "while")) && !names.contains("local"));
		// Util of package b: choosing it adds its import
		complete(java, 10, 7, 5);
		SourceEntity util = null;
		for (Object proposal : lastProposals) {
			util = "Util".equals(((SourceEntity) proposal).getName()) ? (SourceEntity) proposal : util;
		}
		assertTrue(util.requiresImport());
		engine.updateEntity(java.getPath(), util);
		assertEquals(Arrays.asList("0 1:11-1:11 \n\nimport b.Util;"), show((List) next("changes")[1]));
	}

	@Test
	public void typesTheMembersOfAParameterizedFieldOfAnotherFile() throws Exception {
		root = temp.newFolder("project");
		writeJavaLang();
		write("src/java/util/List.java", "package java.util;\npublic interface List<E> {\n  E get(int index);\n}\n");
		write("src/a/Holder.java", "package a;\nimport java.util.List;\npublic class Holder {\n  public List<String> list;\n}\n");
		File main = write("src/a/Main.java", "package a;\nclass Main {\n  void f(Holder h) {\n    h.list.get(0).size();\n    h.list.get(0).\n  }\n}\n");
		open("Java");

		// list.get(0) is a String: an unknown member is reported (beside the unfinished line), its members complete
		assertEquals(Arrays.asList("6:3 Unexpected end of statement", "4:19 Unknown method size"), messages(main));
		assertTrue(complete(main, 5, 19, 19).containsAll(Arrays.asList("length", "toString")));
	}

	@Test
	public void typesTheMembersInheritedFromAParameterizedSupertype() throws Exception {
		root = temp.newFolder("project");
		writeJavaLang();
		write("src/java/util/List.java", "package java.util;\npublic interface List<E> {\n  E get(int index);\n}\n");
		write("src/java/util/ArrayList.java", "package java.util;\npublic class ArrayList<E> implements List<E> {\n}\n");
		write("src/a/Names.java", "package a;\nimport java.util.ArrayList;\npublic class Names extends ArrayList<String> {\n}\n");
		File main = write("src/a/Main.java", "package a;\nclass Main {\n  void f(Names n) {\n    n.get(0).size();\n    n.get(0).\n  }\n}\n");
		open("Java");

		// Names is an ArrayList<String>, so a List<String>: get(0) is a String
		assertEquals(Arrays.asList("6:3 Unexpected end of statement", "4:14 Unknown method size"), messages(main));
		assertTrue(complete(main, 5, 14, 14).containsAll(Arrays.asList("length", "toString")));
	}

	@Test
	public void typesTheMembersOfAParameterizedTypeWrittenInTheFile() throws Exception {
		root = temp.newFolder("project");
		writeJavaLang();
		write("src/a/Box.java", "package a;\npublic class Box<T> {\n  public Box<T> self;\n  public T get() { return null; }\n}\n");
		File main = write("src/a/Main.java", "package a;\nclass Main {\n  Box<String> box;\n  void f() {\n    Box<String> b = box;\n    b.self.get().size();\n    box.self.get().\n  }\n}\n");
		open("Java");

		// self is a Box<String> under a Box<String> written here (a local, a field): get() is a String
		assertEquals(Arrays.asList("8:3 Unexpected end of statement", "6:18 Unknown method size"), messages(main));
		assertTrue(complete(main, 7, 20, 20).containsAll(Arrays.asList("length", "toString")));
	}

	@Test
	public void reindentsABadlyIndentedJavaClass() throws Exception {
		root = temp.newFolder("project");
		File java = write("src/A.java", "class A {\nint f(int x) {\n      if (x > 0) {\nreturn x;\n  }\n        return 0;\n}\n}\n");
		open("Java");

		// each line gets the indent of its block (4 a level); line 6 has it already
		assertEquals(Arrays.asList("0 2:1-2:1     ", "0 3:1-3:7         ", "0 4:1-4:1             ", "0 5:1-5:3         ", "0 7:1-7:1     "),
			show(engine.listMembers(java.getPath(), 1, 8, 0)));
	}

	@Test
	public void extractsAndInlinesAJavaVariableAndExtractsAMethod() throws Exception {
		root = temp.newFolder("project");
		File java = write("src/A.java", "class A {\n  int size() { return 1; }\n  void f() {\n    int n = size() + 1;\n    int m = n * 2;\n    print(m + n);\n  }\n  void print(int x) {}\n}\n");
		open("Java");

		// size() goes into "int size = size();" before its statement (the type from the method)
		assertEquals(Arrays.asList("0 4:19-4:19 ;\n", "0 4:13-4:13 size", "3 4:17-5:1 to 4:5", "0 4:5-4:5 int size = ", "2 4:1-5:1 null"),
			edit(java, 4, 13, 4, "extractVariable"));
		// m becomes (n * 2), then its declaration goes
		assertEquals(Arrays.asList("0 6:11-6:12 ()", "7 5:13-5:18 to 6:12", "0 4:24-5:19 "), edit(java, 6, 11, 6, "inlineVariable"));
		// lines 5 and 6 go into a new method after f, n its parameter
		engine.applyTextEdit(java.getPath(), 5, 5, 6, 18, "extractMethod", null);
		assertEquals(Arrays.asList("0 7:4-7:4 \n\nprivate void newMethod(int n) {\n\n}", "7 5:5-6:18 to 10:1", "0 5:5-6:18 newMethod(n);", "2 8:1-11:1 null"),
			show((List) next("changes")[1]));
		// m is used after the selection
		engine.applyTextEdit(java.getPath(), 5, 5, 5, 19, "extractMethod", null);
		assertEquals("A variable declared in the selection is used after it.", next("message")[1]);
	}

	@Test
	public void organizesJavaImports() throws Exception {
		root = temp.newFolder("project");
		write("src/b/Util.java", "package b;\npublic class Util {\n  public static int twice(int x) { return 2 * x; }\n}\n");
		write("src/b/Unused.java", "package b;\npublic class Unused {\n}\n");
		File main = write("src/a/Main.java", "package a;\n\nimport b.Unused;\n\nclass Main {\n  int f() { return Util.twice(1); }\n}\n");
		open("Java");

		// the unused import goes, the missing one comes
		engine.setFileOptions(main.getPath(), new HashMap());
		assertEquals(Arrays.asList("0 3:1-3:17 import b.Util;"), show((List) next("changes")[1]));
	}

	@Test
	public void formatsJavaScriptSpacesAndIndents() throws Exception {
		root = temp.newFolder("project");
		File js = write("js/format.js", "function g(a,b){\nif(a){\n// b\nreturn b;\n}\n}\n");
		open("JavaScript");

		// a space after "if" and after the comma, then the indents of lines 2, 4 and 5; a line
		// comment in the first column stays there
		assertEquals(Arrays.asList("0 2:3-2:3  ", "0 1:14-1:14  ", "0 2:1-2:1     ", "0 4:1-4:1         ", "0 5:1-5:1     "),
			show(engine.listMembers(js.getPath(), 1, 6, 0)));
		// the file's own style: blocks not indented, no space after "if", a comma or before "{";
		// what the file doesn't show keeps its default
		engine.formatCode(js.getPath(), 0, 0);
		Object[] style = next("style");
		assertEquals("JavaScript", style[1]);
		List options = (List) style[2];
		assertTrue(!options.contains("BLOCK_INDENT") && !options.contains("KEYWORD_SPACE") && !options.contains("PARAMETERCOMMA_SPACE")
			&& !options.contains("BRACE_SPACE") && options.contains("BINARYOPERATOR_SPACE"));
	}

	@Test
	public void extractsAndInlinesAJavaScriptVariable() throws Exception {
		root = temp.newFolder("project");
		File js = write("js/a.js", "var a = [1, 2];\nvar n = a.length + 1;\nf(n, n);\n");
		open("JavaScript");

		// a.length goes into "var length = a.length;" before the statement: ";\n" after it, the
		// name where it was, the expression moved to the statement's start and the declaration
		// written there, then the two lines indented
		assertEquals(Arrays.asList("0 2:17-2:17 ;\n", "0 2:9-2:9 length", "3 2:15-3:1 to 2:1", "0 2:1-2:1 var length = ", "2 2:1-3:1 null"),
			edit(js, 2, 10, 2, "extractVariable"));
		// each use of n becomes a copy of its initializer (last first), then the declaration goes
		assertEquals(Arrays.asList("0 3:6-3:7 ", "7 2:9-2:21 to 3:6", "0 3:3-3:4 ", "7 2:9-2:21 to 3:3", "0 1:16-2:22 "),
			edit(js, 3, 3, 3, "inlineVariable"));
		engine.applyTextEdit(js.getPath(), 1, 1, 1, 1, "inlineVariable", null);
		assertEquals("Select an initialized variable.", next("message")[1]);
		engine.applyTextEdit(js.getPath(), 1, 2, 1, 2, "extractVariable", null);
		assertEquals("Select an expression to be extracted.", next("message")[1]);
	}

	@Test
	public void commentsAndUncommentsJavaScriptLines() throws Exception {
		root = temp.newFolder("project");
		File js = write("js/a.js", "var n = 1;\n  // n = 2;\nn = 3;\n");
		open("JavaScript");

		assertEquals(Arrays.asList("0 1:1-1:1 //", "0 2:1-2:1 //"), edit(js, 1, 1, 2, "comment"));
		// only the lines that start with a line comment lose its marker
		assertEquals(Arrays.asList("0 2:3-2:5 "), edit(js, 1, 1, 3, "uncomment"));
	}

	@Test
	public void findsTheDeclarationAndUsagesOfAJavaScriptNameAndRenamesThem() throws Exception {
		root = temp.newFolder("project");
		File js = write("js/a.js", "var n = 1;\nfunction f(n) {\n  return n;\n}\nf(n);\n");
		File java = write("src/A.java", "class A {\n  int n;\n}\n");
		open("Java", "JavaScript");

		// the n of line 5 is the variable of line 1, not the parameter of f
		engine.goToDefinition(js.getPath(), 5, 3, 0);
		SourceEntity declaration = (SourceEntity) next("navigate")[1];
		assertEquals(js.getPath() + " n 1:5-6", declaration.getFilePath() + " " + declaration.getName() + " " + declaration.getLine() + ":" + declaration.getStartColumn() + "-" + declaration.getEndColumn());
		engine.findUsages(js.getPath(), 3, 10, 0, 0);
		List<String> usages = new ArrayList<String>();
		for (Object found : (List) next("usages")[1]) {
			FindResult usage = (FindResult) found;
			usages.add(usage.line + ":" + usage.column + " " + usage.length);
		}
		assertEquals(Arrays.asList("2:12 1", "3:10 1"), usages);

		engine.renameSymbolAt(js.getPath(), 5, 3, 0, 0);
		assertEquals("n", next("rename")[1]);
		engine.replaceText(null, "count", 0, 0, 0, 0);
		assertEquals(Arrays.asList("0 5:3-5:4 count", "0 1:5-1:6 count"), show((List) next("changes")[1]));
		// a place that names nothing
		engine.renameSymbolAt(java.getPath(), 1, 1, 0, 0);
		assertEquals("Select a name declared in this file.", next("message")[1]);
	}

	private List<String> usages(File file, int line, int column) throws Exception {
		engine.findUsages(file.getPath(), line, column, 0, 0);
		List<String> usages = new ArrayList<String>();
		for (Object found : (List) next("usages")[1]) {
			FindResult usage = (FindResult) found;
			usages.add(new File(usage.fileName).getName() + " " + usage.line + ":" + usage.column + " " + usage.length);
		}
		return usages;
	}

	private static List<String> sorted(List<String> list) {
		java.util.Collections.sort(list);
		return list;
	}

	@Test
	public void findsTheDeclarationAndUsagesOfJavaNamesAndRenamesAField() throws Exception {
		root = temp.newFolder("project");
		File java = write("src/a/A.java", "package a;\nclass A {\n  int n;\n  int get(int n) {\n    return n + this.n;\n  }\n  void f() {\n    n = get(n);\n    get(2);\n  }\n  int get() { return get(0); }\n}\n");
		File other = write("src/a/B.java", "package a;\nclass B {\n  int g(A a) {\n    return a.get(1) + a.n;\n  }\n}\n");
		open("Java");

		// the get of B is the method of A's line 4 (not its overload of line 11); the n of line 5 the parameter
		engine.goToDefinition(other.getPath(), 4, 15, 0);
		SourceEntity declaration = (SourceEntity) next("navigate")[1];
		assertEquals("A.java get 4:7-10", new File(declaration.getFilePath()).getName() + " " + declaration.getName() + " " + declaration.getLine() + ":" + declaration.getStartColumn() + "-" + declaration.getEndColumn());
		assertEquals(Arrays.asList("A.java 11:22 3", "A.java 4:7 3", "A.java 8:9 3", "A.java 9:5 3", "B.java 4:14 3"), sorted(usages(java, 9, 6)));
		assertEquals(Arrays.asList("A.java 4:15 1", "A.java 5:12 1"), usages(java, 5, 12));

		engine.renameSymbolAt(java.getPath(), 3, 7, 0, 0);
		assertEquals("n", next("rename")[1]);
		engine.replaceText(null, "count", 0, 0, 0, 0);
		List<String> renamed = new ArrayList<String>();
		for (Object o : (List) next("changes")[1]) {
			Modification m = (Modification) o;
			renamed.add(new File(m.getFile()).getName() + " " + m.getStartLine() + ":" + m.getStartColumn() + "-" + m.getEndColumn() + " " + m.getText());
		}
		assertEquals(Arrays.asList("A.java 3:7-8 count", "A.java 5:21-22 count", "A.java 8:13-14 count", "A.java 8:5-6 count", "B.java 4:25-26 count"), sorted(renamed));
	}

	@Test
	public void startsANewJavadocLineWithAnAsteriskAndIndentsANewJavaScriptLine() throws Exception {
		root = temp.newFolder("project");
		// Enter was pressed at the end of line 1: line 2 is the new, empty line
		File java = write("src/A.java", "/** Counts\n\n */\nclass A {}\n");
		File js = write("js/a.js", "function f() {\n\n}\n");
		open("Java", "JavaScript");

		// "* ", then the indent of the comment's lines
		engine.updateIndent(java.getPath(), 1, 11, false);
		assertEquals(Arrays.asList("0 2:1-2:1 * ", "0 2:1-2:1  "), show((List) next("changes")[1]));
		engine.updateIndent(js.getPath(), 1, 15, false);
		assertEquals(Arrays.asList("0 2:1-2:1     "), show((List) next("changes")[1]));
	}

	@Test
	public void aidlNamesTheInterfaceOfAnotherAidlFileWithoutAnError() throws Exception {
		root = temp.newFolder("project");
		// java.lang known, so that unknown names would be reported
		write("src/java/lang/Object.java", "package java.lang;\npublic class Object {\n}\n");
		write("src/a/ICallback.aidl", "package a;\ninterface ICallback {\n  void done(int n);\n}\n");
		File aidl = write("src/a/IRemote.aidl", "package a;\ninterface IRemote {\n  void register(ICallback cb);\n}\n");
		open("Java", "AIDL");

		assertEquals(Arrays.asList(), messages(aidl));
	}
}
