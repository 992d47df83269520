package com.bravirex.ui.services;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.bravirex.common.AppLog;
import com.bravirex.engine.FileHighlightings;
import com.bravirex.engine.OpenFile;
import com.bravirex.ui.util.FileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The text of an open file, as the editor shows and edits it. It is read from disk when the file
 * is opened and written back by save. Lines and columns are 1-based, as in FileSpan.
 */
public class TextFileModel implements OpenFileService.OpenFileModel {

	private String filePath;
	private final Editable text;
	/** The text as it is on disk, to tell whether it was changed. */
	private String savedText;
	private int selectionStart;
	private int selectionEnd;

	public TextFileModel(String filePath) throws IOException {
		this.filePath = filePath;
		this.savedText = readFile(filePath);
		this.text = new SpannableStringBuilder(savedText);
	}

	private static String readFile(String path) throws IOException {
		StringBuilder sb = new StringBuilder();
		Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8");
		try {
			char[] buffer = new char[8192];
			int count;
			while ((count = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, count);
			}
		} finally {
			reader.close();
		}
		return sb.toString();
	}

	/** The text the editor edits in place. */
	public Editable getText() {
		return text;
	}

	public int getSelectionStart() {
		return selectionStart;
	}

	public int getSelectionEnd() {
		return selectionEnd;
	}

	/** The offset in the text of the line and column; positions past the end give the end. */
	public int getOffset(int line, int column) {
		int offset = 0;
		int length = text.length();
		for (int l = 1; l < line && offset < length; offset++) {
			if (text.charAt(offset) == '\n') {
				l++;
			}
		}
		for (int c = 1; c < column && offset < length && text.charAt(offset) != '\n'; c++) {
			offset++;
		}
		return offset;
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	/** Nothing is held beside the text, which stays until the file is closed. */
	@Override
	public void release() {
	}

	@Override
	public boolean isPinned() {
		return false;
	}

	/** The problems found in the file; the engine's findings are not kept here. */
	@Override
	public List<String> getProblems() {
		return new ArrayList<String>();
	}

	@Override
	public long getLength() {
		return text.length();
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isDirty() {
		return !savedText.equals(text.toString());
	}

	@Override
	public boolean isSaveable() {
		return isDirty() && !FileSystem.isReadOnly(filePath);
	}

	@Override
	public void rename(String newPath) {
		filePath = newPath;
	}

	@Override
	public void save() {
		String content = text.toString();
		try {
			FileSystem.writeFile(filePath, content);
			savedText = content;
		} catch (IOException e) {
			AppLog.error(e);
		}
	}

	/** Gives the engine the text as it is in the editor, saved or not. */
	@Override
	public void loadContent(OpenFile file) throws IOException {
		int length = text.length();
		if (file.chars == null || file.chars.length < length) {
			file.chars = new char[length];
		}
		text.getChars(0, length, file.chars, 0);
		file.length = length;
		file.lastModified = new File(filePath).lastModified();
	}

	/** Inserts a copy of the range at the target position. */
	@Override
	public void copyText(int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
		int start = getOffset(startLine, startColumn);
		int end = getOffset(endLine, endColumn);
		CharSequence copy = text.subSequence(start, end).toString();
		text.insert(getOffset(targetLine, targetColumn), copy);
	}

	/** Moves the range to the target position, given in the text before the move. */
	@Override
	public void moveText(int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
		int start = getOffset(startLine, startColumn);
		int end = getOffset(endLine, endColumn);
		int target = getOffset(targetLine, targetColumn);
		CharSequence moved = text.subSequence(start, end).toString();
		if (target >= end) {
			text.insert(target, moved);
			text.delete(start, end);
		} else if (target <= start) {
			text.delete(start, end);
			text.insert(target, moved);
		}
	}

	/** Indents the line by change spaces, or takes away up to -change leading spaces. */
	@Override
	public void applyLineChange(int line, int change) {
		int start = getOffset(line, 1);
		if (change > 0) {
			StringBuilder spaces = new StringBuilder();
			for (int i = 0; i < change; i++) {
				spaces.append(' ');
			}
			text.insert(start, spaces);
		} else {
			int end = start;
			while (end < text.length() && end - start < -change && text.charAt(end) == ' ') {
				end++;
			}
			text.delete(start, end);
		}
	}

	@Override
	public void replaceText(int startLine, int startColumn, int endLine, int endColumn, String newText, boolean format, boolean visible) {
		text.replace(getOffset(startLine, startColumn), getOffset(endLine, endColumn), newText);
	}

	@Override
	public void selectRange(int start, int end) {
		selectionStart = start;
		selectionEnd = end;
	}

	/** The editor shows plain text; the engine's highlightings are not drawn. */
	@Override
	public void updateHighlightings(FileHighlightings highlightings) {
	}

	@Override
	public void applyHighlightings(FileHighlightings highlightings) {
	}
}
