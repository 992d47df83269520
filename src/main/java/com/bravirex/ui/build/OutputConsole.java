/*
 * Shows a program's console in an editor-style view: text written to the console's output streams
 * is split into lines in an in-memory model, and text the user types is echoed there and passed on
 * as the program's input. Output from getOutputStream or getPrintStream goes through OutputWriter
 * to writeBytes or writeChar, then into OutputModel, which stores it under a lock and schedules
 * RefreshHandler; that handler moves the caret to the end and scrolls. Typed characters gather in
 * lineBuffer until a newline, when InputBuffer encodes the line and writes it to the stream set by
 * setProcessOutputStream, or queues it for threads blocked in its read methods. The first read
 * schedules restartInput, which closes any action mode, clears the selection and reopens the soft
 * keyboard. A selection opens an action mode whose menu can copy the selected text.
 */
package com.bravirex.ui.build;

import abcd.RingBuffer;
import abcd.ClassMeta;
import abcd.ContainerRef;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.Tracer;
import abcd.TraceFlag;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bravirex.common.AndroidHelper;
import com.bravirex.common.KeyStroke;
import com.bravirex.common.KeyStrokeDetector;
import com.bravirex.ui.R;
import com.bravirex.ui.views.CodeEditText;
import com.bravirex.ui.views.editor.EditorModel;
import com.bravirex.ui.views.editor.OConsole;
import com.bravirex.ui.views.editor.SyncHandler;
import com.bravirex.ui.views.editor.TextStyle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Editor-based view that acts as a console; its state lives in the fields declared after the
 * nested classes, and initialize must run before any text is written or typed.
 */
@ClassMeta(clazz = -13472013317360640L, container = -13472013317360640L, user = true)
public class OutputConsole extends CodeEditText {
	/**
	 * Each method in this class and its nested classes records its entry and any thrown error
	 * through Tracer only while these two flags are true, then rethrows the error unchanged, so
	 * tracing does not alter any result.
	 */
	@TraceFlag
	private static boolean entryTraceEnabled;
	@ErrorFlag
	private static boolean errorTraceEnabled;

	// Console text, kept as a bounded list of lines.
	@ClassMeta(clazz = -2725847487159396096L, container = -2725847487159396096L, user = true)
	private class OutputModel extends EditorModel {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			// Runs once when the nested class is loaded, before any instance is built.
			Tracer.registerClass(OutputModel.class);
		}

		/**
		 * Builds the model with a single empty line.
		 */
		@MethodMeta(method = 56997692000513164L)
		public OutputModel() {
			RingBuffer<StringBuilder> linesBuffer;
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithArg(-722_850_930_958_934_056L, null, OutputConsole.this);
				linesBuffer = new RingBuffer<StringBuilder>(2000);
				this.lines = linesBuffer;
				// Seeding one empty line lets getLast in appendChar and deleteLastChar find a line
				// from the very first character.
				linesBuffer.add(new StringBuilder());
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, -722_850_930_958_934_056L, null, OutputConsole.this);
				throw th;
			}
		}

		/**
		 * One StringBuilder per console line, the last being the line still being written. Its
		 * monitor is the lock that guards the text; appendChar does not take it itself because
		 * both of its callers already hold it.
		 */
		@FieldMeta(field = -1_504_678_124_698_212_009L)
		private RingBuffer<StringBuilder> lines;
		/**
		 * Reference to the enclosing console, used to reach its refreshHandler after text changes.
		 */
		@FieldMeta(field = -729_180_624_326_947_920L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		/**
		 * Text served for a line number outside the list, so getLineLength reports 0 and copyLine
		 * copies nothing for such lines.
		 */
		@MethodMeta(method = -3_756_480_576_029_569_395L)
		private String emptyText() {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntry(-5_218_168_476_034_741_899L, this);
				return "";
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceError(th, -5_218_168_476_034_741_899L, this);
				throw th;
			}
		}

		// A newline starts a new line; lines reaching 1000 characters wrap.
		@MethodMeta(method = -758559424667442996L)
		private void appendChar(char c) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithArg(218289873076252416L, this, new Character(c));
				if (c == '\n')
					this.lines.add(new StringBuilder());
				else {
					// Callers hold the lines monitor, so fetching the last line and appending to
					// it happen with no other writer in between.
					StringBuilder builder = this.lines.getLast();
					builder.append(c);
					// Example: with 999 chars on the last line, one more char brings it to 1000
					// and a fresh empty line is added, so the next char starts a new line; a
					// newline char itself is never stored.
					if (builder.length() >= 1000)
						this.lines.add(new StringBuilder());
				}
				// The change notice fires once per character, so a long chunk produces one notice
				// per char.
				notifyChanged();
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 218289873076252416L, this, new Character(c));
				throw th;
			}
		}

		/**
		 * Every position gets style index 0; the console uses a single style.
		 */
		@Override
		@MethodMeta(method = 15_205_942_492_997_476L)
		public int getStyleIndex(int i, int i2) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(-924374405771346992L, this, new Integer(i), new Integer(i2));
				return 0;
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, -924374405771346992L, this, new Integer(i), new Integer(i2));
				throw th;
			}
		}

		/**
		 * Decodes the byte range into a String with the platform default charset, then appends it
		 * char by char under one hold of the lines lock, so a write from another thread cannot
		 * land in the middle of this chunk. The redraw is scheduled once per call, after the lock
		 * is released.
		 */
		@MethodMeta(method = 1781716107066778953L)
		public void appendBytes(byte[] bArr, int off, int len) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithThreeArgs(741567874021044533L, this, bArr, new Integer(off), new Integer(len));
				synchronized (this.lines) {
					// Example: the bytes of "ab\ncd" leave "ab" at the end of the current line and
					// put "cd" on a new line.
					String str = new String(bArr, off, len);
					for (int i = 0; i < str.length(); i++) {
						appendChar(str.charAt(i));
					}
				}
				this.outer.refreshHandler.schedule();
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithThreeArgs(th, 741567874021044533L, this, bArr, new Integer(off), new Integer(len));
				throw th;
			}
		}

		/**
		 * Removes the final char of the last line only; if that line is empty nothing changes, so
		 * it never joins two lines. Example: a last line "ab" becomes "a", while the empty line
		 * after a newline stays as it is.
		 */
		@MethodMeta(method = 3802119531481679160L)
		public void deleteLastChar() {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntry(-3_864_750_581_927_020_200L, this);
				synchronized (this.lines) {
					StringBuilder builder = this.lines.getLast();
					if (builder.length() > 0) {
						builder.setLength(builder.length() - 1);
						notifyChanged();
					}
				}
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceError(th, -3_864_750_581_927_020_200L, this);
				throw th;
			}
		}

		/**
		 * Copies up to buffer.length chars of the requested line into buffer; slots past the
		 * line's length keep their old values, and an out-of-range line copies nothing since its
		 * text is empty.
		 */
		@Override
		@MethodMeta(method = -1_287_367_346_425_634_076L)
		public void copyLine(int line, char[] buffer) {
			CharSequence emptyText;
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(-949471663467129984L, this, new Integer(line), buffer);
				synchronized (this.lines) {
					if (line < 0 || line >= this.lines.size()) {
						emptyText = emptyText();
					} else {
						emptyText = this.lines.get(line);
					}
					int min = Math.min(buffer.length, emptyText.length());
					for (int i = 0; i < min; i++) {
						buffer[i] = emptyText.charAt(i);
					}
				}
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, -949471663467129984L, this, new Integer(line), buffer);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = 3_382_639_945_021_448_576L)
		public int getLineLength(int lineNumber) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithInt(-1323241464012997980L, this, lineNumber);
				synchronized (this.lines) {
					if (lineNumber < 0 || lineNumber >= this.lines.size()) {
						return emptyText().length();
					}
					int length = this.lines.get(lineNumber).length();
					return length;
				}
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, -1323241464012997980L, this, new Integer(lineNumber));
				throw th;
			}
		}

		/**
		 * The same style for every line; only the colour value passed to TextStyle depends on
		 * whether the console uses its light theme.
		 */
		@Override
		@MethodMeta(method = 3_231_953_060_273_087_049L)
		public TextStyle getTextStyle(int line) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithInt(-2093960619154361067L, this, line);
				return new TextStyle(OutputConsole.this.isLightTheme() ? -16777216 : -3355444, 0);
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, -2093960619154361067L, this, new Integer(line));
				throw th;
			}
		}

		/**
		 * Never reports fewer than one line, so the view has a line to draw even if the list were
		 * empty.
		 */
		@Override
		@MethodMeta(method = -2_510_104_772_254_696_064L)
		public int getLineCount() {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntry(-312440559026154156L, this);
				synchronized (this.lines) {
					int max = Math.max(1, this.lines.size());
					return max;
				}
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceError(th, -312440559026154156L, this);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = -1_525_066_598_751_678_535L)
		public int getTabSize() {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntry(-4994207845812883563L, this);
				return 1;
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceError(th, -4994207845812883563L, this);
				throw th;
			}
		}

		/**
		 * Single-char form of appendBytes: appends under the lines lock, then schedules a redraw.
		 * Both typed echoes and OutputWriter.write(int) reach the model through here.
		 */
		@MethodMeta(method = -873960493423467465L)
		public void writeChar(char c) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithArg(140043958675386075L, this, new Character(c));
				synchronized (this.lines) {
					appendChar(c);
				}
				this.outer.refreshHandler.schedule();
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 140043958675386075L, this, new Character(c));
				throw th;
			}
		}

		/**
		 * No line is marked in the console.
		 */
		@Override
		@MethodMeta(method = 57_697_892_644_045_663L)
		public boolean isLineMarked(int i) {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithInt(2731294241166688791L, this, i);
				return false;
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 2731294241166688791L, this, new Integer(i));
				throw th;
			}
		}

		/**
		 * Returns the same 1000-char cap that appendChar uses when wrapping, so no stored line is
		 * longer than this.
		 */
		@Override
		@MethodMeta(method = -5_517_260_805_203_819_619L)
		public int getMaxLineLength() {
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntry(5854970360989775185L, this);
				synchronized (this.lines) {
				}
				return 1000;
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceError(th, 5854970360989775185L, this);
				throw th;
			}
		}

		/**
		 * i is the column and i2 the line. A column past the end of an existing line reads as a
		 * space, padding short lines for the view; for example, line "ab" gives ' ' at column 5.
		 */
		@Override
		@MethodMeta(method = -223_727_314_809_932_185L)
		public char getCharAt(int i, int i2) {
			char charAt;
			try {
				if (OutputModel.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(-303021533886572809L, this, new Integer(i), new Integer(i2));
				synchronized (this.lines) {
					if (i2 < 0 || i2 >= this.lines.size()) {
						charAt = emptyText().charAt(i);
					} else {
						CharSequence text = this.lines.get(i2);
						if (i < text.length()) {
							charAt = text.charAt(i);
						} else {
							charAt = ' ';
						}
					}
				}
			} catch (Throwable th) {
				if (OutputModel.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, -303021533886572809L, this, new Integer(i), new Integer(i2));
				throw th;
			}
			return charAt;
		}
	}

	/**
	 * Callbacks for the contextual action mode opened by startActionMode2 after a selection; it
	 * inflates the console menu and ends the mode once an item is chosen.
	 */
	@ClassMeta(clazz = 1_367_728_029_021_395_020L, container = -13472013317360640L, user = true)
	public class ActionModeCallback implements ActionMode.Callback {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(ActionModeCallback.class);
		}

		@MethodMeta(method = -5_797_673_321_644_813_132L)
		ActionModeCallback() {
		}

		@Override
		@MethodMeta(method = 2_132_244_301_822_338_075L)
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			try {
				if (ActionModeCallback.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(-6008346954661071507L, this, mode, item);
				// Only the copy item does work; choosing any other item just closes the mode.
				if (item.getItemId() == R.id.copyToClipboardToolbarAction)
					copySelection();
				// Finishing the mode leads Android to call onDestroyActionMode, which clears
				// actionMode and hides the selection.
				OutputConsole.this.actionMode.finish();
				return true;
			} catch (Throwable th) {
				if (ActionModeCallback.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, -6008346954661071507L, this, mode, item);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = -111_507_192_480_517_936L)
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			try {
				if (ActionModeCallback.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(2635570973994891920L, this, mode, menu);
				mode.getMenuInflater().inflate(R.menu.javaconsole_context_menu, menu);
				return true;
			} catch (Throwable th) {
				if (ActionModeCallback.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, 2635570973994891920L, this, mode, menu);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = 2_514_703_164_741_304_617L)
		public void onDestroyActionMode(ActionMode mode) {
			try {
				if (ActionModeCallback.entryTraceEnabled)
					Tracer.traceEntryWithArg(8247303058469279445L, this, mode);
				// Clearing the field lets startActionMode2 open a new mode on the next selection,
				// since it starts one only while the field is null.
				OutputConsole.this.actionMode = null;
				((OConsole) getOEditorView()).setSelectionVisibility(false);
				OutputConsole.this.refreshDisplay();
			} catch (Throwable th) {
				if (ActionModeCallback.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 8247303058469279445L, this, mode);
				throw th;
			}
		}

		/**
		 * Leaves the menu as inflated.
		 */
		@Override
		@MethodMeta(method = -1_824_342_472_952_016_325L)
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			try {
				if (ActionModeCallback.entryTraceEnabled)
					Tracer.traceEntryWithTwoArgs(4852476025479264749L, this, mode, menu);
				return true;
			} catch (Throwable th) {
				if (ActionModeCallback.errorTraceEnabled)
					Tracer.traceErrorWithTwoArgs(th, 4852476025479264749L, this, mode, menu);
				throw th;
			}
		}
	}

	/**
	 * Byte sink handed out by getOutputStream; each write is forwarded to the enclosing console,
	 * which appends the text to the model and schedules a redraw.
	 */
	@ClassMeta(clazz = -211596304559608272L, container = -211596304559608272L, user = true)
	private class OutputWriter extends OutputStream {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(OutputWriter.class);
		}

		@FieldMeta(field = 3212614566081603480L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = -318422017182152500L)
		private OutputWriter() {
			try {
				if (OutputWriter.entryTraceEnabled)
					Tracer.traceEntryWithArg(3789936193327724605L, null, OutputConsole.this);
			} catch (Throwable th) {
				if (OutputWriter.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 3789936193327724605L, null, OutputConsole.this);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = -326646835301566995L)
		public void write(int value) {
			try {
				if (OutputWriter.entryTraceEnabled)
					Tracer.traceEntryWithInt(-5645608750214264172L, this, value);
				// The int is cast straight to char with no charset decoding; for example write(65)
				// appends 'A' and write(10) starts a new line.
				this.outer.writeChar((char) value);
			} catch (Throwable th) {
				if (OutputWriter.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, -5645608750214264172L, this, new Integer(value));
				throw th;
			}
		}

		@Override
		@MethodMeta(method = 269_583_674_997_042_835L)
		public void write(byte[] buffer) {
			try {
				if (OutputWriter.entryTraceEnabled)
					Tracer.traceEntryWithArg(950250698337165696L, this, buffer);
				// Delegates to the ranged write, so the whole array goes through appendBytes in
				// one locked pass.
				write(buffer, 0, buffer.length);
			} catch (Throwable th) {
				if (OutputWriter.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 950250698337165696L, this, buffer);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = 1_484_223_840_954_810_153L)
		public void write(byte[] buf, int off, int len) {
			try {
				if (OutputWriter.entryTraceEnabled)
					Tracer.traceEntryWithThreeArgs(491778756281851872L, this, buf, new Integer(off), new Integer(len));
				this.outer.writeBytes(buf, off, len);
			} catch (Throwable th) {
				if (OutputWriter.errorTraceEnabled)
					Tracer.traceErrorWithThreeArgs(th, 491778756281851872L, this, buf, new Integer(off), new Integer(len));
				throw th;
			}
		}
	}

	/**
	 * InputStream from which the running program reads its input. Typed lines arrive through
	 * enqueueLine; while no process stream is set they wait in pendingBytes, whose monitor also
	 * coordinates the blocking reads.
	 */
	@ClassMeta(clazz = -6_154_369_020_203_543_135L, container = -6_154_369_020_203_543_135L, user = true)
	private class InputBuffer extends InputStream {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(InputBuffer.class);
		}

		/**
		 * Default-charset encoder reused by every enqueueLine call; it is used only while the
		 * pendingBytes lock is held.
		 */
		@FieldMeta(field = -169_326_677_347_232_531L)
		private CharsetEncoder encoder;
		/**
		 * Holds the bytes of one encoded char; it is rewound before each use.
		 */
		@FieldMeta(field = -4_662_397_995_367_158_464L)
		private ByteBuffer byteBuffer;
		@FieldMeta(field = -1_600_683_011_769_578_205L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;
		/**
		 * Holds the single char being encoded.
		 */
		@FieldMeta(field = 5081628694462243884L)
		private CharBuffer charBuffer;
		/**
		 * Set by the first call to either read method, so the input restart is scheduled once per
		 * buffer.
		 */
		@FieldMeta(field = 5_480_800_305_054_223_509L)
		private boolean started;
		/**
		 * Bytes waiting for a reader, one Integer each, with 10 marking the end of each line.
		 */
		@FieldMeta(field = -3_067_455_562_343_602_800L)
		private Queue<Integer> pendingBytes;

		@MethodMeta(method = -95_709_242_272_871_673L)
		private InputBuffer() {
			try {
				if (InputBuffer.entryTraceEnabled)
					Tracer.traceEntryWithArg(814455762288677905L, null, OutputConsole.this);
				this.pendingBytes = new LinkedList<Integer>();
				this.charBuffer = CharBuffer.allocate(1);
				this.byteBuffer = ByteBuffer.allocate(5);
				this.encoder = Charset.defaultCharset().newEncoder();
			} catch (Throwable th) {
				if (InputBuffer.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, 814455762288677905L, null, OutputConsole.this);
				throw th;
			}
		}

		// Encodes the typed line and sends it to the process, or queues it for readers
		// while no process stream is attached.
		@MethodMeta(method = -36_115_825_831_894_175L)
		public void enqueueLine(StringBuilder builder) {
			try {
				if (InputBuffer.entryTraceEnabled)
					Tracer.traceEntryWithArg(-1849363709700256956L, this, builder);
				// Holding the pendingBytes monitor keeps a line's bytes together in the queue and
				// is required for the notifyAll at the end.
				synchronized (this.pendingBytes) {
					for (int i = 0; i < builder.length(); i++) {
						// Each char is encoded on its own: the char buffer is rewound, filled, and
						// rewound again to be read, and the byte buffer is rewound so encoding
						// starts at index 0.
						this.charBuffer.rewind();
						this.charBuffer.append(builder.charAt(i));
						this.charBuffer.rewind();
						this.byteBuffer.rewind();
						this.encoder.encode(this.charBuffer, this.byteBuffer, false);
						// The position after encoding is the byte count for this char; with UTF-8
						// as the default charset, 'a' gives 1 byte and 'é' gives 2.
						int position = this.byteBuffer.position();
						this.byteBuffer.rewind();
						for (int i2 = 0; i2 < position; i2++) {
							// The process stream field is read again for each byte, so a stream
							// attached part way through a line receives the remaining bytes
							// directly; a failed write is ignored and the loop goes on.
							OutputStream stream = OutputConsole.this.processOutputStream;
							if (stream != null) {
								try {
									stream.write(this.byteBuffer.get());
								} catch (IOException e) {
								}
							} else {
								this.pendingBytes.add(Integer.valueOf(this.byteBuffer.get()));
							}
						}
					}
					// Each line ends with byte 10, written and flushed to the process or queued.
					OutputStream lineStream = OutputConsole.this.processOutputStream;
					if (lineStream != null) {
						try {
							lineStream.write(10);
							lineStream.flush();
						} catch (IOException e2) {
						}
					} else {
						this.pendingBytes.add(Integer.valueOf(10));
					}
					// Wakes every thread waiting in awaitPendingBytes; this runs even when the
					// bytes went straight to the process and nothing was queued.
					this.pendingBytes.notifyAll();
				}
			} catch (Throwable th) {
				if (InputBuffer.errorTraceEnabled)
					Tracer.traceErrorWithArg(th, -1849363709700256956L, this, builder);
				throw th;
			}
		}

		/**
		 * Waits, holding pendingBytes' monitor, until a byte is queued. An interrupt during the wait
		 * is kept and set again on the thread before returning.
		 */
		private void awaitPendingBytes() {
			boolean interrupted = false;
			// The size is checked again after each wake-up, so a spurious wake or another reader
			// draining the queue sends the thread back to waiting. The caller must hold the
			// pendingBytes monitor, or wait throws IllegalMonitorStateException.
			while (this.pendingBytes.size() == 0) {
				try {
					this.pendingBytes.wait();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			// The wait does not end on an interrupt; the flag is only restored so code after the
			// read can still see it.
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		@MethodMeta(method = 1_782_210_856_973_553_388L)
		public int read() {
			try {
				if (InputBuffer.entryTraceEnabled)
					Tracer.traceEntry(1403938130413595117L, this);
				// On the first read, restartInput is posted to run 500 ms later on the console's
				// handler, so the keyboard comes up once the program starts reading.
				if (!this.started) {
					this.started = true;
					OutputConsole.this.scheduleRestartInput();
				}
				synchronized (this.pendingBytes) {
					awaitPendingBytes();
					// awaitPendingBytes returns only with a non-empty queue, and the lock is still
					// held, so poll does not return null here.
					int intValue = this.pendingBytes.poll().intValue();
					return intValue;
				}
			} catch (Throwable th) {
				if (InputBuffer.errorTraceEnabled)
					Tracer.traceError(th, 1403938130413595117L, this);
				throw th;
			}
		}

		@Override
		@MethodMeta(method = 535_712_528_016_118_305L)
		public int read(byte[] buf, int off, int len) {
			try {
				if (InputBuffer.entryTraceEnabled)
					Tracer.traceEntryWithThreeArgs(59479880485098900L, this, buf, new Integer(off), new Integer(len));
				if (!this.started) {
					this.started = true;
					OutputConsole.this.scheduleRestartInput();
				}
				synchronized (this.pendingBytes) {
					// Blocks until at least one byte is queued, then drains up to len bytes.
					// It never returns -1, so a reader never sees end of stream.
					awaitPendingBytes();
					// Example: with 4 bytes queued and len 2, two bytes go to buf[off] and buf[off
					// + 1] and 2 is returned; the other two remain for the next read.
					int i = 0;
					while (!this.pendingBytes.isEmpty() && i < len) {
						buf[off + i] = (byte) this.pendingBytes.poll().intValue();
						i++;
					}
					return i;
				}
			} catch (Throwable th) {
				if (InputBuffer.errorTraceEnabled)
					Tracer.traceErrorWithThreeArgs(th, 59479880485098900L, this, buf, new Integer(off), new Integer(len));
				throw th;
			}
		}
	}

	/**
	 * Runnable that restartInput posts 500 ms later to move the caret to the end and scroll there.
	 */
	@ClassMeta(clazz = 1_367_703_792_989_623_815L, container = -13472013317360640L, user = true)
	public class RefreshTask implements Runnable {
		@ErrorFlag
		private static boolean errorTraceEnabled;
		@TraceFlag
		private static boolean entryTraceEnabled;

		static {
			Tracer.registerClass(RefreshTask.class);
		}

		@FieldMeta(field = -2_167_178_494_050_026_217L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = -63_991_291_544_225_633L)
		RefreshTask() {
		}

		@Override
		@MethodMeta(method = 1_856_342_490_467_239_437L)
		public void run() {
			try {
				if (RefreshTask.entryTraceEnabled)
					Tracer.traceEntry(-4419212875200001872L, this);
				this.outer.refreshDisplay();
			} catch (Throwable th) {
				if (RefreshTask.errorTraceEnabled)
					Tracer.traceError(th, -4419212875200001872L, this);
				throw th;
			}
		}
	}

	/**
	 * Runnable posted by scheduleRestartInput; it runs restartInput on the handler's thread.
	 */
	@ClassMeta(clazz = 1_367_679_556_961_915_904L, container = -13472013317360640L, user = true)
	public class RestartInputTask implements Runnable {
		@ErrorFlag
		private static boolean errorTraceEnabled;
		@TraceFlag
		private static boolean entryTraceEnabled;

		static {
			Tracer.registerClass(RestartInputTask.class);
		}

		@FieldMeta(field = 2701923630156150620L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = -346653074606331744L)
		RestartInputTask() {
		}

		@Override
		@MethodMeta(method = -2074674201754124452L)
		public void run() {
			try {
				if (RestartInputTask.entryTraceEnabled)
					Tracer.traceEntry(47500873701457100L, this);
				this.outer.restartInput();
			} catch (Throwable th) {
				if (RestartInputTask.errorTraceEnabled)
					Tracer.traceError(th, 47500873701457100L, this);
				throw th;
			}
		}
	}

	/**
	 * SyncHandler whose work is a redraw; the model calls schedule on it after each append, and
	 * the constructor passes its delay on to SyncHandler.
	 */
	@ClassMeta(clazz = 1_367_655_320_938_271_287L, container = -13472013317360640L, user = true)
	public class RefreshHandler extends SyncHandler {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(RefreshHandler.class);
		}

		@FieldMeta(field = 143_540_733_613_817_475L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = 7_110_569_335_767_927_040L)
		RefreshHandler(long delay) {
			super(delay);
		}

		@Override
		@MethodMeta(method = 1_367_626_260_065_572_728L)
		public void doWork() {
			try {
				if (RefreshHandler.entryTraceEnabled)
					Tracer.traceEntry(389728044168968952L, this);
				this.outer.refreshDisplay();
			} catch (Throwable th) {
				if (RefreshHandler.errorTraceEnabled)
					Tracer.traceError(th, 389728044168968952L, this);
				throw th;
			}
		}
	}

	/**
	 * Any text change reported by the view restarts input, which also closes an open action mode
	 * and resets the selection.
	 */
	@ClassMeta(clazz = 1_367_631_084_918_689_964L, container = -13472013317360640L, user = true)
	public class TextChangeListener implements CodeEditText.RangeListener {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(TextChangeListener.class);
		}

		@FieldMeta(field = 2949794410853993316L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = -747804192399143712L)
		TextChangeListener() {
		}

		@Override
		@MethodMeta(method = 145563401106016333L)
		public void onRange(int beginLine, int beginColumn, int endLine, int endColumn) {
			try {
				if (TextChangeListener.entryTraceEnabled)
					Tracer.traceEntryWithFourArgs(663154391741784336L, this, new Integer(beginLine), new Integer(beginColumn),
							new Integer(endLine), new Integer(endColumn));
				this.outer.restartInput();
			} catch (Throwable th) {
				if (TextChangeListener.errorTraceEnabled)
					Tracer.traceErrorWithFourArgs(th, 663154391741784336L, this, new Integer(beginLine), new Integer(beginColumn),
							new Integer(endLine), new Integer(endColumn));
				throw th;
			}
		}
	}

	/**
	 * Reacts to a range chosen in the view by making sure it is selected and opening the copy
	 * menu.
	 */
	@ClassMeta(clazz = 1_367_606_848_903_171_935L, container = -13472013317360640L, user = true)
	public class SelectionListener implements CodeEditText.RangeListener {
		@TraceFlag
		private static boolean entryTraceEnabled;
		@ErrorFlag
		private static boolean errorTraceEnabled;

		static {
			Tracer.registerClass(SelectionListener.class);
		}

		@FieldMeta(field = 966757983491066112L)
		@ContainerRef
		final OutputConsole outer = OutputConsole.this;

		@MethodMeta(method = 3_695_284_513_436_791_960L)
		SelectionListener() {
		}

		@Override
		@MethodMeta(method = 2_040_667_041_993_410_625L)
		public void onRange(int beginLine, int beginColumn, int endLine, int endColumn) {
			try {
				if (SelectionListener.entryTraceEnabled)
					Tracer.traceEntryWithFourArgs(-724433855740746039L, this, new Integer(beginLine), new Integer(beginColumn),
							new Integer(endLine), new Integer(endColumn));
				if (!isSelectedAt(beginLine, beginColumn) && !isSelectedAt(beginLine, endColumn)) {
					selectRange(beginLine, beginColumn, beginLine, endColumn);
				}
				updateSelection();
				// startActionMode2 opens the copy menu only if none is open yet.
				this.outer.startActionMode2();
			} catch (Throwable th) {
				if (SelectionListener.errorTraceEnabled)
					Tracer.traceErrorWithFourArgs(th, -724433855740746039L, this, new Integer(beginLine), new Integer(beginColumn),
							new Integer(endLine), new Integer(endColumn));
				throw th;
			}
		}
	}

	static {
		// Runs when OutputConsole is loaded, before any constructor.
		Tracer.registerClass(OutputConsole.class);
	}

	/**
	 * The open contextual action mode, or null; set by startActionMode2 and cleared in
	 * onDestroyActionMode.
	 */
	@FieldMeta(field = -3_675_534_820_438_557_275L)
	private ActionMode actionMode;
	/**
	 * Runs the delayed restart and refresh tasks; a Handler built with no arguments posts to the
	 * thread that ran initialize.
	 */
	@FieldMeta(field = -2_033_400_771_968_985_320L)
	private Handler handler;
	@FieldMeta(field = 4496958196376658663L)
	private KeyStrokeDetector keyStrokeDetector;
	/**
	 * Chars typed since the last newline that have not been sent yet; backspace in onKeyStroke
	 * trims it, and onCharTyped empties it after enqueueLine.
	 */
	@FieldMeta(field = -1_453_061_037_284_121_447L)
	private StringBuilder lineBuffer;
	/**
	 * Set by applyTheme; isSideBarEnabled also needs a large screen.
	 */
	@FieldMeta(field = 3_813_154_205_849_198_535L)
	private boolean sideBarAllowed;
	/**
	 * Takes redraw requests from the model, which calls schedule on it after every append, so it
	 * must exist before any text is written.
	 */
	@FieldMeta(field = 3926513957144631444L)
	private SyncHandler refreshHandler;
	/**
	 * Stream to the running process's input, set by setProcessOutputStream; while it is null,
	 * typed lines are queued in inputBuffer instead.
	 */
	@FieldMeta(field = 2_551_755_202_114_262_144L)
	private OutputStream processOutputStream;
	/**
	 * The single InputBuffer returned by getInputStream.
	 */
	@FieldMeta(field = -1_185_857_403_065_878_851L)
	private InputBuffer inputBuffer;

	/**
	 * Each of the three constructors passes its arguments to CodeEditText and then runs
	 * initialize.
	 */
	@MethodMeta(method = -52_073_751_765_081_876L)
	public OutputConsole(Context context) {
		super(context);
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-1536191096852699945L, null, context);
			initialize();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -1536191096852699945L, null, context);
			throw th;
		}
	}

	@MethodMeta(method = 4_212_630_309_833_089_137L)
	public OutputConsole(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithTwoArgs(-3420249522266150784L, null, context, attrs);
			initialize();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithTwoArgs(th, -3420249522266150784L, null, context, attrs);
			throw th;
		}
	}

	@MethodMeta(method = 683_908_435_393_018_560L)
	public OutputConsole(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithThreeArgs(5041200938334399989L, null, context, attrs, new Integer(defStyle));
			initialize();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithThreeArgs(th, 5041200938334399989L, null, context, attrs, new Integer(defStyle));
			throw th;
		}
	}

	/**
	 * Moves the caret to the end of the last line and scrolls so the caret shows; runs after
	 * typing, after output through RefreshHandler, and when the action mode closes.
	 */
	@MethodMeta(method = 2133941760786815293L)
	private void refreshDisplay() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(-4982456168461432500L, this);
			((OConsole) getOEditorView()).moveCaret(getLineEndColumn(getLineCount()), getLineCount() - 1);
			getScrollView().scrollToCaret();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, -4982456168461432500L, this);
			throw th;
		}
	}

	/**
	 * Reads the Reader to its end in 4096-char chunks; a read returning 0 or -1 ends the loop and
	 * the text collected so far is returned, while an IOException passes to the caller.
	 */
	@MethodMeta(method = 619864768074957345L)
	private static String readAll(Reader r) throws IOException {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-109390970391756576L, null, r);
			char[] chars = new char[4096];
			StringBuffer buf = new StringBuffer();
			while (true) {
				int count = r.read(chars);
				if (count > 0) {
					buf.append(chars, 0, count);
				} else {
					return buf.toString();
				}
			}
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -109390970391756576L, null, r);
			throw th;
		}
	}

	@MethodMeta(method = 1_534_643_981_192_154_475L)
	private void initialize() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(-1231339102099853136L, this);
			((OConsole) getOEditorView()).setHidden(false);
			getOEditorView().setEditable(true);
			// getOutputModel casts the view's model back to OutputModel, so the model installed
			// here must stay of that type.
			getOEditorView().setModel(new OutputModel());
			this.lineBuffer = new StringBuilder();
			this.handler = new Handler();
			this.keyStrokeDetector = new KeyStrokeDetector(getContext());
			setSelectionListener(new SelectionListener());
			setTextChangeListener(new TextChangeListener());
			// 100 is the delay handed to SyncHandler.
			this.refreshHandler = new RefreshHandler(100);
			this.inputBuffer = new InputBuffer();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, -1231339102099853136L, this);
			throw th;
		}
	}

	/**
	 * True only when applyTheme allowed a side bar and AndroidHelper reports a large screen.
	 */
	@MethodMeta(method = 1_140_184_181_726_905_223L)
	private boolean isSideBarEnabled() {
		boolean z = true;
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(539977741586018304L, this);
			if (!this.sideBarAllowed) {
				return false;
			}
			if (!AndroidHelper.isLargeScreen(getContext())) {
				z = false;
			}
			return z;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 539977741586018304L, this);
			throw th;
		}
	}

	/**
	 * Posts a RestartInputTask to run 500 ms later on handler; the read methods call this on their
	 * first use.
	 */
	@MethodMeta(method = -6_589_667_305_889_000_828L)
	private void scheduleRestartInput() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(5357814364006195035L, this);
			this.handler.postDelayed(new RestartInputTask(), 500);
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 5357814364006195035L, this);
			throw th;
		}
	}

	/**
	 * theme true selects the light theme. Without a side bar the font is 14 dip converted to
	 * pixels; with one, a screen at least 400 dp wide gets 21 and a narrower one gets 14, both
	 * passed unconverted. Example: a 360 dp wide screen with the side bar gets 14.
	 */
	@MethodMeta(method = 1_840_496_067_640_289_901L)
	public void applyTheme(boolean theme, boolean sideBarAllowed) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithTwoArgs(-593698060153616040L, this, new Boolean(theme), new Boolean(sideBarAllowed));
			setIsLightTheme(theme);
			this.sideBarAllowed = sideBarAllowed;
			getOEditorView().setShowCaretLine(false);
			if (!sideBarAllowed) {
				((OConsole) getOEditorView()).setFontSize(AndroidHelper.dipToPixels(getContext(), 14));
			} else if (AndroidHelper.getScreenWidthDp(getContext()) >= 400.0f) {
				((OConsole) getOEditorView()).setFontSize(21.0f);
			} else {
				((OConsole) getOEditorView()).setFontSize(14.0f);
			}
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithTwoArgs(th, -593698060153616040L, this, new Boolean(theme), new Boolean(sideBarAllowed));
			throw th;
		}
	}

	@Override
	@MethodMeta(method = 3_407_817_976_411_668_021L)
	protected boolean onKeyStroke(KeyStroke keyStroke) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-907299882219839392L, this, keyStroke);
			int keyCode = keyStroke.getKeyCode();
			// Key code 85 clicks the process control toggle button in the root view; callOnClick
			// needs API level 15, hence the version check.
			if (keyCode == 85 && Build.VERSION.SDK_INT >= 15) {
				getRootView().findViewById(R.id.toggleProcessControlButton).callOnClick();
			}
			// Key code 67 removes the last char from both the pending line and the console text,
			// but only while lineBuffer has chars, so it cannot erase program output or lines
			// already sent. Example: typed "ab" becomes "a" in both places.
			if (keyCode == 67 && this.lineBuffer.length() > 0) {
				this.lineBuffer.setLength(this.lineBuffer.length() - 1);
				getOutputModel().deleteLastChar();
				refreshDisplay();
			}
			// In every case the stroke is still passed on to CodeEditText.
			return super.onKeyStroke(keyStroke);
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -907299882219839392L, this, keyStroke);
			throw th;
		}
	}

	@Override
	@MethodMeta(method = 2163752517856791328L)
	public void onCharTyped(char character) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-2360186932799436493L, this, new Character(character));
			// Every typed char, including '\n', is echoed into the console text before a finished
			// line is sent, so the program's answer to it shows after it.
			writeChar(character);
			// enqueueLine reads lineBuffer before setLength(0) clears it. The newline is never
			// stored in lineBuffer; enqueueLine adds byte 10 itself. Example: typing 'h', 'i',
			// '\n' sends the bytes of "hi" followed by 10.
			if (character == '\n') {
				this.inputBuffer.enqueueLine(this.lineBuffer);
				this.lineBuffer.setLength(0);
			} else {
				this.lineBuffer.append(character);
			}
			refreshDisplay();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -2360186932799436493L, this, new Character(character));
			throw th;
		}
	}

	/**
	 * Returns the same InputBuffer each time, so all readers share one queue.
	 */
	@MethodMeta(method = 1_032_362_624_825_994_519L)
	public InputStream getInputStream() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(4182682028603434440L, this);
			return this.inputBuffer;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 4182682028603434440L, this);
			throw th;
		}
	}

	@Override
	@MethodMeta(method = 6_365_323_033_026_921_076L)
	public KeyStrokeDetector getKeyStrokeDetector() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(-5665070605540615815L, this);
			return this.keyStrokeDetector;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, -5665070605540615815L, this);
			throw th;
		}
	}

	/**
	 * Each call makes a new OutputWriter, and all of them write into the same model.
	 */
	@MethodMeta(method = 2_007_291_105_767_735_600L)
	public OutputStream getOutputStream() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(3688784207292911537L, this);
			return new OutputWriter();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 3688784207292911537L, this);
			throw th;
		}
	}

	/**
	 * Wraps a new OutputWriter in a PrintStream that encodes text with the platform default
	 * charset.
	 */
	@MethodMeta(method = -1_364_212_698_997_566_024L)
	public PrintStream getPrintStream() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(2188680183908638791L, this);
			return new PrintStream(getOutputStream());
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 2188680183908638791L, this);
			throw th;
		}
	}

	/**
	 * 48 dp in pixels when the side bar is enabled, otherwise 0; for example a display density of
	 * 2.0 gives 96.
	 */
	@Override
	@MethodMeta(method = -2_822_889_617_395_130_760L)
	protected float getSideBarPadding() {
		float f = 0.0f;
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(4495979339454075137L, this);
			if (isSideBarEnabled()) {
				f = 48.0f * getResources().getDisplayMetrics().density;
			}
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 4495979339454075137L, this);
			throw th;
		}
		return f;
	}

	@Override
	@MethodMeta(method = -12_336_488_964_443_160L)
	protected boolean isCodeEditor() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(7585813409119986375L, this);
			return false;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 7585813409119986375L, this);
			throw th;
		}
	}

	/**
	 * Compares str with the full text of the view's model after removing every '\r' and trimming
	 * both ends of each, so "a\r\nb\n" matches "a\nb". An IOException while reading gives false.
	 */
	@MethodMeta(method = -2_468_828_659_922_494_200L)
	public boolean isSameAsEditorText(String str) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-1540594759684084457L, this, str);
			String readAll = readAll(getOEditorView().getEditorModel().createReader()).replace("\r", "")
					.trim();
			String replace = str.replace("\r", "").trim();
			return replace.equals(readAll);
		} catch (IOException e) {
			return false;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -1540594759684084457L, this, str);
			throw th;
		}
	}

	/**
	 * Passing null makes typed lines queue in inputBuffer again.
	 */
	@MethodMeta(method = 1_383_852_933_756_893_548L)
	public synchronized void setProcessOutputStream(OutputStream stream) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-3920017578172347107L, this, stream);
			this.processOutputStream = stream;
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -3920017578172347107L, this, stream);
			throw th;
		}
	}

	/**
	 * Entry point for OutputWriter's ranged writes.
	 */
	@MethodMeta(method = 1_579_831_244_800_426_541L)
	private void writeBytes(byte[] buf, int off, int len) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithThreeArgs(106630676610222664L, this, buf, new Integer(off), new Integer(len));
			getOutputModel().appendBytes(buf, off, len);
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithThreeArgs(th, 106630676610222664L, this, buf, new Integer(off), new Integer(len));
			throw th;
		}
	}

	/**
	 * Used both for echoing typed chars and for OutputWriter.write(int).
	 */
	@MethodMeta(method = -98_824_866_823_777_045L)
	private void writeChar(char c) {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntryWithArg(-5611249269890057768L, this, new Character(c));
			getOutputModel().writeChar(c);
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceErrorWithArg(th, -5611249269890057768L, this, new Character(c));
			throw th;
		}
	}

	/**
	 * The cast holds because initialize installs an OutputModel as the view's model.
	 */
	@MethodMeta(method = 2_706_711_927_231_708_375L)
	private OutputModel getOutputModel() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(-4566176392319054208L, this);
			return (OutputModel) ((OConsole) getOEditorView()).getModel();
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, -4566176392319054208L, this);
			throw th;
		}
	}

	/**
	 * Closes any action mode, clears the selection, restarts the input method on the editor view
	 * and asks it to show the soft keyboard, then posts a redraw 500 ms later.
	 */
	@MethodMeta(method = -3_427_895_956_153_653_108L)
	private void restartInput() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(498996434037854669L, this);
			if (this.actionMode != null) {
				this.actionMode.finish();
			}
			resetSelection();
			InputMethodManager inputMethodManager = (InputMethodManager) ((ViewGroup) this).getContext()
					.getSystemService("input_method");
			inputMethodManager.restartInput(getOEditorView());
			inputMethodManager.showSoftInput(getOEditorView(), 2);
			this.handler.postDelayed(new RefreshTask(), 500);
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, 498996434037854669L, this);
			throw th;
		}
	}

	/**
	 * Starts at most one action mode at a time; the view's context must be an Activity, or the
	 * cast throws ClassCastException.
	 */
	@MethodMeta(method = 4_737_583_870_278_499_368L)
	private void startActionMode2() {
		try {
			if (entryTraceEnabled)
				Tracer.traceEntry(-7177576482535240613L, this);
			if (this.actionMode == null) {
				this.actionMode = ((Activity) getContext()).startActionMode(new ActionModeCallback());
			}
		} catch (Throwable th) {
			if (errorTraceEnabled)
				Tracer.traceError(th, -7177576482535240613L, this);
			throw th;
		}
	}
}
