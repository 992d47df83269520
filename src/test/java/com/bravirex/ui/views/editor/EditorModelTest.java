package com.bravirex.ui.views.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.Reader;
import java.io.StringWriter;

public class EditorModelTest {

	/** A model of fixed lines, as the consoles' models keep them. */
	private static class LinesModel extends EditorModel {
		private final String[] lines;

		LinesModel(String... lines) {
			this.lines = lines;
		}

		@Override
		public int getLineCount() {
			return lines.length;
		}

		@Override
		public int getLineLength(int line) {
			return lines[line].length();
		}

		@Override
		public char getCharAt(int column, int line) {
			return lines[line].charAt(column);
		}

		@Override
		public int getMaxLineLength() {
			int max = 0;
			for (String line : lines) {
				max = Math.max(max, line.length());
			}
			return max;
		}

		@Override
		public TextStyle getTextStyle(int style) {
			return null;
		}

		@Override
		public int getStyleIndex(int column, int line) {
			return 0;
		}

		@Override
		public void copyLine(int line, char[] buffer) {
			lines[line].getChars(0, lines[line].length(), buffer, 0);
		}
	}

	private static String readAll(Reader reader) throws Exception {
		StringWriter out = new StringWriter();
		char[] buffer = new char[64];
		for (int n; (n = reader.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toString();
	}

	@Test
	public void readerGivesTheWholeTextLineByLine() throws Exception {
		LinesModel model = new LinesModel("first", "", "third line");
		assertEquals("first\n\nthird line", readAll(model.createReader()));
	}

	@Test
	public void undoAvailabilityIsToldToTheChangeHandlers() {
		LinesModel model = new LinesModel("a");
		final int[] changes = new int[1];
		model.addHandler(new ChangeHandler() {
			@Override
			public void onRangesChanged(Model m, abcd.DoubleRange first, abcd.DoubleRange second) {
			}

			@Override
			public void onRangeSelected(Model m, int firstLine, int lastLine) {
			}

			@Override
			public void onChanged(Model m) {
				changes[0]++;
			}

			@Override
			public void onRegionUpdated(Model m, int firstLine, int firstColumn, int lastLine, int lastColumn) {
			}
		});
		model.setUndoAvailable(true);
		assertTrue(model.isUndoAvailable());
		assertEquals(1, changes[0]);
	}
}
