package com.bravirex.codemodel.language.xml;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds XML and HTML trees (the shapes XmlSyntax describes) from the XmlLexer's runs. An element
 * whose end tag is missing is closed by a synthetic IMPLIED_END where the end tag of an enclosing
 * element or the end of the file comes. In XML mode that is an error, and so are an attribute
 * without a quoted value and an end tag that closes no open element; in HTML mode only the last
 * is, and void elements (br, img, input...) take no end tag.
 */
public class XmlParser extends Parser {
	private static final String[] VOID_ELEMENTS = { "area", "base", "br", "col", "embed", "hr", "img", "input",
		"keygen", "link", "meta", "param", "source", "track", "wbr" };

	private final XmlCodeAnalyzer analyzer;
	private final IdentifierSpace identifiers;
	private final boolean xmlMode;
	/** Names (prefix:name) of the elements open around the current position, innermost last. */
	private final List<String> open = new ArrayList<String>();

	public XmlParser(XmlCodeAnalyzer analyzer, IdentifierSpace identifiers, ErrorTable errors, EntitySpace entities, XmlSyntax syntax, boolean xmlMode) {
		super(identifiers, errors, entities, syntax, XmlSyntax.DOCUMENT, 0);
		this.analyzer = analyzer;
		this.identifiers = identifiers;
		this.xmlMode = xmlMode;
	}

	@Override
	public void parseCompilationUnit() {
		open.clear();
		int count = 0;
		while (token != 0) {
			count += parseContentItem();
		}
		reduce(XmlSyntax.DOCUMENT, count);
	}

	/** Parses one item of content and returns the number of nodes it pushed (0 or 1). */
	private int parseContentItem() {
		switch (token) {
			case XmlSyntax.LT:
				parseElement();
				return 1;
			case XmlSyntax.LT_SLASH:
				// an end tag that closes no open element
				reportError("Unexpected end tag");
				parseTag();
				return 1;
			case XmlSyntax.PI_START:
				parseProcessingInstruction();
				return 1;
			case XmlSyntax.DOCTYPE:
				parseDoctype();
				return 1;
			case XmlSyntax.TEXT:
			case XmlSyntax.REFERENCE:
			case XmlSyntax.COMMENT:
			case XmlSyntax.CDATA:
			case XmlSyntax.RAW_TEXT:
				nextToken();
				return 1;
			default:
				reportSyntaxError();
				skipToken();
				return 0;
		}
	}

	/** The name of the tag whose '<' or '</' is the current token, as it is written. */
	private String peekTagName() {
		if (peek(1) == XmlSyntax.ELEMENT_PREFIX && peek(3) == XmlSyntax.ELEMENT_NAME) {
			return identifiers.getString(peekIdentifier(1)) + ":" + identifiers.getString(peekIdentifier(3));
		}
		return peek(1) == XmlSyntax.ELEMENT_NAME ? identifiers.getString(peekIdentifier(1)) : "";
	}

	private boolean sameName(String a, String b) {
		return xmlMode ? a.equals(b) : a.equalsIgnoreCase(b);
	}

	private boolean isVoid(String name) {
		for (String element : VOID_ELEMENTS) {
			if (element.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** Parses a start tag and, unless it closes itself, the element's content and end. */
	private void parseElement() {
		String name = peekTagName();
		if (parseTag() == XmlSyntax.EMPTY_TAG) {
			return;
		}
		if (!xmlMode && isVoid(name)) {
			reduce(XmlSyntax.CONTENT, 0);
			reduceSynthetic(XmlSyntax.IMPLIED_END, 0);
			reduce(XmlSyntax.ELEMENT, 3);
			return;
		}
		open.add(name);
		int count = 0;
		while (token != 0) {
			if (token == XmlSyntax.LT_SLASH) {
				// this element's end tag, or that of an enclosing element, which ends this one too;
				// an end tag still without its name is taken for this element's
				if (peekTagName().isEmpty() || isOpen(peekTagName())) {
					break;
				}
				reportError("Unexpected end tag");
				parseTag();
				count++;
				continue;
			}
			count += parseContentItem();
		}
		reduce(XmlSyntax.CONTENT, count);
		open.remove(open.size() - 1);
		if (token == XmlSyntax.LT_SLASH && (sameName(peekTagName(), name) || peekTagName().isEmpty())) {
			parseTag();
		} else {
			// a start tag without a name was reported already
			if (xmlMode && !name.isEmpty()) {
				reportError("'</" + name + ">' expected");
			}
			reduceSynthetic(XmlSyntax.IMPLIED_END, 0);
		}
		reduce(XmlSyntax.ELEMENT, 3);
	}

	private boolean isOpen(String name) {
		for (String element : open) {
			if (sameName(element, name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses a tag from its '<' or '</' and returns its tag: START_TAG, EMPTY_TAG or END_TAG. A
	 * missing '>' is reported and put in as a synthetic token.
	 */
	private int parseTag() {
		boolean endTag = token == XmlSyntax.LT_SLASH;
		int count = 2;
		nextToken();
		parseName(XmlSyntax.ELEMENT_PREFIX, XmlSyntax.ELEMENT_NAME);
		while (token == XmlSyntax.ATTRIBUTE_NAME || token == XmlSyntax.ATTRIBUTE_PREFIX || token == XmlSyntax.COLON) {
			parseAttribute();
			count++;
		}
		int tag = endTag ? XmlSyntax.END_TAG : XmlSyntax.START_TAG;
		if (token == XmlSyntax.GT) {
			nextToken();
		} else if (token == XmlSyntax.SLASH_GT && !endTag) {
			nextToken();
			tag = XmlSyntax.EMPTY_TAG;
		} else {
			reportExpected(XmlSyntax.GT);
			while (token == XmlSyntax.EQUALS || token == XmlSyntax.VALUE || token == XmlSyntax.UNQUOTED_VALUE) {
				skipToken();
			}
			if (token == XmlSyntax.GT || token == XmlSyntax.SLASH_GT) {
				if (token == XmlSyntax.SLASH_GT && !endTag) {
					tag = XmlSyntax.EMPTY_TAG;
				}
				nextToken();
			} else {
				pushToken(XmlSyntax.GT);
			}
		}
		reduce(tag, count + 1);
		return tag;
	}

	/** Pushes a QNAME [prefix, ':', name]; prefix and ':' are synthetic when the name has none. */
	private void parseName(int prefixKind, int nameKind) {
		if (token == prefixKind) {
			nextToken();
			if (token == XmlSyntax.COLON) {
				nextToken();
			} else {
				pushToken(XmlSyntax.COLON);
			}
		} else {
			pushIdentifier(prefixKind, identifiers.get(""));
			pushToken(XmlSyntax.COLON);
		}
		if (token == nameKind) {
			nextToken();
		} else {
			// the missing name is an empty one right after what comes before it, where the caret
			// stands while it is being typed
			reportError("Name expected");
			int before = tokenIndex - 1;
			nodeTop++;
			if (nodeTop >= nodes.length) {
				nodes = Arrays.copyOf(nodes, nodes.length * 2);
			}
			nodes[nodeTop] = syntaxTree.declareNode(nameKind, false, identifiers.get(""), tokenEndLines[before], tokenEndColumns[before], tokenEndLines[before], tokenEndColumns[before]);
		}
		reduce(XmlSyntax.QNAME, 3);
	}

	/** Pushes an ATTRIBUTE [QNAME, '=', ATTRIBUTE_VALUE]. */
	private void parseAttribute() {
		if (token == XmlSyntax.COLON) {
			skipToken();
		}
		parseName(XmlSyntax.ATTRIBUTE_PREFIX, XmlSyntax.ATTRIBUTE_NAME);
		if (token == XmlSyntax.EQUALS) {
			nextToken();
			if (token == XmlSyntax.VALUE || token == XmlSyntax.UNQUOTED_VALUE) {
				if (token == XmlSyntax.UNQUOTED_VALUE && xmlMode) {
					reportError("Quoted value expected");
				}
				nextToken();
			} else {
				reportError("Attribute value expected");
				pushEmptyLiteral(XmlSyntax.VALUE);
			}
		} else {
			// an HTML attribute without a value (<input disabled>)
			if (xmlMode) {
				reportExpected(XmlSyntax.EQUALS);
			}
			pushToken(XmlSyntax.EQUALS);
			pushEmptyLiteral(XmlSyntax.VALUE);
		}
		reduce(XmlSyntax.ATTRIBUTE_VALUE, 1);
		reduce(XmlSyntax.ATTRIBUTE, 3);
	}

	/** Pushes a PROCESSING_INSTRUCTION ['<?', target, content, '?>']. */
	private void parseProcessingInstruction() {
		int count = 1;
		nextToken();
		if (token == XmlSyntax.NAME) {
			nextToken();
			count++;
		}
		if (token == XmlSyntax.PI_CONTENT) {
			nextToken();
			count++;
		}
		if (token == XmlSyntax.PI_END) {
			nextToken();
		} else {
			reportExpected(XmlSyntax.PI_END);
			pushToken(XmlSyntax.PI_END);
		}
		reduce(XmlSyntax.PROCESSING_INSTRUCTION, count + 1);
	}

	/** Pushes a DOCTYPE ['<!DOCTYPE', name, SYSTEM_ID or PUBLIC_ID, internal subset, '>']. */
	private void parseDoctype() {
		int count = 1;
		nextToken();
		if (token == XmlSyntax.NAME) {
			nextToken();
		} else {
			reportError("Name expected");
			pushIdentifier(XmlSyntax.NAME, identifiers.get(""));
		}
		count++;
		if (token == XmlSyntax.SYSTEM) {
			nextToken();
			expectLiteral();
			reduce(XmlSyntax.SYSTEM_ID, 2);
			count++;
		} else if (token == XmlSyntax.PUBLIC) {
			nextToken();
			expectLiteral();
			int ids = 2;
			if (token == XmlSyntax.ID_LITERAL) {
				nextToken();
				ids++;
			}
			reduce(XmlSyntax.PUBLIC_ID, ids);
			count++;
		}
		if (token == XmlSyntax.INTERNAL_SUBSET) {
			nextToken();
			count++;
		}
		if (token == XmlSyntax.GT) {
			nextToken();
		} else {
			reportExpected(XmlSyntax.GT);
			pushToken(XmlSyntax.GT);
		}
		reduce(XmlSyntax.DOCTYPE_DECLARATION, count + 1);
	}

	private void expectLiteral() {
		if (token == XmlSyntax.ID_LITERAL) {
			nextToken();
		} else {
			reportError("Literal expected");
			pushEmptyLiteral(XmlSyntax.ID_LITERAL);
		}
	}

	/** Pushes a synthetic literal token whose text is empty. */
	private void pushEmptyLiteral(int kind) {
		pushLiteralToken(kind, syntaxTree.internLiteral(new char[0], 0, 0));
	}
}
