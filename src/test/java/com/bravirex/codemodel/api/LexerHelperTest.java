package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;

import com.bravirex.codemodel.api.abstraction.Language;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Before;
import org.junit.Test;

public class LexerHelperTest {
    private static final int NAME = 1;
    private static final int NUMBER = 4;
    private static final int OTHER = 9;

    /** Names (letters), numbers (digits) and single other chars; blanks are skipped. */
    private static class WordLexer implements Lexer {
        private final char[] buffer = new char[4096];
        private int size;
        private int start;
        private int end;

        @Override
        public void reset(Reader reader) {
            size = 0;
            start = 0;
            end = 0;
            try {
                int n;
                while ((n = reader.read(buffer, size, buffer.length - size)) > 0) {
                    size += n;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int nextToken() {
            start = end;
            while (start < size && Character.isWhitespace(buffer[start])) {
                start++;
            }
            end = start;
            if (start == size) {
                return 0;
            }
            char c = buffer[end++];
            if (Character.isLetter(c)) {
                while (end < size && Character.isLetter(buffer[end])) {
                    end++;
                }
                return NAME;
            } else if (Character.isDigit(c)) {
                while (end < size && Character.isDigit(buffer[end])) {
                    end++;
                }
                return NUMBER;
            } else if (c == '#') {
                throw new IllegalStateException("bad char");
            }
            return OTHER;
        }

        @Override
        public int getPosition() {
            return start;
        }

        @Override
        public int getStart() {
            return start;
        }

        @Override
        public int getLength() {
            return end - start;
        }

        @Override
        public char charAt(int index) {
            return buffer[start + index];
        }

        @Override
        public char[] getBuffer() {
            return buffer;
        }
    }

    private Model model;
    private Language language;
    private FileEntry file;

    @Before
    public void setUp() throws Exception {
        model = TestLanguages.model();
        language = TestLanguages.language("Words", TestLanguages.syntax(new int[] {NAME}, new int[] {NUMBER}, new int[0], TestLanguages.strings()));
        File f = File.createTempFile("words", ".txt");
        f.deleteOnExit();
        file = model.fileSpace.getFileEntry(f.getPath());
    }

    @Test
    public void tokensBecomeRunsWithPositionsAndValues() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        LexerHelper helper = new LexerHelper(model.identifierSpace, model.errorTable, language, new WordLexer());
        helper.tokenize(file, new StringReader("ab 12\n  c;"), false, true, styles);
        assertEquals(5, styles.size);
        assertEquals(NAME, styles.syntaxTags[0]);
        assertEquals(model.identifierSpace.get("ab"), styles.values[0]);
        assertEquals(1, styles.startLines[0]);
        assertEquals(1, styles.startColumns[0]);
        assertEquals(3, styles.endColumns[0]);
        assertEquals(NUMBER, styles.syntaxTags[1]);
        assertEquals("12", new String(styles.textChars, styles.textOffsets[styles.values[1]], styles.textLengths[styles.values[1]]));
        assertEquals(2, styles.startLines[2]);
        assertEquals(3, styles.startColumns[2]);
        assertEquals(OTHER, styles.syntaxTags[3]);
        assertEquals(0, styles.values[3]);
        // the closing entry sits at the end of the input
        assertEquals(0, styles.syntaxTags[4]);
        assertEquals(2, styles.startLines[4]);
        assertEquals(5, styles.startColumns[4]);
    }

    @Test
    public void withoutKeepTextLiteralsHaveNoText() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        new LexerHelper(model.identifierSpace, model.errorTable, language, new WordLexer()).tokenize(file, new StringReader("12"), false, false, styles);
        assertEquals(0, styles.values[0]);
        assertEquals(0, styles.textCount);
    }

    @Test
    public void aLexerFailureEndsTheRuns() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        new LexerHelper(model.identifierSpace, model.errorTable, language, new WordLexer()).tokenize(file, new StringReader("a # b"), true, false, styles);
        assertEquals(2, styles.size);
        assertEquals(NAME, styles.syntaxTags[0]);
        assertEquals(0, styles.syntaxTags[1]);
    }
}
