package com.bravirex.ui.views.editor;

/** Told by AbstractModel when text of a Model is changed, removed or inserted. */
public interface ModelListener {

  void onRegionChanged(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn);

  void onRegionRemoved(Model model, int firstLine, int firstColumn, int lastLine, int lastColumn);

  void onCharsInserted(Model model, int firstLine, int firstColumn, int lastLine, char[] chars);

  void onFinished(Model model);
}
