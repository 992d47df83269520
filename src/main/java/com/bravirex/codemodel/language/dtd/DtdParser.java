package com.bravirex.codemodel.language.dtd;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Parser;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds DTD trees (DtdSyntax's nodes) from the DtdLexer's runs. The root is a DOCUMENT (218) of
 * declarations:
 * <ul>
 * <li>ELEMENT_DECLARATION (207) ['&lt;!ELEMENT', name, content, '&gt;'], or in SGML form
 * SGML_ELEMENT_DECLARATION (208) ['&lt;!ELEMENT', name, start omission, end omission, content,
 * ['-' or '+', group], '&gt;']; a name may be a group of names, content is a name (EMPTY, ANY...)
 * or a group: CHOICE (210), SEQ (211), ANDGROUP (212), or CHILDREN (209) for one item;</li>
 * <li>ATTLIST_DECLARATION (215) ['&lt;!ATTLIST', name, ATTRIBUTE_DEFINITION (216) [name, type,
 * default...]..., '&gt;'];</li>
 * <li>ENTITY_DECLARATION (203) and PARAM_ENTITY_DECLARATION (202) with an ENTITY_VALUE (204),
 * EXTERNAL_PUBLIC_ENTITY (205) or EXTERNAL_SYSTEM_ENTITY (206);</li>
 * <li>INCLUDE_SECTION (213), IGNORED_SECTION (214), COMMENT (220), XML_DECL (219); a parameter
 * entity reference, and a notation, is a DECLARATIONS node (201).</li>
 * </ul>
 * A reference to a parameter entity declared before it with a literal value is replaced by the
 * tokens of that value, at the reference's place, so the declarations read as if the value were
 * written there; a reference to an entity declared later, or to an external one, stays a node.
 */
public class DtdParser extends Parser {
	/** Replacements of one file beyond this many are not made: entities that refer to each other. */
	private static final int MAX_EXPANSIONS = 10000;

	private final IdentifierSpace identifiers;
	/** The values of the file's parameter entities, by name; the first declaration counts. */
	private final Map<String, String> entities = new HashMap<String, String>();
	private int expansions;

	public DtdParser(IdentifierSpace identifiers, ErrorTable errors, EntitySpace entities, DtdSyntax syntax) {
		super(identifiers, errors, entities, syntax, 218, 0);
		this.identifiers = identifiers;
	}

	@Override
	public void parseCompilationUnit() {
		entities.clear();
		expansions = 0;
		expandReferences();
		int count = 0;
		while (token != 0) {
			count += parseDeclaration();
		}
		reduce(218, count);
	}

	@Override
	protected void nextToken() {
		super.nextToken();
		expandReferences();
	}

	@Override
	protected void skipToken() {
		super.skipToken();
		expandReferences();
	}

	/**
	 * While the current token starts a reference ('%' name ';') to a declared parameter entity,
	 * replaces the reference's tokens by those of the entity's value, all at the reference's span.
	 */
	private void expandReferences() {
		while (token == 20 && peek(1) == 31 && peek(2) == 21 && expansions < MAX_EXPANSIONS) {
			String value = entities.get(identifiers.getString(peekIdentifier(1)));
			if (value == null) {
				return;
			}
			expansions++;
			DtdLexer lexer = new DtdLexer(new StringReader(value));
			int[] kinds = new int[16];
			int[] values = new int[16];
			boolean[] direct = new boolean[16];
			int n = 0;
			int end = -1;
			try {
				for (int kind = lexer.nextToken(); kind != 0; kind = lexer.nextToken()) {
					if (kind == 16) {
						continue;
					}
					if (n == kinds.length) {
						kinds = Arrays.copyOf(kinds, n * 2);
						values = Arrays.copyOf(values, n * 2);
						direct = Arrays.copyOf(direct, n * 2);
					}
					kinds[n] = kind;
					direct[n] = lexer.getStart() == end;
					end = lexer.getStart() + lexer.getLength();
					if (kind == 30 || kind == 31) {
						values[n] = identifiers.getIdentifier(lexer.getBuffer(), lexer.getStart(), lexer.getLength());
					} else if (kind == 27) {
						values[n] = syntaxTree.internLiteral(lexer.getBuffer(), lexer.getStart(), lexer.getLength());
					}
					n++;
				}
			} catch (IOException | RuntimeException e) {
				// a value that is no whole run of tokens gives the tokens read up to there
			}
			replaceTokens(3, kinds, values, n);
			// a token written right after the one before it in the value starts where that one ends
			for (int i = 1; i < n; i++) {
				if (direct[i]) {
					tokenStartLines[tokenIndex + i] = tokenEndLines[tokenIndex + i];
					tokenStartColumns[tokenIndex + i] = tokenEndColumns[tokenIndex + i];
				}
			}
		}
	}

	/** Replaces count tokens from the current one by n tokens, which take the span of the replaced. */
	private void replaceTokens(int count, int[] kinds, int[] values, int n) {
		int from = tokenIndex;
		int startLine = tokenStartLines[from];
		int startColumn = tokenStartColumns[from];
		int endLine = tokenEndLines[from + count - 1];
		int endColumn = tokenEndColumns[from + count - 1];
		int length = lastTokenIndex + 1 - count + n;
		tokenKinds = splice(tokenKinds, from, count, kinds, n, length);
		tokenValues = splice(tokenValues, from, count, values, n, length);
		int[] fill = new int[n];
		Arrays.fill(fill, startLine);
		tokenStartLines = splice(tokenStartLines, from, count, fill, n, length);
		Arrays.fill(fill, startColumn);
		tokenStartColumns = splice(tokenStartColumns, from, count, fill, n, length);
		Arrays.fill(fill, endLine);
		tokenEndLines = splice(tokenEndLines, from, count, fill, n, length);
		Arrays.fill(fill, endColumn);
		tokenEndColumns = splice(tokenEndColumns, from, count, fill, n, length);
		lastTokenIndex = length - 1;
		token = tokenKinds[tokenIndex];
	}

	private static int[] splice(int[] array, int from, int count, int[] items, int n, int length) {
		int[] result = new int[length];
		System.arraycopy(array, 0, result, 0, from);
		System.arraycopy(items, 0, result, from, n);
		System.arraycopy(array, from + count, result, from + n, length - from - n);
		return result;
	}

	/** Pushes the current token and moves on, past SGML comments inside the declaration. */
	private void take() {
		nextToken();
		while (token == 16) {
			skipToken();
		}
	}

	/** Whether the current token starts where the one before it ends. */
	private boolean followsDirectly() {
		return tokenIndex > 0 && tokenStartLines[tokenIndex] == tokenEndLines[tokenIndex - 1] && tokenStartColumns[tokenIndex] == tokenEndColumns[tokenIndex - 1];
	}

	private boolean isName(String name) {
		return token == 30 && identifiers.getString(currentIdentifier()).equals(name);
	}

	private boolean isDeclarationStart(int kind) {
		switch (kind) {
			case 0:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 46:
			case 48:
			case 52:
			case 55:
				return true;
			default:
				return false;
		}
	}

	/** Parses one declaration and returns the number of nodes it pushed (0 or 1). */
	private int parseDeclaration() {
		int count;
		switch (token) {
			case 11:
				parseEntity();
				return 1;
			case 12:
				parseElement();
				return 1;
			case 13:
				parseAttlist();
				return 1;
			case 14:
				take();
				count = 1 + parseName();
				count += parseExternalId();
				count += expectClose();
				reduce(201, count);
				return 1;
			case 15:
				nextToken();
				count = 1;
				if (token == 17) {
					nextToken();
					count++;
				}
				reduce(220, count);
				return 1;
			case 46:
				parseSection();
				return 1;
			case 52:
			case 55:
				nextToken();
				count = 1;
				if (token == 53) {
					nextToken();
					count++;
				}
				if (token == 54) {
					nextToken();
				} else {
					reportExpected(54);
					pushToken(54);
				}
				reduce(219, count + 1);
				return 1;
			case 20:
				parseReference();
				return 1;
			case 16:
				skipToken();
				return 0;
			default:
				reportSyntaxError();
				skipToken();
				return 0;
		}
	}

	/** Pushes a DECLARATIONS node over a parameter entity reference ['%', name, ';']. */
	private void parseReference() {
		int count = 1;
		take();
		if (token == 31 || token == 30) {
			take();
			count++;
		}
		if (token == 21) {
			take();
			count++;
		} else {
			reportExpected(21);
		}
		reduce(201, count);
	}

	/** Pushes a name, a group of names or a reference: one node. */
	private int parseName() {
		if (token == 30) {
			take();
		} else if (token == 34) {
			parseGroup(209);
		} else if (token == 20) {
			parseReference();
		} else {
			reportError("Name expected");
			reduceSynthetic(209, 0);
		}
		return 1;
	}

	/** Pushes '>', or reports it missing, skipping the rest of a broken declaration. */
	private int expectClose() {
		if (token != 26) {
			reportExpected(26);
			while (token != 26 && !isDeclarationStart(token)) {
				skipToken();
			}
		}
		if (token == 26) {
			take();
		} else {
			pushToken(26);
		}
		return 1;
	}

	private void parseElement() {
		take();
		int count = 1 + parseName();
		boolean sgml = isOmission(0) && isOmission(1);
		if (sgml) {
			take();
			take();
			count += 2;
		}
		count += parseContent();
		if (sgml) {
			while (token == 22 || token == 37) {
				take();
				count += 1 + parseContent();
			}
		}
		count += expectClose();
		reduce(sgml ? 208 : 207, count);
	}

	/** Whether the token ahead by offset is a tag omission flag: '-' or 'O'. */
	private boolean isOmission(int offset) {
		int kind = peek(offset);
		return kind == 22 || kind == 30 && identifiers.getString(peekIdentifier(offset)).equalsIgnoreCase("O");
	}

	/** Pushes a content model: a name, a group or a reference; one node. */
	private int parseContent() {
		if (token == 30) {
			take();
		} else if (token == 34) {
			parseGroup(209);
		} else if (token == 20) {
			parseReference();
		} else {
			reportError("Content model expected");
			reduceSynthetic(209, 0);
		}
		return 1;
	}

	/**
	 * Pushes a group '(' items and separators ')' [occurrence]: a CHOICE, SEQ or ANDGROUP by its
	 * separator, or the tag given for a group of one item.
	 */
	private void parseGroup(int single) {
		take();
		int count = 1;
		int tag = single;
		while (true) {
			if (token == 34) {
				parseGroup(209);
				count++;
			} else if (token == 30 || token == 40) {
				take();
				count++;
			} else if (token == 20) {
				parseReference();
				count++;
			} else {
				reportError("Name expected");
				break;
			}
			if (token == 36 || token == 37 || token == 43) {
				take();
				count++;
			}
			if (token == 33 || token == 42 || token == 50) {
				tag = token == 33 ? 210 : token == 42 ? 211 : 212;
				take();
				count++;
			} else {
				break;
			}
		}
		if (token == 35) {
			take();
		} else {
			reportExpected(35);
			pushToken(35);
		}
		count++;
		// an occurrence mark right after ')'; after a blank, '+' starts an SGML inclusion
		if ((token == 36 || token == 37 || token == 43) && followsDirectly()) {
			take();
			count++;
		}
		reduce(tag, count);
	}

	private void parseAttlist() {
		take();
		int count = 1 + parseName();
		while (token == 30 || token == 20) {
			if (token == 20) {
				parseReference();
			} else {
				parseAttributeDefinition();
			}
			count++;
		}
		count += expectClose();
		reduce(215, count);
	}

	/** Pushes an ATTRIBUTE_DEFINITION [name, type, default...]. */
	private void parseAttributeDefinition() {
		take();
		int count = 1;
		if (token == 34) {
			parseGroup(217);
			count++;
		} else if (token == 30 || token == 20) {
			if (token == 20) {
				parseReference();
			} else {
				boolean notation = isName("NOTATION");
				take();
				if (notation && token == 34) {
					count++;
					parseGroup(217);
				}
			}
			count++;
		} else {
			reportError("Attribute type expected");
		}
		if (token == 41) {
			take();
			count++;
		}
		if (token == 38 || token == 39 || token == 30) {
			take();
			count++;
		} else if (token == 18 || token == 19) {
			parseLiteral();
			count++;
		}
		reduce(216, count);
	}

	/**
	 * Pushes an ENTITY_VALUE over a quoted literal and returns its text, with the references to the
	 * parameter entities declared so far replaced by their values.
	 */
	private String parseLiteral() {
		int quote = token;
		take();
		int count = 1;
		StringBuilder text = new StringBuilder();
		while (token == 27 || token == 28 || token == 31 || token == 29) {
			int kind = token;
			String name = kind == 31 ? identifiers.getString(currentIdentifier()) : null;
			take();
			count++;
			if (kind == 27) {
				text.append(syntaxTree.getLiteralString(nodes[nodeTop]));
			} else if (kind == 31) {
				String value = entities.get(name);
				if (value != null && token == 29 && text.length() > 0 && text.charAt(text.length() - 1) == '%') {
					// a whole reference: its value stands for it
					text.setLength(text.length() - 1);
					text.append(value);
					take();
					count++;
				} else {
					text.append(name);
				}
			} else {
				text.append(kind == 28 ? '%' : ';');
			}
		}
		if (token == quote) {
			take();
		} else {
			reportError("Unclosed literal");
			pushToken(quote);
		}
		reduce(204, count + 1);
		return text.toString();
	}

	/** Pushes PUBLIC or SYSTEM with its literals, if there; returns the nodes pushed. */
	private int parseExternalId() {
		if (isName("PUBLIC") || isName("SYSTEM")) {
			boolean system = isName("SYSTEM");
			take();
			int count = 1;
			while (token == 18 || token == 19) {
				parseLiteral();
				count++;
			}
			if (count == 1) {
				reportError("Literal expected");
			}
			reduce(system ? 206 : 205, count);
			return 1;
		}
		return 0;
	}

	private void parseEntity() {
		take();
		int count = 1;
		boolean parameter = token == 20;
		if (parameter) {
			take();
			count++;
		}
		String name = token == 30 ? identifiers.getString(currentIdentifier()) : null;
		count += parseName();
		int external = parseExternalId();
		count += external;
		if (external == 0) {
			if (token == 18 || token == 19) {
				String value = parseLiteral();
				if (parameter && name != null && !entities.containsKey(name)) {
					entities.put(name, value);
				}
				count++;
			} else if (token == 30 && (peek(1) == 18 || peek(1) == 19)) {
				// an SGML entity with its type (CDATA, SDATA...) before the text
				take();
				parseLiteral();
				reduce(204, 2);
				count++;
			} else {
				reportError("Entity value expected");
			}
		}
		while (token == 30) {
			// NDATA and the notation of an unparsed entity
			take();
			count++;
		}
		count += expectClose();
		reduce(parameter ? 202 : 203, count);
	}

	private void parseSection() {
		take();
		int count = 1;
		boolean ignored = token == 45;
		if (token == 44 || token == 45) {
			take();
			count++;
		} else if (token == 20) {
			parseReference();
			count++;
		} else {
			reportError("INCLUDE or IGNORE expected");
		}
		if (token == 47) {
			take();
			count++;
		} else {
			reportExpected(47);
		}
		if (ignored) {
			if (token == 49) {
				take();
				count++;
			} else {
				// IGNORE came from an entity: the content was read as declarations, and is skipped
				for (int depth = 0; token != 0 && !(token == 48 && depth == 0);) {
					depth += token == 46 ? 1 : token == 48 ? -1 : 0;
					skipToken();
				}
			}
		} else {
			while (token != 48 && token != 0) {
				count += parseDeclaration();
			}
		}
		if (token == 48) {
			take();
		} else {
			reportExpected(48);
			pushToken(48);
		}
		reduce(ignored ? 214 : 213, count + 1);
	}
}
