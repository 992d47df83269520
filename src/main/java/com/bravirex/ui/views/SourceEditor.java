package com.bravirex.ui.views;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;

import com.bravirex.engine.SyntaxError;
import com.bravirex.ui.App;
import com.bravirex.ui.services.OpenFileService;
import com.bravirex.ui.services.TextFileModel;
import com.bravirex.ui.util.FileSpan;

import java.io.IOException;

/**
 * The editor of the main window: it shows the visible open file and edits its text in place.
 * The open-file service opens, shows and closes files through it. Lines and columns are 1-based.
 */
public class SourceEditor extends EditText implements OpenFileService.OpenFileSupport {

	private String filePath;
	private TextFileModel model;

	public SourceEditor(Context context) {
		super(context);
		setGravity(Gravity.TOP | Gravity.START);
		setHorizontallyScrolling(true);
		// The editor works on the model's own text, so edits land in the open file's model.
		setEditableFactory(new Editable.Factory() {
			@Override
			public Editable newEditable(CharSequence source) {
				return source instanceof Editable ? (Editable) source : super.newEditable(source);
			}
		});
		setEnabled(false);
	}

	@Override
	public OpenFileService.OpenFileModel openFile(String path) throws IOException {
		return new TextFileModel(path);
	}

	/** Shows the open file; its model is the one the open-file service holds. */
	@Override
	public void visibleFile(String path) {
		TextFileModel shown = (TextFileModel) App.getOpenFileService().getOpenFileModel(path);
		filePath = path;
		model = shown;
		setText(shown.getText(), BufferType.EDITABLE);
		setSelection(Math.min(shown.getSelectionStart(), length()), Math.min(shown.getSelectionEnd(), length()));
		setEnabled(true);
	}

	@Override
	public void closeFile(String path) {
		if (path.equals(filePath)) {
			filePath = null;
			model = null;
			setText("");
			setEnabled(false);
		}
	}

	@Override
	public String getVisibleFile() {
		return filePath;
	}

	/** The selection (or the caret, as an empty span) in the visible file; no file gives a null name. */
	public FileSpan getCurrentFileSpan() {
		if (filePath == null) {
			return new FileSpan(null, 1, 1, 1, 1);
		}
		int start = Math.min(getSelectionStart(), getSelectionEnd());
		int end = Math.max(getSelectionStart(), getSelectionEnd());
		return new FileSpan(filePath, getLineAt(start), getColumnAt(start), getLineAt(end), getColumnAt(end));
	}

	private int getLineAt(int offset) {
		int line = 1;
		CharSequence text = getText();
		for (int i = 0; i < offset; i++) {
			if (text.charAt(i) == '\n') {
				line++;
			}
		}
		return line;
	}

	private int getColumnAt(int offset) {
		CharSequence text = getText();
		int lineStart = offset;
		while (lineStart > 0 && text.charAt(lineStart - 1) != '\n') {
			lineStart--;
		}
		return offset - lineStart + 1;
	}

	/** Selects the span, which must be in the visible file. */
	public void selectRange(int startLine, int startColumn, int endLine, int endColumn) {
		if (model != null) {
			setSelection(model.getOffset(startLine, startColumn), model.getOffset(endLine, endColumn));
		}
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
			getText().replace(model.getOffset(startLine, startColumn), model.getOffset(endLine, endColumn), text);
		}
	}

	/** Whether the user is editing: a file is shown and the editor has the focus. */
	public boolean isEditing() {
		return filePath != null && hasFocus();
	}

	/** Edits are not undone in this editor, so there is never an edit to redo. */
	public boolean canRedo() {
		return false;
	}

	public void redo() {
	}

	/** Files are read before they are shown, so the editor never waits on one. */
	public boolean isBusy() {
		return false;
	}

	/** Moves the selected text to the clipboard. */
	public void cut() {
		onTextContextMenuItem(android.R.id.cut);
	}

	/** Copies the selected span of the file to the clipboard. */
	public void runSpanCommand() {
		onTextContextMenuItem(android.R.id.copy);
	}
}
