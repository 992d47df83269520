package com.bravirex.engine;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

/**
 * Stores one style byte per column for each row of text.
 */
@ClassMeta(clazz = 86643161135662827L, container = 86643161135662827L, user = true)
public class StyleSpan {
	@TraceFlag
	private static boolean DEBUG;

	@ErrorFlag
	private static boolean DEBUG_ERRORS;

	private @FieldMeta(field = -3125440392403647185L) byte[][] spans; // one style byte per column, per row

	static {
		Tracer.registerClass(StyleSpan.class);
	}

	/**
	 * Construct an empty span
	 */
	@MethodMeta(method = -2264538670639702228L)
	public StyleSpan() {
		try {
			if (DEBUG)
				Tracer.traceEnter(6569109565997957992L, null);
			// 100 rows of 5 zeroed cells each.
			spans = new byte[100][5];
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceError(e, 6569109565997957992L, null);
			// Tracing only observes; the exception always propagates unchanged.
			throw e;
		}
	}

	// length of the row up to and including the first cell of its trailing run of equal styles,
	// 0 if the row is not available or holds a single style only
	@MethodMeta(method = -46299104196005680L)
	private int getRowLength(int row) {
		try {
			if (DEBUG)
				Tracer.traceEnterOneArg(8247287251512644319L, this, row);
			if (row >= spans.length)
				// requested row not available
				return 0;

			byte[] row_spans = spans[row];

			if (row_spans.length == 0)
				return 0;

			byte val = row_spans[row_spans.length - 1];

			// find the last style that's different from the last style of the row
			for (int i = row_spans.length - 2; i >= 0; i--) {
				if (row_spans[i] == val)
					continue;
				// Example: for a row holding 1,2,3,3,3 the scan stops at index 1 and returns 3,
				// one past the first cell of the trailing run of 3s.
				return i + 2;
			}

			return 0;
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorOneArg(e, 8247287251512644319L, this, new Integer(row));
			throw e;
		}
	}

	// split a span row into 2 at the given offset
	@MethodMeta(method = 2012375522450652096L)
	private void splitSpanRow(int row, int offset) {
		try {
			if (DEBUG)
				Tracer.traceEnterTwoArgs(-4076305448697781553L, this, new Integer(row), new Integer(offset));
			// With fewer than row + 3 rows nothing is split or shifted.
			if (spans.length <= row + 2)
				return;
			// shift the following rows down by one
			System.arraycopy(spans, row + 1, spans, row + 2, spans.length - row - 2);
			byte[] row_spans = spans[row];
			byte[] new_row_spans = new byte[row_spans.length];
			spans[row + 1] = new_row_spans; // the new row receives the part after the offset

			// An offset past the row end leaves the new row all zero and the old row untouched.
			if (row_spans.length <= offset)
				return;

			// move the columns from the offset on into the new row and fill them in the old row
			// with the style found at the offset
			byte offset_style = row_spans[offset];
			for (int i = offset, cnt = 0; i < row_spans.length; i++, cnt++) {
				new_row_spans[cnt] = row_spans[i]; // copy second part into new row
				row_spans[i] = offset_style;
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorTwoArgs(e, -4076305448697781553L, this, new Integer(row), new Integer(offset));
			throw e;
		}
	}

	// insert style_cnt columns at start_col, shifting the rest of the row to the right
	@MethodMeta(method = 1621775776487089755L)
	private void extendSpan(int start_row, int start_col, int style_cnt) {
		try {
			if (DEBUG)
				Tracer.traceEnterThreeArgs(-2449270981601921400L, this, new Integer(start_row), new Integer(start_col), new Integer(style_cnt));
			if (style_cnt == 0)
				return;

			if (spans.length <= start_row)
				return;

			int row_length = getRowLength(start_row);
			// start_col is at or past the first cell of the trailing run, or the row holds a
			// single style (row_length 0). Shifting equal cells there changes nothing, so no
			// column is inserted.
			if (row_length <= start_col)
				return;

			// inserting right before the trailing run
			if (row_length - 1 == start_col && start_col > 0) {
				ensureCapacity(start_row, row_length + 1);
				byte prev_style = spans[start_row][start_col - 1];
				if (prev_style == SyntaxStyleType.COMMENT.ordinal() + 1) {
					// continue the comment without changing buffer size
					spans[start_row][start_col] = prev_style;
					return;
				}
			}

			ensureCapacity(start_row, row_length + style_cnt); // ensure it

			byte[] row_spans = spans[start_row];

			// make space
			System.arraycopy(row_spans, start_col, row_spans, start_col + style_cnt, row_spans.length - start_col - style_cnt);

			// fetch previous before inserting to avoid activating our fill range
			byte prev = 0;
			if (start_col > 0) {
				prev = row_spans[start_col - 1];
			}

			byte next = row_spans[start_col];
			byte insert_val = 0;
			if (next >= SyntaxStyleType.SCRIPT.ordinal() + 1)
				insert_val = (byte) (SyntaxStyleType.SCRIPT.ordinal() + 1);

			// figure out how we fill the slot
			if (prev == next && prev != SyntaxStyleType.OPERATOR.ordinal() + 1 && prev != SyntaxStyleType.SEPARATOR.ordinal() + 1) // same style on both sides? continue it
				insert_val = prev; // reuse previous value

			for (int i = start_col; i < start_col + style_cnt; i++)
				row_spans[i] = insert_val;
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorThreeArgs(e, -2449270981601921400L, this, new Integer(start_row), new Integer(start_col), new Integer(style_cnt));
			throw e;
		}
	}

	// grow arrays if needed and fill them with last value
	@MethodMeta(method = 4345080317187822407L)
	public void ensureCapacity(int row, int cnt) {
		try {
			if (DEBUG)
				Tracer.traceEnterTwoArgs(-1700323982822110464L, this, new Integer(row), new Integer(cnt));
			ensureRows(row);

			byte[] row_spans = spans[row];

			// The comparison is strict, so on return index cnt is always valid in the row.
			if (row_spans.length > cnt) // no need to grow
				return;

			// Every row has at least 5 cells (the constructor, ensureRows and removeSpan create
			// rows of 5; split, copy and growth keep or raise the length), so the last cell
			// exists. New cells repeat it, so getStyle past the old end gives the same result.
			byte last = row_spans[row_spans.length - 1];

			// Example: cnt 5 on a 5 cell row gives 25 / 4 + 1 = 7 cells.
			int new_len = (5 * cnt) / 4 + 1; // grow
			byte[] new_row_spans = new byte[new_len];
			System.arraycopy(row_spans, 0, new_row_spans, 0, row_spans.length);
			spans[row] = new_row_spans;

			for (int i = row_spans.length; i < new_len; i++)
				new_row_spans[i] = last;
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorTwoArgs(e, -1700323982822110464L, this, new Integer(row), new Integer(cnt));
			throw e;
		}
	}

	/**
	 * Copy row from another span
	 * 
	 * @param row Row this class's row destination.
	 * @param _spans Source class
	 * @param _row Source row location
	 */
	@MethodMeta(method = -648753766996557747L)
	public void copyRowFrom(int row, StyleSpan _spans, int _row) {
		try {
			if (DEBUG)
				Tracer.traceEnterThreeArgs(2959760420785071920L, this, new Integer(row), _spans, new Integer(_row));
			if (_spans.spans.length <= _row) {
				return;
			}

			ensureRows(row);

			// deep copy
			byte[] row_from_spans = new byte[_spans.spans[_row].length];
			System.arraycopy(_spans.spans[_row], 0, row_from_spans, 0, row_from_spans.length);
			spans[row] = row_from_spans;
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorThreeArgs(e, 2959760420785071920L, this, new Integer(row), _spans, new Integer(_row));
			throw e;
		}
	}

	/**
	 * Grows the row array when the given row is not available.
	 */
	@MethodMeta(method = 754482066924305288L)
	public void ensureRows(int row) {
		try {
			if (DEBUG)
				Tracer.traceEnterOneArg(-1263917484823256991L, this, row);
			if (spans.length <= row) {
				// allocate new parts with a growth factor of 1.25
				byte[][] new_spans = new byte[(5 * row) / 4][5];
				System.arraycopy(spans, 0, new_spans, 0, spans.length);
				spans = new_spans;
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorOneArg(e, -1263917484823256991L, this, new Integer(row));
			throw e;
		}
	}

	/**
	 * Returns the style at a location. Columns past the end of the row get the last style of the row.
	 * 
	 * @param row Row of style
	 * @param col Column of style
	 */
	@MethodMeta(method = 1607272207097203192L)
	public byte getStyle(int row, int col) {
		try {
			if (DEBUG)
				Tracer.traceEnterTwoArgs(1088747195166121255L, this, new Integer(row), new Integer(col));
			// Rows never created read as style 0.
			if (row >= spans.length)
				return 0;

			byte[] row_spans = spans[row];
			if (col >= row_spans.length)
				return row_spans[row_spans.length - 1];
			return row_spans[col];
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorTwoArgs(e, 1088747195166121255L, this, new Integer(row), new Integer(col));
			throw e;
		}
	}

	/**
	 * Applies a style to the area between two locations, both ends included.
	 * 
	 * @param style Style to insert
	 * @param start_row Start row to style
	 * @param start_col Start column of style
	 * @param end_row End row of style
	 * @param end_col End column of style
	 */
	@MethodMeta(method = -36111862589038367L)
	public void applyStyle(byte style, int start_row, int start_col, int end_row, int end_col) {
		try {
			if (DEBUG)
				Tracer.traceEnterFiveArgs(5570115083346327700L, this, new Byte(style), new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));

			// cells holding a value at or above SCRIPT get the style offset by the number of style types

			// single line style
			if (start_row == end_row) {
				// After this index end_col is valid; start_col is not checked against the row.
				ensureCapacity(end_row, end_col + 1);
				byte[] row_spans = spans[end_row];
				for (int i = start_col; i <= end_col; i++) {
					if (row_spans[i] >= SyntaxStyleType.SCRIPT.ordinal() + 1) {
						row_spans[i] = (byte) (SyntaxStyleType.values().length + style);
					} else {
						row_spans[i] = style; // simple style
					}
				}
				return;
			}

			// first line of multiple lines
			ensureCapacity(start_row, start_col + 1);
			// last line of multiline style
			ensureCapacity(end_row, end_col + 1);

			// style first row from column till end
			byte[] row_spans = spans[start_row];
			// The first row is styled through its whole current length, including cells added by
			// growth.
			for (int i = start_col; i < row_spans.length; i++) {
				if (row_spans[i] >= SyntaxStyleType.SCRIPT.ordinal() + 1)
					row_spans[i] = (byte) (SyntaxStyleType.values().length + style);
				else
					row_spans[i] = style; // simple style
			}
			// in between rows to style
			for (int j = start_row + 1; j < end_row; j++) {
				row_spans = spans[j];
				for (int i = 0; i < row_spans.length; i++) {
					if (row_spans[i] >= SyntaxStyleType.SCRIPT.ordinal() + 1)
						row_spans[i] = (byte) (SyntaxStyleType.values().length + style);
					else
						row_spans[i] = style; // simple style
				}
			}
			// style line at end
			row_spans = spans[end_row];
			for (int i = 0; i <= end_col; i++) {
				if (row_spans[i] >= SyntaxStyleType.SCRIPT.ordinal() + 1) {
					row_spans[i] = (byte) (SyntaxStyleType.values().length + style);
				} else
					row_spans[i] = style;
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorFiveArgs(e, 5570115083346327700L, this, new Byte(style), new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));
			throw e;
		}
	}

	/**
	 * Inserts space for text inserted between two locations. On a single line the columns are inserted into the row; otherwise the
	 * start row is split once for every added row and the columns up to end_col are inserted at the start of the end row.
	 * 
	 * @param start_row Row the insertion happens
	 * @param start_col Column the insertion happens
	 * @param end_row Row of the last character of insertion
	 * @param end_col Column of the last character of insertion
	 */
	@MethodMeta(method = 1386305777658777828L)
	public void insertSpan(int start_row, int start_col, int end_row, int end_col) {
		try {
			if (DEBUG)
				Tracer.traceEnterFourArgs(-1675067388582708999L, this, new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));

			// single line insertion
			if (start_row == end_row) {
				extendSpan(start_row, start_col, end_col - start_col + 1); // make space and fill with default style
				return;
			}

			// Multi line insert: split the start row once for every added row
			for (int row = start_row; row < end_row; row++) {
				// Every split cuts start_row at start_col again and pushes the previous new row
				// one further down. The original tail therefore ends up in end_row, while the rows
				// in between start with the offset style.
				splitSpanRow(start_row, start_col);
			}
			// manage the end row last
			extendSpan(end_row, 0, end_col + 1); // insert up to include
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorFourArgs(e, -1675067388582708999L, this, new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));
			throw e;
		}
	}

	/**
	 * Removes the columns between two locations, both ends included. Columns after the removed range are shifted left; for a multi
	 * line range the rest of the end row is joined to the start row and the rows below are moved up.
	 * 
	 * @param start_row Row start for the removal process.
	 * @param start_col Column start for the removal process.
	 * @param end_row Row end for the removal process.
	 * @param end_col Column end for the removal process.
	 */
	@MethodMeta(method = -245358661042854307L)
	public void removeSpan(int start_row, int start_col, int end_row, int end_col) {
		try {
			if (DEBUG)
				Tracer.traceEnterFourArgs(1096984178575092096L, this, new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));

			// remove same line part
			if (start_row == end_row) {
				if (start_row < spans.length) {
					byte[] row_spans = spans[start_row];
					// The last end_col - start_col + 1 cells keep their old values, so the row
					// length never changes. A range reaching the row end changes nothing.
					if (end_col + 1 < row_spans.length)
						System.arraycopy(row_spans, end_col + 1, row_spans, start_col, row_spans.length - end_col - 1);
				}
				return;
			}

			if (end_row < spans.length) {
				int orig_start_len = getRowLength(start_row);
				int orig_end_len = getRowLength(end_row);

				// Makes room for the end row's tail after start_col. The copy still stops at the
				// start row's end.
				ensureCapacity(start_row, orig_start_len + orig_end_len);

				byte[] row_spans = spans[start_row]; // long len
				byte[] source_spans = spans[end_row];

				int source_offset = end_col + 1; // location to copy from for the source
				int target_pos = start_col;

				// append the rest of the end row after start_col of the start row
				for (int i = source_offset; i < source_spans.length; i++) {
					if (target_pos >= row_spans.length)
						break;
					row_spans[target_pos++] = source_spans[i];
				}

				// move the following rows up so the removed rows are dropped
				if (end_row + 1 < spans.length) {
					System.arraycopy(spans, end_row + 1, spans, start_row + 1, spans.length - end_row - 1); 
				
					// refill the freed rows at the end
					for (int i = 0; i < end_row - start_row; i++) {
						spans[spans.length - i - 1] = new byte[5]; // reinstate new empty row
					}

				}
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorFourArgs(e, 1096984178575092096L, this, new Integer(start_row), new Integer(start_col), new Integer(end_row), new Integer(end_col));
			throw e;
		}
	}

	/**
	 * Clears all styles and applies the given style runs, last run first.
	 * 
	 * @param types Syntax types of the runs; null entries are skipped
	 * @param start_rows 1 based start rows of the runs
	 * @param start_cols 1 based start columns of the runs
	 * @param end_rows 1 based end rows of the runs
	 * @param end_col end columns of the runs, exclusive and 1 based
	 * @param applied_cnt Count of how many runs are set
	 */
	@MethodMeta(method = 1215090291481613608L)
	public void applyStyleRuns(SyntaxStyleType[] types, int[] start_rows, int[] start_cols, int[] end_rows, int[] end_col, int applied_cnt) {
		try {
			if (DEBUG)
				Tracer.traceEnterArgs(-644325777124863017L, this, new Object[]{types, start_rows, start_cols, end_rows, end_col, new Integer(applied_cnt)});

			// clear since we are going to set all rows
			clear();

			// Runs are applied last first, so where runs overlap the earlier run in the arrays
			// wins.
			for (int i = applied_cnt - 1; i >= 0; i--) {
				if (types[i] == null)
					continue;

				byte internal_type = (byte) types[i].ordinal();

				// Example: a run from column 1 to exclusive column 4 covers 1 based columns 1 to
				// 3, which are 0 to 2 here, so end_col[i] - 2 gives 2. The stored value is the
				// plain ordinal.
				applyStyle(internal_type, start_rows[i] - 1, start_cols[i] - 1, end_rows[i] - 1, end_col[i] - 2); // convert to 0 based, inclusive positions
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceErrorArgs(e, -644325777124863017L, this, new Object[]{types, start_rows, start_cols, end_rows, end_col, new Integer(applied_cnt)});
			throw e;
		}
	}

	/**
	 * Remove all styling.
	 */
	@MethodMeta(method = -2989013991175446689L)
	public void clear() {
		try {
			if (DEBUG)
				Tracer.traceEnter(2280343542653472000L, this);
			for (int i = 0; i < spans.length; i++) {
				byte[] row = spans[i];
				// Row lengths are kept; only the values are reset to 0.
				for (int j = 0; j < row.length; j++) {
					row[j] = 0;
				}
			}
		} catch (Throwable e) {
			if (DEBUG_ERRORS)
				Tracer.traceError(e, 2280343542653472000L, this);
			throw e;
		}
	}
}
