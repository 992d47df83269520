package com.bravirex.ui.services;

import abcd.DoubleRange;

import com.bravirex.common.AppLog;
import com.bravirex.engine.FileHighlightings;
import com.bravirex.engine.OpenFile;
import com.bravirex.engine.StyleSpan;
import com.bravirex.engine.SyntaxStyleType;
import com.bravirex.ui.App;
import com.bravirex.ui.AppPreferences;
import com.bravirex.ui.util.FileSystem;
import com.bravirex.ui.views.editor.EditorModel;
import com.bravirex.ui.views.editor.LineSplitter;
import com.bravirex.ui.views.editor.SyncHandler;
import com.bravirex.ui.views.editor.TextStyle;
import com.bravirex.ui.views.editor.UndoStack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The text of an open file, as the editor shows and edits it: its lines (read with LineSplitter;
 * the file's line ending is kept for saving), the edits the UndoStack records and replays, the
 * engine's colouring in a StyleSpan, and a version that each edit bumps. It is dirty while the
 * UndoStack is off its save point. The OpenFileModel methods take 1-based positions, as in
 * FileSpan; the EditorModel ones are 0-based, column first.
 */
public class TextFileModel extends EditorModel implements OpenFileService.OpenFileModel {

	private String filePath;
	private final List<StringBuilder> lines = new ArrayList<StringBuilder>();
	private String lineEnding = "\n";
	private final UndoStack undoStack;
	private final StyleSpan styles = new StyleSpan();
	/** Starts at the file's time and grows by one per edit; the engine echoes it as the file's id. */
	private long version;
	private int selectionStart;
	private int selectionEnd;
	/** Asks the engine to analyse again after edits, once for a burst of them. */
	private final SyncHandler analysis = new SyncHandler(500) {
		@Override
		public void doWork() {
			App.getEngineService().openFilesChanged();
		}
	};

	public TextFileModel(String filePath) throws IOException {
		this.filePath = filePath;
		Reader reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
		try {
			read(reader);
		} finally {
			reader.close();
		}
		version = new File(filePath).lastModified();
		undoStack = new UndoStack(this, 100);
	}

	private void read(Reader reader) {
		final boolean[] ended = new boolean[] {true};
		LineSplitter.splitLines(reader, new LineSplitter.LineHandler() {
			@Override
			public boolean onLine(int lineNumber, char[] buffer, int start, int length) {
				lines.add(new StringBuilder().append(buffer, start, length));
				return true;
			}

			@Override
			public void onRemainder(int lineNumber, char[] buffer, int start, int length) {
				lines.add(new StringBuilder().append(buffer, start, length));
				ended[0] = false;
			}

			@Override
			public void onLineEnding(String ending) {
				lineEnding = ending;
			}
		}, new char[8192]);
		// Text ending in a line break (or empty) has an empty last line, where the caret can go.
		if (ended[0]) {
			lines.add(new StringBuilder());
		}
	}

	/** The whole text, lines joined by line breaks. */
	public synchronized String getText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) {
				text.append('\n');
			}
			text.append(lines.get(i));
		}
		return text.toString();
	}

	public synchronized long getVersion() {
		return version;
	}

	// EditorModel: reading

	@Override
	public synchronized int getLineCount() {
		return lines.size();
	}

	@Override
	public synchronized int getLineLength(int line) {
		return line < lines.size() ? lines.get(line).length() : 0;
	}

	@Override
	public synchronized char getCharAt(int column, int line) {
		return lines.get(line).charAt(column);
	}

	@Override
	public synchronized int getMaxLineLength() {
		int max = 0;
		for (StringBuilder line : lines) {
			max = Math.max(max, line.length());
		}
		return max;
	}

	@Override
	public synchronized void copyLine(int line, char[] buffer) {
		StringBuilder text = lines.get(line);
		text.getChars(0, Math.min(buffer.length, text.length()), buffer, 0);
	}

	/** Styles 0 to n - 1 are the SyntaxStyleTypes; n to 2n - 1 the same inside an embedded script. */
	@Override
	public int getStyleCount() {
		return 2 * SyntaxStyleType.values().length;
	}

	@Override
	public synchronized int getStyleIndex(int column, int line) {
		return styles.getStyle(line, column);
	}

	@Override
	public TextStyle getTextStyle(int style) {
		SyntaxStyleType[] types = SyntaxStyleType.values();
		boolean light = AppPreferences.isLightTheme();
		int plain = light ? 0xff000000 : 0xffd4d4d4;
		int color;
		int typeface = 0;
		switch (types[style % types.length]) {
			case KEYWORD:
				color = light ? 0xff7f0055 : 0xff569cd6;
				typeface = 1;
				break;
			case TYPE:
				color = light ? 0xff267f99 : 0xff4ec9b0;
				break;
			case DELEGATE:
				color = light ? 0xff795e26 : 0xffdcdcaa;
				break;
			case NAMESPACE:
				color = light ? 0xff555555 : 0xffc8c8c8;
				break;
			case LITERAL:
				color = light ? 0xff2a00ff : 0xffce9178;
				break;
			case COMMENT:
				color = light ? 0xff3f7f5f : 0xff6a9955;
				typeface = 2;
				break;
			case IDENTIFIER:
				color = light ? 0xff0000c0 : 0xff9cdcfe;
				break;
			case SCRIPT:
				color = light ? 0xff800000 : 0xffd7ba7d;
				break;
			default:
				color = plain;
				break;
		}
		if (style >= types.length) {
			// Inside an embedded script: a tinted background.
			return new TextStyle(new com.bravirex.ui.views.editor.Color(color),
					new com.bravirex.ui.views.editor.Color(light ? 0xfff4f4f4 : 0xff252526), typeface);
		}
		return new TextStyle(color, typeface);
	}

	@Override
	public UndoStack getUndoStack() {
		return undoStack;
	}

	// EditorModel: the edits UndoStack replays (0-based, column first)

	@Override
	public synchronized void insertChars(int position, int anchor, char[] chars, Object editor) {
		lines.get(anchor).insert(position, chars);
		styles.insertSpan(anchor, position, anchor, position + chars.length - 1);
		if (chars.length == 1) {
			undoStack.recordInsertChar(anchor, position, chars[0], this, editor);
		} else {
			undoStack.recordInsertRange(anchor, position, anchor, position + chars.length - 1, this, editor);
		}
		edited();
		fireRegionChanged(anchor, position, anchor, position + chars.length);
	}

	@Override
	public synchronized void deleteChars(int position, int anchor, int count, Object editor) {
		if (count == 1) {
			undoStack.recordDeleteChar(anchor, position, lines.get(anchor).charAt(position), this, editor);
		} else {
			undoStack.recordDeleteRange(anchor, position, anchor, position + count - 1, this, editor);
		}
		lines.get(anchor).delete(position, position + count);
		styles.removeSpan(anchor, position, anchor, position + count - 1);
		edited();
		fireRegionRemoved(anchor, position, anchor, position + count);
	}

	@Override
	public synchronized void insertText(int column, int line, Reader text, Object editor) throws IOException {
		StringBuilder inserted = new StringBuilder();
		char[] buffer = new char[1024];
		for (int n; (n = text.read(buffer)) != -1;) {
			for (int i = 0; i < n; i++) {
				if (buffer[i] != '\r') {
					inserted.append(buffer[i]);
				}
			}
		}
		if (inserted.length() == 0) {
			return;
		}
		StringBuilder first = lines.get(line);
		String tail = first.substring(column);
		first.setLength(column);
		int endLine = line;
		int start = 0;
		for (int i = 0; i < inserted.length(); i++) {
			if (inserted.charAt(i) == '\n') {
				lines.get(endLine).append(inserted, start, i);
				lines.add(++endLine, new StringBuilder());
				start = i + 1;
			}
		}
		StringBuilder last = lines.get(endLine);
		last.append(inserted, start, inserted.length());
		int endColumn = last.length();
		last.append(tail);
		// The end is inclusive: its last character, or column -1 of the next line after a break.
		styles.insertSpan(line, column, endLine, endColumn - 1);
		undoStack.recordInsertRange(line, column, endLine, endColumn - 1, this, editor);
		edited();
		fireRegionChanged(line, column, endLine, endColumn);
	}

	/** Deletes (first line, first column) to (second line, second column), the end inclusive. */
	@Override
	public synchronized void deleteRange(DoubleRange range, Object editor) {
		int startLine = range.getFirstStart();
		int startColumn = range.getFirstEnd();
		int endLine = range.getSecondStart();
		int endColumn = range.getSecondEnd() + 1;
		undoStack.recordDeleteRange(startLine, startColumn, endLine, endColumn - 1, this, editor);
		StringBuilder first = lines.get(startLine);
		String tail = lines.get(endLine).substring(Math.min(endColumn, lines.get(endLine).length()));
		first.setLength(startColumn);
		first.append(tail);
		for (int i = endLine; i > startLine; i--) {
			lines.remove(i);
		}
		styles.removeSpan(startLine, startColumn, endLine, endColumn - 1);
		edited();
		fireRegionRemoved(startLine, startColumn, endLine, endColumn);
	}

	@Override
	public synchronized void insertLineBreak(int position, int count, Object editor) {
		StringBuilder line = lines.get(count);
		lines.add(count + 1, new StringBuilder(line.substring(position)));
		line.setLength(position);
		styles.insertSpan(count, position, count + 1, -1);
		undoStack.recordBackDelete(count, position, this, editor);
		edited();
		fireRegionChanged(count, position, count + 1, 0);
	}

	@Override
	public synchronized void deleteLineBreak(int count, Object editor) {
		StringBuilder line = lines.get(count);
		int length = line.length();
		undoStack.recordForwardDelete(count, length, this, editor);
		line.append(lines.remove(count + 1));
		styles.removeSpan(count, length, count + 1, -1);
		edited();
		fireRegionRemoved(count, length, count + 1, 0);
	}

	private void edited() {
		version++;
		analysis.schedule();
	}

	// OpenFileModel (1-based)

	/** The 0-based {line, column} of a 1-based position; positions past the end give the end. */
	private int[] clamp(int line, int column) {
		int l = Math.max(0, Math.min(line - 1, lines.size() - 1));
		int c = line - 1 > l ? lines.get(l).length() : Math.max(0, Math.min(column - 1, lines.get(l).length()));
		return new int[] {l, c};
	}

	/** The text between two 1-based positions. */
	private synchronized String getTextBetween(int startLine, int startColumn, int endLine, int endColumn) {
		int[] start = clamp(startLine, startColumn);
		int[] end = clamp(endLine, endColumn);
		StringBuilder text = new StringBuilder();
		for (int l = start[0]; l <= end[0]; l++) {
			StringBuilder line = lines.get(l);
			text.append(line, l == start[0] ? start[1] : 0, l == end[0] ? end[1] : line.length());
			if (l < end[0]) {
				text.append('\n');
			}
		}
		return text.toString();
	}

	/** Replaces the text between two 1-based positions; the edit is recorded for undo. */
	private synchronized void replace(int startLine, int startColumn, int endLine, int endColumn, String text) {
		int[] start = clamp(startLine, startColumn);
		int[] end = clamp(endLine, endColumn);
		if (start[0] != end[0] || start[1] != end[1]) {
			deleteRange(new DoubleRange(start[0], start[1], end[0], end[1] - 1), null);
		}
		try {
			insertText(start[1], start[0], new java.io.StringReader(text), null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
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
	public synchronized long getLength() {
		long length = lines.size() - 1;
		for (StringBuilder line : lines) {
			length += line.length();
		}
		return length;
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isDirty() {
		return !undoStack.isAtSavePoint();
	}

	@Override
	public boolean isSaveable() {
		return isDirty() && !FileSystem.isReadOnly(filePath);
	}

	@Override
	public void rename(String newPath) {
		filePath = newPath;
	}

	/** Writes the text with the file's line ending. */
	@Override
	public void save() {
		String content;
		synchronized (this) {
			StringBuilder text = new StringBuilder();
			Reader reader = createRangeReader(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE, false, lineEnding);
			try {
				for (int c; (c = reader.read()) != -1;) {
					text.append((char) c);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			content = text.toString();
		}
		try {
			FileSystem.writeFile(filePath, content);
			undoStack.markSaved();
			fireChanged();
		} catch (IOException e) {
			AppLog.error(e);
		}
	}

	/** Gives the engine the text as it is in the editor, saved or not, with the model's version. */
	@Override
	public synchronized void loadContent(OpenFile file) throws IOException {
		int length = (int) getLength();
		if (file.chars == null || file.chars.length < length) {
			file.chars = new char[length];
		}
		int offset = 0;
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) {
				file.chars[offset++] = '\n';
			}
			StringBuilder line = lines.get(i);
			line.getChars(0, line.length(), file.chars, offset);
			offset += line.length();
		}
		file.length = length;
		file.lastModified = version;
	}

	/** Inserts a copy of the range at the target position. */
	@Override
	public void copyText(int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
		String copy = getTextBetween(startLine, startColumn, endLine, endColumn);
		replace(targetLine, targetColumn, targetLine, targetColumn, copy);
	}

	/** Moves the range to the target position, given in the text before the move. */
	@Override
	public synchronized void moveText(int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
		String moved = getTextBetween(startLine, startColumn, endLine, endColumn);
		boolean afterEnd = targetLine > endLine || (targetLine == endLine && targetColumn >= endColumn);
		boolean beforeStart = targetLine < startLine || (targetLine == startLine && targetColumn <= startColumn);
		if (afterEnd) {
			replace(targetLine, targetColumn, targetLine, targetColumn, moved);
			replace(startLine, startColumn, endLine, endColumn, "");
		} else if (beforeStart) {
			replace(startLine, startColumn, endLine, endColumn, "");
			replace(targetLine, targetColumn, targetLine, targetColumn, moved);
		}
	}

	/** Indents the line by change spaces, or takes away up to -change leading spaces. */
	@Override
	public synchronized void applyLineChange(int line, int change) {
		if (change > 0) {
			StringBuilder spaces = new StringBuilder();
			for (int i = 0; i < change; i++) {
				spaces.append(' ');
			}
			replace(line, 1, line, 1, spaces.toString());
		} else {
			StringBuilder text = lines.get(clamp(line, 1)[0]);
			int end = 0;
			while (end < text.length() && end < -change && text.charAt(end) == ' ') {
				end++;
			}
			if (end > 0) {
				replace(line, 1, line, end + 1, "");
			}
		}
	}

	@Override
	public void replaceText(int startLine, int startColumn, int endLine, int endColumn, String newText, boolean format, boolean visible) {
		replace(startLine, startColumn, endLine, endColumn, newText);
	}

	@Override
	public void selectRange(int start, int end) {
		selectionStart = start;
		selectionEnd = end;
	}

	/** The lexer's colouring: it replaces the file's colouring. */
	@Override
	public void updateHighlightings(FileHighlightings highlightings) {
		synchronized (this) {
			styles.applyStyleRuns(highlightings.syntaxStyleTypes, highlightings.startLines, highlightings.startColumns,
					highlightings.endLines, highlightings.endColumns, highlightings.size);
		}
		fireRegionUpdated(0, 0, getLineCount(), 0);
	}

	/** The semantic colouring: its ranges are laid over the file's colouring. */
	@Override
	public void applyHighlightings(FileHighlightings highlightings) {
		synchronized (this) {
			for (int i = 0; i < highlightings.size; i++) {
				SyntaxStyleType type = highlightings.syntaxStyleTypes[i];
				if (type != null) {
					styles.applyStyle((byte) type.ordinal(), highlightings.startLines[i] - 1, highlightings.startColumns[i] - 1,
							highlightings.endLines[i] - 1, highlightings.endColumns[i] - 2);
				}
			}
		}
		fireRegionUpdated(0, 0, getLineCount(), 0);
	}
}
