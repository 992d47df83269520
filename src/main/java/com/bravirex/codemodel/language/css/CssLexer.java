package com.bravirex.codemodel.language.css;

import com.bravirex.codemodel.api.Lexer;

import java.io.IOException;
import java.io.Reader;

/**
 * The CSS lexer: splits a style sheet into the token kinds of CssSyntax. Whitespace and comments
 * are one kind (3), which the parser skips. A char that starts no token makes nextToken throw, so
 * LexerHelper reports it and ends the runs there.
 */
public class CssLexer implements Lexer {
	private Reader reader;
	private char[] buffer = new char[4096];
	private int size;
	private boolean loaded;
	private int start;
	private int end;

	public CssLexer(Reader reader) {
		reset(reader);
	}

	@Override
	public void reset(Reader reader) {
		this.reader = reader;
		this.size = 0;
		this.loaded = false;
		this.start = 0;
		this.end = 0;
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

	private static boolean isNameStart(char c) {
		return c == '_' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= 0x80;
	}

	private static boolean isNameChar(char c) {
		return isNameStart(c) || c == '-' || c >= '0' && c <= '9';
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isSpace(char c) {
		return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
	}

	/** Whether an identifier starts at index: a name start, an escape, or '-' before one. */
	private boolean startsName(int index) {
		char c = at(index);
		if (c == '-') {
			c = at(index + 1);
			return isNameStart(c) || c == '-' || c == '\\' && index + 2 < size;
		}
		return isNameStart(c) || c == '\\' && index + 1 < size;
	}

	/** Moves end past the name chars and escapes from end. */
	private void skipName() {
		while (end < size) {
			char c = buffer[end];
			if (c == '\\' && end + 1 < size) {
				end += 2;
			} else if (isNameChar(c)) {
				end++;
			} else {
				break;
			}
		}
	}

	private boolean matchesIgnoreCase(int from, int to, String text) {
		if (to - from != text.length()) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.toLowerCase(buffer[from + i]) != text.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private boolean startsWith(int from, String text) {
		for (int i = 0; i < text.length(); i++) {
			if (at(from + i) != text.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int nextToken() throws IOException {
		if (!loaded) {
			load();
		}
		start = end;
		if (start >= size) {
			return 0;
		}
		char c = buffer[start];
		end = start + 1;
		if (isSpace(c) || c == '/' && at(start + 1) == '*') {
			// whitespace and comments in any order make one token
			end = start;
			while (end < size) {
				if (isSpace(buffer[end])) {
					end++;
				} else if (buffer[end] == '/' && at(end + 1) == '*') {
					int close = end + 2;
					while (close < size && !(buffer[close] == '*' && at(close + 1) == '/')) {
						close++;
					}
					end = Math.min(close + 2, size);
				} else {
					break;
				}
			}
			return 3;
		}
		if (c == '"' || c == '\'') {
			// a string ends at its quote, or unterminated at the end of the line
			while (end < size && buffer[end] != c && buffer[end] != '\n') {
				end += buffer[end] == '\\' && end + 1 < size ? 2 : 1;
			}
			if (end < size && buffer[end] == c) {
				end++;
			}
			return 13;
		}
		if (isDigit(c) || c == '.' && isDigit(at(start + 1))) {
			return number();
		}
		if (startsName(start) && !startsWith(start, "-->")) {
			end = start;
			skipName();
			if (at(end) == '(' && matchesIgnoreCase(start, end, "url")) {
				return uri();
			}
			return 2;
		}
		switch (c) {
			case '@':
				if (startsName(end)) {
					skipName();
					return atKeyword();
				}
				break;
			case '#':
				// a hash: the name or the hex colour after it is part of the token
				skipName();
				return 80;
			case '!':
				int word = end;
				while (word < size && isSpace(buffer[word])) {
					word++;
				}
				int wordEnd = word;
				while (wordEnd < size && isNameChar(buffer[wordEnd])) {
					wordEnd++;
				}
				if (matchesIgnoreCase(word, wordEnd, "important")) {
					end = wordEnd;
					return 15;
				}
				break;
			case '~':
				if (at(end) == '=') {
					end++;
					return 60;
				}
				return 84;
			case '|':
				if (at(end) == '=') {
					end++;
					return 61;
				}
				return 85;
			case '-':
				if (startsWith(start, "-->")) {
					end = start + 3;
					return 62;
				}
				return 69;
			case '<':
				if (startsWith(start, "<!--")) {
					end = start + 4;
					return 63;
				}
				return 87;
			case '$':
				if (at(end) == '=') {
					end++;
					return 81;
				}
				break;
			case '^':
				if (at(end) == '=') {
					end++;
					return 82;
				}
				break;
			case '*':
				if (at(end) == '=') {
					end++;
					return 83;
				}
				return 73;
			case '}':
				return 64;
			case '[':
				return 65;
			case '=':
				return 66;
			case '>':
				return 67;
			case ',':
				return 68;
			case ']':
				return 70;
			case '/':
				return 71;
			case '+':
				return 72;
			case ':':
				return 74;
			case '.':
				return 75;
			case '{':
				return 76;
			case ';':
				return 77;
			case '(':
				return 78;
			case ')':
				return 79;
			case '?':
				return 86;
		}
		end = start;
		throw new IllegalStateException("Unexpected character " + c);
	}

	/** A number, with the kind its unit gives it. */
	private int number() {
		end = start;
		while (end < size && isDigit(buffer[end])) {
			end++;
		}
		if (at(end) == '.' && isDigit(at(end + 1))) {
			end++;
			while (end < size && isDigit(buffer[end])) {
				end++;
			}
		}
		if (at(end) == '%') {
			end++;
			return 38;
		}
		if (!startsName(end)) {
			return 33;
		}
		int unit = end;
		skipName();
		if (matchesIgnoreCase(unit, end, "em")) {
			return 37;
		} else if (matchesIgnoreCase(unit, end, "ex")) {
			return 36;
		} else if (matchesIgnoreCase(unit, end, "rem")) {
			return 39;
		} else if (matchesIgnoreCase(unit, end, "px") || matchesIgnoreCase(unit, end, "cm") || matchesIgnoreCase(unit, end, "mm")
			|| matchesIgnoreCase(unit, end, "in") || matchesIgnoreCase(unit, end, "pt") || matchesIgnoreCase(unit, end, "pc")) {
			return 34;
		} else if (matchesIgnoreCase(unit, end, "deg") || matchesIgnoreCase(unit, end, "rad") || matchesIgnoreCase(unit, end, "grad")
			|| matchesIgnoreCase(unit, end, "turn")) {
			return 35;
		} else if (matchesIgnoreCase(unit, end, "ms") || matchesIgnoreCase(unit, end, "s")) {
			return 31;
		} else if (matchesIgnoreCase(unit, end, "hz") || matchesIgnoreCase(unit, end, "khz")) {
			return 32;
		}
		return 30;
	}

	/** url( ... ) up to its closing parenthesis, or the end of the line when it has none. */
	private int uri() {
		end++;
		char quote = 0;
		while (end < size && buffer[end] != '\n') {
			char c = buffer[end];
			if (quote != 0) {
				if (c == '\\' && end + 1 < size) {
					end++;
				} else if (c == quote) {
					quote = 0;
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == ')') {
				end++;
				break;
			}
			end++;
		}
		return 11;
	}

	/** The kind of the at-keyword from start to end. */
	private int atKeyword() {
		int name = start + 1;
		if (matchesIgnoreCase(name, end, "charset")) {
			return 20;
		} else if (matchesIgnoreCase(name, end, "import")) {
			return 21;
		} else if (matchesIgnoreCase(name, end, "page")) {
			return 22;
		} else if (matchesIgnoreCase(name, end, "media")) {
			return 23;
		} else if (matchesIgnoreCase(name, end, "font-face")) {
			return 24;
		} else if (matchesIgnoreCase(name, end, "namespace")) {
			return 25;
		}
		return 26;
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
