package com.bravirex.ui.views;

import abcd.ActionMarker;
import abcd.DoubleRange;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.views.editor.EditorModel;
import com.bravirex.ui.views.editor.OEditor;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The text view of the editor and the consoles: a scroll container (with a header the consoles
 * fill) around the OEditor that draws and edits the model. Key strokes from the keys and the input
 * method go through getKeyStrokeDetector to onKeyStroke, which runs the custom editor commands
 * bound to them, moves the caret or types. Lines and columns here are 1-based; the OEditor's are
 * 0-based.
 */
public class CodeEditText extends ViewGroup {

  /** Told of a range (1-based, end column exclusive): a selection, a tap or a changed text. */
  public interface RangeListener {
    void onRange(int startLine, int startColumn, int endLine, int endColumn);
  }

  /** The OEditor with a header above it; scrolls the OEditor's content. */
  public class EditorScrollView extends LinearLayout {

    private final LinearLayout header;

    EditorScrollView(Context context) {
      super(context);
      setOrientation(VERTICAL);
      header = new LinearLayout(context);
      TextView headerText = new TextView(context);
      headerText.setId(R.id.logcat_header_text);
      header.addView(headerText);
      header.setVisibility(GONE);
      addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public View getHeaderView() {
      return header;
    }

    public void scrollToCaret() {
      editor.scrollToCaret();
    }
  }

  private OEditor editor;

  private EditorScrollView scrollView;

  private boolean lightTheme = true;

  private boolean selectionMode;

  private RangeListener selectionListener;

  private RangeListener tapListener;

  private RangeListener textChangeListener;

  private KeyStrokeDetector keyStrokeDetector;

  private final KeyStrokeDetector.KeyStrokeHandler keyStrokeHandler = new KeyStrokeDetector.KeyStrokeHandler() {
    @Override
    public boolean handleKeyStroke(KeyStroke keyStroke) {
      return onKeyStroke(keyStroke);
    }
  };

  public CodeEditText(Context context) {
    super(context);
    initialize();
  }

  public CodeEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize();
  }

  public CodeEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize();
  }

  private void initialize() {
    editor = new OEditor(getContext(), this);
    scrollView = new EditorScrollView(getContext());
    addView(scrollView);
    editor.setLightTheme(lightTheme);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    scrollView.measure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(resolveSize(scrollView.getMeasuredWidth(), widthMeasureSpec),
        resolveSize(scrollView.getMeasuredHeight(), heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int padding = (int) getSideBarPadding();
    if (editor.getPaddingLeft() != padding + 4) {
      editor.setPadding(padding + 4, 2, 4, 2);
    }
    scrollView.layout(0, 0, r - l, b - t);
  }

  public OEditor getOEditorView() {
    return editor;
  }

  public EditorScrollView getScrollView() {
    return scrollView;
  }

  public boolean isLightTheme() {
    return lightTheme;
  }

  public void setIsLightTheme(boolean lightTheme) {
    this.lightTheme = lightTheme;
    editor.setLightTheme(lightTheme);
  }

  public void redraw() {
    editor.redraw();
  }

  // Overridables

  /** The key strokes bound to the command. */
  public List<KeyStroke> getKeyStrokes(ActionMarker command) {
    return App.getKeyBindings().getKeyStrokes(command);
  }

  public KeyStrokeDetector getKeyStrokeDetector() {
    if (keyStrokeDetector == null) {
      keyStrokeDetector = new KeyStrokeDetector(getContext());
    }
    return keyStrokeDetector;
  }

  /** The commands whose keys this view runs before its own. */
  public List<ActionMarker> getCustomEditorCommands() {
    return new ArrayList<ActionMarker>();
  }

  /** Room left of the text for a side bar. */
  protected float getSideBarPadding() {
    return 0;
  }

  /** A code editor indents new lines as the line above. */
  protected boolean isCodeEditor() {
    return false;
  }

  public void onCompletionPopupClosed() {
  }

  /** The completion key where there is nothing to complete: a tab. */
  public void handleCompletionKey() {
    onCharTyped('\t');
  }

  // Keys

  public KeyStrokeDetector.KeyStrokeHandler getKeyStrokeHandler() {
    return keyStrokeHandler;
  }

  public boolean handleKeyDown(int keyCode, KeyEvent event) {
    return getKeyStrokeDetector().handleKeyDown(keyCode, event, keyStrokeHandler);
  }

  public boolean handleKeyUp(int keyCode, KeyEvent event) {
    return getKeyStrokeDetector().handleKeyUp(keyCode, event, keyStrokeHandler);
  }

  /** Runs a bound custom command, else moves the caret or edits; true when the stroke was used. */
  protected boolean onKeyStroke(KeyStroke keyStroke) {
    for (ActionMarker command : getCustomEditorCommands()) {
      List<KeyStroke> strokes = getKeyStrokes(command);
      if (strokes == null) {
        continue;
      }
      for (KeyStroke stroke : strokes) {
        if (stroke.matches(keyStroke)) {
          if (command.isEnabled()) {
            command.run();
          }
          return true;
        }
      }
    }
    boolean shift = keyStroke.isShift() || selectionMode;
    int line = editor.getCaretLine();
    int column = editor.getCaretColumn();
    switch (keyStroke.getKeyCode()) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (column > 0) {
          moveCaretTo(column - 1, line, shift);
        } else if (line > 0) {
          moveCaretTo(getModel().getLineLength(line - 1), line - 1, shift);
        }
        return true;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (column < getModel().getLineLength(line)) {
          moveCaretTo(column + 1, line, shift);
        } else if (line + 1 < getModel().getLineCount()) {
          moveCaretTo(0, line + 1, shift);
        }
        return true;
      case KeyEvent.KEYCODE_DPAD_UP:
        if (line > 0) {
          moveCaretTo(Math.min(column, getModel().getLineLength(line - 1)), line - 1, shift);
        }
        return true;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (line + 1 < getModel().getLineCount()) {
          moveCaretTo(Math.min(column, getModel().getLineLength(line + 1)), line + 1, shift);
        }
        return true;
      case KeyEvent.KEYCODE_MOVE_HOME:
        moveCaretTo(0, line, shift);
        return true;
      case KeyEvent.KEYCODE_MOVE_END:
        moveCaretTo(getModel().getLineLength(line), line, shift);
        return true;
      default:
        break;
    }
    if (!editor.isEditable() || keyStroke.isCtrl() || keyStroke.isAlt()) {
      return false;
    }
    switch (keyStroke.getKeyCode()) {
      case KeyEvent.KEYCODE_DEL:
        editor.deleteBackward();
        textChanged();
        return true;
      case KeyEvent.KEYCODE_FORWARD_DEL:
        editor.deleteForward();
        textChanged();
        return true;
      case KeyEvent.KEYCODE_ENTER:
        onCharTyped('\n');
        return true;
      case KeyEvent.KEYCODE_TAB:
        onCharTyped('\t');
        return true;
      default:
        break;
    }
    int c = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).get(keyStroke.getKeyCode(),
        keyStroke.isShift() ? KeyEvent.META_SHIFT_ON : 0);
    if (c == 0 || (c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
      return false;
    }
    onCharTyped((char) c);
    return true;
  }

  /** Types the character at the caret: a code editor indents a new line as the one above. */
  public void onCharTyped(char c) {
    if (c == '\n' && isCodeEditor()) {
      String line = getLineString(editor.getCaretLine());
      int indent = 0;
      while (indent < line.length() && indent < editor.getCaretColumn()
          && (line.charAt(indent) == ' ' || line.charAt(indent) == '\t')) {
        indent++;
      }
      editor.insertText("\n");
      editor.insertText(line.substring(0, indent));
    } else if (c == '\t' && editor.isInsertTabsAsSpaces()) {
      int tab = editor.getTabSize();
      int visual = editor.getVisualColumn(editor.getCaretColumn(), editor.getCaretLine());
      StringBuilder spaces = new StringBuilder();
      do {
        spaces.append(' ');
        visual++;
      } while (visual % tab != 0);
      editor.insertText(spaces.toString());
    } else {
      editor.insertText(String.valueOf(c));
    }
    textChanged();
  }

  private void moveCaretTo(int column, int line, boolean extend) {
    editor.breakUndoMerge();
    if (extend) {
      editor.extendSelection(column, line);
    } else {
      editor.moveCaret(column, line);
    }
    editor.scrollToCaret();
  }

  /** Tells the text-change listener where the caret is after an edit, and shows the caret. */
  protected void textChanged() {
    editor.scrollToCaret();
    if (textChangeListener != null) {
      int line = editor.getCaretLine() + 1;
      int column = editor.getCaretColumn() + 1;
      textChangeListener.onRange(line, column, line, column);
    }
  }

  // Taps (OEditor calls them, 1-based)

  public void onTap(int line, int column) {
    if (editor.isEditable()) {
      editor.breakUndoMerge();
      editor.moveCaret(column - 1, line - 1);
      editor.requestFocus();
    }
    if (tapListener != null) {
      tapListener.onRange(line, column, line, column);
    }
  }

  /** A long press selects the word there. */
  public void onLongPress(int line, int column) {
    String text = getLineString(line - 1);
    int start = Math.min(column - 1, text.length());
    int end = start;
    while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) {
      start--;
    }
    while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) {
      end++;
    }
    if (selectionListener != null) {
      selectionListener.onRange(line, start + 1, line, end + 1);
    } else {
      selectRange(line, start + 1, line, end + 1);
    }
  }

  // Text, 1-based

  private EditorModel getModel() {
    return editor.getEditorModel();
  }

  private String getLineString(int line) {
    EditorModel model = getModel();
    if (model == null || line < 0 || line >= model.getLineCount()) {
      return "";
    }
    char[] chars = new char[model.getLineLength(line)];
    model.copyLine(line, chars);
    return new String(chars);
  }

  public int getLineCount() {
    return getModel() != null ? getModel().getLineCount() : 0;
  }

  public int getLineLength(int line) {
    return getModel().getLineLength(line - 1);
  }

  /** The column just after the line's last character. */
  public int getLineEndColumn(int line) {
    return getModel().getLineLength(line - 1) + 1;
  }

  /** The character at the position; past the line's end, a line break. */
  public char getCharAt(int line, int column) {
    if (column < 1 || column > getLineLength(line)) {
      return '\n';
    }
    return getModel().getCharAt(column - 1, line - 1);
  }

  /** The text of the line from startColumn to endColumn (exclusive). */
  public String getTextRange(int line, int startColumn, int endColumn) {
    String text = getLineString(line - 1);
    int end = Math.min(endColumn - 1, text.length());
    int start = Math.min(startColumn - 1, end);
    return text.substring(Math.max(0, start), end);
  }

  /** Replaces the text between the positions; the caret ends after the new text. */
  public void replaceText(int startLine, int startColumn, int endLine, int endColumn, String text) {
    editor.select(startColumn - 1, startLine - 1, endColumn - 1, endLine - 1);
    editor.deleteSelection();
    editor.insertText(text);
    textChanged();
  }

  public int getSelectionStartLine() {
    return editor.getSelection().getFirstStart() + 1;
  }

  public int getSelectionStartColumn() {
    return editor.getSelection().getFirstEnd() + 1;
  }

  public int getSelectionEndLine() {
    return editor.getSelection().getSecondStart() + 1;
  }

  public int getSelectionEndColumn() {
    return editor.getSelection().getSecondEnd() + 1;
  }

  /** Selects from the first position to the second, where the caret goes. */
  public void selectRange(int startLine, int startColumn, int endLine, int endColumn) {
    editor.breakUndoMerge();
    editor.select(startColumn - 1, startLine - 1, endColumn - 1, endLine - 1);
    editor.scrollToCaret();
  }

  public boolean isSelectedAt(int line, int column) {
    return editor.isSelectedAt(column - 1, line - 1);
  }

  /** The selected text, or "" with no selection. */
  public String getSelectedText() {
    if (!editor.hasSelection()) {
      return "";
    }
    DoubleRange sel = editor.getSelection();
    Reader reader = getModel().readRange(sel.getFirstEnd(), sel.getFirstStart(), sel.getSecondEnd() - 1,
        sel.getSecondStart(), false);
    StringBuilder text = new StringBuilder();
    try {
      int c;
      while ((c = reader.read()) != -1) {
        text.append((char) c);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return text.toString();
  }

  /** Shows the selection. */
  public void updateSelection() {
    editor.setSelectionVisibility(true);
  }

  /** Drops the selection and leaves selection mode. */
  public void resetSelection() {
    selectionMode = false;
    editor.moveCaret(editor.getCaretColumn(), editor.getCaretLine());
  }

  public void copySelection() {
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setPrimaryClip(ClipData.newPlainText("text", getSelectedText()));
  }

  /** Whether the clipboard holds something to paste. */
  public boolean canPaste() {
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    return clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0;
  }

  /** Puts the clipboard's text at the caret, over the selection. */
  public void paste() {
    if (!canPaste()) {
      return;
    }
    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext());
    editor.insertText(text.toString().replace("\r", ""));
    textChanged();
  }

  /** In selection mode the caret keys grow the selection. */
  public void enterSelectionMode() {
    selectionMode = true;
    editor.setSelectionVisibility(true);
  }

  public void leaveSelectionMode() {
    selectionMode = false;
  }

  public boolean isInSelectionMode() {
    return selectionMode;
  }

  /** The box of the columns on the line, in the window's coordinates. */
  public Rect getTextBounds(int line, int startColumn, int endColumn) {
    Rect bounds = editor.getTextBounds(line - 1, startColumn - 1, endColumn - 1);
    int[] location = new int[2];
    editor.getLocationInWindow(location);
    bounds.offset(location[0], location[1]);
    return bounds;
  }

  public void ensureSpaceBelowLine(int line, int pixels) {
    editor.ensureSpaceBelowLine(line - 1, pixels);
  }

  public void scrollToEnd() {
    editor.scrollToEnd();
  }

  public void scrollToTop() {
    editor.scrollToTop();
  }

  public void stopScrolling() {
    editor.stopScrolling();
  }

  public void setSelectionListener(RangeListener listener) {
    selectionListener = listener;
  }

  public void setTapListener(RangeListener listener) {
    tapListener = listener;
  }

  public void setTextChangeListener(RangeListener listener) {
    textChangeListener = listener;
  }
}
