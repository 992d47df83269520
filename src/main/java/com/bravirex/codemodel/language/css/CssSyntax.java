/*
 * Answers classification and naming queries about integer kind codes for a CSS grammar, and gives
 * fixed answers to tree queries. Kinds below NT_DOCUMENT (100) count as tokens, and the NT_
 * constants from 100 up name tree nodes. The category tests (expression, literal, delimiter,
 * operator, identifier, whitespace) and getString and getPrecedence pick their answers by
 * switching on these constants. Methods that take a SyntaxTree never read it except to pass it to
 * the tracer, and they return 0, false or null. All methods but isFieldDeclaration and
 * isDeclaration share the same optional tracing, governed by two static flags.
 */
package com.bravirex.codemodel.language.css;

import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * The methods share one wrapper. If traceCalls is set, entry is reported to abcd.Tracer with a
 * fixed long id and the arguments. If anything thrown inside the try is a Throwable, it is
 * reported when traceErrors is set and then rethrown unchanged. Within one method, the entry call
 * and the error call pass the same id.
 */
@abcd.ClassMeta(container=-1367772325818714711L, user=true, clazz=-1367772325818714711L)
public class CssSyntax implements com.bravirex.codemodel.api.abstraction.Syntax {

	/**
	 * Both flags start false, and nothing in this class assigns them, so here each wrapper reduces
	 * to its body. When set, this one turns on reporting of throwables before they are rethrown.
	 */
	@abcd.ErrorFlag
	private static boolean traceErrors;
	/**
	 * When set, every traced method reports its entry, with its arguments, before computing its
	 * answer.
	 */
	@abcd.TraceFlag
	private static boolean traceCalls;

	static {
		// Runs once, when the class is initialized, so registration comes before the first
		// constructor or method call.
		abcd.Tracer.registerClass(CssSyntax.class);
	}

	/**
	 * The constructor only traces. The class has no instance fields, so every instance answers
	 * every query alike.
	 */
	@abcd.MethodMeta(method=2743149991623260388L)
	public CssSyntax() {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnter(-1270794580656766656L, null);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceError(t, -1270794580656766656L, null);
			// The catch parameter is never reassigned, so Java's precise rethrow limits its type
			// to what the try block can throw. The same object reaches the caller, not wrapped,
			// and no throws clause is needed.
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=452656557320589936L)
	public boolean isComment(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(269025872104970120L, this, kind);
			// No kind counts as a comment here. isDocComment answers false as well, so neither
			// test ever singles out a token.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 269025872104970120L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-2098905639713768700L)
	public int getRootNode(com.bravirex.codemodel.api.SyntaxTree tree) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(-269764925052331852L, this, tree);
			// Answers node 0 for any tree; the CSS tree is not described any further here, and the
			// other node queries answer 0 as well.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -269764925052331852L, this, tree);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-7646238131810038552L)
	public boolean isParenthesized(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(4038071731659215712L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 4038071731659215712L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=22756105370090240L)
	public String getDocumentation(com.bravirex.codemodel.api.SyntaxTree tree, int i) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(260732775648616120L, this, tree, i);
			// Returns null, not an empty string, for any tree and index, so a caller that uses the
			// text must check for null first.
			return null;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 260732775648616120L, this, tree, i);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-3037793079419863440L)
	public boolean isStatic(com.bravirex.codemodel.api.SyntaxTree tree, int i) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-3289245831731484672L, this, tree, i);
			// The tree and index reach only the trace call; the answer is false for any input.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -3289245831731484672L, this, tree, i);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-5758379638314954624L)
	public int getPackageNode(com.bravirex.codemodel.api.SyntaxTree tree) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(-4738113757956931776L, this, tree);
			// CSS has no package: 0 for any tree, as for the other node queries.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -4738113757956931776L, this, tree);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=2008301110201544667L)
	public boolean isExpression(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(139188008935607859L, this, kind);


			// The four switches are independent and each matching case returns at once. No kind
			// appears in more than one of them, so their order does not change the result. This
			// first one covers the three text-like tokens, 11 to 13.
			switch (kind) {
				case TOKEN_URI:
				case TOKEN_WEBRESOURCE:
				case TOKEN_STRING:
					return true;
			}

			// All ten numeric kinds, 30 to 39, answer true. For example,
			// isExpression(TOKEN_PERCENTAGE = 38) returns true from this switch.
			switch (kind) {


				case TOKEN_DIMENSION:
				case TOKEN_TIME:
				case TOKEN_FREQ:
				case TOKEN_NUMBER:
				case TOKEN_LENGTH:
				case TOKEN_ANGLE:
				case TOKEN_EXS:
				case TOKEN_EMS:
				case TOKEN_PERCENTAGE:
				case TOKEN_REMS:
					return true;
			}

			switch (kind) {

				case TOKEN_IMPORTANT:
					return true;
			}

			switch (kind) {

				// TOKEN_SHARP (80) is the only punctuation kind from 60 to 87 that counts as an
				// expression.
				case TOKEN_SHARP:
					return true;
			}

			// Every other kind answers false, and that includes all NT_ kinds, NT_EXPRESSION (200)
			// among them. Only token kinds are ever expressions here.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 139188008935607859L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=2306320665130644773L)
	public boolean isArguments(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-1579731297933678643L, this, kind);
			// No kind forms an argument list; isParameters and isTypeArguments also answer false
			// for every kind.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1579731297933678643L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-3137387818315550303L)
	public boolean isParameters(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-1328188497758974287L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1328188497758974287L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-6284992904858848159L)
	public boolean isBlock(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-4425721959101194575L, this, kind);
			// No kind, not even TOKEN_LEFT_BRACE (76), counts as a block. The brace tokens are
			// classified only as delimiters.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -4425721959101194575L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-3516649059854144043L)
	public boolean isDelimiter(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(1957601032373400501L, this, kind);


			// Only the three bracket pairs (square, round, curly) and colon, dot and semicolon
			// answer true. Comma is left out. For example, isDelimiter(TOKEN_COMMA = 68) is false,
			// while isOperator(68) is true.
			switch (kind) {

				case TOKEN_LEFT_SQ_BRACKET:
				case TOKEN_RIGHT_SQ_BRACKET:
				case TOKEN_LEFT_BR_BRACE:
				case TOKEN_RIGHT_BR_BRACE:
				case TOKEN_LEFT_BRACE:
				case TOKEN_RIGHT_BRACE:
				case TOKEN_COLON:
				case TOKEN_DOT:
				case TOKEN_SEMI_COLON:
					return true;
			}

			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 1957601032373400501L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-258414955128123120L)
	public boolean isAssignment(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(721373498078465048L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 721373498078465048L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=1650685496361644400L)
	public String getString(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-388190353224501640L, this, kind);


			// Each kind returns a fixed string. The switches split the kinds by group, but they
			// never share a label and each case returns, so at most one can match. This first
			// group returns the upper-case names of identifier, whitespace, !important and six
			// node kinds.
			switch (kind) {
				case TOKEN_IDENTIFIER:
					return "IDENTIFIER";
				case TOKEN_WS:
					return "WHITESPACE";
				case TOKEN_IMPORTANT:
					return "IMPORTANT";
				case NT_DOCUMENT:
					return "DOCUMENT";
				case NT_EXPRESSION:
					return "EXPRESSION";
				case NT_MEDIA_RULE:
					return "MEDIA_RULE";
				case NT_MEDIA:
					return "MEDIA";
				case NT_SELECTOR:
					return "SELECTOR";
				case NT_CLASS_SELECTOR:
					return "CLASS_SELECTOR";
			}

			switch (kind) {
				// The text tokens return a name, not their source text.
				case TOKEN_URI:
					return "URI";
				case TOKEN_WEBRESOURCE:
					return "WEBRESOURCE";
				case TOKEN_STRING:
					return "STRING";
			}
			switch (kind) {
				// The specific at-rule kinds (20 to 25) return their at-keyword text. The generic
				// TOKEN_AT_SYM (26) returns a name instead.
				case TOKEN_CHARSET_SYM:
					return "@charset ";
				case TOKEN_IMPORT_SYM:
					return "@import";
				case TOKEN_PAGE_SYM:
					return "@page";
				case TOKEN_MEDIA_SYM:
					return "@media";
				case TOKEN_FONT_FACE_SYM:
					return "@font-face";
				case TOKEN_NAMESPACE_SYM:
					return "@namespace";
				case TOKEN_AT_SYM:
					return "AT_SYM";
			}
			switch (kind) {
				// The numeric kinds return upper-case names, so a caller cannot tell a length from
				// an angle by text alone.
				case TOKEN_DIMENSION:
					return "DIMENSION";
				case TOKEN_TIME:
					return "TIME";
				case TOKEN_FREQ:
					return "FREQ";
				case TOKEN_NUMBER:
					return "NUMBER";
				case TOKEN_LENGTH:
					return "LENGTH";
				case TOKEN_ANGLE:
					return "ANGLE";
				case TOKEN_EXS:
					return "EXS";
				case TOKEN_EMS:
					return "EMS";
				case TOKEN_PERCENTAGE:
					return "PERCENTAGE";
				case TOKEN_REMS:
					return "REMS";
			}
			switch (kind) {
				// The punctuation kinds 60 to 87 return the literal characters they stand for. For
				// example, getString(TOKEN_DASHMATCH = 61) is "|=", and getString(TOKEN_CE_LESS =
				// 87) is "<".
				case TOKEN_INCLUDES:
					return "~=";
				case TOKEN_DASHMATCH:
					return "|=";
				case TOKEN_CDC:
					return "-->";
				case TOKEN_CDO:
					return "<!--";
				case TOKEN_RIGHT_BRACE:
					return "}";
				case TOKEN_LEFT_SQ_BRACKET:
					return "[";
				case TOKEN_EQUAL:
					return "=";
				case TOKEN_GREATER:
					return ">";
				case TOKEN_COMMA:
					return ",";
				case TOKEN_MINUS:
					return "-";
				case TOKEN_RIGHT_SQ_BRACKET:
					return "]";
				case TOKEN_SLASH:
					return "/";
				case TOKEN_PLUS:
					return "+";
				case TOKEN_ASTERISK:
					return "*";
				case TOKEN_COLON:
					return ":";
				case TOKEN_DOT:
					return ".";
				case TOKEN_LEFT_BRACE:
					return "{";
				case TOKEN_SEMI_COLON:
					return ";";
				case TOKEN_LEFT_BR_BRACE:
					return "(";
				case TOKEN_RIGHT_BR_BRACE:
					return ")";
				case TOKEN_SHARP:
					return "#";
				case TOKEN_CE_DR:
					return "$=";
				case TOKEN_CE_HAT:
					return "^=";
				case TOKEN_CE_STAR:
					return "*=";
				case TOKEN_CE_TILDE:
					return "~";
				case TOKEN_CE_PIPE:
					return "|";
				case TOKEN_CE_QUES:
					return "?";
				case TOKEN_CE_LESS:
					return "<";
			}
			switch (kind) {
				// The rule-set node kinds (110 to 113) get their names here, apart from the other
				// NT_ kinds in the first switch. Between the two switches, all ten NT_ constants
				// are named.
				case NT_RULE_SET:
					return "RULE_SET";
				case NT_SELECTORS:
					return "SELECTORS";
				case NT_PROPERTIES:
					return "PROPERTIES";
				case NT_PROPERTY:
					return "PROPERTY";
			}
			// Every declared constant is matched above, so only other values reach this fallback.
			// It never returns null. For example, kind 5 gives "???5???", and kind 1000, the value
			// isEndOfInput tests for, gives "???1000???".
			StringBuilder builder;
			builder = new StringBuilder();
			builder.append("???");
			builder.append(kind);
			builder.append("???");
			return builder.toString();
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -388190353224501640L, this, kind);
			throw t;
		}
	}

	/**
	 * Node kinds all lie between 100 and 200, with gaps between the groups: 100 document, 110 to
	 * 113 rule sets, 120 to 121 media, 150 to 151 selectors, 200 expression. Any new node kind
	 * must stay at 100 or above, or isToken would count it as a token.
	 */
	private static final int NT_DOCUMENT = 100;
	private static final int NT_EXPRESSION = 200;
	private static final int NT_MEDIA_RULE = 120;
	private static final int NT_MEDIA = 121;
	private static final int NT_SELECTOR = 150;
	private static final int NT_CLASS_SELECTOR = 151;
	private static final int NT_RULE_SET = 110;
	private static final int NT_SELECTORS = 111;
	private static final int NT_PROPERTIES = 112;
	private static final int NT_PROPERTY = 113;

	/**
	 * Token kinds must stay below NT_DOCUMENT (100) for isToken to hold. They are compile-time
	 * constants, which is what lets the switches use them as case labels. Two labels with the same
	 * value in one switch would not compile.
	 */
	private static final int TOKEN_IDENTIFIER = 2;
	private static final int TOKEN_WS = 3;
	/**
	 * Text tokens are 11 to 13, and !important is 15.
	 */
	private static final int TOKEN_URI = 11;
	private static final int TOKEN_WEBRESOURCE = 12;
	private static final int TOKEN_STRING = 13;
	private static final int TOKEN_IMPORTANT = 15;
	/**
	 * The at-rule symbols occupy 20 to 26. getPrecedence ranks 20 to 25 but gives 26 a rank of 0.
	 */
	private static final int TOKEN_CHARSET_SYM = 20;
	private static final int TOKEN_IMPORT_SYM = 21;
	private static final int TOKEN_PAGE_SYM = 22;
	private static final int TOKEN_MEDIA_SYM = 23;
	private static final int TOKEN_FONT_FACE_SYM = 24;
	private static final int TOKEN_NAMESPACE_SYM = 25;
	private static final int TOKEN_AT_SYM = 26;
	private static final int TOKEN_DIMENSION = 30;
	private static final int TOKEN_TIME = 31;
	private static final int TOKEN_FREQ = 32;
	private static final int TOKEN_NUMBER = 33;
	private static final int TOKEN_LENGTH = 34;
	private static final int TOKEN_ANGLE = 35;
	private static final int TOKEN_EXS = 36;
	private static final int TOKEN_EMS = 37;
	private static final int TOKEN_PERCENTAGE = 38;
	private static final int TOKEN_REMS = 39;
	/**
	 * The punctuation kinds run without a gap from 60 to 87. getString returns their source text,
	 * and getPrecedence ranks every one of them but TOKEN_SHARP (80).
	 */
	private static final int TOKEN_INCLUDES = 60;
	private static final int TOKEN_DASHMATCH = 61;
	private static final int TOKEN_CDC = 62;
	private static final int TOKEN_CDO = 63;
	private static final int TOKEN_RIGHT_BRACE = 64;
	private static final int TOKEN_LEFT_SQ_BRACKET = 65;
	private static final int TOKEN_EQUAL = 66;
	private static final int TOKEN_GREATER = 67;
	private static final int TOKEN_COMMA = 68;
	private static final int TOKEN_MINUS = 69;
	private static final int TOKEN_RIGHT_SQ_BRACKET = 70;
	private static final int TOKEN_SLASH = 71;
	private static final int TOKEN_PLUS = 72;
	private static final int TOKEN_ASTERISK = 73;
	private static final int TOKEN_COLON = 74;
	private static final int TOKEN_DOT = 75;
	private static final int TOKEN_LEFT_BRACE = 76;
	private static final int TOKEN_SEMI_COLON = 77;
	private static final int TOKEN_LEFT_BR_BRACE = 78;
	private static final int TOKEN_RIGHT_BR_BRACE = 79;
	private static final int TOKEN_SHARP = 80;
	private static final int TOKEN_CE_DR = 81;
	private static final int TOKEN_CE_HAT = 82;
	private static final int TOKEN_CE_STAR = 83;
	private static final int TOKEN_CE_TILDE = 84;
	private static final int TOKEN_CE_PIPE = 85;
	private static final int TOKEN_CE_QUES = 86;
	private static final int TOKEN_CE_LESS = 87;

	@Override
	@abcd.MethodMeta(method=-153549075344180193L)
	public int getNameNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-88544219291791185L, this, tree, node);
			// The tree and node reach only the trace call; 0 is returned whatever they are.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -88544219291791185L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-902965175695872531L)
	public int getTypeNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-1224570528653259123L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -1224570528653259123L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=358093151048520825L)
	public String getDisplayName(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(135809909727930345L, this, tree, node);
			// Returns null, not a name, for any node. Callers that show labels must handle null.
			return null;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 135809909727930345L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=2406768115738171904L)
	public boolean isIdentifier(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-2997182680217658192L, this, kind);


			switch (kind) {

				// Only TOKEN_IDENTIFIER (2) is an identifier. isTypeIdentifier answers false even for
				// it.
				case TOKEN_IDENTIFIER:
					return true;
			}
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -2997182680217658192L, this, kind);
			throw t;
		}
	}

	
	@abcd.MethodMeta(method=5980457517517778765L)
	public boolean isWhitespace(int kind) {
		// The try covers only the trace call; the comparison below runs outside it, so traceErrors
		// reports nothing from the comparison itself.
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-913700479970377715L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -913700479970377715L, this, kind);
			throw t;
		}
		// Only TOKEN_WS (3) is whitespace. For example, isWhitespace(3) is true and
		// isWhitespace(2) is false.
		return (kind == TOKEN_WS);
	}

	@Override
	@abcd.MethodMeta(method=-2822283052292148885L)
	public boolean isStatement(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-685352667881967253L, this, kind);
			// No kind is a statement. Callers that walk statements will find none in a CSS tree.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -685352667881967253L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=1354035559219040412L)
	public int getBodyNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(990003897725789628L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 990003897725789628L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-3350767883454610585L)
	public int findNodeAt(com.bravirex.codemodel.api.SyntaxTree tree, int node, int i) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithThreeArgs(-817120585150208065L, this, tree, node, i);
			// The position argument i is not used; 0 comes back for any tree, node or offset.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithThreeArgs(t, -817120585150208065L, this, tree, node, i);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-2542125530566875713L)
	public boolean isFinal(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(2271130418762142191L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 2271130418762142191L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-1048999238352744697L)
	public boolean isAbstract(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(2939762564861100111L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 2939762564861100111L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=3031457768223305421L)
	public int getParametersNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(1970832221920015245L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 1970832221920015245L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=2208653833041721920L)
	public boolean hasAttrType(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-1576750333518829560L, this, kind);
			// As with hasAttrVariableSlot, hasAttrDAIndex, hasAttrValue and hasAttrTarget, no kind
			// carries this attribute here.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1576750333518829560L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=2529276136077204289L)
	public int getCompilationUnitNode(com.bravirex.codemodel.api.SyntaxTree tree) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(-4254601553740070575L, this, tree);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -4254601553740070575L, this, tree);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=5768783494424934725L)
	public int getArgumentsNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-4837101113244445915L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -4837101113244445915L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-977883935651081472L)
	public boolean isDocComment(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(1230864547158895208L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 1230864547158895208L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-5885098801921666960L)
	public boolean isPublic(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-2795054871068173368L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -2795054871068173368L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-262579268509732855L)
	public boolean isPrivate(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-553937627822547015L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -553937627822547015L, this, tree, node);
			throw t;
		}
	}

	
	@abcd.MethodMeta(method=-787108748464568943L)
	public boolean isEndOfInput(int kind) {
		// As in isWhitespace, the trace call alone sits in the try.
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-2609867942165338911L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -2609867942165338911L, this, kind);
			throw t;
		}
		// 1000 is not one of the declared constants. It lies above every NT_ value, so
		// isToken(1000) is false and getString(1000) falls back to "???1000???".
		return (kind == 1000);
	}

	@Override
	@abcd.MethodMeta(method=5277310702646501376L)
	public boolean hasAttrVariableSlot(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(510591576792839056L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 510591576792839056L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-122759003183397075L)
	public ListOfInt getNamespaceNodePairs(com.bravirex.codemodel.api.SyntaxTree tree) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(237050262118781045L, this, tree);

			// Returns null, not an empty ListOfInt, so callers must check for null before
			// iterating.
			return null;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 237050262118781045L, this, tree);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-2011832218024372755L)
	public boolean isMultilineToken(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(2321563031825828277L, this, kind);
			// Answers false for every kind, TOKEN_STRING included, so no token here is treated as
			// spanning lines.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 2321563031825828277L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-6946534310536991888L)
	public boolean isProtected(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-383337603583329080L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -383337603583329080L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=1921893530750086087L)
	public int findEnclosingNode(com.bravirex.codemodel.api.SyntaxTree tree, int node, int i) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithThreeArgs(2871044650808564063L, this, tree, node, i);
			// Like findNodeAt, it ignores the node and offset and answers 0.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithThreeArgs(t, 2871044650808564063L, this, tree, node, i);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-746485517202864516L)
	public boolean isOperator(int kind) {
		try {
			// The try covers only the trace call. The switch below runs outside it.
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(136905863589026700L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 136905863589026700L, this, kind);
			throw t;
		}


		// This set and the isDelimiter set do not overlap. Between them they cover every kind from
		// 60 to 87 except TOKEN_SHARP (80), which isExpression and isLiteral claim instead. A new
		// punctuation kind should go into exactly one of the two.
		switch (kind) {

			// These are the comparison and combinator symbols: the attribute matchers (~=, |=, $=,
			// ^=, *=), the comment markers, = > , - + / * and the remaining single symbols 84 to
			// 87.
			case TOKEN_CDO:
			case TOKEN_CDC:
			case TOKEN_DASHMATCH:
			case TOKEN_INCLUDES:
			case TOKEN_EQUAL:
			case TOKEN_COMMA:
			case TOKEN_GREATER:
			case TOKEN_MINUS:
			case TOKEN_PLUS:
			case TOKEN_SLASH:
			case TOKEN_ASTERISK:
			case TOKEN_CE_DR:
			case TOKEN_CE_HAT:
			case TOKEN_CE_STAR:
			case TOKEN_CE_TILDE:
			case TOKEN_CE_PIPE:
			case TOKEN_CE_QUES:
			case TOKEN_CE_LESS:
				return true;
		}

		// Everything not listed answers false. That covers the brackets, colon, dot and semicolon,
		// which isDelimiter takes, and TOKEN_SHARP (80), along with all non-punctuation and NT_
		// kinds.
		return false;

	}

	@Override
	@abcd.MethodMeta(method=-2237859456751953453L)
	public boolean isStringLiteralPart(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-399930506564848901L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -399930506564848901L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-3691402977479190496L)
	public int getModifiersNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-2621695772524538496L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -2621695772524538496L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=6089077377535094256L)
	public boolean isVarArgs(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-6722112964602587520L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -6722112964602587520L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-455119032424539395L)
	public boolean isDeprecated(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-2973531523487861091L, this, tree, node);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -2973531523487861091L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-499020404374572372L)
	public boolean isToken(int kind) {
		try {
			// The try wraps only the trace call, so the comparison below is never reported as an
			// error.
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-597629778277089316L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -597629778277089316L, this, kind);
			throw t;
		}

		// A plain bound, with no check against the declared constants. Any value under 100 is a
		// token, even a negative one or an unused value such as 5. For example, isToken(99) is
		// true, while isToken(100) and isToken(1000) are false.
		return (kind < NT_DOCUMENT);
	}

	@Override
	@abcd.MethodMeta(method=-1833966022340064365L)
	public int getTargetNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(3230839037123392915L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 3230839037123392915L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=361488422706122712L)
	public int getPrecedence(int kind) {
		try {
			// As in isToken, only the trace call is inside the try.
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-1466016384767800416L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1466016384767800416L, this, kind);
			throw t;
		}

		// Higher numbers mean a higher rank. Among the at-rules, font-face and namespace share 10,
		// then charset 9, import 7, media 6 and page 5. Among symbols, CDO is 4, CDC 3, the ~= and
		// |= matchers 2, and every other punctuation kind 1. For example,
		// getPrecedence(TOKEN_MEDIA_SYM = 23) returns 6.
		switch (kind) {
			case TOKEN_CHARSET_SYM:
				return 9;
			case TOKEN_IMPORT_SYM:
				return 7;
			case TOKEN_PAGE_SYM:
				return 5;
			case TOKEN_MEDIA_SYM:
				return 6;
			case TOKEN_FONT_FACE_SYM:
			case TOKEN_NAMESPACE_SYM:
				return 10;
			case TOKEN_INCLUDES:
			case TOKEN_DASHMATCH:
				return 2;
			case TOKEN_CDC:
				return 3;
			case TOKEN_CDO:
				return 4;
			case TOKEN_RIGHT_BRACE:
			case TOKEN_LEFT_SQ_BRACKET:
			case TOKEN_EQUAL:
			case TOKEN_GREATER:
			case TOKEN_COMMA:
			case TOKEN_MINUS:
			case TOKEN_RIGHT_SQ_BRACKET:
			case TOKEN_SLASH:
			case TOKEN_PLUS:
			case TOKEN_ASTERISK:
			case TOKEN_COLON:
			case TOKEN_DOT:
			case TOKEN_LEFT_BRACE:
			case TOKEN_SEMI_COLON:
			case TOKEN_LEFT_BR_BRACE:
			case TOKEN_RIGHT_BR_BRACE:
			case TOKEN_CE_DR:
			case TOKEN_CE_HAT:
			case TOKEN_CE_STAR:
			case TOKEN_CE_TILDE:
			case TOKEN_CE_PIPE:
			case TOKEN_CE_QUES:
			case TOKEN_CE_LESS:
				return 1;
		}
		// Any kind not listed gets 0. That includes TOKEN_AT_SYM (26), TOKEN_SHARP (80),
		// identifiers, text and numeric tokens, and all NT_ kinds.
		return 0;
	}

	@Override
	@abcd.MethodMeta(method=640009875181251575L)
	public int getValueNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(1608691557816007623L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, 1608691557816007623L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=6208252360307261691L)
	public int getConditionNode(com.bravirex.codemodel.api.SyntaxTree tree, int node) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithTwoArgs(-4924968260712044333L, this, tree, node);
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithTwoArgs(t, -4924968260712044333L, this, tree, node);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-2958947120022432237L)
	public ListOfInt getImportNodePairs(com.bravirex.codemodel.api.SyntaxTree tree) {

		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(-1135995699215032005L, this, tree);
			// As with getNamespaceNodePairs, this is null rather than an empty list for any tree.
			return null;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1135995699215032005L, this, tree);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=6450336080746301653L)
	public boolean isTypeIdentifier(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(378684413811965373L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 378684413811965373L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=1902770009966012165L)
	public boolean isMethodDeclaration(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(861238338683333L, this, kind);
			// Returns false for every kind, including the kinds below 100 that isToken treats
			// as leaves. The two answers are not interchangeable.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 861238338683333L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=4054195561125620849L)
	public boolean isKeyword(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(5752947259327320129L, this, kind);
			// Even the at-rule kinds 20 to 26 are not keywords here; they are only named by
			// getString and ranked by getPrecedence.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 5752947259327320129L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-2890831123001681205L)
	public boolean isModifier(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-7528492069870868341L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -7528492069870868341L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=136787886669635667L)
	public boolean hasAttrDAIndex(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-1576542641647493637L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -1576542641647493637L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=981361659412683775L)
	public boolean hasAttrValue(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(2650182427142916855L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 2650182427142916855L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=-745412985184419255L)
	public boolean hasAttrTarget(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(3476357861577445825L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, 3476357861577445825L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=5860645907277825168L)
	public boolean isClassDeclaration(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-2661280092693678568L, this, kind);
			// No kind declares a class, so any code that looks for class or method declarations
			// finds none in a CSS tree.
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -2661280092693678568L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=4244361125935751548L)
	public boolean isTypeArguments(int kind) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-2564639159049286020L, this, kind);
			return false;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -2564639159049286020L, this, kind);
			throw t;
		}
	}

	@Override
	@abcd.MethodMeta(method=1323920816496757760L)
	public boolean isLiteral(int kind) {
		try {
			// As in isOperator, the try holds only the trace call.
			if (traceCalls)
				abcd.Tracer.traceEnterWithInt(-651741791858090360L, this, kind);
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -651741791858090360L, this, kind);
			throw t;
		}


		// Literals are the same kinds as isExpression, plus TOKEN_AT_SYM. So an at-sign token is a
		// literal but does not start a term.
		switch (kind) {

			case TOKEN_STRING:
			case TOKEN_URI:
			case TOKEN_WEBRESOURCE:
				return true;
		}

		// The numeric kinds are the contiguous range 30–39. A new unit kind belongs in this range
		// and in the matching switch of isExpression and getString.
		switch (kind) {
			case TOKEN_DIMENSION:
			case TOKEN_TIME:
			case TOKEN_FREQ:
			case TOKEN_NUMBER:
			case TOKEN_LENGTH:
			case TOKEN_ANGLE:
			case TOKEN_EXS:
			case TOKEN_EMS:
			case TOKEN_PERCENTAGE:
			case TOKEN_REMS:
				return true;
		}
		// TOKEN_SHARP (80) is the only punctuation kind that is a literal. TOKEN_AT_SYM (26) is
		// the only at-rule kind that is one.
		switch (kind) {
			case TOKEN_IMPORTANT:
			case TOKEN_AT_SYM:
			case TOKEN_SHARP:
				return true;
		}
		// Everything else is false. That includes the specific at-rule kinds 20 to 25,
		// identifiers, whitespace, every punctuation kind apart from 80, and all NT_ kinds.
		return false;
	}

	@Override
	@abcd.MethodMeta(method=-5949197283153236827L)
	public int getImportsNode(com.bravirex.codemodel.api.SyntaxTree tree) {
		try {
			if (traceCalls)
				abcd.Tracer.traceEnterWithArg(-4087949549454796347L, this, tree);
			// CSS has no import list: 0 for any tree. getCompilationUnitNode likewise answers 0.
			return 0;
		} catch (java.lang.Throwable t) {
			if (traceErrors)
				abcd.Tracer.traceErrorWithArg(t, -4087949549454796347L, this, tree);
			throw t;
		}
	}



	/**
	 * No CSS node declares a field or any other declaration.
	 */
	@Override
	public boolean isFieldDeclaration(int kind) {
		return false;
	}

	/**
	 * This and isFieldDeclaration are the only methods without the trace wrapper, so calls to them
	 * never reach abcd.Tracer.
	 */
	@Override
	public boolean isDeclaration(int kind) {
		return false;
	}
}
