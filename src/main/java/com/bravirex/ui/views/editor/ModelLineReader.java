/*
 * Streams a span of a line-based text model as characters, one per read() call, so it can be used
 * through the standard Reader API. The constructor clamps the end position to the model and sets
 * the exclusive end of the first line. read() then walks column by column, replacing tabs when
 * asked, and at each line end emits the separator string before moving to the next line. The bulk
 * read(char[], int, int) only loops over read(), so both share the same column, line and separator
 * cursors. Each method records its entry and any rethrown exception through AppRuntime when the
 * static flags are set.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.AppRuntime;

import java.io.Reader;

/**
 * Reads the model's text from a start position up to an end position, emitting the
 * given separator string between lines and optionally replacing tabs with spaces.
 */
@ClassMeta(clazz = 1215171460922875599L, container = 1215171460922875599L, user = true) 
public class ModelLineReader extends Reader {

    /**
     * Position within the separator string while it is being emitted between lines; reset to 0
     * once the last separator character is returned.
     */
    @FieldMeta(field  = -6311479247298608L) 
    private int charIndex;
    /**
     * Inclusive index of the last character to read on endLine, after clamping the end column to
     * that line.
     */
    @FieldMeta(field  = 3323455104459596200L) 
    private int lastIndex;
    @FieldMeta(field  = 412333317917277219L) 
    private Model model;
    /**
     * Next column to read on the current line; starts at the given start column and resets to 0 on
     * each new line.
     */
    @FieldMeta(field  = 1328527460320608825L) 
    private int column;
    @FieldMeta(field  = -1964389678324685183L) 
    private int line;
    @FieldMeta(field  = 2618435471901938744L) 
    private int endLine;
    /**
     * Exclusive column bound on the current line: the full line length, or lastIndex + 1 when the
     * current line is endLine.
     */
    @FieldMeta(field  = 5937247321418295515L) 
    private int lineEnd;
    /**
     * Character returned in place of each tab: a space when tabs are to be replaced, otherwise the
     * tab itself.
     */
    @FieldMeta(field  = 290187455210148033L) 
    private char tabChar;
    @FieldMeta(field  = 4587903370976954931L) 
    private char[] chars;

    static {
        AppRuntime.registerClass(ModelLineReader.class);
    }


    /**
     * Only the end position is bounded to the model; the start column and line are taken as given.
     */
    @MethodMeta(method = -1468295511332350655L) 
    ModelLineReader(Model textModel, int columnParam, int lineParam, int endColumn, int endLineParam, boolean isSpace, String charString) {
        super();
        // The trace flag is read once, so the boxed parameter array is built only when entry
        // tracing is on.
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                Object[] paramList = {textModel, new Integer(columnParam), new Integer(lineParam), new Integer(endColumn), new Integer(endLineParam), new Boolean(isSpace), charString};
                AppRuntime.traceEnterWithArgs(-51200298011060736L, null, paramList);
            }
            this.model = textModel;
            this.column = columnParam;
            this.line = lineParam;
            // Clamp the end position to the last character of the model
            if (endLineParam < this.model.getLineCount()) {
                this.endLine = endLineParam;
                int n;
                // Example: on a 10-character end line, endColumn 25 gives lastIndex 9, while
                // endColumn 4 stays 4.
                if (endColumn < this.model.getLineLength(this.endLine)) {
                    n = endColumn;
                } else {
                    n = this.model.getLineLength(this.endLine) - 1;
                }
                this.lastIndex = n;
            } else {
                // An end line past the model selects the whole last line, so reading runs to the
                // model's final character.
                int lastLine = this.model.getLineCount() - 1;
                this.endLine = lastLine;
                this.lastIndex = this.model.getLineLength(lastLine) - 1;
            }
            // A span that starts and ends on one line stops after lastIndex; otherwise the first
            // line is read to its full length.
            if (this.line == this.endLine) {
                int lastIndexPlusOne = this.lastIndex + 1;
                this.lineEnd = lastIndexPlusOne;
            } else {
                int lineLength = this.model.getLineLength(this.line);
                this.lineEnd = lineLength;
            }
            char replacement = isSpace ? ' ' : '\t';
            this.tabChar = replacement;
            this.charIndex = 0;
            char[] charArray = charString.toCharArray();
            this.chars = charArray;
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrowWithArgs(throwable, -51200298011060736L, null, new Object[]{textModel, new Integer(columnParam), new Integer(lineParam), new Integer(endColumn), new Integer(endLineParam), new Boolean(isSpace), charString});
            }
            // The exception is only recorded, then rethrown unchanged.
            throw throwable;
        }
    }


    /**
     * Holds no resources of its own, so closing only traces the call and leaves every cursor as it
     * was.
     */
    @Override
    @MethodMeta(method = -2850881407170820185L) 
    public void close() {
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                AppRuntime.traceEnter(2043230389146606560L, this);
            }
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrow(throwable, 2043230389146606560L, this);
            }
            throw throwable;
        }
    }


    /**
     * Returns the next character as an int, or -1 once the cursor is on endLine and has reached
     * its column bound.
     */
    @Override
    @MethodMeta(method = -1037753150407565601L) 
    public int read() {
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                AppRuntime.traceEnter(709409337973381296L, this);
            }
            int n;
            if (this.column < this.lineEnd) {
                int column = this.column;
                this.column = column + 1;
                char ch = this.model.getCharAt(column, this.line);
                // Tabs in the model are swapped for tabChar; every other character passes through.
                char result = '\t' == ch ? this.tabChar : ch;
                n = result;
            } else {
                if (this.line == this.endLine) {
                    return -1;
                }
                // Between lines, emit the separator characters
                if (this.charIndex < this.chars.length - 1) {
                    // Every separator character except the last is returned one per call; with
                    // "\r\n", the first call at a line end yields '\r'.
                    int charIndex = this.charIndex;
                    this.charIndex = charIndex + 1;
                    n = this.chars[charIndex];
                } else {
                    // The last separator character is returned in the same call that moves the
                    // cursor to column 0 of the next line, so with "\r\n" the '\n' arrives
                    // together with the line change.
                    this.charIndex = 0;
                    this.column = 0;
                    int line = this.line + 1;
                    this.line = line;
                    // Entering endLine narrows lineEnd to lastIndex + 1, which is what later lets
                    // read() return -1.
                    if (line == this.endLine) {
                        int lastIndexPlusOne = this.lastIndex + 1;
                        this.lineEnd = lastIndexPlusOne;
                    } else {
                        int lineLength = this.model.getLineLength(this.line);
                        this.lineEnd = lineLength;
                    }
                    n = this.chars[this.chars.length - 1];
                }
            }
            return n;
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrow(throwable, 709409337973381296L, this);
            }
            throw throwable;
        }
    }


    /**
     * Checks the arguments as the Reader contract requires, then fills the buffer through repeated
     * single-character reads.
     */
    @Override
    @MethodMeta(method = -731244846448698805L) 
    public int read(char[] buf, int offset, int len) {
        boolean isEnterTraced = enterToggle;
        try {
            if (isEnterTraced) {
                AppRuntime.traceEnterWithThreeArgs(3839133521585640380L, this, buf, new Integer(offset), new Integer(len));
            }
            if (buf == null) {
                throw new NullPointerException();
            }
            if (len < 0) {
                throw new IndexOutOfBoundsException();
            }
            if (offset < 0) {
                throw new IndexOutOfBoundsException();
            }
            if (len + offset > buf.length) {
                throw new IndexOutOfBoundsException();
            }
            if (len == 0) {
                return 0;
            }
            // The first character is read separately, so -1 is returned only when nothing at all
            // is left; a later end returns the count read so far.
            int nRead = read();
            if (nRead == -1) {
                return -1;
            }
            buf[offset] = (char) nRead;
            int i = 1;
            // Example: with len 5 and three characters left, the loop stores them and returns 3,
            // and the next call returns -1.
            for (int pos = offset + 1; i < len; pos++) {
                nRead = read();
                if (nRead == -1) {
                    return i;
                }
                buf[pos] = (char) nRead;
                i++;
            }
            return i;
        } catch (Throwable throwable) {
            boolean isThrowTraced = throwToggle;
            if (isThrowTraced) {
                AppRuntime.traceThrowWithThreeArgs(throwable, 3839133521585640380L, this, buf, new Integer(offset), new Integer(len));
            }
            throw throwable;
        }
    }

    /**
     * When true, each method records an exception through AppRuntime before rethrowing it.
     */
    @ErrorFlag 
    private static boolean throwToggle;

    /**
     * When true, each method records its entry, with its arguments, through AppRuntime.
     */
    @TraceFlag 
    private static boolean enterToggle;

}
