package com.bravirex.ui.views.editor;

import abcd.DoubleRange;
import abcd.Range2;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * The view that draws an EditorModel line by line in a monospace font: each run of characters in
 * the Font and colours of its TextStyle, the selection, the caret line and a blinking Caret. It
 * redraws on the model's events and scrolls its content itself (drag, fling, to the caret).
 * Lines and columns are 0-based; positions are given column first, as the models take them.
 */
public class OConsole extends View implements ModelListener, ChangeHandler {

  private final Caret caret;

  private final Paint measurePaint;

  /** Fonts by typeface style (plain, bold, italic, bold italic) at the current size. */
  private final Font[] fonts = new Font[4];

  private final GestureDetector gestures;

  private final OverScroller scroller;

  private EditorModel model;

  private int caretLine;

  private int caretColumn;

  private int anchorLine;

  private int anchorColumn;

  private float fontSize = 14.0f;

  private float charWidth;

  private float lineHeight;

  private float ascent;

  private int tabSize = 4;

  private boolean insertTabsAsSpaces;

  private boolean hidden;

  private boolean selectionVisible = true;

  private boolean showCaretLine = true;

  private boolean lightTheme = true;

  /** Room kept below the last line, so a popup under it still has space. */
  private int extraSpaceBelow;

  public OConsole(Context context) {
    super(context);
    measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    scroller = new OverScroller(context);
    gestures = new GestureDetector(context, new Gestures());
    setFocusable(true);
    setFocusableInTouchMode(true);
    applyFontSize();
    caret = new Caret();
    caret.setConsole(this);
  }

  public void setModel(EditorModel model) {
    if (this.model != null) {
      this.model.removeListener(this);
      this.model.removeHandler(this);
    }
    this.model = model;
    if (model != null) {
      model.addListener(this);
      model.addHandler(this);
    }
    caretLine = 0;
    caretColumn = 0;
    anchorLine = 0;
    anchorColumn = 0;
    scrollTo(0, 0);
    redraw();
  }

  public EditorModel getModel() {
    return model;
  }

  public float getFontHeight() {
    return lineHeight;
  }

  public float getCharWidth() {
    return charWidth;
  }

  public void setFontSize(float size) {
    fontSize = size;
    applyFontSize();
    redraw();
  }

  private void applyFontSize() {
    for (int style = 0; style < fonts.length; style++) {
      fonts[style] = new Font(fontSize, Typeface.MONOSPACE, style);
    }
    measurePaint.setTypeface(fonts[0].typeface);
    measurePaint.setTextSize(fontSize);
    Paint.FontMetrics metrics = measurePaint.getFontMetrics();
    ascent = -metrics.ascent;
    lineHeight = metrics.descent - metrics.ascent;
    charWidth = measurePaint.measureText("m");
  }

  public void setTabSize(int tabSize) {
    this.tabSize = tabSize;
    redraw();
  }

  /** The tab size in effect: the model's own, else the view's setting. */
  public int getTabSize() {
    int size = model != null ? model.getTabSize() : 0;
    return size > 0 ? size : Math.max(1, tabSize);
  }

  public void setInsertTabsAsSpaces(boolean insertTabsAsSpaces) {
    this.insertTabsAsSpaces = insertTabsAsSpaces;
  }

  public boolean isInsertTabsAsSpaces() {
    return insertTabsAsSpaces;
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

  public boolean isSelectionVisible() {
    return selectionVisible;
  }

  /** Whether the caret's line gets a background of its own. */
  public void setShowCaretLine(boolean show) {
    showCaretLine = show;
    redraw();
  }

  public void setLightTheme(boolean light) {
    lightTheme = light;
    setBackgroundColor(light ? 0xffffffff : 0xff1e1e1e);
    redraw();
  }

  /** Moves the caret and drops the selection. */
  public void moveCaret(int column, int line) {
    caretColumn = Math.max(0, column);
    caretLine = Math.max(0, line);
    anchorColumn = caretColumn;
    anchorLine = caretLine;
    redraw();
  }

  /** Selects from the anchor to the caret, which ends at the second position. */
  public void select(int anchorColumn, int anchorLine, int column, int line) {
    this.anchorColumn = Math.max(0, anchorColumn);
    this.anchorLine = Math.max(0, anchorLine);
    caretColumn = Math.max(0, column);
    caretLine = Math.max(0, line);
    redraw();
  }

  /** Moves the caret and keeps the anchor, so the selection grows or shrinks. */
  public void extendSelection(int column, int line) {
    caretColumn = Math.max(0, column);
    caretLine = Math.max(0, line);
    redraw();
  }

  /** The caret as (line, column). */
  public Range2 getCaretPosition() {
    return new Range2(caretLine, caretColumn);
  }

  public int getCaretLine() {
    return caretLine;
  }

  public int getCaretColumn() {
    return caretColumn;
  }

  public boolean hasSelection() {
    return anchorLine != caretLine || anchorColumn != caretColumn;
  }

  /** The selection as (start line, start column, end line, end column), end exclusive. */
  public DoubleRange getSelection() {
    if (anchorLine < caretLine || (anchorLine == caretLine && anchorColumn <= caretColumn)) {
      return new DoubleRange(anchorLine, anchorColumn, caretLine, caretColumn);
    }
    return new DoubleRange(caretLine, caretColumn, anchorLine, anchorColumn);
  }

  public boolean isSelectedAt(int column, int line) {
    if (!hasSelection()) {
      return false;
    }
    DoubleRange sel = getSelection();
    long pos = ((long) line << 32) + column;
    long start = ((long) sel.getFirstStart() << 32) + sel.getFirstEnd();
    long end = ((long) sel.getSecondStart() << 32) + sel.getSecondEnd();
    return pos >= start && pos < end;
  }

  /** The model dropped its first line: the caret stays on the same text. */
  public void onFirstLineRemoved() {
    if (caretLine > 0) {
      caretLine--;
    }
    if (anchorLine > 0) {
      anchorLine--;
    }
    redraw();
  }

  public void redraw() {
    postInvalidate();
  }

  // Positions and sizes

  /** The column a tab-expanded screen column falls on. */
  public int getVisualColumn(int column, int line) {
    if (model == null || line >= model.getLineCount()) {
      return column;
    }
    int tab = getTabSize();
    int length = model.getLineLength(line);
    int visual = 0;
    for (int c = 0; c < column; c++) {
      if (c < length && model.getCharAt(c, line) == '\t') {
        visual = (visual / tab + 1) * tab;
      } else {
        visual++;
      }
    }
    return visual;
  }

  private int getColumnAtVisual(int visual, int line) {
    if (model == null || line >= model.getLineCount()) {
      return 0;
    }
    int tab = getTabSize();
    int length = model.getLineLength(line);
    int x = 0;
    for (int c = 0; c < length; c++) {
      int next = model.getCharAt(c, line) == '\t' ? (x / tab + 1) * tab : x + 1;
      if (visual < next) {
        return visual - x > (next - x) / 2 ? c + 1 : c;
      }
      x = next;
    }
    return length;
  }

  public float getLineTop(int line) {
    return getPaddingTop() + line * lineHeight;
  }

  public float getColumnLeft(int column, int line) {
    return getPaddingLeft() + getVisualColumn(column, line) * charWidth;
  }

  /** The line and column at a point of the view, as {column, line}. */
  public int[] getPositionAt(float x, float y) {
    int count = model != null ? model.getLineCount() : 1;
    int line = (int) ((y + getScrollY() - getPaddingTop()) / lineHeight);
    line = Math.max(0, Math.min(count - 1, line));
    int visual = Math.round((x + getScrollX() - getPaddingLeft()) / charWidth);
    return new int[] {getColumnAtVisual(Math.max(0, visual), line), line};
  }

  /** The box of the columns on the line, in the view's coordinates. */
  public Rect getTextBounds(int line, int startColumn, int endColumn) {
    int left = (int) (getColumnLeft(startColumn, line) - getScrollX());
    int right = (int) (getColumnLeft(endColumn, line) - getScrollX());
    int top = (int) (getLineTop(line) - getScrollY());
    return new Rect(left, top, Math.max(right, left + 1), (int) (top + lineHeight));
  }

  public int getContentWidth() {
    int width = model != null ? model.getMaxLineLength() : 0;
    if (model != null) {
      int tab = getTabSize();
      for (int line = 0; line < model.getLineCount(); line++) {
        int length = model.getLineLength(line);
        if ((long) length * tab > width) {
          width = Math.max(width, getVisualColumn(length, line));
        }
      }
    }
    return (int) (getPaddingLeft() + getPaddingRight() + (width + 1) * charWidth);
  }

  public int getContentHeight() {
    int count = model != null ? model.getLineCount() : 1;
    return (int) (getPaddingTop() + getPaddingBottom() + count * lineHeight) + extraSpaceBelow;
  }

  private int getMaxScrollX() {
    return Math.max(0, getContentWidth() - getWidth());
  }

  private int getMaxScrollY() {
    return Math.max(0, getContentHeight() - getHeight());
  }

  // Scrolling

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
  }

  public void scrollToCaret() {
    if (getWidth() == 0 || getHeight() == 0) {
      return;
    }
    float top = getLineTop(caretLine);
    float left = getColumnLeft(caretColumn, caretLine);
    int x = getScrollX();
    int y = getScrollY();
    if (top < y) {
      y = (int) top;
    } else if (top + lineHeight > y + getHeight()) {
      y = (int) (top + lineHeight - getHeight());
    }
    if (left - getPaddingLeft() < x) {
      x = (int) (left - getPaddingLeft());
    } else if (left + charWidth > x + getWidth()) {
      x = (int) (left + charWidth - getWidth());
    }
    scrollTo(x, y);
  }

  /** Scrolls so that the given pixels below the line are on screen. */
  public void ensureSpaceBelowLine(int line, int pixels) {
    float bottom = getLineTop(line) + lineHeight + pixels;
    extraSpaceBelow = Math.max(extraSpaceBelow, pixels);
    if (bottom > getScrollY() + getHeight()) {
      scrollTo(getScrollX(), (int) (bottom - getHeight()));
    }
  }

  public void scrollToEnd() {
    stopScrolling();
    scrollTo(0, getMaxScrollY());
  }

  public void scrollToTop() {
    stopScrolling();
    scrollTo(0, 0);
  }

  public void stopScrolling() {
    scroller.forceFinished(true);
  }

  @Override
  public void computeScroll() {
    if (scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      postInvalidate();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    scrollTo(getScrollX(), getScrollY());
  }

  // Touch

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestures.onTouchEvent(event) || super.onTouchEvent(event);
  }

  /** A tap at the position; OEditor moves the caret there. */
  protected void onTap(int column, int line) {
  }

  /** A long press at the position; OEditor selects there. */
  protected void onLongPress(int column, int line) {
  }

  private class Gestures extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      stopScrolling();
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
      return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, getMaxScrollX(), 0,
          getMaxScrollY());
      postInvalidate();
      return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      int[] position = getPositionAt(e.getX(), e.getY());
      onTap(position[0], position[1]);
      return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      int[] position = getPositionAt(e.getX(), e.getY());
      OConsole.this.onLongPress(position[0], position[1]);
    }
  }

  // Model events

  /** Text put in (first to last, end exclusive) at or before the caret and the anchor moves them with it. */
  @Override
  public void onRegionChanged(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn) {
    follow(firstLine, firstColumn, firstLine, firstColumn, lastLine, lastColumn);
    redraw();
  }

  @Override
  public void onRegionRemoved(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn) {
    follow(firstLine, firstColumn, lastLine, lastColumn, firstLine, firstColumn);
    redraw();
  }

  /** The text from..to became the text from..end: the caret and the anchor keep their place in the text. */
  private void follow(int fromLine, int fromColumn, int toLine, int toColumn, int endLine, int endColumn) {
    int[] caret = moved(caretLine, caretColumn, fromLine, fromColumn, toLine, toColumn, endLine, endColumn);
    int[] anchor = moved(anchorLine, anchorColumn, fromLine, fromColumn, toLine, toColumn, endLine, endColumn);
    caretLine = caret[0];
    caretColumn = caret[1];
    anchorLine = anchor[0];
    anchorColumn = anchor[1];
  }

  private static int[] moved(int line, int column, int fromLine, int fromColumn, int toLine, int toColumn, int endLine, int endColumn) {
    if (line < fromLine || (line == fromLine && column < fromColumn)) {
      return new int[] {line, column};
    }
    if (line < toLine || (line == toLine && column < toColumn)) {
      return new int[] {fromLine, fromColumn};
    }
    return new int[] {line + endLine - toLine, line == toLine ? column - toColumn + endColumn : column};
  }

  @Override
  public void onCharsInserted(Model model, int firstLine, int firstColumn, int lastLine, char[] chars) {
    redraw();
  }

  @Override
  public void onFinished(Model model) {
    redraw();
  }

  @Override
  public void onRangesChanged(Model model, DoubleRange firstRange, DoubleRange secondRange) {
    redraw();
  }

  @Override
  public void onRangeSelected(Model model, int firstLine, int lastLine) {
    redraw();
  }

  @Override
  public void onChanged(Model model) {
    redraw();
  }

  @Override
  public void onRegionUpdated(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn) {
    redraw();
  }

  // Drawing

  @Override
  protected void onDetachedFromWindow() {
    caret.stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    caret.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (model == null || hidden) {
      return;
    }
    Graphics graphics = new Graphics(canvas);
    EditorRect clip = graphics.getClip();
    int count = model.getLineCount();
    int first = Math.max(0, (int) ((clip.top - getPaddingTop()) / lineHeight));
    int last = Math.min(count - 1, (int) ((clip.top + clip.height - getPaddingTop()) / lineHeight));
    TextStyle[] styles = new TextStyle[Math.max(1, model.getStyleCount())];
    for (int i = 0; i < styles.length; i++) {
      styles[i] = model.getTextStyle(i);
    }
    Color textColor = styles[0].getColor();
    boolean selection = selectionVisible && hasSelection();
    char[] chars = new char[Math.max(16, model.getMaxLineLength())];
    for (int line = first; line <= last; line++) {
      float top = getLineTop(line);
      if (showCaretLine && !selection && line == caretLine) {
        graphics.setColor(new Color(lightTheme ? 0xffe8f2fe : 0xff2a2d2e));
        graphics.fillRect(clip.left, top, clip.width, lineHeight);
      }
      if (model.isLineMarked(line)) {
        graphics.setColor(new Color(0xff808080));
        graphics.drawLine(clip.left, top, clip.left + clip.width, top);
      }
      int length = model.getLineLength(line);
      if (chars.length < length) {
        chars = new char[length];
      }
      model.copyLine(line, chars);
      if (selection) {
        drawSelection(graphics, line, length, top, clip);
      }
      drawLine(graphics, chars, line, length, top, styles);
    }
    if (!hidden) {
      caret.draw(graphics, getColumnLeft(caretColumn, caretLine), getLineTop(caretLine), charWidth, lineHeight,
          false, textColor);
    }
  }

  private void drawSelection(Graphics graphics, int line, int length, float top, EditorRect clip) {
    DoubleRange sel = getSelection();
    if (line < sel.getFirstStart() || line > sel.getSecondStart()) {
      return;
    }
    float left = line == sel.getFirstStart() ? getColumnLeft(sel.getFirstEnd(), line) : getPaddingLeft();
    float right = line == sel.getSecondStart() ? getColumnLeft(sel.getSecondEnd(), line)
        : getColumnLeft(length, line) + charWidth;
    graphics.setColor(new Color(lightTheme ? 0xffadd6ff : 0xff264f78));
    graphics.fillRect(left, top, right - left, lineHeight);
  }

  /** Draws the line's characters in runs of one style, tabs expanded. */
  private void drawLine(Graphics graphics, char[] chars, int line, int length, float top, TextStyle[] styles) {
    int tab = getTabSize();
    int visual = 0;
    int column = 0;
    while (column < length) {
      int style = styleAt(column, line, styles.length);
      int end = column;
      while (end < length && chars[end] != '\t' && styleAt(end, line, styles.length) == style) {
        end++;
      }
      if (end == column) {
        visual = (visual / tab + 1) * tab;
        column++;
        continue;
      }
      TextStyle textStyle = styles[style];
      float x = getPaddingLeft() + visual * charWidth;
      if (textStyle.getBackground() != null) {
        graphics.setColor(textStyle.getBackground());
        graphics.fillRect(x, top, (end - column) * charWidth, lineHeight);
      }
      graphics.applyFont(fonts[textStyle.getTypefaceStyle() & 3]);
      graphics.setColor(textStyle.getColor());
      graphics.drawChars(chars, column, end - column, x, top + ascent);
      visual += end - column;
      column = end;
    }
  }

  private int styleAt(int column, int line, int count) {
    int style = model.getStyleIndex(column, line);
    return style >= 0 && style < count ? style : 0;
  }
}
