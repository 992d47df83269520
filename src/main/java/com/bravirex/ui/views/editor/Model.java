package com.bravirex.ui.views.editor;

import abcd.DoubleRange;

import java.io.Reader;

/**
 * A text of lines the editor views show. AbstractModel keeps its listeners and handlers;
 * ModelLineReader reads it character by character.
 */
public interface Model {

  int getLineCount();

  int getLineLength(int line);

  char getCharAt(int column, int line);

  Reader readRange(int firstColumn, int firstLine, int lastColumn, int lastLine, boolean addSpace);

  Reader createTextReader(DoubleRange range, String terminator);

  void addListener(ModelListener listener);

  void removeListener(ModelListener listener);

  void addHandler(ChangeHandler handler);

  void removeHandler(ChangeHandler handler);
}
