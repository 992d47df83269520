package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SyntaxTreeStylesTest {

    @Test
    public void textsAreNumberedInOrderAndKeptAcrossGrowth() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        char[] chars = "\"hello\" 42".toCharArray();
        assertEquals(0, styles.addText(chars, 0, 7));
        assertEquals(1, styles.addText(chars, 8, 2));
        for (int i = 2; i < 500; i++) {
            assertEquals(i, styles.addText(chars, 0, 7));
        }
        assertEquals("42", new String(styles.textChars, styles.textOffsets[1], styles.textLengths[1]));
        assertEquals("\"hello\"", new String(styles.textChars, styles.textOffsets[499], styles.textLengths[499]));
    }

    @Test
    public void aGrownTableAlwaysKeepsAFreeLastSlot() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        int length = styles.syntaxTags.length;
        for (int i = 0; i < 3 * length; i++) {
            if (i >= styles.syntaxTags.length - 1) {
                styles.ensureCapacity(i);
            }
            styles.syntaxTags[i] = 7;
            styles.startLines[i] = i;
        }
        assertTrue(styles.syntaxTags.length > 3 * length);
        assertEquals(0, styles.syntaxTags[styles.syntaxTags.length - 1]);
        assertEquals(3 * length - 1, styles.startLines[3 * length - 1]);
    }

    @Test
    public void resetEmptiesTheRunsAndTexts() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        styles.syntaxTags[0] = 5;
        styles.values[0] = 9;
        styles.syntaxTags[1] = 0;
        styles.size = 2;
        styles.addText("x".toCharArray(), 0, 1);
        styles.reset();
        assertEquals(0, styles.size);
        assertEquals(0, styles.textCount);
        assertEquals(0, styles.syntaxTags[0]);
        assertEquals(0, styles.values[0]);
        assertEquals(0, styles.addText("y".toCharArray(), 0, 1));
    }
}
