/*
 * Splits a character stream into lines and hands each complete line to a LineHandler as a slice of
 * one shared char array, without its terminator. The handler also hears, at most once, the first
 * kind of line ending found: "\n", "\r\n" or "\r". splitLines reads into the caller's buffer and
 * scans what was read. It then moves any unfinished line to the front and doubles the array when
 * one line fills it. onLine can stop the split early by returning false, and the text after the
 * last terminator goes to onRemainder. Checked exceptions from the Reader escape undeclared
 * through rethrowUnchecked.
 */
package com.bravirex.ui.views.editor;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import java.io.Reader;

@ClassMeta(
        clazz = 3836745710645965440L,
        container = 3836745710645965440L,
        user = true
)
public abstract class LineSplitter {
    @ErrorFlag
    private static boolean errorTraceEnabled;
    @TraceFlag
    private static boolean traceEnabled;

    @MethodMeta(method = -3053294660075071555L)
    public LineSplitter() {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-953159144135997120L, null);
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -953159144135997120L, null);
            }

            throw e;
        }
    }

    /**
     * Reads all text from the reader and passes it line by line to the handler,
     * reporting the first line ending seen. Returns the buffer, which may have been enlarged.
     */
    @MethodMeta(method = -271926438009854448L)
    public static char[] splitLines(Reader in, LineSplitter.LineHandler lineHandler, char[] buffer) {
        try {
            if (traceEnabled) {
                Tracer.traceEntry(-754261635788803180L, null, in, lineHandler, buffer);
            }

            // offset holds the length of the partial line carried in from earlier reads, and
            // afterCarriageReturn remembers a '\r' that ended the previous chunk. This lets a
            // "\r\n" pair split across two reads be seen as one ending.
            int lineNumber = 0;
            int offset = 0;
            boolean afterCarriageReturn = false;
            boolean lineEndingReported = false;

            while(true) {
                int end = in.read(buffer, offset, buffer.length - offset);
                if (end == -1) {
                    // Text with no terminator after it reaches onRemainder, and an empty tail
                    // produces no call at all.
                    if (offset != 0) {
                        lineHandler.onRemainder(lineNumber, buffer, 0, offset);
                    }

                    return buffer;
                }

                // from here on, offset is the start of the current line and end the end of the filled part
                end += offset;
                // Scanning resumes at the old offset because the characters before it were already
                // scanned. offset becomes 0 because the carried partial line starts at index 0.
                int index = offset;
                offset = 0;

                while(index < end) {
                    switch(buffer[index]) {
                        case '\n':
                            if (!afterCarriageReturn) {
                                if (!lineEndingReported) {
                                    lineHandler.onLineEnding("\n");
                                    lineEndingReported = true;
                                }

                                // Lines are numbered from 0 by post-increment. A false return
                                // stops at once, so the remaining text and onRemainder are
                                // skipped.
                                if (!lineHandler.onLine(lineNumber++, buffer, offset, index - offset)) {
                                    return buffer;
                                }

                                offset = index + 1;
                            } else {
                                // second half of "\r\n"; the line was already passed on at '\r'
                                offset++;
                                if (!lineEndingReported) {
                                    lineHandler.onLineEnding("\r\n");
                                    lineEndingReported = true;
                                }
                            }

                            afterCarriageReturn = false;
                            break;
                        case '\r':
                            // A '\r' ends the line immediately, without waiting for a possible
                            // '\n'. The '\n' branch then only skips that character.
                            if (!lineHandler.onLine(lineNumber++, buffer, offset, index - offset)) {
                                return buffer;
                            }

                            offset = index + 1;
                            afterCarriageReturn = true;
                            break;
                        default:
                            // Any other character right after '\r' shows a lone '\r' ending; for
                            // example, "a\rb" reports "\r" when it reaches 'b'.
                            if (afterCarriageReturn && !lineEndingReported) {
                                lineHandler.onLineEnding("\r");
                                lineEndingReported = true;
                            }

                            afterCarriageReturn = false;
                    }

                    ++index;
                }

                // offset is still 0 only if no terminator appeared in this chunk, so the whole
                // chunk is one unfinished line. If that line fills the array, the array doubles: a
                // full 4-char buffer "abcd" grows to 8 with offset 4.
                if (offset == 0) {
                    offset = end;
                    if (end == buffer.length) {
                        char[] grown = new char[buffer.length * 2];
                        System.arraycopy(buffer, 0, grown, 0, buffer.length);
                        offset = buffer.length;
                        buffer = grown;
                    }
                } else if (offset < end) {
                    // Moves the unfinished tail to the front so the next read appends to it; with
                    // end 10 and offset 7, three chars move to indexes 0 to 2 and offset becomes
                    // 3.
                    int remaining = end - offset;
                    System.arraycopy(buffer, offset, buffer, 0, remaining);
                    offset = remaining;
                } else {
                    // The chunk ended exactly on a terminator, so nothing is carried over.
                    offset = 0;
                }
            }
        } catch (Throwable e) {
            if (errorTraceEnabled) {
                Tracer.traceError(e, -754261635788803180L, null, in, lineHandler, buffer);
            }

            // rethrowUnchecked always throws before returning, so this throw only marks the path
            // as ending.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, leaves
        // unchanged.
        throw (T) thrown;
    }

    static {
        Tracer.registerClass(LineSplitter.class);
    }

    @ClassMeta(
            clazz = -1193744675980683023L,
            container = -1193744675980683023L,
            user = true
    )
    public interface LineHandler {
        /**
         * Return false to end splitting after this line.
         */
        @MethodMeta(method = -1610639786305971232L)
        boolean onLine(int lineNumber, char[] buffer, int start, int length);

        @MethodMeta(method = -2983832074064975200L)
        void onRemainder(int lineNumber, char[] buffer, int start, int length);

        @MethodMeta(method = -1399269345458400528L)
        void onLineEnding(String lineEnding);
    }
}
