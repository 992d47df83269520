package com.bravirex.ui;

import abcd.ActionMarker;
import abcd.DoubleRange;
import abcd.XmlTagHelper;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.engine.SyntaxError;
import com.bravirex.ui.services.OpenFileService;
import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.util.FileSpan;
import com.bravirex.ui.views.CodeEditText;
import com.bravirex.ui.views.editor.ChangeHandler;
import com.bravirex.ui.views.editor.Model;

import java.io.IOException;
import java.util.List;

/**
 * The editor of the main window: it shows the visible open file's TextFileModel and edits it. The
 * open-file service opens, shows and closes files through it. It feeds its AIDEEditorCompletion
 * (typed characters, text changes, the completion key Tab) and indents new lines (XmlTagHelper in
 * XML files; in Java files the engine's updateIndent continues a doc comment). Lines and columns are 1-based.
 */
public class AIDEEditor extends CodeEditText implements OpenFileService.OpenFileSupport {

	private String filePath;
	private TextFileModel model;
	private AIDEEditorCompletion completion;

	/** Undo and redo availability change the menu. */
	private final ChangeHandler menuRefresher = new ChangeHandler() {
		@Override
		public void onRangesChanged(Model model, DoubleRange firstRange, DoubleRange secondRange) {
		}

		@Override
		public void onRangeSelected(Model model, int firstLine, int lastLine) {
		}

		@Override
		public void onChanged(Model model) {
			if (App.getMainActivity() != null) {
				App.getMainActivity().invalidateOptionsMenu();
			}
		}

		@Override
		public void onRegionUpdated(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn) {
		}
	};

	public AIDEEditor(Context context) {
		super(context);
		initialize();
	}

	public AIDEEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		completion = new AIDEEditorCompletion(this);
		applyPreferences();
		getOEditorView().setEditable(false);
	}

	/** Takes the theme, font, tab and completion settings. */
	public void applyPreferences() {
		setIsLightTheme(AppPreferences.isLightTheme());
		getOEditorView().setTabSize(AppPreferences.getTabSize());
		getOEditorView().setInsertTabsAsSpaces(AppPreferences.isInsertTabsAsSpaces());
		getOEditorView().setFontSize(AppPreferences.getFontSize());
		completion.loadPreferences();
	}

	// OpenFileSupport

	@Override
	public OpenFileService.OpenFileModel openFile(String path) throws IOException {
		return new TextFileModel(path);
	}

	/** Shows the open file; its model is the one the open-file service holds. */
	@Override
	public void visibleFile(String path) {
		TextFileModel shown = (TextFileModel) App.getOpenFileService().getOpenFileModel(path);
		if (model != null) {
			model.removeHandler(menuRefresher);
		}
		completion.dismissPopup();
		filePath = path;
		model = shown;
		model.addHandler(menuRefresher);
		getOEditorView().setModel(shown);
		getOEditorView().setEditable(!App.getMainActivity().isInNavigateMode());
		applyPreferences();
	}

	@Override
	public void closeFile(String path) {
		if (path.equals(filePath)) {
			completion.dismissPopup();
			model.removeHandler(menuRefresher);
			filePath = null;
			model = null;
			getOEditorView().setModel(null);
			getOEditorView().setEditable(false);
		}
	}

	@Override
	public String getVisibleFile() {
		return filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	// What the commands ask of the editor

	/** The selection (or the caret, as an empty span) in the visible file; no file gives a null name. */
	public FileSpan getCurrentFileSpan() {
		if (filePath == null) {
			return new FileSpan(null, 1, 1, 1, 1);
		}
		return new FileSpan(filePath, getSelectionStartLine(), getSelectionStartColumn(), getSelectionEndLine(), getSelectionEndColumn());
	}

	/**
	 * The syntax error reported at the position, or null. The engine's errors are not passed to the
	 * editor, so it knows of none.
	 */
	public SyntaxError getSyntaxErrorAt(int line, int column) {
		return null;
	}

	/** Replaces the text between the two positions of the visible file. */
	public void replaceRange(int startLine, int startColumn, int endLine, int endColumn, String text) {
		if (model != null) {
			replaceText(startLine, startColumn, endLine, endColumn, text);
		}
	}

	/** Whether the user is editing: a file is shown, editable, and the editor has the focus. */
	public boolean isEditing() {
		return filePath != null && getOEditorView().isEditable() && hasFocus();
	}

	public boolean canUndo() {
		return getOEditorView().canUndo();
	}

	public void undo() {
		getOEditorView().undo();
		textChanged();
	}

	public boolean canRedo() {
		return getOEditorView().canRedo();
	}

	public void redo() {
		getOEditorView().redo();
		textChanged();
	}

	/** Files are read before they are shown, so the editor never waits on one. */
	public boolean isBusy() {
		return false;
	}

	/** Moves the selected text to the clipboard. */
	public void cut() {
		copySelection();
		getOEditorView().deleteSelection();
		textChanged();
	}

	/** Copies the selected span of the file to the clipboard. */
	public void runSpanCommand() {
		copySelection();
	}

	/** The selected text. */
	public String getSelectionContent() {
		return getSelectedText();
	}

	// Lines, for the indenting helpers

	public String getLineText(int line) {
		if (line < 1 || line > getLineCount()) {
			return "";
		}
		return getTextRange(line, 1, getLineEndColumn(line));
	}

	/** The columns the line's leading blanks take, tabs at the tab size. */
	public int getLineIndent(int line) {
		String text = getLineText(line);
		int tab = getOEditorView().getTabSize();
		int indent = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ' ') {
				indent++;
			} else if (c == '\t') {
				indent = (indent / tab + 1) * tab;
			} else {
				break;
			}
		}
		return indent;
	}

	/** Makes the line's leading blanks take the columns; a caret on the line keeps its place in the text. */
	public void setLineIndent(int line, int indent) {
		String text = getLineText(line);
		int blanks = 0;
		while (blanks < text.length() && (text.charAt(blanks) == ' ' || text.charAt(blanks) == '\t')) {
			blanks++;
		}
		StringBuilder lead = new StringBuilder();
		int tab = getOEditorView().getTabSize();
		int rest = indent;
		if (!getOEditorView().isInsertTabsAsSpaces()) {
			for (; rest >= tab; rest -= tab) {
				lead.append('\t');
			}
		}
		for (; rest > 0; rest--) {
			lead.append(' ');
		}
		if (lead.toString().equals(text.substring(0, blanks))) {
			return;
		}
		int caretLine = getOEditorView().getCaretLine() + 1;
		int caretColumn = getOEditorView().getCaretColumn() + 1;
		replaceText(line, 1, line, blanks + 1, lead.toString());
		if (caretLine == line) {
			int column = caretColumn <= blanks + 1 ? lead.length() + 1 : caretColumn + lead.length() - blanks;
			moveCaret(line, column);
		} else {
			moveCaret(caretLine, caretColumn);
		}
	}

	public void insertLineBreak(int line, int column) {
		replaceText(line, column, line, column, "\n");
	}

	public void moveCaret(int line, int column) {
		getOEditorView().moveCaret(column - 1, line - 1);
		getScrollView().scrollToCaret();
	}

	// Typing and completion

	@Override
	protected boolean isCodeEditor() {
		return true;
	}

	@Override
	public KeyStrokeDetector getKeyStrokeDetector() {
		return App.getMainActivity().getKeyStrokeDetector();
	}

	@Override
	public List<ActionMarker> getCustomEditorCommands() {
		return AppCommands.getEditCommands();
	}

	/** Tab is the completion key. */
	@Override
	protected boolean onKeyStroke(KeyStroke keyStroke) {
		if (keyStroke.getKeyCode() == KeyEvent.KEYCODE_TAB && !keyStroke.isShift() && !keyStroke.isCtrl()
				&& !keyStroke.isAlt() && getOEditorView().isEditable()) {
			completion.onCompletionKey();
			return true;
		}
		return super.onKeyStroke(keyStroke);
	}

	@Override
	public void onCharTyped(char c) {
		if (c == '\n' && filePath != null && filePath.toLowerCase().endsWith(".xml")) {
			int line = getSelectionStartLine();
			getOEditorView().insertText("\n");
			XmlTagHelper.indentNewLine(this, line, getSelectionStartColumn(), getOEditorView().getTabSize());
			textChanged();
		} else if (c == '\n' && filePath != null && filePath.toLowerCase().endsWith(".java")) {
			// The engine continues a doc comment on the new line ("* ").
			int line = getSelectionStartLine();
			int column = getSelectionStartColumn();
			super.onCharTyped(c);
			App.getEngineService().updateIndent(filePath, line, column);
		} else {
			super.onCharTyped(c);
		}
		completion.onCharTyped(c, getSelectionStartLine(), getSelectionStartColumn());
	}

	@Override
	protected void textChanged() {
		super.textChanged();
		completion.onTextChanged(getSelectionStartLine(), getSelectionStartColumn());
	}

	/** After completion put text in: the caret shows and the input method starts over. */
	public void onTextInserted() {
		getKeyStrokeDetector().reset();
		getScrollView().scrollToCaret();
		InputMethodManager input = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		input.restartInput(getOEditorView());
	}

	/** Without a hardware keyboard the list takes no focus, so the input method stays. */
	public boolean isPopupFocusSuppressed() {
		return getResources().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
	}

	@Override
	public void onCompletionPopupClosed() {
		getOEditorView().requestFocus();
	}
}
