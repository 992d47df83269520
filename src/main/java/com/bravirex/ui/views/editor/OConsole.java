package com.bravirex.ui.views.editor;

import abcd.Range2;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * The view that draws an EditorModel line by line in a monospace font, with a blinking Caret
 * (the consoles' text area).
 */
public class OConsole extends View {

  private final Paint textPaint;

  private final Caret caret;

  private EditorModel model;

  private int caretLine;

  private int caretColumn;

  private int tabSize = 4;

  private boolean insertTabsAsSpaces;

  private boolean hidden;

  private boolean selectionVisible = true;

  public OConsole(Context context) {
    super(context);
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTypeface(Typeface.MONOSPACE);
    textPaint.setTextSize(14.0f);
    caret = new Caret();
    caret.setConsole(this);
  }

  public void setModel(EditorModel model) {
    this.model = model;
    caretLine = 0;
    caretColumn = 0;
    redraw();
  }

  public EditorModel getModel() {
    return model;
  }

  public float getFontHeight() {
    Paint.FontMetrics metrics = textPaint.getFontMetrics();
    return metrics.descent - metrics.ascent;
  }

  public void setFontSize(float size) {
    textPaint.setTextSize(size);
    requestLayout();
    redraw();
  }

  public void setTabSize(int tabSize) {
    this.tabSize = tabSize;
    redraw();
  }

  public void setInsertTabsAsSpaces(boolean insertTabsAsSpaces) {
    this.insertTabsAsSpaces = insertTabsAsSpaces;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
    caret.setEnabled(!hidden);
    redraw();
  }

  public void setSelectionVisibility(boolean visible) {
    selectionVisible = visible;
    redraw();
  }

  public void moveCaret(int column, int line) {
    caretColumn = Math.max(0, column);
    caretLine = Math.max(0, line);
    redraw();
  }

  /** The caret as (line, column). */
  public Range2 getCaretPosition() {
    return new Range2(caretLine, caretColumn);
  }

  /** The model dropped its first line: the caret stays on the same text. */
  public void onFirstLineRemoved() {
    if (caretLine > 0) {
      caretLine--;
    }
    redraw();
  }

  public void redraw() {
    postInvalidate();
  }

  @Override
  protected void onDetachedFromWindow() {
    caret.stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (model == null || hidden) {
      return;
    }
    float lineHeight = getFontHeight();
    float ascent = -textPaint.getFontMetrics().ascent;
    float charWidth = textPaint.measureText("m");
    int count = model.getLineCount();
    for (int line = 0; line < count; line++) {
      float y = line * lineHeight;
      if (y > canvas.getHeight()) {
        break;
      }
      String text = expandTabs(line);
      canvas.drawText(text, getPaddingLeft(), y + ascent, textPaint);
    }
    Graphics graphics = new Graphics(canvas);
    graphics.setColor(new Color(textPaint.getColor()));
    caret.draw(graphics, getPaddingLeft() + caretColumn * charWidth, caretLine * lineHeight, charWidth, lineHeight,
        false, new Color(textPaint.getColor()));
  }

  private String expandTabs(int line) {
    int length = model.getLineLength(line);
    StringBuilder text = new StringBuilder(length);
    for (int column = 0; column < length; column++) {
      char c = model.getCharAt(column, line);
      if (c == '\t') {
        do {
          text.append(' ');
        } while (text.length() % tabSize != 0);
      } else {
        text.append(c);
      }
    }
    return text.toString();
  }
}
