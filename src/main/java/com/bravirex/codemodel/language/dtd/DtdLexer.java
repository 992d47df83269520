package com.bravirex.codemodel.language.dtd;

import com.bravirex.codemodel.api.Lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * The DTD lexer: splits a document type definition into the token kinds of DtdSyntax. Whitespace
 * makes no token. A comment is its opener (15) and the rest up to and with "-->" (17); an SGML
 * comment ("-- ... --") inside a declaration is one COMMENT_CONTENT_PART (16). A quoted literal is
 * its quotes (18 or 19) around its text parts (27) and parameter entity references (28, 31, 29);
 * outside literals a reference is '%' (20), its name (31) and ';' (21). The content of an IGNORE
 * section is one token (49). An unclosed literal, comment or section, or a char that starts no
 * token, makes nextToken throw, so LexerHelper reports it and ends the runs there.
 */
public class DtdLexer implements Lexer {
	private Reader reader;
	private char[] buffer = new char[4096];
	private int size;
	private boolean loaded;
	private int start;
	private int end;

	/** The quote of the literal being read, 0 outside literals. */
	private char quote;
	/** Inside a literal: a reference name was read, its ';' comes. */
	private boolean referenceEnd;
	/** A '%' was read outside a literal, its name comes. */
	private boolean referenceName;
	/** After "<!--": the rest of the comment comes. */
	private boolean commentRest;
	/** After "<?": the instruction's content comes. */
	private boolean instruction;
	/** "IGNORE" was read in a section start; after its '[' the ignored content comes. */
	private boolean ignore;
	private boolean ignoredContent;

	public DtdLexer(Reader reader) {
		reset(reader);
	}

	@Override
	public void reset(Reader reader) {
		this.reader = reader;
		this.size = 0;
		this.loaded = false;
		this.start = 0;
		this.end = 0;
		this.quote = 0;
		this.referenceEnd = false;
		this.referenceName = false;
		this.commentRest = false;
		this.instruction = false;
		this.ignore = false;
		this.ignoredContent = false;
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

	private static boolean isNameChar(char c) {
		return c == '_' || c == '-' || c == '.' || c == ':' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c >= 0x80;
	}

	private boolean startsWith(int from, String text) {
		for (int i = 0; i < text.length(); i++) {
			if (at(from + i) != text.charAt(i)) {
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

	private void skipName() {
		while (end < size && isNameChar(buffer[end])) {
			end++;
		}
	}

	@Override
	public int nextToken() throws IOException {
		if (!loaded) {
			load();
		}
		start = end;
		if (quote != 0) {
			return literalToken();
		}
		if (commentRest) {
			commentRest = false;
			skipPast("-->");
			return 17;
		}
		if (ignoredContent) {
			ignoredContent = false;
			int depth = 0;
			while (end < size && !(depth == 0 && startsWith(end, "]]>"))) {
				if (startsWith(end, "<![")) {
					depth++;
					end += 3;
				} else if (startsWith(end, "]]>")) {
					depth--;
					end += 3;
				} else {
					end++;
				}
			}
			if (end >= size) {
				throw new IllegalStateException("']]>' expected");
			}
			if (end > start) {
				return 49;
			}
		}
		while (end < size && isSpace(buffer[end])) {
			end++;
		}
		start = end;
		if (start >= size) {
			return 0;
		}
		if (instruction) {
			instruction = false;
			if (!startsWith(start, "?>")) {
				skipPast("?>");
				end -= 2;
				return 53;
			}
		}
		if (referenceName) {
			referenceName = false;
			if (isNameChar(buffer[start])) {
				end = start + 1;
				skipName();
				return 31;
			}
		}
		char c = buffer[start];
		end = start + 1;
		switch (c) {
			case '<':
				if (startsWith(start, "<!--")) {
					end = start + 4;
					commentRest = true;
					return 15;
				}
				if (startsWith(start, "<!ENTITY")) {
					end = start + 8;
					return 11;
				}
				if (startsWith(start, "<!ELEMENT")) {
					end = start + 9;
					return 12;
				}
				if (startsWith(start, "<!ATTLIST")) {
					end = start + 9;
					return 13;
				}
				if (startsWith(start, "<!NOTATION")) {
					end = start + 10;
					return 14;
				}
				if (startsWith(start, "<![")) {
					end = start + 3;
					return 46;
				}
				if (startsWith(start, "<?xml") && !isNameChar(at(start + 5))) {
					end = start + 5;
					instruction = true;
					return 55;
				}
				if (startsWith(start, "<?")) {
					end = start + 2;
					instruction = true;
					return 52;
				}
				break;
			case '?':
				if (at(start + 1) == '>') {
					end = start + 2;
					return 54;
				}
				return 43;
			case ']':
				if (startsWith(start, "]]>")) {
					end = start + 3;
					return 48;
				}
				break;
			case '[':
				if (ignore) {
					ignore = false;
					ignoredContent = true;
				}
				return 47;
			case '"':
				quote = c;
				return 19;
			case '\'':
				quote = c;
				return 18;
			case '%':
				if (isNameChar(at(start + 1))) {
					referenceName = true;
				}
				return 20;
			case ';':
				return 21;
			case '-':
				if (at(start + 1) == '-') {
					// an SGML comment inside a declaration
					end = start + 2;
					skipPast("--");
					return 16;
				}
				return 22;
			case '>':
				return 26;
			case '|':
				return 33;
			case '(':
				return 34;
			case ')':
				return 35;
			case '*':
				return 36;
			case '+':
				return 37;
			case ',':
				return 42;
			case '&':
				return 50;
			case '#':
				skipName();
				String keyword = new String(buffer, start, end - start);
				if (keyword.equals("#REQUIRED")) {
					return 38;
				}
				if (keyword.equals("#IMPLIED")) {
					return 39;
				}
				if (keyword.equals("#PCDATA")) {
					return 40;
				}
				if (keyword.equals("#FIXED")) {
					return 41;
				}
				break;
			default:
				if (isNameChar(c)) {
					skipName();
					if (end - start == 7 && startsWith(start, "INCLUDE")) {
						return 44;
					}
					if (end - start == 6 && startsWith(start, "IGNORE")) {
						ignore = true;
						return 45;
					}
					return 30;
				}
				break;
		}
		throw new IllegalStateException("Unexpected character");
	}

	/** The next part of a quoted literal: its text, a parameter entity reference, or its end. */
	private int literalToken() {
		if (start >= size) {
			throw new IllegalStateException("Unclosed literal");
		}
		char c = buffer[start];
		end = start + 1;
		if (c == quote) {
			quote = 0;
			return c == '"' ? 19 : 18;
		}
		if (referenceEnd) {
			referenceEnd = false;
			if (c == ';') {
				return 29;
			}
		}
		if (c == '%' && isNameChar(at(start + 1))) {
			return 28;
		}
		if (start > 0 && buffer[start - 1] == '%' && isNameChar(c)) {
			skipName();
			referenceEnd = at(end) == ';';
			return 31;
		}
		while (end < size && buffer[end] != quote && !(buffer[end] == '%' && isNameChar(at(end + 1)))) {
			end++;
		}
		return 27;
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
