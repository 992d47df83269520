package com.bravirex.codemodel.api;

/**
 * The runs a lexer produces for one language of a file: per entry a syntax tag (token kind, 0 for
 * the closing entry at end of input), a value (identifier id, or the index of a text added with
 * addText) and the start and end position (1-based lines and columns, end exclusive). Parsers and
 * the syntax tree builders read the entries from 0 to size.
 * <p>
 * The arrays always have more slots than size and every slot from size on holds 0, so the last
 * slot's tag is 0 (the tree builders test it). Objects are pooled by abcd.StylePool and reset
 * before reuse.
 */
public class SyntaxTreeStyles {
    public int[] syntaxTags;
    public int[] values;
    public int[] startLines;
    public int[] startColumns;
    public int[] endLines;
    public int[] endColumns;
    public int size;

    /** Chars of the texts added with addText; text i is textChars[textOffsets[i], + textLengths[i]). */
    public char[] textChars;
    public int[] textOffsets;
    public int[] textLengths;
    public int textCount;
    private int textSize;

    public SyntaxTreeStyles() {
        syntaxTags = new int[1000];
        values = new int[1000];
        startLines = new int[1000];
        startColumns = new int[1000];
        endLines = new int[1000];
        endColumns = new int[1000];
        textChars = new char[1000];
        textOffsets = new int[100];
        textLengths = new int[100];
    }

    /**
     * Makes index a valid slot that still leaves one free slot after it. The arrays at least
     * double, so lexers that call this when their index reaches the length grow rarely.
     */
    public void ensureCapacity(int index) {
        if (index + 1 >= syntaxTags.length) {
            int length = Math.max(syntaxTags.length * 2, index + 2);
            syntaxTags = grow(syntaxTags, length);
            values = grow(values, length);
            startLines = grow(startLines, length);
            startColumns = grow(startColumns, length);
            endLines = grow(endLines, length);
            endColumns = grow(endColumns, length);
        }
    }

    private static int[] grow(int[] a, int length) {
        int[] grown = new int[length];
        System.arraycopy(a, 0, grown, 0, a.length);
        return grown;
    }

    /**
     * Keeps chars[start, start + length) and returns its text index, the value a lexer stores for
     * a literal or comment entry.
     */
    public int addText(char[] chars, int start, int length) {
        if (textSize + length > textChars.length) {
            char[] grown = new char[Math.max(textChars.length * 2, textSize + length)];
            System.arraycopy(textChars, 0, grown, 0, textSize);
            textChars = grown;
        }
        if (textCount == textOffsets.length) {
            textOffsets = grow(textOffsets, textCount * 2);
            textLengths = grow(textLengths, textCount * 2);
        }
        System.arraycopy(chars, start, textChars, textSize, length);
        textOffsets[textCount] = textSize;
        textLengths[textCount] = length;
        textSize += length;
        return textCount++;
    }

    /** Empties the runs and texts; the arrays are kept and the used slots cleared to 0. */
    public void reset() {
        int used = Math.min(syntaxTags.length, size + 1);
        for (int i = 0; i < used; i++) {
            syntaxTags[i] = 0;
            values[i] = 0;
        }
        size = 0;
        textCount = 0;
        textSize = 0;
    }
}
