package com.bravirex.engine;

/**
 * The style of a highlighted range. PLAIN must stay first (ordinal 0 is "no style" in
 * FileHighlightings and StyleSpan), and SCRIPT last: StyleSpan counts every ordinal from SCRIPT on
 * as an embedded script. FileHighlightings keeps the ordinal in 7 bits, so there are fewer than 128.
 */
public enum SyntaxStyleType {
	PLAIN,
	KEYWORD,
	IDENTIFIER,
	TYPE,
	DELEGATE,
	NAMESPACE,
	LITERAL,
	COMMENT,
	OPERATOR,
	SEPARATOR,
	SCRIPT
}
