package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;

import java.util.ArrayList;
import java.util.List;

/**
 * The project model's handler for searches in the files' text: the declaration and the usages of
 * the name at a place, as the analyzer of the language there links them (reference kind 1 marks a
 * declaring name, which refers to itself; kind 2 a use, which refers to its declaring name). A
 * language without an analyzer links nothing, so there nothing is found.
 */
public class TextHandler {
    private final AIDEModel model;

    public TextHandler(AIDEModel model) {
        this.model = model;
    }

    /** A name node's place: line, start column, end column. */
    public static class Occurrence {
        public final String name;
        public final int line;
        public final int startColumn;
        public final int endColumn;

        Occurrence(SyntaxTree tree, int node) {
            name = tree.getIdentifierString(node);
            line = tree.getStartLine(node);
            startColumn = tree.getStartColumn(node);
            endColumn = tree.getEndColumn(node);
        }
    }

    /** The declaring name of the name at the place, or null when it is not linked to one. */
    public Occurrence findDeclaration(FileEntry file, int line, int column) {
        SyntaxTree tree = model.syntaxTreeSpace.findAnalyzedTree(file, line, column);
        if (tree == null) {
            return null;
        }
        Occurrence declaration = null;
        int declarationNode = findDeclarationNode(tree, line, column);
        if (declarationNode != -1) {
            declaration = new Occurrence(tree, declarationNode);
        }
        model.syntaxTreeSpace.release(tree);
        return declaration;
    }

    /**
     * The declaring name of the name at the place and every use linked to it, in the order of the
     * file; empty when the name is not linked.
     */
    public List<Occurrence> findUsages(FileEntry file, int line, int column) {
        List<Occurrence> usages = new ArrayList<Occurrence>();
        SyntaxTree tree = model.syntaxTreeSpace.findAnalyzedTree(file, line, column);
        if (tree == null) {
            return usages;
        }
        int declarationNode = findDeclarationNode(tree, line, column);
        if (declarationNode != -1) {
            collectUsages(tree, tree.getRootNode(), declarationNode, usages);
        }
        model.syntaxTreeSpace.release(tree);
        return usages;
    }

    private int findDeclarationNode(SyntaxTree tree, int line, int column) {
        tree.getLanguage().getCodeAnalyzer().analyze(tree);
        int node = tree.findIdentifierAt(line, column);
        if (node == -1) {
            return -1;
        }
        int kind = tree.getAttrReferenceKind(node);
        return kind == 1 || kind == 2 ? tree.getAttrReferenceNode(node) : -1;
    }

    private void collectUsages(SyntaxTree tree, int node, int declarationNode, List<Occurrence> usages) {
        int kind = tree.getAttrReferenceKind(node);
        if ((kind == 1 || kind == 2) && tree.getAttrReferenceNode(node) == declarationNode) {
            usages.add(new Occurrence(tree, node));
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            collectUsages(tree, tree.getChildNode(node, i), declarationNode, usages);
        }
    }
}
