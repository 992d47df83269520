package com.bravirex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.views.editor.OEditor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/** The editor of the main window, driven as a user drives it: open, type, undo, select, the quick keys. */
@RunWith(RobolectricTestRunner.class)
public class AIDEEditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private MainActivity activity;
	private AIDEEditor editor;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		editor = activity.getEditor();
	}

	/** App's services outlive a test: the files opened here would stay open, and analysed, in the next. */
	@org.junit.After
	public void closeFiles() {
		App.getOpenFileService().closeAllFiles(false, true);
	}

	private String open(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		activity.navigateTo(new FileSpan(file.getPath(), 1, 1, 1, 1));
		shadowOf(Looper.getMainLooper()).idle();
		return file.getPath();
	}

	private TextFileModel model() {
		return (TextFileModel) editor.getOEditorView().getEditorModel();
	}

	private InputConnection input() {
		return editor.getOEditorView().onCreateInputConnection(new EditorInfo());
	}

	private void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void openShowsTheFileAndTypingMakesItDirtyUntilSaved() throws Exception {
		String path = open("a.css", "h1 {}\n");
		assertEquals(path, App.getOpenFileService().getVisibleFilePath());
		assertEquals("h1 {}\n", model().getText());
		assertTrue(editor.getOEditorView().hasFocus());

		editor.selectRange(1, 5, 1, 5);
		input().commitText("b", 1);
		press(KeyEvent.KEYCODE_ENTER);
		assertEquals("h1 {b\n}\n", model().getText());
		// A code editor's new line starts at the indentation of the line above.
		editor.selectRange(2, 1, 2, 1);
		input().commitText("  x", 1);
		press(KeyEvent.KEYCODE_ENTER);
		assertEquals("h1 {b\n  x\n  }\n", model().getText());
		press(KeyEvent.KEYCODE_DEL);
		press(KeyEvent.KEYCODE_DEL);
		press(KeyEvent.KEYCODE_DEL);
		assertEquals("h1 {b\n  x}\n", model().getText());
		assertEquals(2, editor.getSelectionStartLine());
		assertEquals(4, editor.getSelectionStartColumn());
		assertTrue(model().isDirty());

		model().save();
		assertFalse(model().isDirty());
		assertEquals("h1 {b\n  x}\n", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
	}

	@Test
	public void enterBetweenXmlTagsOpensAnIndentedLine() throws Exception {
		open("a.xml", "<a></a>\n");
		editor.selectRange(1, 4, 1, 4);
		press(KeyEvent.KEYCODE_ENTER);
		assertEquals("<a>\n    \n</a>\n", model().getText());
		assertEquals(2, editor.getSelectionStartLine());
		assertEquals(5, editor.getSelectionStartColumn());
	}

	@Test
	public void undoAndRedoGiveBackTextAndCaretThroughTheMenu() throws Exception {
		open("a.css", "a\n");
		editor.selectRange(1, 2, 1, 2);
		assertFalse(new abcd.UndoAction().isEnabled());
		input().commitText("bc", 1);
		press(KeyEvent.KEYCODE_ENTER);
		input().commitText("d", 1);
		assertEquals("abc\nd\n", model().getText());
		assertTrue(new abcd.UndoAction().isEnabled());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_undo));
		assertEquals("a\n", model().getText());
		assertEquals(1, editor.getSelectionStartLine());
		assertEquals(2, editor.getSelectionStartColumn());
		assertFalse(model().isDirty());
		assertTrue(new abcd.RedoAction().isEnabled());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_redo));
		assertEquals("abc\nd\n", model().getText());
		assertFalse(new abcd.RedoAction().isEnabled());
		assertTrue(model().isDirty());
	}

	@Test
	public void selectionCopiesCutsAndPastes() throws Exception {
		open("a.css", "one two\nthree\n");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		editor.selectRange(1, 5, 2, 3);
		assertTrue(editor.isSelectedAt(1, 5));
		assertFalse(editor.isSelectedAt(2, 3));
		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_file_span));
		assertEquals("two\nth", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("one two\nthree\n", model().getText());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.command_cut));
		assertEquals("one ree\n", model().getText());
		// Pasting is text the input method commits at the caret.
		input().commitText(clipboard.getPrimaryClip().getItemAt(0).getText(), 1);
		assertEquals("one two\nthree\n", model().getText());
		assertEquals(2, editor.getSelectionStartLine());
		assertEquals(3, editor.getSelectionStartColumn());
	}

	@Test
	public void quickKeysTypeAndNavigateModeStopsEditingUntilBack() throws Exception {
		open("a.css", "p\n");
		editor.selectRange(1, 2, 1, 2);
		ViewGroup keys = (ViewGroup) activity.findViewById(R.id.quickkeys_keys);
		assertTrue(keys.getChildCount() > 0);
		keys.getChildAt(0).performClick();
		assertEquals("p{\n", model().getText());

		activity.enterNavigateMode();
		keys.getChildAt(1).performClick();
		input().commitText("x", 1);
		assertEquals("p{\n", model().getText());
		activity.onBackPressed();
		keys.getChildAt(1).performClick();
		assertEquals("p{}\n", model().getText());
	}
}
