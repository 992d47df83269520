package com.bravirex.codemodel.language.xml;

import com.bravirex.codemodel.api.Lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * The XML lexer: splits a document into the token kinds of XmlSyntax. Whitespace between tokens
 * makes no token; text is one token per line piece, trimmed. Inside a tag the first name is the
 * element's, the others are attributes'; a prefix before ':' is a token of its own. In HTML mode
 * attribute values may go unquoted, a '&lt;' before a blank is text, and the content of script
 * and style elements is one raw text token. An unclosed comment, CDATA section, quoted value or
 * processing instruction, or a char that starts no token, makes nextToken throw, so LexerHelper
 * reports it and ends the runs there.
 */
public class XmlLexer implements Lexer {
	private static final int CONTENT = 0;
	private static final int TAG = 1;
	private static final int PI = 2;
	private static final int PI_BODY = 3;
	private static final int DOCTYPE = 4;
	private static final int RAW = 5;

	private Reader reader;
	private char[] buffer = new char[4096];
	private int size;
	private boolean loaded;
	private int start;
	private int end;
	private boolean htmlMode;

	private int state;
	/** In a tag: the next name is the element's. */
	private boolean elementNameNext;
	/** In a tag: the element name is a prefix, the name after ':' is still the element's. */
	private boolean afterElementPrefix;
	private boolean afterAttributePrefix;
	/** In a tag: the last token was '=', so a value comes. */
	private boolean valueNext;
	/** The tag is a start tag of an HTML element whose content is raw text (script, style). */
	private boolean rawElement;
	private boolean endTag;
	private String rawName;

	public XmlLexer(Reader reader) {
		reset(reader);
	}

	/** In HTML mode the lexer reads HTML pages: see the class comment. */
	public void setHtmlMode(boolean htmlMode) {
		this.htmlMode = htmlMode;
	}

	@Override
	public void reset(Reader reader) {
		this.reader = reader;
		this.size = 0;
		this.loaded = false;
		this.start = 0;
		this.end = 0;
		this.state = CONTENT;
		this.elementNameNext = false;
		this.afterElementPrefix = false;
		this.afterAttributePrefix = false;
		this.valueNext = false;
		this.rawElement = false;
		this.endTag = false;
	}

	/** Reads the whole input on the first call after reset. */
	private void load() throws IOException {
		loaded = true;
		if (reader == null) {
			return;
		}
		int n;
		while ((n = reader.read(buffer, size, buffer.length - size)) > 0) {
			size += n;
			if (size == buffer.length) {
				char[] grown = new char[buffer.length * 2];
				System.arraycopy(buffer, 0, grown, 0, size);
				buffer = grown;
			}
		}
	}

	private char at(int index) {
		return index < size ? buffer[index] : '\0';
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
	}

	private static boolean isNameStart(char c) {
		return c == '_' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= 0x80;
	}

	private static boolean isNameChar(char c) {
		return isNameStart(c) || c == '-' || c == '.' || c >= '0' && c <= '9';
	}

	private boolean startsWith(int from, String text) {
		for (int i = 0; i < text.length(); i++) {
			if (at(from + i) != text.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private boolean startsWithIgnoreCase(int from, String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.toLowerCase(at(from + i)) != Character.toLowerCase(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** Moves end to just past the first occurrence of close from end, or throws if there is none. */
	private void skipPast(String close) {
		while (end < size && !startsWith(end, close)) {
			end++;
		}
		if (end >= size) {
			throw new IllegalStateException("'" + close + "' expected");
		}
		end += close.length();
	}

	@Override
	public int nextToken() throws IOException {
		if (!loaded) {
			load();
		}
		if (state == RAW) {
			int token = rawText();
			if (token != 0) {
				return token;
			}
		}
		if (state == PI_BODY) {
			state = PI;
			int token = piBody();
			if (token != 0) {
				return token;
			}
		}
		while (end < size && isSpace(buffer[end])) {
			end++;
		}
		start = end;
		if (start >= size) {
			return 0;
		}
		switch (state) {
			case TAG:
				return tagToken();
			case PI:
				return piToken();
			case DOCTYPE:
				return doctypeToken();
			default:
				return contentToken();
		}
	}

	private int contentToken() {
		char c = buffer[start];
		if (c == '<') {
			if (startsWith(start, "<!--")) {
				end = start + 4;
				skipPast("-->");
				return XmlSyntax.COMMENT;
			}
			if (startsWith(start, "<![CDATA[")) {
				end = start + 9;
				skipPast("]]>");
				return XmlSyntax.CDATA;
			}
			if (startsWithIgnoreCase(start, "<!DOCTYPE")) {
				end = start + 9;
				state = DOCTYPE;
				return XmlSyntax.DOCTYPE;
			}
			if (startsWith(start, "<?") && isNameStart(at(start + 2))) {
				end = start + 2;
				state = PI;
				return XmlSyntax.PI_START;
			}
			if (at(start + 1) == '/') {
				end = start + 2;
				enterTag(true);
				return XmlSyntax.LT_SLASH;
			}
			// a '<' at a line's end starts a tag whose name is still being typed; in HTML a '<'
			// before a blank is text
			char next = at(start + 1);
			if (isNameStart(next) || !htmlMode || next == '\n' || next == '\r' || next == '\0') {
				end = start + 1;
				enterTag(false);
				return XmlSyntax.LT;
			}
		}
		if (c == '&') {
			int i = start + 1;
			if (at(i) == '#') {
				i++;
			}
			while (i < size && (isNameChar(buffer[i]))) {
				i++;
			}
			if (at(i) == ';' && i > start + 1) {
				end = i + 1;
				return XmlSyntax.REFERENCE;
			}
			if (!htmlMode) {
				throw new IllegalStateException("Unexpected character");
			}
		}
		// text up to the next tag, reference or line end, without its trailing blanks
		end = start + 1;
		int last = end;
		while (end < size) {
			char d = buffer[end];
			if (d == '\n' || d == '\r' || d == '<' && end > start || d == '&' && end > start) {
				break;
			}
			end++;
			if (!isSpace(d)) {
				last = end;
			}
		}
		end = last;
		return XmlSyntax.TEXT;
	}

	private void enterTag(boolean endTag) {
		state = TAG;
		this.endTag = endTag;
		elementNameNext = true;
		afterElementPrefix = false;
		afterAttributePrefix = false;
		valueNext = false;
		rawElement = false;
	}

	private int tagToken() {
		char c = buffer[start];
		if (c == '<') {
			// a tag left open ends where the next one starts
			state = CONTENT;
			return contentToken();
		}
		if (valueNext) {
			valueNext = false;
			if (c == '"' || c == '\'') {
				end = start + 1;
				skipPast(String.valueOf(c));
				return XmlSyntax.VALUE;
			}
			if (c != '>' && !(c == '/' && at(start + 1) == '>')) {
				end = start;
				while (end < size && !isSpace(buffer[end]) && buffer[end] != '>' && !(buffer[end] == '/' && at(end + 1) == '>')) {
					end++;
				}
				return XmlSyntax.UNQUOTED_VALUE;
			}
		}
		if (c == '>') {
			end = start + 1;
			state = rawElement ? RAW : CONTENT;
			return XmlSyntax.GT;
		}
		if (c == '/' && at(start + 1) == '>') {
			end = start + 2;
			state = CONTENT;
			return XmlSyntax.SLASH_GT;
		}
		if (c == '=') {
			end = start + 1;
			valueNext = true;
			return XmlSyntax.EQUALS;
		}
		if (c == ':') {
			end = start + 1;
			return XmlSyntax.COLON;
		}
		if (isNameStart(c)) {
			end = start + 1;
			while (end < size && isNameChar(buffer[end])) {
				end++;
			}
			boolean prefix = at(end) == ':' && isNameStart(at(end + 1));
			if (elementNameNext) {
				if (prefix && !afterElementPrefix) {
					afterElementPrefix = true;
					return XmlSyntax.ELEMENT_PREFIX;
				}
				elementNameNext = false;
				if (htmlMode && !endTag) {
					String name = new String(buffer, start, end - start).toLowerCase();
					if (name.equals("script") || name.equals("style")) {
						rawElement = true;
						rawName = name;
					}
				}
				return XmlSyntax.ELEMENT_NAME;
			}
			if (prefix && !afterAttributePrefix) {
				afterAttributePrefix = true;
				return XmlSyntax.ATTRIBUTE_PREFIX;
			}
			afterAttributePrefix = false;
			return XmlSyntax.ATTRIBUTE_NAME;
		}
		if (htmlMode) {
			// a stray char in an HTML tag is skipped as a value would be
			end = start + 1;
			return XmlSyntax.UNQUOTED_VALUE;
		}
		throw new IllegalStateException("Unexpected character");
	}

	/** The raw text of a script or style element, up to its end tag; 0 when it is blank. */
	private int rawText() {
		state = CONTENT;
		start = end;
		int i = start;
		while (i < size && !(buffer[i] == '<' && at(i + 1) == '/' && startsWithIgnoreCase(i + 2, rawName))) {
			i++;
		}
		for (int j = start; j < i; j++) {
			if (!isSpace(buffer[j])) {
				end = i;
				return XmlSyntax.RAW_TEXT;
			}
		}
		end = i;
		return 0;
	}

	private int piToken() {
		char c = buffer[start];
		if (c == '?' && at(start + 1) == '>') {
			end = start + 2;
			state = CONTENT;
			return XmlSyntax.PI_END;
		}
		if (isNameStart(c)) {
			end = start + 1;
			while (end < size && (isNameChar(buffer[end]) || buffer[end] == ':')) {
				end++;
			}
			state = PI_BODY;
			return XmlSyntax.NAME;
		}
		throw new IllegalStateException("Unexpected character");
	}

	/** The text of a processing instruction after its target, trimmed; 0 when it has none. */
	private int piBody() {
		while (end < size && isSpace(buffer[end])) {
			end++;
		}
		start = end;
		int i = start;
		while (i < size && !startsWith(i, "?>")) {
			i++;
		}
		if (i >= size) {
			throw new IllegalStateException("'?>' expected");
		}
		int last = i;
		while (last > start && isSpace(buffer[last - 1])) {
			last--;
		}
		if (last == start) {
			return 0;
		}
		end = last;
		return XmlSyntax.PI_CONTENT;
	}

	private int doctypeToken() {
		char c = buffer[start];
		if (c == '>') {
			end = start + 1;
			state = CONTENT;
			return XmlSyntax.GT;
		}
		if (c == '"' || c == '\'') {
			end = start + 1;
			skipPast(String.valueOf(c));
			return XmlSyntax.ID_LITERAL;
		}
		if (c == '[') {
			end = start + 1;
			skipPast("]");
			return XmlSyntax.INTERNAL_SUBSET;
		}
		if (isNameStart(c)) {
			end = start + 1;
			while (end < size && (isNameChar(buffer[end]) || buffer[end] == ':')) {
				end++;
			}
			if (end - start == 6 && startsWithIgnoreCase(start, "PUBLIC")) {
				return XmlSyntax.PUBLIC;
			}
			if (end - start == 6 && startsWithIgnoreCase(start, "SYSTEM")) {
				return XmlSyntax.SYSTEM;
			}
			return XmlSyntax.NAME;
		}
		throw new IllegalStateException("Unexpected character");
	}

	@Override
	public int getPosition() {
		return start;
	}

	@Override
	public int getStart() {
		return start;
	}

	@Override
	public int getLength() {
		return end - start;
	}

	@Override
	public char charAt(int index) {
		return buffer[start + index];
	}

	@Override
	public char[] getBuffer() {
		return buffer;
	}
}
