package com.bravirex.codemodel.language.xml;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * Syntax description of XML and HTML trees. Tokens are below 200 and nodes from 200 on; the numbers
 * are those XmlTools, XmlFormatter and DtdCompleter read:
 * <ul>
 * <li>ELEMENT (210) is [START_TAG (200), CONTENT, END_TAG (207) or IMPLIED_END (208)]; a tag
 * standing alone ({@code <a/>}, or an HTML void element) is an EMPTY_TAG (201).</li>
 * <li>A tag is ['&lt;' or '&lt;/', QNAME, ATTRIBUTE..., '&gt;' or '/&gt;']; a QNAME is [prefix, ':',
 * name], prefix and ':' synthetic when the name has none; an ATTRIBUTE is [QNAME, '=',
 * ATTRIBUTE_VALUE (204)].</li>
 * <li>DOCTYPE (213) is ['&lt;!DOCTYPE', name, SYSTEM_ID (214) or PUBLIC_ID (215)..., '&gt;'], the id
 * being [keyword, literal...].</li>
 * </ul>
 * Text (15), CDATA (46), processing-instruction content (47), the raw text of HTML script and
 * style elements (48) and comments (6) are single tokens.
 */
public class XmlSyntax implements Syntax {
	public static final int COMMENT = 6;
	public static final int LT = 7;
	public static final int GT = 8;
	public static final int LT_SLASH = 11;
	public static final int SLASH_GT = 12;
	public static final int EQUALS = 13;
	public static final int COLON = 14;
	public static final int TEXT = 15;
	public static final int REFERENCE = 16;
	public static final int ELEMENT_NAME = 25;
	public static final int ATTRIBUTE_NAME = 26;
	public static final int NAME = 27;
	public static final int CDATA = 46;
	public static final int PI_CONTENT = 47;
	public static final int RAW_TEXT = 48;
	public static final int ELEMENT_PREFIX = 49;
	public static final int ATTRIBUTE_PREFIX = 50;
	public static final int PUBLIC = 51;
	public static final int SYSTEM = 52;
	public static final int ID_LITERAL = 53;
	public static final int INTERNAL_SUBSET = 56;
	public static final int DOCTYPE = 70;
	public static final int PI_END = 76;
	public static final int VALUE = 77;
	public static final int UNQUOTED_VALUE = 78;
	public static final int PI_START = 100;

	public static final int START_TAG = 200;
	public static final int EMPTY_TAG = 201;
	public static final int QNAME = 202;
	public static final int ATTRIBUTE = 203;
	public static final int ATTRIBUTE_VALUE = 204;
	public static final int CONTENT = 205;
	public static final int DOCUMENT = 206;
	public static final int END_TAG = 207;
	public static final int IMPLIED_END = 208;
	public static final int PROCESSING_INSTRUCTION = 209;
	public static final int ELEMENT = 210;
	public static final int DOCTYPE_DECLARATION = 213;
	public static final int SYSTEM_ID = 214;
	public static final int PUBLIC_ID = 215;

	@Override
	public String getString(int tag) {
		switch (tag) {
			case COMMENT: return "COMMENT";
			case LT: return "<";
			case GT: return ">";
			case LT_SLASH: return "</";
			case SLASH_GT: return "/>";
			case EQUALS: return "=";
			case COLON: return ":";
			case TEXT: return "TEXT";
			case REFERENCE: return "REFERENCE";
			case ELEMENT_NAME: return "ELEMENT_NAME";
			case ATTRIBUTE_NAME: return "ATTRIBUTE_NAME";
			case NAME: return "NAME";
			case CDATA: return "CDATA";
			case PI_CONTENT: return "PI_CONTENT";
			case RAW_TEXT: return "RAW_TEXT";
			case ELEMENT_PREFIX: return "ELEMENT_PREFIX";
			case ATTRIBUTE_PREFIX: return "ATTRIBUTE_PREFIX";
			case PUBLIC: return "PUBLIC";
			case SYSTEM: return "SYSTEM";
			case ID_LITERAL: return "ID_LITERAL";
			case INTERNAL_SUBSET: return "INTERNAL_SUBSET";
			case DOCTYPE: return "<!DOCTYPE";
			case PI_END: return "?>";
			case VALUE: return "VALUE";
			case UNQUOTED_VALUE: return "UNQUOTED_VALUE";
			case PI_START: return "<?";
			case START_TAG: return "START_TAG";
			case EMPTY_TAG: return "EMPTY_TAG";
			case QNAME: return "QNAME";
			case ATTRIBUTE: return "ATTRIBUTE";
			case ATTRIBUTE_VALUE: return "ATTRIBUTE_VALUE";
			case CONTENT: return "CONTENT";
			case DOCUMENT: return "DOCUMENT";
			case END_TAG: return "END_TAG";
			case IMPLIED_END: return "IMPLIED_END";
			case PROCESSING_INSTRUCTION: return "PROCESSING_INSTRUCTION";
			case ELEMENT: return "ELEMENT";
			case DOCTYPE_DECLARATION: return "DOCTYPE_DECLARATION";
			case SYSTEM_ID: return "SYSTEM_ID";
			case PUBLIC_ID: return "PUBLIC_ID";
			default: return "???" + tag + "???";
		}
	}

	/** The lexer's kinds, except attribute values, which are literals. */
	@Override
	public boolean isToken(int tag) {
		return tag > 0 && tag < 200 && tag != VALUE && tag != UNQUOTED_VALUE;
	}

	@Override
	public boolean isKeyword(int tag) {
		return tag == DOCTYPE || tag == PUBLIC || tag == SYSTEM;
	}

	@Override
	public boolean isIdentifier(int tag) {
		switch (tag) {
			case ELEMENT_NAME:
			case ATTRIBUTE_NAME:
			case NAME:
			case ELEMENT_PREFIX:
			case ATTRIBUTE_PREFIX:
				return true;
			default:
				return false;
		}
	}

	/** Attribute values, document ids, CDATA and the raw text of scripts, which keep their text. */
	@Override
	public boolean isLiteral(int tag) {
		switch (tag) {
			case VALUE:
			case UNQUOTED_VALUE:
			case ID_LITERAL:
			case CDATA:
			case RAW_TEXT:
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean isComment(int tag) {
		return tag == COMMENT;
	}

	@Override
	public boolean isMultilineToken(int tag) {
		switch (tag) {
			case COMMENT:
			case CDATA:
			case PI_CONTENT:
			case RAW_TEXT:
			case VALUE:
			case INTERNAL_SUBSET:
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean isStringLiteralPart(int tag) {
		return tag == VALUE || tag == ID_LITERAL;
	}

	@Override
	public boolean isOperator(int tag) {
		return tag == EQUALS;
	}

	@Override
	public boolean isDelimiter(int tag) {
		switch (tag) {
			case LT:
			case GT:
			case LT_SLASH:
			case SLASH_GT:
			case COLON:
			case PI_START:
			case PI_END:
				return true;
			default:
				return false;
		}
	}

	@Override
	public boolean isDeclaration(int tag) {
		return tag == ELEMENT || tag == EMPTY_TAG || tag == DOCTYPE_DECLARATION;
	}

	@Override
	public int getPrecedence(int tag) {
		return 0;
	}

	@Override
	public int getRootNode(SyntaxTree tree) {
		return tree.getRootNode();
	}

	@Override
	public int getCompilationUnitNode(SyntaxTree tree) {
		return tree.getRootNode();
	}

	/** The QNAME of an element or tag, or of an attribute; -1 for other nodes. */
	@Override
	public int getNameNode(SyntaxTree tree, int node) {
		switch (tree.getSyntaxTag(node)) {
			case ELEMENT:
				return tree.getChildNode(tree.getChildNode(node, 0), 1);
			case START_TAG:
			case EMPTY_TAG:
			case END_TAG:
				return tree.getChildNode(node, 1);
			case ATTRIBUTE:
				return tree.getChildNode(node, 0);
			default:
				return -1;
		}
	}

	/** The CONTENT of an element, -1 for other nodes. */
	@Override
	public int getBodyNode(SyntaxTree tree, int node) {
		return tree.getSyntaxTag(node) == ELEMENT ? tree.getChildNode(node, 1) : -1;
	}

	/** The ATTRIBUTE_VALUE of an attribute, -1 for other nodes. */
	@Override
	public int getValueNode(SyntaxTree tree, int node) {
		return tree.getSyntaxTag(node) == ATTRIBUTE ? tree.getChildNode(node, 2) : -1;
	}

	@Override
	public String getDisplayName(SyntaxTree tree, int node) {
		int name = getNameNode(tree, node);
		if (name == -1) {
			return null;
		}
		String prefix = tree.getIdentifierString(tree.getChildNode(name, 0));
		String local = tree.getIdentifierString(tree.getChildNode(name, 2));
		return prefix.isEmpty() ? local : prefix + ":" + local;
	}

	@Override
	public int findNodeAt(SyntaxTree tree, int line, int column) {
		return tree.getNodeAt(line, column);
	}

	@Override
	public int findEnclosingNode(SyntaxTree tree, int line, int column) {
		for (int node = tree.getNodeAt(line, column); node != -1; node = tree.getParentNode(node)) {
			if (tree.getSyntaxTag(node) == ELEMENT) {
				return node;
			}
		}
		return -1;
	}

	@Override
	public int getTypeNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getParametersNode(SyntaxTree tree, int node) {
		return -1;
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
	public int getTargetNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getConditionNode(SyntaxTree tree, int node) {
		return -1;
	}

	@Override
	public int getPackageNode(SyntaxTree tree) {
		return -1;
	}

	@Override
	public int getImportsNode(SyntaxTree tree) {
		return -1;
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
	public String getDocumentation(SyntaxTree tree, int node) {
		return null;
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
	public boolean isBlock(int tag) {
		return false;
	}

	@Override
	public boolean isStatement(int tag) {
		return false;
	}

	@Override
	public boolean isExpression(int tag) {
		return false;
	}

	@Override
	public boolean isStatic(SyntaxTree tree, int node) {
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
	public boolean isPublic(SyntaxTree tree, int node) {
		return false;
	}

	@Override
	public boolean isPrivate(SyntaxTree tree, int node) {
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
	public boolean isDeprecated(SyntaxTree tree, int node) {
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
	public boolean isClassDeclaration(int tag) {
		return false;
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
	public boolean isParameters(int tag) {
		return false;
	}

	@Override
	public boolean isParenthesized(int tag) {
		return false;
	}

	@Override
	public boolean isAssignment(int tag) {
		return false;
	}

	@Override
	public boolean isDocComment(int tag) {
		return false;
	}

	@Override
	public boolean isTypeArguments(int tag) {
		return false;
	}
}
