/*
 * Parses JSON-like text into nested Map and List values using a state machine driven one token at
 * a time. parseReader keeps two stacks, both with their top at the front: one holds states and the
 * other holds the open containers and pending object keys. When a container closes, both stacks
 * pop and the enclosing container's state resumes. The parse overloads either wrap a string in a
 * StringReader or pass the reader straight to parseReader, which calls setInput and therefore
 * reset, so each parse starts from state 0. Container types come from ParseOptions when present.
 */
package abcd;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 这是一个简单的 JSON 解析器。
 *
 */
public class TreeParser {
	private JsonLexer lexer = new JsonLexer(null);

	private Token token = null;

	/**
	 * Meaning of each state: 0 is the start, 1 means a complete top-level value is waiting for end
	 * of input, 2 is inside an object expecting a key, 3 is inside an array, 4 means a key was
	 * read and its value is pending, and -1 is an error.
	 */
	private int state = 0;

	/**
	 * Falls back to HashMapImpl both when options is null and when options.createMap() returns
	 * null.
	 */
	private Map createMap(ParseOptions options) {
		if (options == null) {
			return new HashMapImpl();
		} else {
			Map map = options.createMap();
			if (map == null) {
				map = new HashMapImpl();
			}
			return map;
		}
	}

	/**
	 * Replaces a null token with a type -1 token, so end of input flows through the switch like
	 * any other token.
	 */
	private void advanceToken() throws IOException, ParseException {
		this.token = lexer.nextToken();
		if (this.token == null) {
			// end of input
			this.token = new Token(-1, null);
		}
	}

	private List createList(ParseOptions options) {
		if (options == null) {
			return new ArrayListImpl();
		}
		List list = options.createList();
		if (list == null) {
			list = new ArrayListImpl();
		}
		return list;
	}

	/**
	 * Returns -1 on an empty stack, which the main loop then reports as a parse error.
	 */
	private int topState(LinkedList states) {
		if (states.size() == 0) {
			return -1;
		} else {
			return ((Integer) states.getFirst()).intValue();
		}
	}

	public void setInput(Reader in) {
		lexer.setReader(in);
		reset();
	}

	public int getPosition() {
		return lexer.getPosition();
	}

	public Object parse(String input) throws ParseException {
		return parse(input, (ParseOptions) null);
	}

	// Token types: -1 end, 0 value, 1 '{', 2 '}', 3 '[', 4 ']', 5 ',', 6 ':'.
	public Object parseReader(Reader in, ParseOptions options) throws IOException, ParseException {

		try {
			setInput(in);

			LinkedList stateStack = new LinkedList();
			LinkedList valueStack = new LinkedList();
			do {
				advanceToken();
				if (state == -1)
					throw new ParseException(getPosition(), 1, token);

				Object value;
				int top;
				switch (state) {

				case 0:
					switch (token.type) {
					case 0:
						valueStack.addFirst(token.value);
						state = 1;
						stateStack.addFirst(new Integer(state));
						break;
					case 1:
						state = 2;
						stateStack.addFirst(new Integer(state));
						value = createMap(options);
						valueStack.addFirst(value);
						break;
					case 3:
						state = 3;
						stateStack.addFirst(new Integer(state));
						value = createList(options);
						valueStack.addFirst(value);
						break;
					default:
						state = -1;
					}
					break;

				case 1:
					// After the top-level value only end of input is accepted; any trailing token
					// throws.
					if (token.type == -1) {
						return valueStack.removeFirst();
					}
					throw new ParseException(getPosition(), 1, token);

				case 2:
					switch (token.type) {
					case 0:
						// Only String keys are accepted. The key is pushed above its map on
						// valueStack and stays there until its value arrives in state 4.
						if (token.value instanceof String) {
							String key = (String) token.value;

							valueStack.addFirst(key);
							state = 4;
							stateStack.addFirst(new Integer(state));
						} else {
							state = -1;
							break;
						}
						break;
					case 2:
						// Closing a nested object pops it and resumes the parent's state. The root
						// object stays on the stack so that state 1 can return it. Example: for
						// "{}", '{' pushes one map, so on '}' the size is 1 and the state becomes
						// 1.
						if (valueStack.size() > 1) { // not the root object.
							stateStack.removeFirst();
							valueStack.removeFirst();
							top = topState(stateStack);
							state = top;
						} else {
							state = 1;
						}
						break;
					// Commas are skipped without any change of state.
					case 5:
						break;
					default:
						state = -1;
					}
					break;

				case 3:
					switch (token.type) {
					case 0:
						List items = (List) valueStack.getFirst();
						items.add(token.value);
						break;
					case 1:
						List itemsLB = (List) valueStack.getFirst();
						Map newMapLB = createMap(options);
						itemsLB.add(newMapLB);
						state = 2;
						stateStack.addFirst(new Integer(state));
						valueStack.addFirst(newMapLB);
						break;
					case 3:
						List items1 = (List) valueStack.getFirst();
						List newArray = createList(options);
						items1.add(newArray);
						state = 3;
						stateStack.addFirst(new Integer(state));
						valueStack.addFirst(newArray);
						break;
					case 4:
						if (valueStack.size() > 1) {
							stateStack.removeFirst();
							valueStack.removeFirst();
							top = topState(stateStack);
							state = top;
						} else {
							state = 1;
						}
						break;
					case 5:
						break;
					default:
						state = -1;
					}
					break;

				case 4:
					switch (token.type) {
					case 0:
						// Example for {"a":1}: the state stack is [4,2] when 1 arrives. Popping
						// the 4 and the key "a" exposes the map, so map.put("a",1) runs and the
						// state returns to 2.
						stateStack.removeFirst();
						String key = (String) valueStack.removeFirst();

						Map obj = (Map) valueStack.getFirst();
						obj.put(key, token.value);

						top = topState(stateStack);
						state = top;
						break;
					case 1:
						// The key's state 4 is replaced by state 2 for the new map. When that map
						// closes, the state stack drops back to the enclosing state.
						stateStack.removeFirst();
						String keyLB = (String) valueStack.removeFirst();
						Map objLB = (Map) valueStack.getFirst();
						Map newMap = createMap(options);

						objLB.put(keyLB, newMap);
						state = 2;

						stateStack.addFirst(new Integer(state));
						valueStack.addFirst(newMap);

						break;
					case 3:
						stateStack.removeFirst();
						String keyLS = (String) valueStack.removeFirst();
						Map mapLS = (Map) valueStack.getFirst();
						List newArray = createList(options);
						mapLS.put(keyLS, newArray);

						state = 3;

						stateStack.addFirst(new Integer(state));
						valueStack.addFirst(newArray);
						break;

					case 6:
						break;
					default:
						state = -1;
					}
				}
				if (state == -1) {
					throw new ParseException(getPosition(), 1, token);
				}

			} while (token.type != -1);

		} catch (IOException ie) {
			throw ie;
		}

		throw new ParseException(getPosition(), 1, token);
	}

	public Object parse(String s, ParseOptions options) throws ParseException {
		StringReader in = new StringReader(s);
		try {
			return parseReader(in, options);
		} catch (IOException ie) {
			// An IOException from the reader is wrapped with position -1 and code 2.
			throw new ParseException(-1, 2, ie);
		}
	}

	public void reset() {
		token = null;
		state = 0;
	}

	public Object parse(Reader in) throws IOException, ParseException {
		return parseReader(in, null);
	}

}
