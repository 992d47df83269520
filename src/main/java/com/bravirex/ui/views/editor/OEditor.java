package com.bravirex.ui.views.editor;

import abcd.DoubleRange;
import abcd.Range2;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.bravirex.ui.views.CodeEditText;

import java.io.IOException;
import java.io.StringReader;

/**
 * The OConsole that edits its model: typed text from the keys and the input connection (through
 * the owner's KeyStrokeDetector) goes into the EditorModel at the caret, and the model records
 * each edit in its UndoStack with the caret it had. Lines and columns are 0-based, column first.
 */
public class OEditor extends OConsole {

  private final CodeEditText owner;

  private boolean editable = true;

  public OEditor(Context context, CodeEditText owner) {
    super(context);
    this.owner = owner;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  public boolean isEditable() {
    return editable;
  }

  public EditorModel getEditorModel() {
    return getModel();
  }

  @Override
  public boolean onCheckIsTextEditor() {
    return editable;
  }

  @Override
  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    outAttrs.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN;
    return owner.getKeyStrokeDetector().createInputConnection(this, owner.getKeyStrokeHandler());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return owner.handleKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    return owner.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onTap(int column, int line) {
    owner.onTap(line + 1, column + 1);
  }

  @Override
  protected void onLongPress(int column, int line) {
    owner.onLongPress(line + 1, column + 1);
  }

  // Edits (a model without an undo history takes none: they do nothing there)

  private boolean takesEdits() {
    return getModel() != null && getModel().getUndoStack() != null;
  }

  /** Removes the selected text; the caret goes to its start. */
  public void deleteSelection() {
    if (!hasSelection() || !takesEdits()) {
      return;
    }
    DoubleRange sel = getSelection();
    int endLine = sel.getSecondStart();
    int endColumn = sel.getSecondEnd() - 1;
    getModel().deleteRange(new DoubleRange(sel.getFirstStart(), sel.getFirstEnd(), endLine, endColumn), this);
    moveCaret(sel.getFirstEnd(), sel.getFirstStart());
  }

  /** Types the text at the caret, over the selection; the caret ends after it. */
  public void insertText(String text) {
    if (!takesEdits()) {
      return;
    }
    deleteSelection();
    EditorModel model = getModel();
    int line = getCaretLine();
    int column = getCaretColumn();
    if (text.length() == 1 && text.charAt(0) == '\n') {
      model.insertLineBreak(column, line, this);
      moveCaret(0, line + 1);
    } else if (text.length() == 1) {
      model.insertChars(column, line, new char[] {text.charAt(0)}, this);
      moveCaret(column + 1, line);
    } else if (text.length() > 1) {
      try {
        model.insertText(column, line, new StringReader(text), this);
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
      int lastBreak = text.lastIndexOf('\n');
      int lines = 0;
      for (int i = 0; i < text.length(); i++) {
        if (text.charAt(i) == '\n') {
          lines++;
        }
      }
      moveCaret(lastBreak < 0 ? column + text.length() : text.length() - lastBreak - 1, line + lines);
    }
  }

  /** Backspace: the selection, else the character or line break before the caret. */
  public void deleteBackward() {
    if (!takesEdits()) {
      return;
    }
    if (hasSelection()) {
      deleteSelection();
      return;
    }
    int line = getCaretLine();
    int column = getCaretColumn();
    if (column > 0) {
      getModel().deleteChars(column - 1, line, 1, this);
      moveCaret(column - 1, line);
    } else if (line > 0) {
      int previousLength = getModel().getLineLength(line - 1);
      getModel().deleteLineBreak(line - 1, this);
      moveCaret(previousLength, line - 1);
    }
  }

  /** Delete: the selection, else the character or line break after the caret. */
  public void deleteForward() {
    if (!takesEdits()) {
      return;
    }
    if (hasSelection()) {
      deleteSelection();
      return;
    }
    int line = getCaretLine();
    int column = getCaretColumn();
    if (column < getModel().getLineLength(line)) {
      getModel().deleteChars(column, line, 1, this);
    } else if (line + 1 < getModel().getLineCount()) {
      getModel().deleteLineBreak(line, this);
    }
    moveCaret(column, line);
  }

  /** The caret was moved by a key, a tap or a selection: the next edit starts a new undo step. */
  public void breakUndoMerge() {
    if (takesEdits()) {
      getModel().getUndoStack().breakMerge();
    }
  }

  public boolean canUndo() {
    UndoStack undoStack = getModel() != null ? getModel().getUndoStack() : null;
    return undoStack != null && undoStack.canUndo();
  }

  public boolean canRedo() {
    UndoStack undoStack = getModel() != null ? getModel().getUndoStack() : null;
    return undoStack != null && undoStack.canRedo();
  }

  /** Takes back the last edit and puts the caret where it was before it. */
  public void undo() {
    if (canUndo()) {
      placeCaret(getModel().getUndoStack().undo(getModel(), this));
    }
  }

  /** Makes the undone edit again. */
  public void redo() {
    if (canRedo()) {
      placeCaret(getModel().getUndoStack().redo(getModel()));
    }
  }

  private void placeCaret(Range2 caret) {
    if (caret != null) {
      int line = Math.min(caret.getBucket(), getModel().getLineCount() - 1);
      moveCaret(Math.min(caret.getIndex(), getModel().getLineLength(line)), line);
    }
  }
}
