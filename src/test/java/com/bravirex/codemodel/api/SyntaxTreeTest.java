package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.abstraction.Language;

import org.junit.Before;
import org.junit.Test;

public class SyntaxTreeTest {
    private static final int IDENT = 1;
    private static final int OPEN = 8;
    private static final int CLOSE = 9;
    private static final int SEMI = 14;
    private static final int STMT = 150;
    private static final int BLOCK = 122;
    private static final int UNIT = 223;

    private Model model;
    private Language language;
    private SyntaxTree tree;
    private int a;
    private int b;

    @Before
    public void setUp() {
        model = TestLanguages.model();
        language = TestLanguages.language("Test", TestLanguages.syntax(new int[] {IDENT}, new int[0], new int[0], TestLanguages.strings()));
        tree = new SyntaxTree(model);
        tree.setFileAndLanguage(null, language);
        a = model.identifierSpace.get("a");
        b = model.identifierSpace.get("b");
    }

    /**
     * Builds "{ a; b; }" laid out as
     * <pre>
     * 1: {
     * 2:   a;
     * 3:   b;
     * 4: }
     * </pre>
     */
    private int build() {
        int open = tree.declareNode(OPEN, false, 0, 1, 1, 1, 2);
        int na = tree.declareNode(IDENT, false, a, 2, 3, 2, 4);
        int sa = tree.declareNode(SEMI, false, 0, 2, 4, 2, 5);
        int stmtA = tree.declareParentNode(STMT, false, new int[] {na, sa}, 0, 2, 1, 1);
        int nb = tree.declareNode(IDENT, false, b, 3, 3, 3, 4);
        int sb = tree.declareNode(SEMI, true, 0, 3, 4, 3, 4);
        int stmtB = tree.declareParentNode(STMT, false, new int[] {nb, sb}, 0, 2, 1, 1);
        int close = tree.declareNode(CLOSE, false, 0, 4, 1, 4, 2);
        int block = tree.declareParentNode(BLOCK, false, new int[] {open, stmtA, stmtB, close}, 0, 4, 1, 1);
        int unit = tree.declareParentNode(UNIT, false, new int[] {block}, 0, 1, 1, 1);
        tree.setRoot(unit);
        return block;
    }

    @Test
    public void parentsSpanTheirChildrenAndKnowThem() {
        int block = build();
        int root = tree.getRootNode();
        assertEquals(UNIT, tree.getSyntaxTag(root));
        assertEquals(-1, tree.getParentNode(root));
        assertEquals(block, tree.getChildNode(root, 0));
        assertEquals(root, tree.getParentNode(block));
        assertEquals(4, tree.getChildCount(block));
        int stmtB = tree.getChildNode(block, 2);
        assertEquals(3, tree.getStartLine(stmtB));
        assertEquals(3, tree.getStartColumn(stmtB));
        assertEquals(3, tree.getEndLine(stmtB));
        // the synthetic ";" does not extend the statement
        assertEquals(4, tree.getEndColumn(stmtB));
        assertEquals(1, tree.getStartLine(root));
        assertEquals(4, tree.getEndLine(root));
        assertEquals(2, tree.getEndColumn(root));
        assertEquals(b, tree.getIdentifier(tree.getChildNode(stmtB, 0)));
        assertEquals("b", tree.getIdentifierString(tree.getChildNode(stmtB, 0)));
        assertTrue(tree.isSyntheticNode(tree.getChildNode(stmtB, 1)));
        assertEquals(tree.getChildNode(block, 1), tree.getPreviousNode(stmtB));
        assertEquals(-1, tree.getPreviousNode(tree.getChildNode(block, 0)));
        assertEquals(-1, tree.getPreviousNode(root));
    }

    @Test
    public void syntheticChildrenBoundAParentOnlyWhenAllAreSynthetic() {
        int real = tree.declareNode(IDENT, false, a, 1, 5, 1, 6);
        int inserted = tree.declareNode(SEMI, true, 0, 3, 1, 3, 1);
        int statement = tree.declareParentNode(STMT, false, new int[] {real, inserted}, 0, 2, 1, 1);
        assertEquals(1, tree.getEndLine(statement));
        assertEquals(6, tree.getEndColumn(statement));
        int onlyInserted = tree.declareParentNode(STMT, true, new int[] {tree.declareNode(SEMI, true, 0, 3, 1, 3, 1)}, 0, 1, 1, 1);
        assertEquals(3, tree.getStartLine(onlyInserted));
        assertEquals(3, tree.getEndLine(onlyInserted));
    }

    @Test
    public void aParentWithoutChildrenSitsWhereItWasDeclared() {
        int empty = tree.declareParentNode(207, true, new int[0], 0, 0, 5, 7);
        assertEquals(0, tree.getChildCount(empty));
        assertEquals(5, tree.getStartLine(empty));
        assertEquals(7, tree.getStartColumn(empty));
        assertEquals(5, tree.getEndLine(empty));
        assertEquals(7, tree.getEndColumn(empty));
    }

    @Test
    public void positionsFindTheInnermostNonSyntheticNode() {
        int block = build();
        int stmtA = tree.getChildNode(block, 1);
        int identA = tree.getChildNode(stmtA, 0);
        assertEquals(identA, tree.getNodeAt(2, 3));
        assertEquals(identA, tree.findIdentifierAt(2, 3));
        // column 4 is both the end of "a" and the start of ";": the later token wins
        assertEquals(tree.getChildNode(stmtA, 1), tree.getNodeAt(2, 4));
        assertEquals(-1, tree.findIdentifierAt(2, 4));
        // the synthetic ";" after b is never found; its position belongs to b
        assertEquals(tree.getChildNode(tree.getChildNode(block, 2), 0), tree.getNodeAt(3, 4));
        // blank space inside the block belongs to the block
        assertEquals(block, tree.getNodeAt(2, 1));
        assertEquals(-1, tree.getNodeAt(9, 1));
        assertEquals(stmtA, tree.findNodeOfTag(STMT, 2, 3, 2, 5));
        assertEquals(-1, tree.findNodeOfTag(STMT, 2, 3, 3, 3));
        assertTrue(tree.isAncestorOf(block, identA));
        assertFalse(tree.isAncestorOf(identA, block));
    }

    @Test
    public void rangesFindTheirEnclosingStatementAndExpression() {
        java.util.Map<String, int[]> predicates = new java.util.HashMap<String, int[]>();
        predicates.put("isIdentifier", new int[] {IDENT});
        predicates.put("isStatement", new int[] {STMT});
        predicates.put("isExpression", new int[] {IDENT});
        predicates.put("isMultilineToken", new int[] {CLOSE});
        tree.setFileAndLanguage(null, TestLanguages.language("Test", TestLanguages.syntax(predicates, TestLanguages.strings())));
        int block = build();
        int stmtA = tree.getChildNode(block, 1);
        int identA = tree.getChildNode(stmtA, 0);
        assertEquals(stmtA, tree.findEnclosingNode(2, 3, 2, 5));
        assertEquals(block, tree.findEnclosingNode(2, 3, 3, 4));
        assertEquals(-1, tree.findEnclosingNode(2, 3, 9, 1));
        assertEquals(identA, tree.findExpression(2, 3, 2, 4));
        // the range takes in the ";" too: no expression holds it
        assertEquals(-1, tree.findExpression(2, 3, 2, 5));
        assertEquals(stmtA, tree.findStatement(2, 3, 2, 4));
        assertEquals(-1, tree.findStatement(2, 3, 3, 4));
        assertTrue(tree.spansCodeLines(tree.getChildNode(block, 3)));
        assertFalse(tree.spansCodeLines(identA));
    }

    @Test
    public void distanceIsZeroOnATokenAndGrowsWithLines() {
        build();
        assertEquals(0, tree.getDistance(2, 3));
        assertEquals(1000, tree.getDistance(5, 1));
        assertEquals(2, tree.getDistance(2, 1));
        SyntaxTree empty = new SyntaxTree(model);
        assertEquals(Integer.MAX_VALUE, empty.getDistance(1, 1));
    }

    @Test
    public void addRootChildAppendsUnderTheRoot() {
        build();
        int root = tree.getRootNode();
        int extra = tree.declareParentNode(UNIT, false, new int[] {tree.declareToken(72, true, 1, 1, 1)}, 0, 1, 1, 1);
        tree.addRootChild(extra);
        assertEquals(2, tree.getChildCount(root));
        assertEquals(BLOCK, tree.getSyntaxTag(tree.getChildNode(root, 0)));
        assertEquals(extra, tree.getChildNode(root, 1));
        assertEquals(root, tree.getParentNode(extra));
    }

    @Test
    public void literalsComeFromTheStylesAndFromInterning() {
        SyntaxTreeStyles styles = new SyntaxTreeStyles();
        styles.addText("\"one\"".toCharArray(), 0, 5);
        tree.loadStyles(styles);
        int fromStyles = tree.declareNode(3, false, 0, 1, 1, 1, 6);
        int interned = tree.declareNode(3, true, tree.internLiteral("x2y".toCharArray(), 1, 1), 1, 1, 1, 1);
        assertEquals("\"one\"", new String(tree.getLiteralChars(fromStyles), tree.getLiteralOff(fromStyles), tree.getLiteralLen(fromStyles)));
        assertEquals("2", new String(tree.getLiteralChars(interned), tree.getLiteralOff(interned), tree.getLiteralLen(interned)));
        assertEquals("\"one\"", tree.getLiteralString(fromStyles));
    }

    @Test
    public void clearEmptiesTheTreeButKeepsFileLanguageAndVersion() {
        build();
        tree.declareVersion(7);
        assertFalse(tree.isEmpty());
        long size = tree.memSize();
        assertTrue(size > 0);
        tree.clear();
        assertTrue(tree.isEmpty());
        assertSame(language, tree.getLanguage());
        assertEquals(7, tree.getVersion());
        assertEquals(0, tree.memSize());
        assertTrue(tree.getCapacity() >= size);
    }

    @Test
    public void copyToMakesAnEqualTreeInAnotherObject() {
        build();
        tree.declareVersion(3);
        SyntaxTree small = new SyntaxTree(model);
        tree.copyTo(small);
        assertEquals(tree.getStructureDigest(), small.getStructureDigest());
        assertEquals(tree.memSize(), small.memSize());
        assertSame(language, small.getLanguage());
        assertEquals(3, small.getVersion());
        assertEquals(tree.getRootNode(), small.getRootNode());
        assertTrue(small.getCapacity() >= small.memSize());
        // the copy is independent of the original
        tree.clear();
        assertFalse(small.isEmpty());
        assertEquals(UNIT, small.getSyntaxTag(small.getRootNode()));
    }

    @Test
    public void theDeclarationDigestFollowsDeclarationsOnly() {
        int na = tree.declareNode(IDENT, false, a, 1, 1, 1, 2);
        int field = tree.declareEntityNode(151, false, new int[] {na}, 0, 1, 1, 1, 1);
        int body = tree.declareNode(IDENT, false, b, 2, 1, 2, 2);
        tree.setRoot(tree.declareParentNode(UNIT, false, new int[] {field, body}, 0, 2, 1, 1));
        long digest = tree.getDeclarationDigest();
        long structure = tree.getStructureDigest();
        assertEquals(1, tree.getDeclarationNumber(field));
        assertEquals(0, tree.getDeclarationNumber(body));

        // a different statement keeps the declaration digest
        SyntaxTree other = new SyntaxTree(model);
        other.setFileAndLanguage(null, language);
        int na2 = other.declareNode(IDENT, false, a, 1, 1, 1, 2);
        int field2 = other.declareEntityNode(151, false, new int[] {na2}, 0, 1, 1, 1, 1);
        int body2 = other.declareNode(IDENT, false, model.identifierSpace.get("c"), 2, 1, 2, 2);
        other.setRoot(other.declareParentNode(UNIT, false, new int[] {field2, body2}, 0, 2, 1, 1));
        assertEquals(digest, other.getDeclarationDigest());
        assertNotEquals(structure, other.getStructureDigest());

        // a renamed declaration changes it
        SyntaxTree renamed = new SyntaxTree(model);
        int nb = renamed.declareNode(IDENT, false, b, 1, 1, 1, 2);
        renamed.setRoot(renamed.declareParentNode(UNIT, false, new int[] {renamed.declareEntityNode(151, false, new int[] {nb}, 0, 1, 1, 1, 1)}, 0, 1, 1, 1));
        assertNotEquals(digest, renamed.getDeclarationDigest());
    }

    @Test
    public void attributesAreDroppedByClearAttributesOnly() {
        int block = build();
        int identA = tree.getChildNode(tree.getChildNode(block, 1), 0);
        assertEquals(0, tree.getAttrReferenceKind(identA));
        assertEquals(-1, tree.getAttrReferenceNode(identA));
        tree.setAttrReference(identA, 8, null, block);
        assertEquals(8, tree.getAttrReferenceKind(identA));
        assertEquals(block, tree.getAttrReferenceNode(identA));
        tree.clearAttributes();
        assertEquals(0, tree.getAttrReferenceKind(identA));
        assertEquals(-1, tree.getAttrReferenceNode(identA));
        assertEquals(IDENT, tree.getSyntaxTag(identA));
    }

    @Test
    public void manyNodesGrowTheArrays() {
        int[] leaves = new int[5000];
        for (int i = 0; i < leaves.length; i++) {
            leaves[i] = tree.declareNode(IDENT, false, a, i + 1, 1, i + 1, 2);
        }
        int root = tree.declareParentNode(UNIT, false, leaves, 0, leaves.length, 1, 1);
        tree.setRoot(root);
        assertEquals(5000, tree.getChildCount(root));
        assertEquals(leaves[4999], tree.getNodeAt(5000, 1));
        assertEquals(5000, tree.getEndLine(root));
    }
}
