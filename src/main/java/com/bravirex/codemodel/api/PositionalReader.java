package com.bravirex.codemodel.api;

import java.io.IOException;
import java.io.Reader;

/**
 * A reader that hands on the chars of another reader and remembers the line and column of each,
 * so a lexer that counts chars can ask for the position of any offset it has read. Lines and
 * columns are 1-based; only '\n' ends a line.
 * <p>
 * A '\ufffe' char followed by eight chars is a position marker as abcd.TextBuffer writes it: two
 * ints, one byte per char, high byte first, the line and the column of the chars that follow. The
 * marker itself is not handed on. Preprocessors use markers to keep positions in generated text
 * pointing into the original file.
 */
public class PositionalReader extends Reader {
    private Reader in;
    private int line;
    private int column;
    private int[] lines = new int[1024];
    private int[] columns = new int[1024];
    private int count;
    /** Chars of a marker read so far (the marker char and up to eight more), -1 outside one. */
    private int markerLength = -1;
    private final char[] marker = new char[8];

    /** Starts over on a new input at line 1, column 1. */
    public void setReader(Reader in) {
        this.in = in;
        this.line = 1;
        this.column = 1;
        this.count = 0;
        this.markerLength = -1;
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        while (true) {
            int n = in.read(buffer, offset, length);
            if (n <= 0) {
                return n;
            }
            int out = offset;
            for (int i = offset; i < offset + n; i++) {
                char c = buffer[i];
                if (markerLength >= 0) {
                    marker[markerLength++] = c;
                    if (markerLength == 8) {
                        line = marker[0] << 24 | marker[1] << 16 | marker[2] << 8 | marker[3];
                        column = marker[4] << 24 | marker[5] << 16 | marker[6] << 8 | marker[7];
                        markerLength = -1;
                    }
                } else if (c == '\ufffe') {
                    markerLength = 0;
                } else {
                    record();
                    buffer[out++] = c;
                    if (c == '\n') {
                        line++;
                        column = 1;
                    } else {
                        column++;
                    }
                }
            }
            // a read made of marker chars only hands on nothing; read on
            if (out > offset) {
                return out - offset;
            }
        }
    }

    private void record() {
        if (count == lines.length) {
            int[] l = new int[count * 2];
            int[] c = new int[count * 2];
            System.arraycopy(lines, 0, l, 0, count);
            System.arraycopy(columns, 0, c, 0, count);
            lines = l;
            columns = c;
        }
        lines[count] = line;
        columns[count] = column;
        count++;
    }

    /**
     * The line of the char at offset. A start position is where that char is; an end position
     * (start false, the offset just after a token) is right after the char before it, which
     * differs when a marker lies between the two. An offset past the chars read is the current
     * position.
     */
    public int getLine(int offset, boolean start) {
        if (!start && offset > 0 && offset <= count) {
            return lines[offset - 1];
        }
        return offset < count ? lines[offset] : line;
    }

    /** The column of the char at offset; see getLine for start. */
    public int getColumn(int offset, boolean start) {
        if (!start && offset > 0 && offset <= count) {
            return columns[offset - 1] + 1;
        }
        return offset < count ? columns[offset] : column;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
