package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;
import com.bravirex.codemodel.language.css.CssParser;

import java.io.File;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Before;
import org.junit.Test;

/**
 * The Parser base as the CSS parser drives it: token runs in, a tree out. CSS tokens: 2 name,
 * 3 blank, 74 ':', 76 '{', 64 '}', 68 ',', 77 ';', 0 end.
 */
public class ParserTest {
    private Model model;
    private Language css;
    private FileEntry file;
    private SyntaxTree tree;
    private SyntaxTreeStyles styles;
    private int line = 1;
    private int column = 1;

    @Before
    public void setUp() throws Exception {
        model = TestLanguages.model();
        css = TestLanguages.language("CSS", TestLanguages.syntax(new int[] {2}, new int[0], new int[0], TestLanguages.strings(64, "}", 77, ";")));
        File f = File.createTempFile("style", ".css");
        f.deleteOnExit();
        file = model.fileSpace.getFileEntry(f.getPath());
        tree = new SyntaxTree(model);
        tree.setFileAndLanguage(file, css);
        styles = new SyntaxTreeStyles();
    }

    /** Appends one token run of the kind over the text, on one line. */
    private void token(int kind, String text) {
        int i = styles.size;
        styles.ensureCapacity(i);
        styles.syntaxTags[i] = kind;
        styles.values[i] = kind == 2 ? model.identifierSpace.get(text) : 0;
        styles.startLines[i] = line;
        styles.startColumns[i] = column;
        column += text.length();
        styles.endLines[i] = line;
        styles.endColumns[i] = column;
        styles.size = i + 1;
    }

    private void end() {
        token(0, "");
    }

    private int parse(boolean reportErrors) {
        new CssParser(model.identifierSpace, model.errorTable, null, css.getSyntax()).parse(styles, file, reportErrors, tree);
        return tree.getRootNode();
    }

    /** The error count and first message stored in the error table. */
    private String[] storedErrors() throws Exception {
        File f = File.createTempFile("errors", ".store");
        try {
            StoreOutputStream out = new StoreOutputStream(f.getPath(), new Deflater());
            model.errorTable.store(out);
            out.close();
            StoreInputStream in = new StoreInputStream(f.getPath(), new Inflater());
            try {
                int n = in.readInt();
                if (n == 0) {
                    return new String[] {"0"};
                }
                in.readInt(); // file
                in.readInt(); // language
                in.readInt(); // kind
                String position = in.readInt() + ":" + in.readInt();
                in.readInt();
                in.readInt();
                return new String[] {String.valueOf(n), in.readUTF(), position};
            } finally {
                in.close();
            }
        } finally {
            f.delete();
        }
    }

    @Test
    public void aRuleBecomesNestedNodesUnderTheRoot() {
        // a { color: red; }
        token(2, "a"); token(3, " "); token(76, "{"); token(3, " "); token(2, "color"); token(74, ":");
        token(3, " "); token(2, "red"); token(77, ";"); token(3, " "); token(64, "}");
        end();
        int root = parse(true);
        assertEquals(100, tree.getSyntaxTag(root));
        assertEquals(1, tree.getChildCount(root));
        int rule = tree.getChildNode(root, 0);
        assertEquals(110, tree.getSyntaxTag(rule));
        assertEquals(4, tree.getChildCount(rule));
        int selector = tree.getChildNode(rule, 0);
        assertEquals(111, tree.getSyntaxTag(selector));
        assertEquals(150, tree.getSyntaxTag(tree.getChildNode(selector, 0)));
        int declarations = tree.getChildNode(rule, 2);
        int declaration = tree.getChildNode(declarations, 0);
        assertEquals(113, tree.getSyntaxTag(declaration));
        assertEquals(model.identifierSpace.get("color"), tree.getIdentifier(tree.getChildNode(declaration, 0)));
        int value = tree.getChildNode(declaration, 2);
        assertEquals(200, tree.getSyntaxTag(value));
        assertEquals(model.identifierSpace.get("red"), tree.getIdentifier(tree.getChildNode(value, 0)));
        // blanks are skipped, not pushed
        assertEquals(1, tree.getChildCount(value));
        assertFalse(tree.isSyntheticNode(tree.getChildNode(rule, 3)));
        assertEquals(1, tree.getStartColumn(rule));
        assertEquals(18, tree.getEndColumn(rule));
    }

    @Test
    public void aMissingClosingTokenIsInsertedAndReported() throws Exception {
        // a { color: red;
        token(2, "a"); token(76, "{"); token(2, "color"); token(74, ":"); token(2, "red"); token(77, ";");
        end();
        int root = parse(true);
        int rule = tree.getChildNode(root, 0);
        assertEquals(4, tree.getChildCount(rule));
        int close = tree.getChildNode(rule, 3);
        assertEquals(64, tree.getSyntaxTag(close));
        assertTrue(tree.isSyntheticNode(close));
        String[] errors = storedErrors();
        assertEquals("1", errors[0]);
        assertEquals("'}' expected", errors[1]);
        // reported at the end of input, just after the last token
        assertEquals("1:13", errors[2]);
    }

    @Test
    public void errorsAreOnlyReportedWhenAskedFor() throws Exception {
        token(2, "a"); token(76, "{");
        end();
        parse(false);
        assertEquals("0", storedErrors()[0]);
    }

    @Test
    public void aFailedDeclarationIsDroppedAndTheRuleGoesOn() {
        // "x { foo } y { }": the declaration "foo" has no ':', so it is dropped and "}" closes the rule
        token(2, "x"); token(76, "{"); token(2, "foo"); token(64, "}");
        token(2, "y"); token(76, "{"); token(64, "}");
        end();
        int root = parse(true);
        assertEquals(100, tree.getSyntaxTag(root));
        assertEquals(2, tree.getChildCount(root));
        assertEquals(0, tree.getChildCount(tree.getChildNode(tree.getChildNode(root, 0), 2)));
        int simpleSelector = tree.getChildNode(tree.getChildNode(tree.getChildNode(root, 1), 0), 0);
        assertEquals(model.identifierSpace.get("y"), tree.getIdentifier(tree.getChildNode(simpleSelector, 0)));
    }

    @Test
    public void aRuleWithoutBodyLeavesNothingBehind() {
        token(2, "a"); token(2, "b");
        end();
        int root = parse(true);
        assertEquals(0, tree.getChildCount(root));
    }

    @Test
    public void emptyInputGivesAnEmptyRoot() {
        end();
        int root = parse(true);
        assertEquals(100, tree.getSyntaxTag(root));
        assertEquals(0, tree.getChildCount(root));
        assertFalse(tree.isEmpty());
    }

    @Test
    public void runsWithoutAClosingEntryStillParse() {
        token(2, "a"); token(76, "{"); token(64, "}");
        int root = parse(false);
        assertEquals(1, tree.getChildCount(root));
        assertEquals(110, tree.getSyntaxTag(tree.getChildNode(root, 0)));
    }
}
