package com.bravirex.ui.services;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.views.editor.UndoStack;

import java.io.IOException;

/**
 * Edits of an open file's text that the editor's commands make (App.getEditService()): the replace
 * dialog's replace in a range. The edits go through the file's model, so the editor shows them and
 * one undo takes them all back.
 */
public class EditService {

	/**
	 * Replaces every occurrence of find that lies within the range (1-based, end exclusive; an end
	 * past the text means its end) by replaceWith, in the open file's model, as one undo step.
	 * Returns the number replaced.
	 */
	public int replaceInRange(String path, int startLine, int startColumn, int endLine, int endColumn, String find, String replaceWith) {
		if (path == null || find.length() == 0) {
			return 0;
		}
		TextFileModel model;
		try {
			model = (TextFileModel) App.getOpenFileService().openModel(path);
		} catch (IOException e) {
			MessageBox.showError(App.getMainActivity(), "Replace", e);
			return 0;
		}
		int lastLine = Math.min(endLine, model.getLineCount());
		int count = 0;
		UndoStack undo = model.getUndoStack();
		undo.breakMerge();
		// Last first, so the places found before stay where they are.
		for (int line = lastLine; line >= startLine; line--) {
			char[] chars = new char[model.getLineLength(line - 1)];
			model.copyLine(line - 1, chars);
			String text = new String(chars);
			int from = line == startLine ? startColumn - 1 : 0;
			int to = line == endLine ? Math.min(endColumn - 1, text.length()) : text.length();
			for (int index = text.lastIndexOf(find, to - find.length()); index >= from; index = text.lastIndexOf(find, index - find.length())) {
				model.replaceText(line, index + 1, line, index + 1 + find.length(), replaceWith, false, path.equals(App.getOpenFileService().getVisibleFilePath()));
				count++;
			}
		}
		undo.breakMerge();
		return count;
	}
}
