package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.Tools;

/**
 * Applies the quick fix that changes the declared type of a variable (error-table fix kind 10).
 */
public class TypeHandler {
    private final AIDEModel model;

    public TypeHandler(AIDEModel model) {
        this.model = model;
    }

    /**
     * Gives the declaration of name (an identifier id) at the position the type: the type written
     * right before the declared name, as in "Type name", is replaced by the type as the language
     * writes it at that place (Tools.formatTypeRef). The declared name is the identifier at the
     * position, or else the last declaration of name that starts before it. Nothing changes when
     * the file has no tree with tools or no such declaration.
     */
    public void changeType(FileEntry file, int line, int column, int name, Type type) {
        SyntaxTree tree = model.syntaxTreeSpace.findTree(file, line, column);
        if (tree == null) {
            return;
        }
        try {
            Tools tools = tree.getLanguage().getTools();
            if (tools == null) {
                return;
            }
            int identifier = tree.findIdentifierAt(line, column);
            if (identifier == -1 || tree.getIdentifier(identifier) != name || !isDeclaredName(tree, identifier)) {
                identifier = findDeclaredName(tree, tree.getRootNode(), name, line, column, -1);
            }
            if (identifier == -1) {
                return;
            }
            int typeNode = -1;
            for (int node = identifier; node != -1 && typeNode == -1 && !tree.isDeclaration(node); node = tree.getParentNode(node)) {
                typeNode = tree.getPreviousNode(node);
            }
            if (typeNode == -1 || tree.isSyntheticNode(typeNode)) {
                return;
            }
            String text = tools.formatTypeRef(tree, line, column, type);
            model.refactoringCallback.beginChanges();
            model.refactoringCallback.replaceText(file, tree.getStartLine(typeNode), tree.getStartColumn(typeNode), tree.getEndLine(typeNode), tree.getEndColumn(typeNode), text);
            model.refactoringCallback.endChanges();
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
    }

    /** Whether the identifier node is the name of a declaration node, that is, its parent is one. */
    private boolean isDeclaredName(SyntaxTree tree, int identifier) {
        int node = tree.getParentNode(identifier);
        return node != -1 && tree.isDeclaration(node);
    }

    /**
     * The last identifier node under node, in text order, that declares name and starts before
     * the position; found is the best one seen so far.
     */
    private int findDeclaredName(SyntaxTree tree, int node, int name, int line, int column, int found) {
        if (node == -1) {
            return found;
        }
        if (tree.getStartLine(node) > line || tree.getStartLine(node) == line && tree.getStartColumn(node) > column) {
            return found;
        }
        int count = tree.getChildCount(node);
        if (count == 0) {
            if (!tree.isSyntheticNode(node) && tree.isIdentifierNode(node) && tree.getIdentifier(node) == name && isDeclaredName(tree, node)) {
                return node;
            }
            return found;
        }
        for (int i = 0; i < count; i++) {
            found = findDeclaredName(tree, tree.getChildNode(node, i), name, line, column, found);
        }
        return found;
    }
}
