package com.bravirex.codemodel.api.abstraction;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * Describes the token kinds and node tags of one language's syntax trees, and finds the parts of
 * its declaration nodes (name, type, modifiers, body...). Methods taking an int alone classify a
 * tag; methods taking a tree and a node read that node. A part that is missing is -1.
 * The names follow DtdSyntax (except getPrecedence, the name the parsers and CssSyntax use for
 * the slot DtdSyntax called getTokenKind); CssSyntax and CppSyntax implement the same slots.
 */
public interface Syntax {
    public abstract boolean isKeyword(int tag);
    /** The binding strength of an operator or the rank of a token kind; 0 for kinds without one. */
    public abstract int getPrecedence(int tag);
    public abstract int getNameNode(SyntaxTree tree, int node);
    public abstract int getTypeNode(SyntaxTree tree, int node);
    public abstract boolean isMultilineToken(int tag);
    public abstract boolean isModifier(int tag);
    public abstract boolean isTypeIdentifier(int tag);
    public abstract boolean isBlock(int tag);
    public abstract int getBodyNode(SyntaxTree tree, int node);
    public abstract int getParametersNode(SyntaxTree tree, int node);
    public abstract boolean isStatic(SyntaxTree tree, int node);
    public abstract boolean isStatement(int tag);
    public abstract boolean isFinal(SyntaxTree tree, int node);
    public abstract boolean isAbstract(SyntaxTree tree, int node);
    public abstract boolean isExpression(int tag);
    public abstract int getArgumentsNode(SyntaxTree tree, int node);
    public abstract int getRootNode(SyntaxTree tree);
    public abstract int getModifiersNode(SyntaxTree tree, int node);
    public abstract boolean isPublic(SyntaxTree tree, int node);
    public abstract boolean isPrivate(SyntaxTree tree, int node);
    public abstract boolean isStringLiteralPart(int tag);
    public abstract int findNodeAt(SyntaxTree tree, int line, int column);
    public abstract boolean isProtected(SyntaxTree tree, int node);
    public abstract String getDocumentation(SyntaxTree tree, int node);
    public abstract boolean isVarArgs(SyntaxTree tree, int node);
    public abstract int findEnclosingNode(SyntaxTree tree, int line, int column);
    public abstract boolean isMethodDeclaration(int tag);
    public abstract boolean isFieldDeclaration(int tag);
    public abstract ListOfInt getImportNodePairs(SyntaxTree tree);
    public abstract ListOfInt getNamespaceNodePairs(SyntaxTree tree);
    public abstract String getString(int tag);
    public abstract int getPackageNode(SyntaxTree tree);
    public abstract boolean hasAttrDAIndex(int tag);
    public abstract boolean hasAttrTarget(int tag);
    public abstract boolean hasAttrType(int tag);
    public abstract boolean hasAttrValue(int tag);
    public abstract boolean hasAttrVariableSlot(int tag);
    public abstract boolean isArguments(int tag);
    public abstract boolean isClassDeclaration(int tag);
    public abstract boolean isIdentifier(int tag);
    public abstract boolean isLiteral(int tag);
    public abstract boolean isParameters(int tag);
    public abstract boolean isToken(int tag);
    public abstract boolean isComment(int tag);
    public abstract int getCompilationUnitNode(SyntaxTree tree);
    public abstract int getImportsNode(SyntaxTree tree);
    public abstract boolean isParenthesized(int tag);
    public abstract boolean isOperator(int tag);
    public abstract boolean isAssignment(int tag);
    public abstract int getTargetNode(SyntaxTree tree, int node);
    public abstract boolean isDelimiter(int tag);
    public abstract String getDisplayName(SyntaxTree tree, int node);
    public abstract boolean isDocComment(int tag);
    public abstract int getValueNode(SyntaxTree tree, int node);
    public abstract int getConditionNode(SyntaxTree tree, int node);
    public abstract boolean isDeprecated(SyntaxTree tree, int node);
    public abstract boolean isTypeArguments(int tag);
    public abstract boolean isDeclaration(int tag);

    /** Whether the node is a documentation comment, the kind EntitySpace attaches to the entity below it. */
    public default boolean isCommentNode(SyntaxTree tree, int node) {
        return isDocComment(tree.getSyntaxTag(node));
    }

    /** The first sentence of the node's documentation, or null when it has none. */
    public default String getDocumentationSummary(SyntaxTree tree, int node) {
        String documentation = getDocumentation(tree, node);
        if (documentation == null) {
            return null;
        }
        for (int i = 0; i < documentation.length() - 1; i++) {
            if (documentation.charAt(i) == '.' && Character.isWhitespace(documentation.charAt(i + 1))) {
                return documentation.substring(0, i + 1);
            }
        }
        return documentation;
    }
}
