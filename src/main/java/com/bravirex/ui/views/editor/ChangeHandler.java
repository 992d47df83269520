package com.bravirex.ui.views.editor;

import abcd.DoubleRange;

/** Told by AbstractModel about changed ranges, selections and updated regions of a Model. */
public interface ChangeHandler {

  void onRangesChanged(Model model, DoubleRange firstRange, DoubleRange secondRange);

  void onRangeSelected(Model model, int firstLine, int lastLine);

  void onChanged(Model model);

  void onRegionUpdated(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn);
}
