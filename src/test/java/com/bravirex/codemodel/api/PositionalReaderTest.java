package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;

public class PositionalReaderTest {

    private static String readAll(PositionalReader reader) throws Exception {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[3];
        int n;
        while ((n = reader.read(buffer, 0, buffer.length)) != -1) {
            text.append(buffer, 0, n);
        }
        return text.toString();
    }

    @Test
    public void linesAndColumnsAreOneBased() throws Exception {
        PositionalReader reader = new PositionalReader();
        reader.setReader(new StringReader("ab\ncd"));
        assertEquals("ab\ncd", readAll(reader));
        assertEquals(1, reader.getLine(0, true));
        assertEquals(1, reader.getColumn(0, true));
        assertEquals(2, reader.getColumn(1, true));
        // offset 3 is 'c', the first char of line 2
        assertEquals(2, reader.getLine(3, true));
        assertEquals(1, reader.getColumn(3, true));
        // the end of "ab" (offset 2, exclusive) is column 3 of line 1
        assertEquals(1, reader.getLine(2, false));
        assertEquals(3, reader.getColumn(2, false));
        // past the end: the position after the last char
        assertEquals(2, reader.getLine(5, true));
        assertEquals(3, reader.getColumn(5, true));
    }

    private static String marker(int line, int column) {
        StringBuilder m = new StringBuilder("\ufffe");
        for (int v : new int[] {line, column}) {
            m.append((char) (v >>> 24 & 0xff)).append((char) (v >>> 16 & 0xff)).append((char) (v >>> 8 & 0xff)).append((char) (v & 0xff));
        }
        return m.toString();
    }

    @Test
    public void aMarkerMovesThePositionOfTheCharsAfterIt() throws Exception {
        PositionalReader reader = new PositionalReader();
        reader.setReader(new StringReader("x" + marker(300, 17) + "yz"));
        assertEquals("xyz", readAll(reader));
        assertEquals(1, reader.getLine(0, true));
        assertEquals(300, reader.getLine(1, true));
        assertEquals(17, reader.getColumn(1, true));
        assertEquals(18, reader.getColumn(2, true));
        // a token "x" ends right after x, not where the marker moved the next char
        assertEquals(1, reader.getLine(1, false));
        assertEquals(2, reader.getColumn(1, false));
    }

    @Test
    public void setReaderStartsOver() throws Exception {
        PositionalReader reader = new PositionalReader();
        reader.setReader(new StringReader("a\nb\nc"));
        readAll(reader);
        reader.setReader(new StringReader("q"));
        assertEquals("q", readAll(reader));
        assertEquals(1, reader.getLine(0, true));
        assertEquals(2, reader.getColumn(1, true));
    }
}
