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

  public void insertChars(int position, int anchor, char[] chars, UndoStack undoStack) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteChars(int position, int anchor, int count, UndoStack undoStack) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void insertText(int column, int line, Reader text, UndoStack undoStack) throws IOException {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteRange(DoubleRange range, UndoStack undoStack) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void insertLineBreak(int position, int count, UndoStack undoStack) {
    throw new UnsupportedOperationException("The model takes no edits");
  }

  public void deleteLineBreak(int count, UndoStack undoStack) {
    throw new UnsupportedOperationException("The model takes no edits");
  }
}
