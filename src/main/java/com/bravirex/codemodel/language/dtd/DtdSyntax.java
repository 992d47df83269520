/*
 * Answers the generic Syntax queries for DTD text by switching on integer codes: token codes
 * between 10 and 55 stand for source pieces such as "<!ELEMENT" or "(", and codes 201 to 220 name
 * tree node kinds. getString turns any code into display text, and a small set of classifiers sort
 * codes into overlapping groups: precedence values, delimiters, operators, comments, literals,
 * identifiers and declarations. Every method that takes a SyntaxTree returns 0, false or null and
 * passes the tree only to Tracer. Each method first runs the same guard: if callTracing is on, the
 * call is reported to Tracer, and a throwable from that report is logged when exceptionLogging is
 * on, then rethrown.
 */
package com.bravirex.codemodel.language.dtd;

import abcd.ClassMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * Holds no instance fields, so every instance gives the same answers; the only state is the two
 * static flags, which all instances share.
 */
@ClassMeta(clazz = -2487116607281413615L, container = -2487116607281413615L, user = true)
public class DtdSyntax implements Syntax {
    /**
     * Read in every catch block but never assigned in this class, so it stays false unless changed
     * from outside; when true, the throwable is passed to Tracer with the method's id and
     * arguments before it is rethrown.
     */
    @ErrorFlag
    private static boolean exceptionLogging;
    /**
     * Read at the start of every method and never assigned here; when true, each call is reported
     * to Tracer with a method id, the receiver and the arguments before any result is computed.
     */
    @TraceFlag
    private static boolean callTracing;

    static {
        // Runs once when the class is initialised, so the registration happens before the
        // constructor or any method can read the flags.
        Tracer.registerClass(DtdSyntax.class);
    }

    /**
     * Builds an instance with nothing to set up; the body only performs the shared tracing guard.
     */
    @MethodMeta(method = 801287266949985420L)
    public DtdSyntax() {
        // Catching Throwable and rethrowing the same reference compiles without a throws clause
        // because the try body throws no checked exception, so a failure inside Tracer reaches the
        // caller unchanged.
        try {
            if (callTracing) {
                Tracer.traceCall(3881089552947109191L, null);
            }
            return;
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                // The id given to traceError is the same one given to traceCall, which ties the
                // error report to the call report; it is a separate constant from the MethodMeta
                // value.
                Tracer.traceError(e, 3881089552947109191L, null);
            }
            throw e;
        }
    }

    /**
     * Always false. DTD declaration words such as "<!ELEMENT" are classed through getPrecedence and
     * isDelimiter, not as keywords.
     */
    @Override
    @MethodMeta(method = -303148354279134960L)
    public boolean isKeyword(final int token) {
        // The try covers only the trace call; the result is produced after the guard, so nothing
        // thrown while computing it passes through the logging catch.
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(365424654069902112L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                // The int is boxed only on this error path, and only when logging is on, so normal
                // calls allocate nothing for tracing.
                Tracer.traceErrorOneArg(e, 365424654069902112L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns a small number per token code, found by one switch with no arithmetic. By getString
     * text: value 1 is the quotes, both "%" and ";" pairs, ",", ">", "-", "|", "(", ")", "*", "?",
     * "+", "[" and "&"; 2 is "<?" and "?>"; 3 is "<![" and "]]>"; 4 is "<!--"; 5 is "<?xml"; 6 to
     * 9 mix declaration openers with "#" keywords and section words; 10 is "<!NOTATION" alone.
     */
    @Override
    @MethodMeta(method = 3712406173151428200L)
    public int getPrecedence(final int token) {
    	try {
    		if (callTracing) {
    			Tracer.traceCallIntArg(1865624379474627168L, this, token);
    		}
    	}
    	catch (Throwable e) {
    		if (exceptionLogging) {
    			Tracer.traceErrorOneArg(e, 1865624379474627168L, this, new Integer(token));
    		}
    		throw e;
    	}
    	// A default label placed first still runs only when no case matches, so the order of
    	// labels has no effect; unlisted codes such as 10, 16, 17, 27, 30, 31, 49, 53 and every
    	// node code from 201 upward give 0.
    	switch (token) {
    	default: {
    		return 0;
    	}
    	// The two quote tokens share value 1 with each other and with the "%" and ";" pairs, so
    	// getPrecedence alone cannot tell any of them apart.
    	case 18: {
    		return 1;
    	}
    	case 19: {
    		return 1;
    	}
    	case 28: {
    		return 1;
    	}
    	case 20: {
    		return 1;
    	}
    	// "<?xml" gets 5 while the plain "<?" opener, code 52, gets 2, so the two
    	// processing-instruction openers rank differently.
    	case 55: {
    		return 5;
    	}
    	case 21: {
    		return 1;
    	}
    	// "<?" and its closer "?>" (code 54) both give 2, so an opener and its closer rank the
    	// same.
    	case 52: {
    		return 2;
    	}
    	case 29: {
    		return 1;
    	}
    	case 54: {
    		return 2;
    	}
    	// "<!ELEMENT" and "<!ATTLIST" share 9, the same value as "#REQUIRED" (code 38).
    	case 12: {
    		return 9;
    	}
    	case 13: {
    		return 9;
    	}
    	// "<!ENTITY" gets 8, the same value as "#IMPLIED" (code 39), one below the element and
    	// attribute-list openers.
    	case 11: {
    		return 8;
    	}
    	// "<!NOTATION" is the only code with 10, the largest value this method returns.
    	case 14: {
    		return 10;
    	}
    	case 42: {
    		return 1;
    	}
    	case 26: {
    		return 1;
    	}
    	case 22: {
    		return 1;
    	}
    	case 33: {
    		return 1;
    	}
    	case 34: {
    		return 1;
    	}
    	case 35: {
    		return 1;
    	}
    	case 36: {
    		return 1;
    	}
    	case 43: {
    		return 1;
    	}
    	case 37: {
    		return 1;
    	}
    	case 47: {
    		return 1;
    	}
    	case 50: {
    		return 1;
    	}
    	// The comment opener "<!--" gets 4, while the comment content (16) and the closer "-->"
    	// (17) are not listed and fall to the default 0.
    	case 15: {
    		return 4;
    	}
    	// The conditional-section opener "<![" and closer "]]>" (48) share 3; the "[" inside a
    	// section, code 47, gets 1.
    	case 46: {
    		return 3;
    	}
    	case 48: {
    		return 3;
    	}
    	// The "#" keywords rank in this order: "#REQUIRED" 9, "#IMPLIED" 8, "#PCDATA" 7, "#FIXED"
    	// 6; the section words pair up with them, "INCLUDE" at 7 and "IGNORE" at 6.
    	case 39: {
    		return 8;
    	}
    	case 38: {
    		return 9;
    	}
    	case 40: {
    		return 7;
    	}
    	case 41: {
    		return 6;
    	}
    	case 44: {
    		return 7;
    	}
    	case 45: {
    		return 6;
    	}
    	}
    }

    /**
     * Returns 0 for every tree and code; the tree is handed only to Tracer and is never searched
     * for a name child.
     */
    @Override
    @MethodMeta(method = 567725126440744251L)
    public int getNameNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(33634552111958325L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 33634552111958325L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 for every tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = -5211823132648906295L)
    public int getTypeNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-4762279725181169053L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -4762279725181169053L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Only the comment closer "-->" and the processing-instruction content count as multiline; the
     * comment opener and the comment content do not.
     */
    @Override
    @MethodMeta(method = 2434485196419350641L)
    public boolean isMultilineToken(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-2665924751700332025L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -2665924751700332025L, this, new Integer(token));
            }
            throw e;
        }
        // With default first, 17 and 53 give true and any other code, including 15 and 16, gives
        // false; for example isMultilineToken(53) is true and isMultilineToken(52) is false.
        switch (token) {
        default: {
            return false;
        }
        case 17:
        case 53: {
            return true;
        }
        }
    }

    /**
     * Returns false for every code, so no DTD token counts as a modifier.
     */
    @Override
    @MethodMeta(method = 209708928268562008L)
    public boolean isModifier(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(972978619359813920L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 972978619359813920L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, even 30 and 31, which isIdentifier accepts; no identifier
     * counts as a type identifier here.
     */
    @Override
    @MethodMeta(method = -7802393594913170539L)
    public boolean isTypeIdentifier(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-7328963410116529389L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -7328963410116529389L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including the section node codes 213 and 214 that
     * isDeclaration accepts.
     */
    @Override
    @MethodMeta(method = 37464125174402344L)
    public boolean isBlock(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(33883578886400460L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 33883578886400460L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns 0 for every tree and code; the tree is not read.
     */
    @Override
    @MethodMeta(method = -2412465836863478060L)
    public int getBodyNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-2235356682447139872L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -2235356682447139872L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 for every tree and code; the tree is not read.
     */
    @Override
    @MethodMeta(method = 813974713534556665L)
    public int getParametersNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(1486403714019680331L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 1486403714019680331L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for any tree and code; only the trace call sees the arguments.
     */
    @Override
    @MethodMeta(method = 5458155495378472320L)
    public boolean isStatic(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(4722110051221859312L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 4722110051221859312L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including the declaration node codes that isDeclaration
     * accepts.
     */
    @Override
    @MethodMeta(method = -2622245362536573161L)
    public boolean isStatement(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(699268140761794009L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 699268140761794009L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = -4130793415445214645L)
    public boolean isFinal(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-4687037547172109971L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -4687037547172109971L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = 1221798248179273875L)
    public boolean isAbstract(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-1256031119697198931L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -1256031119697198931L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, even the operator tokens that isOperator accepts.
     */
    @Override
    @MethodMeta(method = -581916377252950568L)
    public boolean isExpression(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(2671083853546591420L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 2671083853546591420L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns 0 for every tree and code; the tree is not read.
     */
    @Override
    @MethodMeta(method = -4954765138913056239L)
    public int getArgumentsNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(306856922964803955L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 306856922964803955L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 whatever the tree holds; it does not return the DOCUMENT node code 218 and does
     * not look at the tree at all.
     */
    @Override
    @MethodMeta(method = -3469554821985122340L)
    public int getRootNode(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(-3248971100282704632L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -3248971100282704632L, this, syntaxTree);
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 for every tree and code; the tree is not read.
     */
    @Override
    @MethodMeta(method = -5604255973065068784L)
    public int getModifiersNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(3260876228489150128L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 3260876228489150128L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = -5893263514381780680L)
    public boolean isPublic(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(5666334913482769860L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 5666334913482769860L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Same guard as the other two-argument queries, with the int named index; returns false for
     * any tree and index.
     */
    @Override
    @MethodMeta(method = 321721749434348285L)
    public boolean isPrivate(final SyntaxTree syntaxTree, final int index) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(697525610513052475L, this, syntaxTree, new Integer(index));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 697525610513052475L, this, syntaxTree, new Integer(index));
            }
            throw e;
        }
        return false;
    }

    /**
     * 28 and 29 print as "%" and ";" just like 20 and 21, and getPrecedence gives all four kind 1.
     * This method is the only place the pairs differ: 28 and 29 count as string-literal parts,
     * while 20 and 21 do not. Merging the codes would lose that split.
     */
    @Override
    @MethodMeta(method = -4853761071925916361L)
    public boolean isStringLiteralPart(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(3474283397771846361L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 3474283397771846361L, this, new Integer(token));
            }
            throw e;
        }
        // True for both quote tokens, LITERAL_PART (27), the "%" and ";" pair 28 and 29, and
        // LITERAL_ENTITY_NAME (31); for example 31 is true here while NAME (30) is false, even
        // though isIdentifier accepts both.
        switch (token) {
        default: {
            return false;
        }
        case 18:
        case 19:
        case 27:
        case 28:
        case 29:
        case 31: {
            return true;
        }
        }
    }

    /**
     * Returns 0 for any pair of indexes; neither index is checked, so negative or reversed pairs
     * also give 0 rather than an exception.
     */
    @Override
    @MethodMeta(method = -4328998735456006581L)
    public int findNodeAt(final SyntaxTree syntaxTree, final int index1, final int index2) {
        try {
            if (callTracing) {
                Tracer.traceCallThreeArgs(4849456344602872041L, this, syntaxTree, new Integer(index1), new Integer(index2));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorThreeArgs(e, 4849456344602872041L, this, syntaxTree, new Integer(index1), new Integer(index2));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = 6346416815180242648L)
    public boolean isProtected(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-5485729985532551676L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -5485729985532551676L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns null rather than an empty string for every tree and code.
     */
    @Override
    @MethodMeta(method = -178257492711643608L)
    public String getDocumentation(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-1149932981774958316L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -1149932981774958316L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return null;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = 4708398064360976800L)
    public boolean isVarArgs(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-398209687904820048L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -398209687904820048L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns 0 for any tree and indexes; the indexes are not range-checked or compared.
     */
    @Override
    @MethodMeta(method = 2788246904938100731L)
    public int findEnclosingNode(final SyntaxTree syntaxTree, final int index1, final int index2) {
        try {
            if (callTracing) {
                Tracer.traceCallThreeArgs(47185014866210865L, this, syntaxTree, new Integer(index1), new Integer(index2));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorThreeArgs(e, 47185014866210865L, this, syntaxTree, new Integer(index1), new Integer(index2));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for every code, including the declaration node codes accepted by
     * isDeclaration.
     */
    @Override
    @MethodMeta(method = 3556641626775640305L)
    public boolean isMethodDeclaration(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-1368036673521051905L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -1368036673521051905L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including ATTRIBUTE_DEFINITION (216).
     */
    @Override
    @MethodMeta(method = -669418623151898153L)
    public boolean isFieldDeclaration(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-3082641202122782955L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -3082641202122782955L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns null, not an empty ListOfInt, for every tree.
     */
    @Override
    @MethodMeta(method = -4351621313430569577L)
    public ListOfInt getImportNodePairs(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(-4078660473061871851L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -4078660473061871851L, this, syntaxTree);
            }
            throw e;
        }
        return null;
    }

    /**
     * Returns null, not an empty ListOfInt, for every tree.
     */
    @Override
    @MethodMeta(method = -1653146134205759L)
    public ListOfInt getNamespaceNodePairs(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(2869930196077191L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 2869930196077191L, this, syntaxTree);
            }
            throw e;
        }
        return null;
    }

    /**
     * Turns a code into display text. Punctuation and keyword tokens give their source spelling,
     * while tokens with variable text and all node kinds give an upper-case label. Codes with no
     * case get a marked fallback, so the method never returns null.
     */
    @Override
    @MethodMeta(method = -1137109670397730864L)
    public String getString(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-1410840958578953968L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -1410840958578953968L, this, new Integer(token));
            }
            throw e;
        }
        // Codes 10, 16, 27, 30, 31, 49 and 53 return a label such as "NAME" or "PI_CONTENT"
        // instead of source text, since their text varies in the input.
        switch(token) {
        case 10: {
            return "S";
        }

        case 11: {
            return "<!ENTITY";
        }

        case 12: {
            return "<!ELEMENT";
        }

        case 13: {
            return "<!ATTLIST";
        }

        case 14: {
            return "<!NOTATION";
        }

        case 15: {
            return "<!--";
        }

        case 16: {
            return "COMMENT_CONTENT_PART";
        }

        case 17: {
            return "-->";
        }

        case 18: {
            return "'";
        }

        case 19: {
            return "\"";
        }

        case 20: {
            return "%";
        }

        case 21: {
            return ";";
        }

        case 22: {
            return "-";
        }

        case 26: {
            return ">";
        }

        case 27: {
            return "LITERAL_PART";
        }

        // Returns the same "%" as code 20 and, below, the same ";" as code 21, so getString cannot
        // tell the pairs apart; isStringLiteralPart is what separates them.
        case 28: {
            return "%";
        }

        case 29: {
            return ";";
        }

        case 30: {
            return "NAME";
        }

        case 31: {
            return "LITERAL_ENTITY_NAME";
        }

        case 33: {
            return "|";
        }

        case 34: {
            return "(";
        }

        case 35: {
            return ")";
        }

        case 36: {
            return "*";
        }

        case 37: {
            return "+";
        }

        case 38: {
            return "#REQUIRED";
        }

        case 39: {
            return "#IMPLIED";
        }

        case 40: {
            return "#PCDATA";
        }

        case 41: {
            return "#FIXED";
        }

        case 42: {
            return ",";
        }

        case 43: {
            return "?";
        }

        case 44: {
            return "INCLUDE";
        }

        case 45: {
            return "IGNORE";
        }

        case 46: {
            return "<![";
        }

        case 47: {
            return "[";
        }

        case 48: {
            return "]]>";
        }

        case 49: {
            return "IGNORE_SECTION_CONTENT";
        }

        case 50: {
            return "&";
        }

        case 52: {
            return "<?";
        }

        case 53: {
            return "PI_CONTENT";
        }

        case 54: {
            return "?>";
        }

        case 55: {
            return "<?xml";
        }

        // From here on the codes are node kinds rather than tokens; the numbering runs without
        // gaps from 201 to 220.
        case 201: {
            return "DECLARATIONS";
        }

        case 202: {
            return "PARAM_ENTITY_DECLARATION";
        }

        case 203: {
            return "ENTITY_DECLARATION";
        }

        case 204: {
            return "ENTITY_VALUE";
        }

        case 205: {
            return "EXTERNAL_PUBLIC_ENTITY";
        }

        case 206: {
            return "EXTERNAL_SYSTEM_ENTITY";
        }

        case 207: {
            return "ELEMENT_DECLARATION";
        }

        case 208: {
            return "SGML_ELEMENT_DECLARATION";
        }

        case 209: {
            return "CHILDREN";
        }

        case 210: {
            return "CHOICE";
        }

        case 211: {
            return "SEQ";
        }

        case 212: {
            return "ANDGROUP";
        }

        case 213: {
            return "INCLUDE_SECTION";
        }

        case 214: {
            return "IGNORED_SECTION";
        }

        case 215: {
            return "ATTLIST_DECLARATION";
        }

        case 216: {
            return "ATTRIBUTE_DEFINITION";
        }

        case 217: {
            return "ENUMERATED_TYPE";
        }

        case 218: {
            return "DOCUMENT";
        }

        case 219: {
            return "XML_DECL";
        }

        case 220: {
            return "COMMENT";
        }
        }
        // Reached by any code without a case: the gaps 23 to 25, 32 and 51, anything below 10,
        // between 56 and 200 or above 220. For example getString(51) gives "???51???" and
        // getString(-1) gives "???-1???".
        final StringBuilder sb = new StringBuilder();
        sb.append("???");
        sb.append(token);
        sb.append("???");
        return sb.toString();
    }

    /**
     * Returns 0 for every tree; the tree is not read.
     */
    @Override
    @MethodMeta(method = 194991557332971600L)
    public int getPackageNode(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(-1498518742458948560L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -1498518742458948560L, this, syntaxTree);
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = 3288427277630771959L)
    public boolean hasAttrDAIndex(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(1554620056554567525L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 1554620056554567525L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = -4171556783774412195L)
    public boolean hasAttrTarget(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-153113469590260557L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -153113469590260557L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including ATTRIBUTE_DEFINITION (216) and ENUMERATED_TYPE
     * (217).
     */
    @Override
    @MethodMeta(method = 2868695877016105464L)
    public boolean hasAttrType(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-136096968139375860L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -136096968139375860L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including ENTITY_VALUE (204).
     */
    @Override
    @MethodMeta(method = 2698215377684555043L)
    public boolean hasAttrValue(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(71218439376349185L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 71218439376349185L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = -3491569427201715456L)
    public boolean hasAttrVariableSlot(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-2529679183499717400L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -2529679183499717400L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = 2980952457754512681L)
    public boolean isArguments(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-101220351380867625L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -101220351380867625L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, even ELEMENT_DECLARATION (207), which isDeclaration accepts.
     */
    @Override
    @MethodMeta(method = 3253388765380382064L)
    public boolean isClassDeclaration(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-3631033084075020800L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -3631033084075020800L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Accepts exactly the two name tokens, 30 and 31; code 31 also counts as a string-literal
     * part, while 30 does not.
     */
    @Override
    @MethodMeta(method = -3519287795315366400L)
    public boolean isIdentifier(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(1435731857266262360L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 1435731857266262360L, this, new Integer(token));
            }
            throw e;
        }
        switch (token) {
        default: {
            return false;
        }
        case 30:
        case 31: {
            return true;
        }
        }
    }

    /**
     * Accepts three content tokens: 10 ("S"), COMMENT_CONTENT_PART (16) and LITERAL_PART (27); 16
     * is also a comment token and 27 also a string-literal part, so the groups overlap.
     */
    @Override
    @MethodMeta(method = -1437799987093868552L)
    public boolean isLiteral(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-1640145789980535252L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -1640145789980535252L, this, new Integer(token));
            }
            throw e;
        }
        switch (token) {
        default: {
            return false;

        }
        case 10:
        case 16:
        case 27: {
            return true;
        }
        }
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = -1684284739556023755L)
    public boolean isParameters(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(3151195884135944515L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 3151195884135944515L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code, including the token codes that getString spells out, such as
     * 34 for "(".
     */
    @Override
    @MethodMeta(method = -5092599456977933823L)
    public boolean isToken(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(3402586287420853739L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 3402586287420853739L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Accepts the comment opener, content and closer, 15 to 17; the COMMENT node code 220 is not
     * included here, while isDeclaration accepts it.
     */
    @Override
    @MethodMeta(method = 2527207228838565413L)
    public boolean isComment(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(764091979023357171L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 764091979023357171L, this, new Integer(token));
            }
            throw e;
        }
        // Here default comes last, but as in the other switches it runs only when no case matches,
        // so any code outside 15 to 17 gives false.
        switch (token) {
        case 15:
        case 16:
        case 17: {
            return true;
        }

        default: {
            return false;
        }
        }
    }

    /**
     * Returns 0 for every tree; the tree is not read.
     */
    @Override
    @MethodMeta(method = -1146640068780133875L)
    public int getCompilationUnitNode(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(5915349567544617279L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 5915349567544617279L, this, syntaxTree);
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 for every tree; the tree is not read.
     */
    @Override
    @MethodMeta(method = -7457211972495476887L)
    public int getImportsNode(final SyntaxTree syntaxTree) {
        try {
            if (callTracing) {
                Tracer.traceCallOneArg(-7005212262129971505L, this, syntaxTree);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -7005212262129971505L, this, syntaxTree);
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for every code, including "(" and ")" (34 and 35), which isDelimiter accepts.
     */
    @Override
    @MethodMeta(method = 3499283047969680585L)
    public boolean isParenthesized(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(6271204341076093887L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 6271204341076093887L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Accepts "?", "*", "+", "|" and "&"; all five get value 1 from getPrecedence, and none is
     * also accepted by isDelimiter.
     */
    @Override
    @MethodMeta(method = -134208719299061964L)
    public boolean isOperator(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-978679983490696960L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -978679983490696960L, this, new Integer(token));
            }
            throw e;
        }
        // "," (42) and the parentheses are not operators here; they are delimiters instead, so for
        // example isOperator(33) is true and isOperator(42) is false.
        switch (token) {
        default: {
            return false;
        }
        case 43:
        case 36:
        case 37:
        case 33:
        case 50: {
            return true;
        }
        }
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = 2956752291554046909L)
    public boolean isAssignment(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(2806696119094446831L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 2806696119094446831L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns 0 for every tree and index without reading the tree.
     */
    @Override
    @MethodMeta(method = 4242688622451851663L)
    public int getTargetNode(final SyntaxTree syntaxTree, final int index) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(3656211858813672873L, this, syntaxTree, new Integer(index));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 3656211858813672873L, this, syntaxTree, new Integer(index));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Accepts the four "<!" declaration openers, ">", "(", ")", ",", the section tokens "<![", "["
     * and "]]>", and "<?", "?>" and "<?xml". The quotes, "%", ";" and the comment tokens are not
     * delimiters.
     */
    @Override
    @MethodMeta(method = 5568478025833623489L)
    public boolean isDelimiter(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(134816716398757267L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 134816716398757267L, this, new Integer(token));
            }
            throw e;
        }
        // Each listed code gives true and every other code false; for example isDelimiter(12) is
        // true and isDelimiter(15) is false.
        switch (token) {
        default: {
            return false;
        }
        case 11:
        case 12:
        case 13:
        case 14:
        case 26:
        case 34:
        case 35:
        case 42:
        case 46:
        case 47:
        case 48:
        case 52:
        case 54:
        case 55: {
            return true;
        }
        }
    }

    /**
     * Returns null for every tree and index; no name text is built.
     */
    @Override
    @MethodMeta(method = -897885561190318931L)
    public String getDisplayName(final SyntaxTree syntaxTree, final int index) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-124129230038382453L, this, syntaxTree, new Integer(index));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -124129230038382453L, this, syntaxTree, new Integer(index));
            }
            throw e;
        }
        return null;
    }

    /**
     * Returns false for every code, even the comment tokens 15 to 17 that isComment accepts.
     */
    @Override
    @MethodMeta(method = 216459540248699220L)
    public boolean isDocComment(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-426183364111127928L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -426183364111127928L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns 0 for every tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = -1025425020178827261L)
    public int getValueNode(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(-5401334674508393019L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, -5401334674508393019L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns 0 for every tree and index without reading the tree.
     */
    @Override
    @MethodMeta(method = -5017059288898296633L)
    public int getConditionNode(final SyntaxTree syntaxTree, final int index) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(474866666871144497L, this, syntaxTree, new Integer(index));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 474866666871144497L, this, syntaxTree, new Integer(index));
            }
            throw e;
        }
        return 0;
    }

    /**
     * Returns false for any tree and code without reading the tree.
     */
    @Override
    @MethodMeta(method = -3492202927248352335L)
    public boolean isDeprecated(final SyntaxTree syntaxTree, final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallTwoArgs(2521565110402226207L, this, syntaxTree, new Integer(token));
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorTwoArgs(e, 2521565110402226207L, this, syntaxTree, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Returns false for every code.
     */
    @Override
    @MethodMeta(method = 5093823192111757935L)
    public boolean isTypeArguments(final int token) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(5588912700225416373L, this, token);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, 5588912700225416373L, this, new Integer(token));
            }
            throw e;
        }
        return false;
    }

    /**
     * Classifies node codes, not tokens, so any token code between 10 and 55 gives false; the int
     * is named newAll and serves as the code.
     */
    @Override
    @MethodMeta(method = 650131488974868740L)
    public boolean isDeclaration(final int newAll) {
        try {
            if (callTracing) {
                Tracer.traceCallIntArg(-4287415845855956216L, this, newAll);
            }
        }
        catch (Throwable e) {
            if (exceptionLogging) {
                Tracer.traceErrorOneArg(e, -4287415845855956216L, this, new Integer(newAll));
            }
            throw e;
        }
        // Accepts 202, 203, 207, 208, 213, 214, 215 and 220, so the COMMENT node counts as a
        // declaration; 201 DECLARATIONS, 204 to 206, 209 to 212 and 216 to 219 do not, for example
        // isDeclaration(216) is false.
        switch (newAll) {
        default: {
            return false;
        }
        case 213:
        case 214:
        case 215:
        case 203:
        case 202:
        case 220:
        case 207:
        case 208: {
            return true;
        }
        }
    }
}
