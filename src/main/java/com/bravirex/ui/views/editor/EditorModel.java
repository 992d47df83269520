package com.bravirex.ui.views.editor;

import abcd.DoubleRange;

import java.io.IOException;
import java.io.Reader;

/**
 * The text model an OConsole shows. Subclasses give the lines (the consoles' OutputModel and
 * LogModel append to them themselves); the edits UndoStack replays go through the methods below,
 * which refuse on a model that does not take edits.
 */
public abstract class EditorModel extends AbstractModel {

  private boolean undoAvailable;

  private boolean redoAvailable;

  protected EditorModel() {
  }

  public abstract int getMaxLineLength();

  public abstract TextStyle getTextStyle(int style);

  public abstract int getStyleIndex(int column, int line);

  public abstract void copyLine(int line, char[] buffer);

  /** The number of styles getStyleIndex gives; getTextStyle covers 0 to getStyleCount() - 1. */
  public int getStyleCount() {
    return 1;
  }

  /** A marked line is drawn with a separator line above it. */
  public boolean isLineMarked(int line) {
    return false;
  }

  /** The columns a tab takes in this model, or 0 for the view's setting. */
  public int getTabSize() {
    return 0;
  }

  /** The undo history of an editable model, or null. */
  public UndoStack getUndoStack() {
    return null;
  }

  /** Tells the views that the text changed (the consoles' models call it after appending). */
  public void notifyChanged() {
    fireChanged();
  }

  @Override
  public Reader readRange(int firstColumn, int firstLine, int lastColumn, int lastLine, boolean addSpace) {
    return new ModelLineReader(this, firstColumn, firstLine, lastColumn, lastLine, addSpace, "\n");
  }

  public Reader createReader() {
    return openModelReader();
  }

  public boolean isUndoAvailable() {
    return undoAvailable;
  }

  public boolean isRedoAvailable() {
    return redoAvailable;
  }

  public void setUndoAvailable(boolean available) {
    undoAvailable = available;
    fireChanged();
  }

  public void setRedoAvailable(boolean available) {
    redoAvailable = available;
    fireChanged();
  }

  /*
   * The edits are 0-based, column first. The last argument is the editor making the edit: the
   * model records the edit in its UndoStack for it, unless it is the UndoStack replaying one.
   */

  public void insertChars(int position, int anchor, char[] chars, Object editor) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteChars(int position, int anchor, int count, Object editor) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void insertText(int column, int line, Reader text, Object editor) throws IOException {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteRange(DoubleRange range, Object editor) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void insertLineBreak(int position, int count, Object editor) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteLineBreak(int count, Object editor) {
    throw new UnsupportedOperationException("The model takes no edits");
  }
}
