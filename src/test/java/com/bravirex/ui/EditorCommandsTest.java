package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravirex.engine.SourceEntity;
import com.bravirex.engine.service.CodeAnalysisEngineService;
import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.util.FileSpan;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

/** The editor's commands from the main menu and the keys, with the analysis engine behind them. */
@RunWith(RobolectricTestRunner.class)
public class EditorCommandsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private CodeAnalysisEngineService service;
	private MainActivity activity;
	private AIDEEditor editor;
	private View badge;

	@After
	public void tearDown() {
		if (service != null) {
			service.onDestroy();
		}
	}

	private static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	private TextFileModel model() {
		return (TextFileModel) editor.getOEditorView().getEditorModel();
	}

	/** Idles the main thread until the condition holds (30 s at most). */
	private void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	/** Starts the app with the engine, opens the folder (an HTML project) as project and the file in the editor, coloured. */
	private void start(String name, String text) throws Exception {
		File root = temp.newFolder("web");
		write(new File(root, "index.html"), "<html></html>\n");
		start(root, write(new File(root, name), text));
	}

	/** Starts the app with the engine, opens the folder as project and the file in the editor, coloured. */
	private void start(File root, File file) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent().setClassName(app.getPackageName(), CodeAnalysisEngineService.class.getName());
		service = Robolectric.buildService(CodeAnalysisEngineService.class, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, CodeAnalysisEngineService.class), service.onBind(intent));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		editor = activity.getEditor();
		App.getProjectService().openProject(root.getPath());
		activity.navigateTo(new FileSpan(file.getPath(), 1, 1, 1, 1));
		await(new Callable<Boolean>() {
			public Boolean call() {
				for (int column = 0; column < model().getLineLength(0); column++) {
					if (model().getStyleIndex(column, 0) != 0) {
						return true;
					}
				}
				return false;
			}
		});
	}

	private void awaitText(final String text) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(model().getText());
			}
		});
	}

	@Test
	public void typingInAJavaScriptFileShowsTheNamesInScopeAsVariables() throws Exception {
		start("a.js", "var alpha = 1;\nvar alphabet = 2;\nfunction f() {}\n\n");
		editor.selectRange(4, 1, 4, 1);
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("al", 1);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getCompletionPopupView() != null;
			}
		});
		ListView list = (ListView) activity.getCompletionPopupView().findViewById(R.id.completion_popup_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			SourceEntity entity = (SourceEntity) list.getItemAtPosition(i);
			shown.add(entity.getName() + " " + entity.getKind());
		}
		assertEquals(Arrays.asList("alpha Variable", "alphabet Variable"), shown);
	}

	@Test
	public void typingATagInAnXmlFileWithAnInternalDtdListsItsElementsOnce() throws Exception {
		start("note.xml", "<!DOCTYPE note [<!ELEMENT note (to,from)> <!ELEMENT to (#PCDATA)> <!ELEMENT from (#PCDATA)>]>\n<note>\n\n</note>\n");
		// "<t" typed while the engine is busy: both requests are answered after both keys.
		Looper engine = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().equals("CodeAnalysisEngine") && (engine == null || thread.getId() > engine.getThread().getId())) {
				engine = ((android.os.HandlerThread) thread).getLooper();
			}
		}
		shadowOf(engine).pause();
		editor.selectRange(3, 1, 3, 1);
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("<", 1);
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("t", 1);
		shadowOf(engine).unPause();
		assertEquals(Arrays.asList("to Keyword"), popupEntries());
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("o/> <", 1);
		assertEquals(Arrays.asList("from Keyword", "to Keyword"), popupEntries());
	}

	@Test
	public void formatCommentRenameAndGoToDefinitionFromTheMenuEditAJavaScriptFile() throws Exception {
		start("a.js", "var n = 1;\nfunction f(a,b){\nreturn n;\n}\n");
		editor.selectRange(2, 1, 4, 2);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_format));
		awaitText("var n = 1;\nfunction f(a, b){\n    return n;\n}\n");

		editor.selectRange(1, 1, 1, 1);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_comment));
		awaitText("//var n = 1;\nfunction f(a, b){\n    return n;\n}\n");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_uncomment));
		awaitText("var n = 1;\nfunction f(a, b){\n    return n;\n}\n");

		// The n of line 3 is declared on line 1.
		editor.selectRange(3, 12, 3, 12);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_goto_definition));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return editor.getSelectionStartLine() == 1;
			}
		});
		assertEquals(5, editor.getSelectionStartColumn());
		assertEquals(6, editor.getSelectionEndColumn());

		editor.selectRange(3, 12, 3, 12);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_rename));
		AlertDialog dialog = awaitDialog(null);
		assertEquals("Rename", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText("count");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		awaitText("var count = 1;\nfunction f(a, b){\n    return count;\n}\n");
	}

	@Test
	public void extractAndInlineVariableFromTheMenuEditAJavaScriptFile() throws Exception {
		start("a.js", "var n = [1, 2].length;\n");
		// The selected array goes into a variable before its statement (the engine takes the
		// innermost expression at the selection's start), then back in (the declaration, the
		// file's first statement, goes with its line break).
		editor.selectRange(1, 9, 1, 15);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_extract_variable));
		awaitText("var v = [1, 2];\nvar n = v.length;\n");
		editor.selectRange(2, 9, 2, 9);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_inline_variable));
		awaitText("var n = [1, 2].length;\n");
	}

	@Test
	public void enterInAJavaDocCommentStartsTheLineWithAnAsterisk() throws Exception {
		start("A.java", "/** Counts\n */\nclass A {\n    /** Adds\n     */\n    void add() {}\n}\n");
		editor.selectRange(1, 11, 1, 11);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitText("/** Counts\n * \n */\nclass A {\n    /** Adds\n     */\n    void add() {}\n}\n");
		// Under the first '*' of the comment, after a line that has one and in an indented comment
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("Docs.", 1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitText("/** Counts\n * Docs.\n * \n */\nclass A {\n    /** Adds\n     */\n    void add() {}\n}\n");
		editor.selectRange(6, 13, 6, 13);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		awaitText("/** Counts\n * Docs.\n * \n */\nclass A {\n    /** Adds\n     * \n     */\n    void add() {}\n}\n");
	}

	/**
	 * An Android project with the files given (path under src, text), the last open in the editor;
	 * then an android.jar (java.lang's Object and String, android.app.Activity) chosen in the file
	 * browser and "Use as android.jar".
	 */
	private void startJava(String... files) throws Exception {
		File root = temp.newFolder("app");
		write(new File(root, "AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a\"/>\n");
		write(new File(root, "src/b/Util.java"), "package b;\npublic class Util {\n}\n");
		File file = null;
		for (int i = 0; i < files.length; i += 2) {
			file = write(new File(root, "src/" + files[i]), files[i + 1]);
		}
		start(root, file);

		File sources = temp.newFolder("sdk");
		String[] classes = {"java/lang/Object", "package java.lang;\npublic class Object {\n  public String toString() { return null; }\n}\n",
			"java/lang/String", "package java.lang;\npublic final class String {\n}\n", "android/app/Activity", "package android.app;\npublic class Activity {\n  public void finish() {}\n}\n"};
		List<String> javac = new ArrayList<String>(Arrays.asList("--patch-module", "java.base=" + sources, "-d", sources.getPath()));
		for (int i = 0; i < classes.length; i += 2) {
			javac.add(write(new File(sources, classes[i] + ".java"), classes[i + 1]).getPath());
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
		File jar = new File(temp.getRoot(), "android.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		for (int i = 0; i < classes.length; i += 2) {
			out.putNextEntry(new ZipEntry(classes[i] + ".class"));
			out.write(Files.readAllBytes(new File(sources, classes[i] + ".class").toPath()));
		}
		out.close();
		App.getFileBrowserService().openFolder(temp.getRoot().getPath());
		App.getFileBrowserService().select(jar.getPath());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_select_android_jar));
		// The project is read again with it: String is known, Strin is not.
		badge = activity.getActionBar().getCustomView().findViewById(R.id.errors_view_button);
		await(() -> badge.getVisibility() == View.VISIBLE && "1".equals(((TextView) badge.findViewById(R.id.errors_view_count)).getText().toString()));
	}

	/** The names and kinds the popup lists. */
	private List<String> popupEntries() throws Exception {
		await(() -> activity.getCompletionPopupView() != null);
		ListView list = (ListView) activity.getCompletionPopupView().findViewById(R.id.completion_popup_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			SourceEntity entity = (SourceEntity) list.getItemAtPosition(i);
			shown.add(entity.getName() + " " + entity.getKind());
		}
		return shown;
	}

	@Test
	public void typingInAJavaFileListsTheMembersAndAChosenClassIsImportedAboveTheCaret() throws Exception {
		startJava("a/B.java", "package a;\npublic class B extends android.app.Activity {\n  int size;\n  void grow() {}\n}\n",
			"a/MainActivity.java", "package a;\n\nclass MainActivity {\n  B obj;\n  void f(int grown) {\n    Strin s;\n    \n  }\n}\n");
		editor.selectRange(7, 5, 7, 5);
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("obj.", 1);
		// B's own, the jar's Activity's and Object's
		assertEquals(Arrays.asList("finish Method", "grow Method", "size Field", "toString Method"), popupEntries());
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("size; gro", 1);
		assertEquals(Arrays.asList("grown Variable"), popupEntries());
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("wn; Mai", 1);
		assertEquals(Arrays.asList("MainActivity Class"), popupEntries());
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText("nActivity; Ut", 1);
		assertEquals(Arrays.asList("Util Class"), popupEntries());
		((ListView) activity.getCompletionPopupView().findViewById(R.id.completion_popup_list)).performItemClick(null, 0, 0);
		awaitText("package a;\n\nimport b.Util;\n\nclass MainActivity {\n  B obj;\n  void f(int grown) {\n    Strin s;\n    obj.size; grown; MainActivity; Util\n  }\n}\n");
		// The caret went down with its text.
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).commitText(" u;", 1);
		assertEquals("package a;\n\nimport b.Util;\n\nclass MainActivity {\n  B obj;\n  void f(int grown) {\n    Strin s;\n    obj.size; grown; MainActivity; Util u;\n  }\n}\n", model().getText());
	}

	@Test
	public void extractVariableFromTheMenuNamesTheVariableApartFromAParameter() throws Exception {
		start("A.java", "class A {\n    int f(int x) {\n        return x + (x + 1);\n    }\n}\n");
		// the innermost expression at the selection's start, x, goes into a variable not named x
		editor.selectRange(3, 16, 3, 21);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_extract_variable));
		awaitText("class A {\n    int f(int x) {\n        int x2 = x;\n        return x2 + (x + 1);\n    }\n}\n");
		// a bracketed expression has its inner expression's type
		editor.selectRange(4, 21, 4, 28);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_extract_variable));
		awaitText("class A {\n    int f(int x) {\n        int x2 = x;\n        int v = (x + 1);\n        return x2 + v;\n    }\n}\n");
	}

	/** The dialog showing after the one given. */
	private AlertDialog awaitDialog(final AlertDialog before) throws Exception {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private List<String> usages() {
		List<String> found = new ArrayList<String>();
		for (com.bravirex.engine.FindResult result : App.getSearchService().getResults()) {
			found.add(new File(result.fileName).getName() + " " + result.line + ":" + result.column);
		}
		java.util.Collections.sort(found);
		return found;
	}

	@Test
	public void theMenusJavaCommandsEditAndNavigateAndTheErrorCountFollowsTheText() throws Exception {
		startJava("a/B.java", "package a;\npublic class B {\n  int size;\n}\n",
			"a/MainActivity.java", "package a;\n\nimport b.Util;\n\nclass MainActivity {\n  B obj;\n  void f() {\n    Strin s;\n    int n = obj.size;\n  int m = n * 2;\n  }\n}\n");
		String path = App.getOpenFileService().getVisibleFilePath();
		// With two lines selected in a Java file, the menu offers each command.
		editor.selectRange(8, 1, 9, 21);
		android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int id : new int[] {R.id.command_goto_definition, R.id.command_find_usages, R.id.command_rename, R.id.command_organize_imports, R.id.command_extract_method, R.id.command_format}) {
			assertTrue(menu.findItem(id).isVisible() && menu.findItem(id).isEnabled());
		}

		// B is declared in the other file; Back returns.
		editor.selectRange(6, 3, 6, 3);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_goto_definition));
		await(() -> App.getOpenFileService().getVisibleFilePath().endsWith("B.java"));
		assertEquals(2, editor.getSelectionStartLine());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_navigate_back));
		assertEquals(path, App.getOpenFileService().getVisibleFilePath());

		// The field size of B, used in both files
		editor.selectRange(9, 18, 9, 18);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_find_usages));
		await(() -> !App.getSearchService().isSearching() && App.getSearchService().getResults().size() == 2);
		assertEquals(Arrays.asList("B.java 3:7", "MainActivity.java 9:17"), usages());
		activity.onBackPressed();

		editor.selectRange(9, 18, 9, 18);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_rename));
		AlertDialog dialog = awaitDialog(null);
		((EditText) shadowOf(dialog).getView()).setText("length");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Both files change: the user confirms.
		dialog = awaitDialog(dialog);
		assertEquals("Apply Changes", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> model().getText().contains("int n = obj.length;"));
		assertEquals("package a;\npublic class B {\n  int length;\n}\n", new String(Files.readAllBytes(new File(new File(path).getParent(), "B.java").toPath())));

		// The unused import goes; the two statements go to a method, which Format indents as the rest.
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_organize_imports));
		await(() -> !model().getText().contains("import"));
		editor.selectRange(8, 1, 9, 21);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_extract_method));
		await(() -> model().getText().contains("newMethod"));
		editor.selectRange(1, 1, 1, 1);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_format));
		awaitText("package a;\n\n\nclass MainActivity {\n    B obj;\n    void f() {\n        Strin s;\n        newMethod();\n    }\n    \n"
			+ "    private void newMethod() {\n        int n = obj.length;\n        int m = n * 2;\n    }\n}\n");

		// Fixed in the editor, unsaved: the re-analysis after the pause in typing clears the count.
		editor.replaceRange(7, 9, 7, 14, "String");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		await(() -> badge.getVisibility() == View.GONE);
	}

	@Test
	public void organizeImportsAsksWhichOfTwoClassesOfANameToImport() throws Exception {
		startJava("c/Util.java", "package c;\npublic class Util {\n}\n", "a/MainActivity.java", "package a;\n\nclass MainActivity {\n  Util u;\n}\n");
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_organize_imports));
		AlertDialog dialog = awaitDialog(null);
		assertEquals("Which 'Util' to import ?", shadowOf(dialog).getTitle().toString());
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
			shown.add((String) dialog.getListView().getAdapter().getItem(i));
		}
		assertTrue(shown.size() == 2 && shown.containsAll(Arrays.asList("b.Util", "c.Util")));
		shadowOf(dialog).clickOnItem(shown.indexOf("b.Util"));
		awaitText("package a;\n\nimport b.Util;\n\nclass MainActivity {\n  Util u;\n}\n");
	}

	@Test
	public void ctrlVTheMenusPasteAndTheInputMethodsPasteInsertTheClipboard() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		editor = activity.getEditor();
		File file = write(temp.newFile("a.css"), "p {}\n");
		activity.navigateTo(new FileSpan(file.getPath(), 1, 4, 1, 4));
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", "a\nb"));

		activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_V, 0, KeyEvent.META_CTRL_ON));
		assertEquals("p {a\nb}\n", model().getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_paste));
		assertEquals("p {a\nba\nb}\n", model().getText());
		editor.getOEditorView().onCreateInputConnection(new EditorInfo()).performContextMenuAction(android.R.id.paste);
		assertEquals("p {a\nba\nba\nb}\n", model().getText());
		assertEquals(4, editor.getSelectionStartLine());
		assertEquals(2, editor.getSelectionStartColumn());
	}

	@Test
	public void replaceInTheSelectionThenInTheFileEachUndoneAtOnce() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		editor = activity.getEditor();
		File file = write(temp.newFile("a.css"), "a a\na a\n");
		activity.navigateTo(new FileSpan(file.getPath(), 1, 3, 2, 2));

		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_replace));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Replace in the selected lines:", ((android.widget.TextView) dialog.findViewById(R.id.replace_scope)).getText().toString());
		View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// An empty find field leaves OK off.
		assertFalse(ok.isEnabled());
		((EditText) dialog.findViewById(R.id.replace_find)).setText("a");
		((EditText) dialog.findViewById(R.id.replace_with)).setText("b");
		assertTrue(ok.isEnabled());
		ok.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a b\nb a\n", model().getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("a a\na a\n", model().getText());

		// Within one line, the whole file.
		editor.selectRange(1, 1, 1, 1);
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_replace));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Replace in the whole file:", ((android.widget.TextView) dialog.findViewById(R.id.replace_scope)).getText().toString());
		((EditText) dialog.findViewById(R.id.replace_find)).setText("a");
		((EditText) dialog.findViewById(R.id.replace_with)).setText("bc");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bc bc\nbc bc\n", model().getText());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("a a\na a\n", model().getText());
	}
}
