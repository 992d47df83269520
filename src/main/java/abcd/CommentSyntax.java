package abcd;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * The syntax of comment trees, shared by the comment languages of JavaScript and Java: the lexers
 * write a line comment as tag 1 and a block comment as tag 2 into the comment styles, and
 * SyntaxTreeBuilder / SyntaxTagBuilder hang one node per comment under a root tagged 10. A block
 * comment that starts with "/**" is a documentation comment. Comments declare nothing, so every
 * declaration part is -1 and every declaration question false.
 */
public class CommentSyntax implements Syntax {
	public static final int LINE_COMMENT = 1;
	public static final int BLOCK_COMMENT = 2;
	public static final int ROOT = 10;

	@Override
	public boolean isComment(int tag) {
		return tag == LINE_COMMENT || tag == BLOCK_COMMENT;
	}

	/** Only a block comment can be a documentation comment; isCommentNode looks at its text. */
	@Override
	public boolean isDocComment(int tag) {
		return tag == BLOCK_COMMENT;
	}

	@Override
	public boolean isCommentNode(SyntaxTree tree, int node) {
		return tree.getSyntaxTag(node) == BLOCK_COMMENT && getText(tree, node).startsWith("/**");
	}

	/** A block comment spans lines; a line comment ends with its line. */
	@Override
	public boolean isMultilineToken(int tag) {
		return tag == BLOCK_COMMENT;
	}

	@Override
	public boolean isToken(int tag) {
		return tag != ROOT;
	}

	@Override
	public boolean isBlock(int tag) {
		return tag == ROOT;
	}

	@Override
	public int getRootNode(SyntaxTree tree) {
		return tree.getRootNode();
	}

	@Override
	public int getCompilationUnitNode(SyntaxTree tree) {
		return tree.getRootNode();
	}

	/**
	 * The text of a documentation comment without its markers: "/**", "*&#47;" and the '*' that
	 * starts each line go, lines are trimmed and joined by single line breaks. Null for any other
	 * node.
	 */
	@Override
	public String getDocumentation(SyntaxTree tree, int node) {
		if (!isCommentNode(tree, node)) {
			return null;
		}
		String text = getText(tree, node);
		int end = text.endsWith("*/") && text.length() >= 5 ? text.length() - 2 : text.length();
		StringBuilder documentation = new StringBuilder();
		for (String line : text.substring(3, end).split("\n")) {
			line = line.trim();
			if (line.startsWith("*")) {
				line = line.substring(1).trim();
			}
			if (documentation.length() > 0) {
				documentation.append('\n');
			}
			documentation.append(line);
		}
		return documentation.toString().trim();
	}

	/** The comment's text as the lexer stored it, or "" when it stored none. */
	private static String getText(SyntaxTree tree, int node) {
		String text = tree.getLiteralString(node);
		return text != null ? text : "";
	}

	@Override
	public String getString(int tag) {
		switch (tag) {
			case LINE_COMMENT:
				return "line comment";
			case BLOCK_COMMENT:
				return "block comment";
			default:
				return "comments";
		}
	}

	@Override
	public int findNodeAt(SyntaxTree tree, int line, int column) {
		return tree.getNodeAt(line, column);
	}

	@Override
	public int findEnclosingNode(SyntaxTree tree, int line, int column) {
		return tree.getNodeAt(line, column);
	}

	@Override
	public boolean isKeyword(int tag) {
		return false;
	}

	@Override
	public int getPrecedence(int tag) {
		return 0;
	}

	@Override
	public int getNameNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getTypeNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public boolean isModifier(int tag) {
		return false;
	}

	@Override
	public boolean isTypeIdentifier(int tag) {
		return false;
	}

	@Override
	public int getBodyNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getParametersNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public boolean isStatic(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isStatement(int tag) {
		return false;
	}

	@Override
	public boolean isFinal(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isAbstract(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isExpression(int tag) {
		return false;
	}

	@Override
	public int getArgumentsNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getModifiersNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public boolean isPublic(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isPrivate(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isStringLiteralPart(int tag) {
		return false;
	}

	@Override
	public boolean isProtected(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isVarArgs(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isMethodDeclaration(int tag) {
		return false;
	}

	@Override
	public boolean isFieldDeclaration(int tag) {
		return false;
	}

	@Override
	public ListOfInt getImportNodePairs(SyntaxTree tree) {
		return null;
	}

	@Override
	public ListOfInt getNamespaceNodePairs(SyntaxTree tree) {
		return null;
	}

	@Override
	public int getPackageNode(SyntaxTree tree) {
		return -1;
	}

	@Override
	public boolean hasAttrDAIndex(int tag) {
		return false;
	}

	@Override
	public boolean hasAttrTarget(int tag) {
		return false;
	}

	@Override
	public boolean hasAttrType(int tag) {
		return false;
	}

	@Override
	public boolean hasAttrValue(int tag) {
		return false;
	}

	@Override
	public boolean hasAttrVariableSlot(int tag) {
		return false;
	}

	@Override
	public boolean isArguments(int tag) {
		return false;
	}

	@Override
	public boolean isClassDeclaration(int tag) {
		return false;
	}

	@Override
	public boolean isIdentifier(int tag) {
		return false;
	}

	@Override
	public boolean isLiteral(int tag) {
		return false;
	}

	@Override
	public boolean isParameters(int tag) {
		return false;
	}

	@Override
	public int getImportsNode(SyntaxTree tree) {
		return -1;
	}

	@Override
	public boolean isParenthesized(int tag) {
		return false;
	}

	@Override
	public boolean isOperator(int tag) {
		return false;
	}

	@Override
	public boolean isAssignment(int tag) {
		return false;
	}

	@Override
	public int getTargetNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public boolean isDelimiter(int tag) {
		return false;
	}

	@Override
	public String getDisplayName(SyntaxTree tree, int node) {
		return null;
	}

	@Override
	public int getValueNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getConditionNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public boolean isDeprecated(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isTypeArguments(int tag) {
		return false;
	}

	@Override
	public boolean isDeclaration(int tag) {
		return false;
	}
}
