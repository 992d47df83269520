/*
 * Builds a syntax tree for JavaScript source by recursive descent over the token arrays inherited
 * from Parser. It pushes node ids onto the shared nodes stack and folds the top entries into one
 * node with reduce(tag, count), where each count includes every token consumed by nextToken or
 * expect and every token added by pushToken. parseCompilationUnit drives parseStatementList, which
 * calls parseStatement for each statement; statements then descend through parseExpression,
 * parseOperatorExpression and reduceOperators down to parseUnaryPrefix, parsePrimary and
 * parseCallOrMemberChain. Failures surface as ParseException and are recovered in
 * parseStatementList, parseArguments, parseBindingTarget and reduceOperators, mostly by pushing
 * token 66 as a placeholder. Each method reports entry to Tracer when logEntries is set and, when
 * logExceptions is set, reports any Throwable before rethrowing it unchanged.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.EntitySpace;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.IdentifierSpace;
import com.bravirex.codemodel.api.Parser;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;

/**
 * Beyond what Parser provides, an instance keeps the operator stack for reduceOperators and two id
 * counters that parse resets on each run. Because all of this state lives in instance fields, one
 * instance can parse only one file at a time.
 */
@ClassMeta(clazz = -560053395789920331L, container = -560053395789920331L, user = true)
public class JavaScriptParser extends Parser
{
    /**
     * Holds no data; in this code it serves only as the parameter type of the public ParseFailure
     * constructor, and parseStatement passes null for it.
     */
    @ClassMeta(clazz = -3400674601707707224L, container = -560053395789920331L, user = true)
    public static class ParseMarker
    {
    }

    // Thrown when a statement starts with a token that cannot begin a statement
    @ClassMeta(clazz = 1018680395917475832L, container = 1018680395917475832L, user = true)
    private static class ParseFailure extends Parser.ParseException {
        /**
         * These two flags gate the Tracer calls in ParseFailure's constructors; the outer class
         * keeps its own pair of flags with the same roles.
         */
        @ErrorFlag
        private static boolean logExceptions;

        @TraceFlag
        private static boolean logEntries;

        static {
            Tracer.registerClass(ParseFailure.class);
        }

        /**
         * Only the public constructor calls this one, through this(), so the Tracer entry recorded
         * here comes before the entry for the public constructor.
         */
        @MethodMeta(method = -457099987224437952L)
        private ParseFailure() {
            super();
            try {
                if (logEntries)
                    Tracer.enter(3921893410869760808L, null);

            } catch (Throwable th) {
                if (logExceptions)
                    Tracer.fail(th, 3921893410869760808L, null);

                // The same Throwable is rethrown, so tracing never changes which exception the
                // caller sees; every method below follows this pattern.
                throw th;
            }
        }

        @MethodMeta(method = 7132299254575987024L)
        public ParseFailure(ParseMarker unused) {
            this();
            try {
                if (logEntries)
                    Tracer.enterWithArg(773359522475163744L, null, unused);

            } catch (Throwable th) {
                if (logExceptions)
                    Tracer.failWithArg(th, 773359522475163744L, null, unused);

                throw th;
            }
        }
    }

    @ErrorFlag
    private static boolean logExceptions;

    @TraceFlag
    private static boolean logEntries;

    /**
     * This is the same object handed to the Parser constructor; reduceOperators asks it for
     * operator precedence.
     */
    @FieldMeta(field = -2480977363090951817L)
    private final JavaScriptSyntax syntax;

    /**
     * This is the id source for reduceDeclaration and is restarted at 2 by parse.
     */
    @FieldMeta(field = 2186861539525305533L)
    private int labelCounter;

    /**
     * Holds the pending operator tokens of reduceOperators and is shared by its nested calls;
     * slots from stackTop upward are free. It starts with 1000 slots and, when full, grows to
     * twice its length plus one, so 1000 becomes 2001.
     */
    @FieldMeta(field = -337637070837045849L)
    private int[] tagStack;

    /**
     * Next free slot in tagStack. parse does not reset it, so each reduceOperators call must leave
     * it as it found it, either by reducing its own entries or by restoring savedStackTop on a
     * ParseException.
     */
    @FieldMeta(field = 4057709509978666344L)
    private int stackTop;

    /**
     * Id source for the terminals built by emitTerminal, incremented after each use.
     */
    @FieldMeta(field = 315867439609905735L)
    private int nodeCounter;

    static {
        Tracer.registerClass(JavaScriptParser.class);
    }

    @MethodMeta(method = -1466014056417957041L)
    public JavaScriptParser(IdentifierSpace identifierSpace, ErrorTable errorTable, EntitySpace entitySpace, JavaScriptSyntax javaScriptSyntax)
    {
        // The constant 223 is the same tag that parseCompilationUnit gives the root declaration.
        super(identifierSpace, errorTable, entitySpace, javaScriptSyntax, 223, 0);
        try
        {
            if (logEntries)
                Tracer.enterWithArgs(8062090950365162269L, null, identifierSpace, errorTable, entitySpace, javaScriptSyntax);

            // Room for 1000 pending operators before reduceOperators has to grow the array.
            this.tagStack = new int[1000];
            this.stackTop = 0;
            this.syntax = javaScriptSyntax;
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.failWithArgs(th, 8062090950365162269L, null, identifierSpace, errorTable, entitySpace, javaScriptSyntax);

            throw th;
        }
    }

    /**
     * Parses a parenthesized argument list starting at its opening token and leaves one tag-197
     * node. Its children are that token, each argument, each token 15 between arguments, and the
     * closing token 13. For example, three arguments give 2 + 3 + 2 = 7 children: i starts at 3
     * and grows by 2 for each extra argument.
     */
    @MethodMeta(method = -691751059474571411L)
    private void parseArguments()
    {
        try
        {
            if (logEntries)
                Tracer.enter(2014709798797824275L, this);

            // Consumes the opening token, which the child count includes.
            nextToken();
            if (this.token == 13)
            {
                nextToken();
                reduce(197, 2);
                return;
            }
            int i = 3;
            // Records the stack height so the partial nodes of a failed argument can be dropped.
            int i2 = this.nodeTop;
            try
            {
                parseOperatorExpression();
            } catch (Parser.ParseException e) {
                // Replace the broken argument with a placeholder
                this.nodeTop = i2;
                // Token 66 stands in for the broken argument, so the value of i stays correct and
                // the list can still be reduced; parsing resumes at whatever token stopped the
                // argument.
                pushToken(66);
                reportMissingExpressionEnd();
            }
            while (true)
            {
                // Any token other than 15 ends the list, and the closing token is then required
                // through expect(13).
                if (this.token != 15)
                {
                    expect(13);
                    reduce(197, i);
                    return;
                }
                nextToken();
                int i3 = this.nodeTop;
                try {
                    parseOperatorExpression();
                } catch (Parser.ParseException e) {
                    this.nodeTop = i3;
                    pushToken(66);
                    reportMissingExpressionEnd();
                }
                i += 2;
            }
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, 2014709798797824275L, this);

            throw th;
        }
    }

    /**
     * Parses statements until token 0 or 9 and returns how many nodes it left on the stack,
     * counting both parsed statements and statements rebuilt from a failed one. parseBlock and
     * parseCompilationUnit use this number as the child count of their reduce. The flag is passed
     * unchanged to parseStatement. A ParseException from parseStatement does not escape; the
     * partial nodes are replaced by salvaged expression statements and parsing continues.
     */
    @MethodMeta(method = -2064006232655188464L)
    private int parseStatementList(boolean z)
    {
        try
        {
            if (logEntries)
                Tracer.enterWithFlag(1477388613432675888L, this, z);

            int i = 0;
            while (true)
            {
                // Stops without consuming the token, so the caller's expect(9) still sees the
                // closing token.
                if (this.token == 0 || this.token == 9)
                {
                    return i;
                }
                // i2 detects a statement that consumed no token; i3 is the first stack slot the
                // statement can fill.
                int i2 = this.tokenIndex;
                int i3 = this.nodeTop + 1;
                try
                {
                    // Each successful statement leaves exactly one node.
                    parseStatement(z);
                    i++;
                } catch (Parser.ParseException r0) {
                    // ParseFailure means the first token could not start any statement, while any
                    // other ParseException arose inside one. The two cases get different messages.
                    if (r0 instanceof ParseFailure) {
                        reportSyntaxError();
                    } else {
                        reportMissingStatementEnd();
                    }
                    // Salvage complete expressions of the failed statement as expression statements
                    int i4 = this.nodeTop;
                    // Only the nodes lying directly in slots i3 to i4 are inspected, not their
                    // descendants.
                    for (int i6 = i3; i6 <= i4; i6++) {
                        int syntaxTag = this.syntaxTree.getSyntaxTag(this.nodes[i6]);
                        switch (syntaxTag) {
                            case 159:
                            case 161:
                            case 165:
                            case 166:
                            case 168:
                            case 170:
                            case 171:
                            case 172:
                            case 175:
                            case 176:
                            case 177:
                                // Pushes a second reference to the expression on top so it can be
                                // wrapped without disturbing the slots still being scanned; the
                                // original slot is discarded by the shift below.
                                this.nodeTop++;
                                // Grows the stack to twice its length plus one, for example from
                                // 1000 to 2001, keeping all entries.
                                if (this.nodeTop >= this.nodes.length) {
                                    int[] iArr = new int[(this.nodes.length * 2) + 1];
                                    System.arraycopy(this.nodes, 0, iArr, 0, this.nodes.length);
                                    this.nodes = iArr;
                                }
                                this.nodes[this.nodeTop] = this.nodes[i6];
                                // A synthesized token 14 gives the tag-146 node the same two
                                // children that parseStatement builds for an expression statement.
                                pushToken(14);
                                reduce(146, 2);
                                i++;
                                break;
                            case 201:
                            case 202:
                            case 203:
                                // A 201 or 203 node with one child holds only its token 14, so it
                                // needs at least 2 children, unless that one child is a 151
                                // declaration list. A 202 node holds just its
                                // expressions, so one child is enough, and zero children leaves
                                // nothing to salvage.
                                if (this.syntaxTree.getChildCount(this.nodes[i6]) > 1 || (this.syntaxTree.getChildCount(this.nodes[i6]) == 1 && (this.syntaxTree.getSyntaxTag(this.nodes[i6]) == 202 || this.syntaxTree.getSyntaxTag(this.syntaxTree.getChildNode(this.nodes[i6], 0)) == 151))) {
                                    // A tag-151 child is pushed as it is, because parseStatement
                                    // also leaves such a list as a complete nested statement; any
                                    // other first child is wrapped into a tag-146 statement.
                                    int childNode = this.syntaxTree.getChildNode(this.nodes[i6], 0);
                                    if (this.syntaxTree.getSyntaxTag(childNode) == 151) {
                                        this.nodeTop++;
                                        if (this.nodeTop >= this.nodes.length) {
                                            int[] iArr = new int[(this.nodes.length * 2) + 1];
                                            System.arraycopy(this.nodes, 0, iArr, 0, this.nodes.length);
                                            this.nodes = iArr;
                                        }
                                        this.nodes[this.nodeTop] = childNode;
                                    } else {
                                        this.nodeTop++;
                                        if (this.nodeTop >= this.nodes.length) {
                                            int[] iArr2 = new int[(this.nodes.length * 2) + 1];
                                            System.arraycopy(this.nodes, 0, iArr2, 0, this.nodes.length);
                                            this.nodes = iArr2;
                                        }
                                        this.nodes[this.nodeTop] = childNode;
                                        pushToken(14);
                                        reduce(146, 2);
                                    }
                                    i++;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Moves the salvaged nodes, which lie above i4, down to slot i3, overwriting
                    // the failed statement's partial nodes. For example, with i3 = 10, partial
                    // nodes in slots 10 to 12 (i4 = 12) and one salvaged node in slot 13, slot 13
                    // is copied to 10 and nodeTop drops by 3, from 13 to 10. If the statement
                    // pushed nothing, i4 is i3 - 1, so both the copy length and the drop are 0.
                    System.arraycopy(this.nodes, i4 + 1, this.nodes, i3, this.nodeTop - i4);
                    this.nodeTop -= (i4 - i3) + 1;
                }
                // Make progress even if the statement consumed nothing
                if (this.tokenIndex == i2) {
                    // Without this step, a statement that throws before consuming anything would
                    // be retried on the same token forever.
                    skipToken();
                }
            }
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.failWithArg(th, 1477388613432675888L, this, new Boolean(z));

            throw th;
        }
    }

    /**
     * Returns true when the previous token ends on a different line from the one where the current
     * token starts; the first token never counts as preceded by a break. parseStatement uses it so
     * that a line break after token 70, 85 or 96 ends the statement there.
     */
    @MethodMeta(method = -5847427185910239475L)
    private boolean hasLineBreakBefore()
    {
        try
        {
            if (logEntries)
                Tracer.enter(-1634404971317449337L, this);

            if (this.tokenIndex > 0)
            {
                if (tokenEndLines[this.tokenIndex - 1] != tokenStartLines[this.tokenIndex])
                    return true;

            }
            return false;
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, -1634404971317449337L, this);

            throw th;
        }
    }

    /**
     * Requires token 14 and reports an error when it is absent. Either way the statement gets a
     * token-14 child, so callers can use fixed child counts.
     */
    @MethodMeta(method = 3813705449697334456L)
    private void consumeSemicolon()
    {
        try
        {
            if (logEntries)
                Tracer.enter(-1462718844586587580L, this);

            expectSemicolon(true);
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, -1462718844586587580L, this);

            throw th;
        }
    }

    /**
     * Parses one operand with its leading prefix tokens and its trailing index, call and member
     * suffixes, leaving a single node. Prefix tokens are pushed first and wrapped last, so the
     * suffix chain binds tighter than any prefix.
     */
    @MethodMeta(method = 2780200118036388520L)
    private void parseUnaryPrefix()
    {
        try
        {
            if (logEntries)
                Tracer.enter(4190658156859015392L, this);

            int i = 0;
            int i2 = 0;
            while (this.token == 21 || this.token == 22 || this.token == 24 || this.token == 34 || this.token == 27 || this.token == 28)
            {
                nextToken();
                i2++;
            }
            // A parenthesized expression becomes a tag-168 node of three children: token 12, the
            // expression and token 13.
            if (this.token == 12)
            {
                nextToken();
                parseExpression();
                expect(13);
                reduce(168, 3);
            }
            else
            {
                parsePrimary();
            }
            // The chain runs after either branch, so calls and member accesses apply to a
            // parenthesized expression too.
            parseCallOrMemberChain();
            while (true)
            {
                if (i >= i2)
                    return;

                // Each tag-170 reduce pairs the nearest remaining prefix token with the node above
                // it, innermost first. For example, prefixes P1 and P2 before X leave P1 P2 X on
                // the stack; the first reduce gives P1 (P2 X) and the second gives (P1 (P2 X)).
                reduce(170, 2);
                i++;
            }
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, 4190658156859015392L, this);

            throw th;
        }
    }

    /**
     * Parses everything from the current opening token to token 9 as one tag-133 node whose count
     * is the statements plus the two delimiters, so three statements give 5. Statements inside are
     * parsed with the flag false, so nested functions and bindings take their non-declaration
     * forms.
     */
    @MethodMeta(method = 1102554681265615424L)
    private void parseBlock()
    {
        try
        {
            if (logEntries)
                Tracer.enter(-1973403558503155272L, this);

            nextToken();
            int i = parseStatementList(false);
            expect(9);
            reduce(133, i + 2);
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, -1973403558503155272L, this);

            throw th;
        }
    }

    /**
     * Shared by every placeholder recovery, in parseArguments, parseBindingTarget and
     * reduceOperators.
     */
    @MethodMeta(method = -1203633148467692029L)
    private void reportMissingExpressionEnd()
    {
        try
        {
            if (logEntries)
                Tracer.enter(511642300735123593L, this);

            reportError("Unexpected end of expression");
        }
        catch (Throwable th)
        {
            if (logExceptions)
                Tracer.fail(th, 511642300735123593L, this);

            throw th;
        }
    }

    /**
     * Parses the operand itself, after any prefixes and before any suffix chain, and leaves
     * exactly one node on success.
     */
    @MethodMeta(method = -3186790039037851487L)
    private void parsePrimary()
    {
        try
        {
            if (logEntries)
                Tracer.enter(-1317330291135662449L, this);

            // Tokens 2 to 7, 66, 68 and 74 stand as their own node with no reduce. A token that
            // cannot start an operand throws a plain ParseException rather than a ParseFailure.
            switch (this.token)
            {
                case 10:
                    parseArrayLiteral();
                    return;
                // Token 58 takes a whole prefixed operand, including that operand's own suffix
                // chain, as the single operand of a tag-176 node.
                case 58:
                    nextToken();
                    parseUnaryPrefix();
                    reduce(176, 2);
                    return;
                // An identifier gets a tag-161 node that wraps only itself.
                case 1:
                    nextToken();
                    reduce(161, 1);
                    return;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 66:
                case 68:
                    nextToken();
                    return;
                case 8:
                    parseObjectLiteral();
                    return;
                case 67:
                    // The tag-199 reduce runs before token 67 is consumed, and only when token 12
                    // comes next, which is when the chain that follows will parse an argument
                    // list.
                    if (peek(1) == 12) {
                        reduce(199, false, 0);
                    }
                    nextToken();
                    reduce(166, 1);
                    return;
                case 74:
                    nextToken();
                    return;
                case 97:
                    parseFunction();
                    return;
                // Tokens 105, 118 and 69 each take a full operator expression, so any binary
                // operators after them belong to their operand.
                case 105:
                    nextToken();
                    parseOperatorExpression();
                    reduce(173, 2);
                    return;
                case 118:
                    nextToken();
                    parseOperatorExpression();
                    reduce(163, 2);
                    return;
                case 69:
                    nextToken();
                    parseOperatorExpression();
                    reduce(164, 2);
                    return;
                default:
                    throw new Parser.ParseException();
            }
        }
        catch (Throwable th)
        {
            if (logExceptions) {
                Tracer.fail(th, -1317330291135662449L, this);
            }
            throw th;
        }
    }

    /**
     * Parses a comma-separated sequence of operator expressions. A single expression gets no
     * wrapper, while n expressions give a tag-178 node of 2n - 1 children, for example 3 for two
     * expressions.
     */
    @MethodMeta(method = -641789298382609935L)
    private void parseExpression()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(-1712393505246089809L, this);
            }
            parseOperatorExpression();
            int i = 1;
            while (this.token == 15) {
                nextToken();
                parseOperatorExpression();
                i += 2;
            }
            if (i > 1) {
                reduce(178, i);
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -1712393505246089809L, this);
            }
            throw th;
        }
    }

    /**
     * Parses a bracketed element list into a tag-196 node, with an empty pair giving 2 children.
     * Every element must start an operand, because parseOperatorExpression is called right after
     * each comma.
     */
    @MethodMeta(method = 1071706129588402448L)
    private void parseArrayLiteral()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(-2006130334670693616L, this);
            }
            expect(10);
            int i = 2;
            if (this.token == 11) {
                nextToken();
                reduce(196, 2);
                return;
            }
            // i counts the two delimiters plus everything consumed so far, and i2 adds the element
            // just parsed. For example, [a, b] counts 3 after a, 4 after the comma and 5 after b,
            // giving the children 10, a, 15, b, 11. A comma followed by token 11 is kept as a
            // trailing child, so [a,] gives 4.
            while (true) {
                parseOperatorExpression();
                int i2 = i + 1;
                if (this.token == 15) {
                    nextToken();
                    i2++;
                    i = i2;
                    if (this.token != 11) {
                        continue;
                    }
                }
                expect(11);
                reduce(196, i2);
                return;
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -2006130334670693616L, this);
            }
            throw th;
        }
    }

    /**
     * Applies suffixes to the node on top of the stack until a token other than 10, 12 or 16
     * appears, each suffix replacing that node with a new node that contains it.
     */
    @MethodMeta(method = -910649815541507875L)
    private void parseCallOrMemberChain()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(3044427610429468599L, this);
            }
            while (true) {
                switch (this.token) {
                    case 10:
                        // The four initial children are the target node, token 10, the first index
                        // expression and token 11; each extra comma and expression adds 2.
                        int i2 = 4;
                        nextToken();
                        parseOperatorExpression();
                        while (this.token == 15) {
                            nextToken();
                            parseOperatorExpression();
                            i2 += 2;
                        }
                        expect(11);
                        reduce(165, i2);
                        break;
                    case 12:
                        // parseArguments leaves one tag-197 node, which becomes the second child
                        // next to the callee.
                        parseArguments();
                        reduce(175, 2);
                        break;
                    case 16:
                        nextToken();
                        // The name after token 16 goes through emitTerminal, so it gets an id from
                        // nodeCounter; any other token in that position throws ParseException.
                        if (this.token == 1) {
                            emitTerminal();
                            reduce(159, 3);
                            break;
                        } else {
                            throw new Parser.ParseException();
                        }
                    default:
                        return;
                }
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, 3044427610429468599L, this);
            }
            throw th;
        }
    }

    /**
     * Pushes the current token as a terminal node built from the parallel token arrays and the
     * next nodeCounter id, then advances to the next token.
     */
    @MethodMeta(method = 7672547529960985441L)
    private void emitTerminal()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(-7626934055731183381L, this);
            }
            this.nodeTop++;
            // Grows the stack to twice its length plus one when it is full.
            if (this.nodeTop >= this.nodes.length) {
                int[] iArr = new int[(this.nodes.length * 2) + 1];
                System.arraycopy(this.nodes, 0, iArr, 0, this.nodes.length);
                this.nodes = iArr;
            }
            this.nodes[this.nodeTop] = this.syntaxTree.createTerminal(this.token, false, tokenValues[tokenIndex], tokenStartLines[tokenIndex], tokenStartColumns[tokenIndex], tokenEndLines[tokenIndex], tokenEndColumns[tokenIndex], this.nodeCounter++);
            // At lastTokenIndex the method does not advance, so token stays on the final token
            // instead of reading past the arrays.
            if (tokenIndex < lastTokenIndex) {
                tokenIndex++;
                this.token = tokenKinds[tokenIndex];
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -7626934055731183381L, this);
            }
            throw th;
        }
    }

    /**
     * Applies tokens 22, 28 and 103 to the node on top until another token appears.
     */
    @MethodMeta(method = 4074532736402944784L)
    private void parsePostfix()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(7534545935375686480L, this);
            }
            while (true) {
                switch (this.token) {
                    case 22:
                    case 28:
                        nextToken();
                        reduce(171, 2);
                        break;
                    // Token 103 takes a full operator expression as its right side, giving a
                    // three-child tag-177 node; tokens 22 and 28 give a two-child tag-171 node.
                    case 103:
                        nextToken();
                        parseOperatorExpression();
                        reduce(177, 3);
                        break;
                    default:
                        return;
                }
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, 7534545935375686480L, this);
            }
            throw th;
        }
    }

    /**
     * Parses one operand, its postfix tokens and any following run of operators, leaving one node.
     * reduceOperators needs the left operand already on the stack, and the first two calls provide
     * it.
     */
    @MethodMeta(method = -159423876478428720L)
    private void parseOperatorExpression()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(-923673959786017692L, this);
            }
            parseUnaryPrefix();
            parsePostfix();
            reduceOperators();
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -923673959786017692L, this);
            }
            throw th;
        }
    }

    /**
     * When the flag is false, a missing token 14 is supplied without any report; parseStatement
     * relies on this after a function.
     */
    @MethodMeta(method = -846860444850224259L)
    private void expectSemicolon(boolean z)
    {
        try
        {
            if (logEntries) {
                Tracer.enterWithFlag(-1353542241383681909L, this, z);
            }
            if (this.token == 14) {
                nextToken();
            } else {
                if (z) {
                    reportExpected(14);
                }
                // The synthesized token keeps the caller's child count the same whether or not
                // token 14 was present.
                pushToken(14);
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.failWithArg(th, -1353542241383681909L, this, new Boolean(z));
            }
            throw th;
        }
    }

    /**
     * Entry point for one file: resets the per-file counters, then hands all arguments unchanged
     * to Parser.parse.
     */
    @Override
    @MethodMeta(method = 889980085345626704L)
    public void parse(SyntaxTreeStyles syntaxTreeStyles, FileEntry fileEntry, boolean z, SyntaxTree syntaxTree)
    {
        try
        {
            if (logEntries) {
                Tracer.enterWithArgs(-178410662473771152L, this, syntaxTreeStyles, fileEntry, new Boolean(z), syntaxTree);
            }
            // Both counters restart on every parse, so ids from reduceDeclaration and emitTerminal
            // begin at the same values for each file.
            this.labelCounter = 2;
            this.nodeCounter = 100000;
            super.parse(syntaxTreeStyles, fileEntry, z, syntaxTree);
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.failWithArgs(th, -178410662473771152L, this, syntaxTreeStyles, fileEntry, new Boolean(z), syntaxTree);
            }
            throw th;
        }
    }

    /**
     * Parses the whole token stream as one statement list with the flag true, so only top-level
     * statements create declarations. The resulting statements are folded into a tag-223
     * declaration with id 0; ids taken from labelCounter begin at 2, so they never match this root
     * id. The list stops at token 0 or at a token 9.
     */
    @Override
    @MethodMeta(method = -2955364340325122904L)
    public void parseCompilationUnit()
    {
        try {
            if (logEntries) {
                Tracer.enter(-1103387147823781152L, this);
            }
            // parseStatementList must run first, because its return value is the child count.
            reduceDeclaration(223, false, parseStatementList(true), 0);
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -1103387147823781152L, this);
            }
            throw th;
        }
    }

    /**
     * parseStatementList calls this when a statement fails after it has started.
     */
    @MethodMeta(method = 2417095490109906312L)
    private void reportMissingStatementEnd()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(-2998904588715574080L, this);
            }
            reportError("Unexpected end of statement");
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -2998904588715574080L, this);
            }
            throw th;
        }
    }

    /**
     * Parses a parenthesized parameter list into a tag-190 node, with an empty pair giving 2
     * children. For example, (a, b) counts 3 after a, 4 after the comma and 5 in all.
     */
    @MethodMeta(method = 1794970020560298131L)
    private void parseParameters()
    {
        try
        {
            if (logEntries) {
                Tracer.enter(493818644006086945L, this);
            }
            nextToken();
            int i = 2;
            if (this.token == 13) {
                nextToken();
                reduce(190, 2);
                return;
            }
            // Every parameter must be token 1 and is wrapped alone in tag 191; anything else,
            // including token 13 right after a comma, throws ParseException.
            while (true) {
                if (this.token != 1)
                {
                    throw new Parser.ParseException();
                }
                nextToken();
                reduce(191, 1);
                int i2 = i + 1;
                if (this.token == 13) {
                    nextToken();
                    reduce(190, i2);
                    return;
                } else if (this.token != 15) {
                    expect(13);
                    reduce(190, i2);
                    return;
                } else {
                    nextToken();
                    i = i2 + 1;
                }
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, 493818644006086945L, this);
            }
            throw th;
        }
    }

    /**
     * Parses one statement at the current token and leaves exactly one node; tokens that can begin
     * an operand fall through to the expression statement at the end. The flag is true only for
     * top-level statements. When true, it lets token 26 followed by token 2 form a tag-213
     * statement, makes token 97 a named declaration, and makes bindings into declarations through
     * reduceDeclaration. Nested statements are always parsed with false.
     */
    @MethodMeta(method = 490658260639514103L)
    private void parseStatement(boolean z)
    {
        try
        {
            if (logEntries) {
                Tracer.enterWithFlag(-468393707572183835L, this, z);
            }

            switch (this.token) {
                case 1:
                    // An identifier followed by token 26 forms a three-child tag-148 node: the
                    // identifier, token 26 and the statement that follows.
                    if (peek(1) == 26) {
                        nextToken();
                        nextToken();
                        parseStatement(false);
                        reduce(148, 3);
                        return;
                    }
                    parseExpression();
                    consumeSemicolon();
                    reduce(146, 2);
                    return;
                // These tokens start an operand, so the switch breaks to the expression-statement
                // code after it.
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 10:
                case 12:
                case 21:
                case 22:
                case 24:
                case 27:
                case 28:
                case 34:
                case 58:
                case 66:
                case 67:
                case 68:
                case 69:
                case 74:
                case 105:
                case 118:
                    break;
                case 8:
                    parseBlock();
                    return;
                // A lone token 14 is an empty statement of one child.
                case 14:
                    nextToken();
                    reduce(134, 1);
                    return;
                case 26:
                    if (z && peek(1) == 2) {
                        nextToken();
                        nextToken();
                        reduce(213, 2);
                        return;
                    }
                    throw new ParseFailure(null);
                case 54:
                    // The children are 54, the body, 80, 12, the condition, 13 and 14, seven in
                    // all; if token 80 does not follow the body, the statement fails.
                    nextToken();
                    parseStatement(false);
                    if (this.token == 80) {
                        nextToken();
                        expect(12);
                        parseExpression();
                        expect(13);
                        consumeSemicolon();
                        reduce(145, 7);
                        return;
                    }
                    throw new Parser.ParseException();
                case 55:
                    nextToken();
                    expect(12);
                    parseExpression();
                    expect(13);
                    parseStatement(false);
                    // The optional token-63 branch adds two children, giving 7 instead of 5.
                    if (this.token == 63) {
                        nextToken();
                        parseStatement(false);
                        reduce(136, 7);
                        return;
                    }
                    reduce(135, 5);
                    return;
                case 56:
                    // A header of the form 98, identifier, 114 or identifier, 114 gives a tag-211
                    // node with the children 56, 12, target, 114, expression, 13 and body. Any
                    // other header becomes three parts, tagged 201, 203 and 202, inside a tag-149
                    // node of 56, 12, those three parts, 13 and body.
                    nextToken();
                    expect(12);
                    if (this.token == 14) {
                        nextToken();
                        // An empty first part is a tag-201 node that holds only its token 14; the
                        // salvage in parseStatementList relies on this shape.
                        reduce(201, 1);
                    } else if (this.token == 98 && peek(1) == 1 && peek(2) == 114) {
                        nextToken();
                        if (this.token == 1) {
                            nextToken();
                            // The single identifier becomes a tag-200 declarator and, together
                            // with token 98, a two-child tag-151 list.
                            reduce(200, 1);
                            reduce(151, 2);
                            expect(114);
                            parseExpression();
                            expect(13);
                            parseStatement(false);
                            reduce(211, 7);
                            return;
                        }
                        throw new Parser.ParseException();
                    } else if (this.token == 1 && peek(1) == 114) {
                        // parseUnaryPrefix parses the identifier with any suffix chain as the
                        // target and stops before token 114, since that token is not a suffix.
                        parseUnaryPrefix();
                        expect(114);
                        parseExpression();
                        expect(13);
                        parseStatement(false);
                        reduce(211, 7);
                        return;
                    } else if (this.token == 98) {
                        // With the flag false, parseBindingTarget also consumes the following
                        // token 14 and leaves a tag-151 list, which becomes the only child of tag
                        // 201 here.
                        parseBindingTarget(false);
                        reduce(201, 1);
                    } else {
                        parseOperatorExpression();
                        // i4 counts the expressions, the commas and the token 14 that
                        // consumeSemicolon supplies, so two expressions give 4.
                        int i4 = 2;
                        while (this.token == 15) {
                            nextToken();
                            parseOperatorExpression();
                            i4 += 2;
                        }
                        consumeSemicolon();
                        reduce(201, i4);
                    }
                    // The second part is either a lone token 14 or an expression followed by token
                    // 14.
                    if (this.token == 14) {
                        nextToken();
                        reduce(203, 1);
                    } else {
                        parseExpression();
                        consumeSemicolon();
                        reduce(203, 2);
                    }
                    // The third part ends at token 13 and may be empty, giving a tag-202 node with
                    // no children; otherwise it holds the expressions and commas but no token 14.
                    if (this.token == 13) {
                        reduce(202, 0);
                    } else {
                        parseOperatorExpression();
                        int i2 = 1;
                        while (this.token == 15) {
                            nextToken();
                            parseOperatorExpression();
                            i2 += 2;
                        }
                        reduce(202, i2);
                    }
                    expect(13);
                    parseStatement(false);
                    reduce(149, 7);
                    return;
                case 59:
                    // The children are 59, the block, one tag-204 node per handler (tokens 71, 12,
                    // identifier, 13 and a block) and an optional tag-205 node of token 92 and a
                    // block; i6 counts them, so one handler plus a 92 part gives 4. Every block
                    // must start with token 8, otherwise ParseException is thrown.
                    nextToken();
                    if (this.token != 8) {
                        throw new Parser.ParseException();
                    }
                    parseBlock();
                    int i6 = 2;
                    while (this.token == 71) {
                        nextToken();
                        expect(12);
                        if (this.token != 1) {
                            throw new Parser.ParseException();
                        }
                        nextToken();
                        expect(13);
                        if (this.token != 8) {
                            throw new Parser.ParseException();
                        }
                        parseBlock();
                        reduce(204, 5);
                        i6++;
                    }
                    if (this.token == 92) {
                        nextToken();
                        if (this.token != 8) {
                            throw new Parser.ParseException();
                        }
                        parseBlock();
                        reduce(205, 2);
                        i6++;
                    }
                    reduce(150, i6);
                    return;
                case 61:
                    // Token 61, an expression and token 26 make a three-child tag-143 node.
                    nextToken();
                    parseExpression();
                    expect(26);
                    reduce(143, 3);
                    return;
                case 70:
                    nextToken();
                    // The identifier counts only when it is on the same line as token 70. After a
                    // line break, the identifier starts a new statement and consumeSemicolon
                    // supplies token 14, reporting it as expected.
                    if (this.token == 1 && !hasLineBreakBefore()) {
                        nextToken();
                        consumeSemicolon();
                        reduce(138, 3);
                        return;
                    }
                    consumeSemicolon();
                    reduce(138, 2);
                    return;
                case 79:
                    nextToken();
                    parseExpression();
                    consumeSemicolon();
                    reduce(142, 3);
                    return;
                case 80:
                    nextToken();
                    expect(12);
                    parseExpression();
                    expect(13);
                    parseStatement(false);
                    reduce(137, 5);
                    return;
                case 85:
                    nextToken();
                    // An expression is read only if the next token is not 14 or 9 and is on the
                    // same line; otherwise the statement has two children.
                    if (this.token != 14 && this.token != 9 && !hasLineBreakBefore()) {
                        parseExpression();
                        consumeSemicolon();
                        reduce(141, 3);
                        return;
                    }
                    consumeSemicolon();
                    reduce(141, 2);
                    return;
                case 87:
                    nextToken();
                    expect(12);
                    parseExpression();
                    expect(13);
                    if (this.token == 8) {
                        parseBlock();
                        reduce(147, 5);
                        return;
                    }
                    throw new Parser.ParseException();
                case 90:
                    nextToken();
                    expect(26);
                    reduce(144, 2);
                    return;
                case 96:
                    nextToken();
                    if (this.token == 1 && !hasLineBreakBefore()) {
                        nextToken();
                        consumeSemicolon();
                        reduce(139, 3);
                        return;
                    }
                    consumeSemicolon();
                    reduce(139, 2);
                    return;
                case 97:
                    // With the flag false, token 97 starts a function expression parsed through
                    // parseExpression.
                    if (!z) {
                        parseExpression();
                    } else {
                        // At top level a name must follow token 97, or ParseException is thrown.
                        // The children are 97, the name, the tag-190 parameters and the tag-133
                        // body, four in all, and each declaration takes the next labelCounter
                        // value.
                        nextToken();
                        if (this.token != 1) {
                            throw new Parser.ParseException();
                        }
                        nextToken();
                        parseParameters();
                        parseBlock();
                        int i5 = this.labelCounter;
                        this.labelCounter = i5 + 1;
                        reduceDeclaration(125, false, 4, i5);
                    }
                    // On either path a token 14 is accepted or silently supplied, and the result
                    // is wrapped in a tag-146 statement.
                    expectSemicolon(false);
                    reduce(146, 2);
                    return;
                case 98:
                    // The flag passes through unchanged, so top-level bindings become
                    // declarations.
                    parseBindingTarget(z);
                    return;
                case 106:
                    nextToken();
                    expect(12);
                    parseExpression();
                    expect(13);
                    parseStatement(false);
                    reduce(212, 5);
                    return;
                default:
                    throw new ParseFailure(null);
            }
            // Reached only through the break for operand-starting tokens.
            parseExpression();
            consumeSemicolon();
            reduce(146, 2);
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.failWithArg(th, -468393707572183835L, this, new Boolean(z));
            }
            throw th;
        }
    }

    /**
     * Parses token 98, comma-separated declarators and a closing token 14 into one list node. With
     * the flag true, each declarator becomes a tag-207 declaration with its own labelCounter id
     * and the list is tag 152; with the flag false, declarators are tag-200 nodes and the list is
     * tag 151. Each declarator is either an identifier alone (1 child) or an identifier, token 17
     * and an initializer (3 children).
     */
    @MethodMeta(method = 7049986995708393792L)
    private void parseBindingTarget(boolean z)
    {
        try
        {
            if (logEntries) {
                Tracer.enterWithFlag(-2771858147401183680L, this, z);
            }
            expect(98);
            if (this.token != 1)
            {
                throw new Parser.ParseException();
            }
            nextToken();
            if (this.token == 17) {
                nextToken();
                // Only the first declarator's initializer is recovered here; a failure in a later
                // initializer propagates to the caller.
                int i2 = this.nodeTop;
                try {
                    parseOperatorExpression();
                } catch (Parser.ParseException unused) {
                    // Keep the declaration with a placeholder initializer
                    this.nodeTop = i2;
                    pushToken(66);
                    reportMissingExpressionEnd();
                }
                if (z) {
                    int i3 = labelCounter;
                    labelCounter = i3 + 1;
                    reduceDeclaration(207, false, 3, i3);
                } else {
                    reduce(200, 3);
                }
            } else if (z) {
                int i8 = labelCounter;
                labelCounter = i8 + 1;
                reduceDeclaration(207, false, 1, i8);
            } else {
                reduce(200, 1);
            }
            // i5 counts token 98, the first declarator and the final token 14, and each comma with
            // its declarator adds 2, so two declarators give 5.
            int i5 = 3;
            while (this.token == 15) {
                nextToken();
                // Each further declarator must start with token 1.
                if (this.token != 1)
                {
                    throw new Parser.ParseException();
                }
                nextToken();
                if (this.token == 17) {
                    nextToken();
                    parseOperatorExpression();
                    if (z) {
                        int i6 = labelCounter;
                        labelCounter = i6 + 1;
                        reduceDeclaration(207, false, 3, i6);
                    } else {
                        reduce(200, 3);
                    }
                } else if (z) {
                    int i7 = labelCounter;
                    labelCounter = i7 + 1;
                    reduceDeclaration(207, false, 1, i7);
                } else {
                    reduce(200, 1);
                }
                i5 += 2;
            }
            consumeSemicolon();
            if (z) {
                reduce(152, i5);
            } else {
                reduce(151, i5);
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.failWithArg(th, -2771858147401183680L, this, new Boolean(z));
            }
            throw th;
        }
    }

    /**
     * Parses a delimited list of key, separator and value triples into a tag-140 node, with an
     * empty pair giving 2 children. A key is either an identifier, pushed through emitTerminal
     * with a nodeCounter id, or one of tokens 2 to 7, pushed by nextToken; any other key throws
     * ParseException.
     */
    @MethodMeta(method = 1406854867984795320L)
    private void parseObjectLiteral()
    {
        try {
            if (logEntries) {
                Tracer.enter(1276743246748913664L, this);
            }
            expect(8);
            if (this.token == 9) {
                nextToken();
                reduce(140, 2);
                return;
            }
            int i = 2;
            while (true) {
                switch (this.token) {
                    case 1:
                        emitTerminal();
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        nextToken();
                        break;
                    default:
                        throw new Parser.ParseException();
                }
                // The separator is token 17 or, through expect, token 26; either way it becomes a
                // child.
                if (this.token == 17) {
                    nextToken();
                } else {
                    expect(26);
                }
                parseOperatorExpression();
                // Each property adds its key, separator and value. For example, two properties
                // count 2 + 3 = 5, then 6 for the comma, then 9 children in all. A comma followed
                // by token 9 stays as a trailing child.
                i = i + 3;
                if (this.token == 15) {
                    nextToken();
                    i++;
                    if (this.token != 9)
                    {
                        continue;
                    }
                }
                expect(9);
                reduce(140, i);
                return;
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, 1276743246748913664L, this);
            }
            throw th;
        }
    }

    /**
     * Parses token 97, an optional identifier, the parameters and the body into tag 124, with 4
     * children when a name is present and 3 without. Unlike the top-level branch in
     * parseStatement, this path never draws on labelCounter.
     */
    @MethodMeta(method = 2658915360574871711L)
    private void parseFunction()
    {
        try {
            if (logEntries) {
                Tracer.enter(-685029495872330231L, this);
            }
            nextToken();
            if (this.token == 1) {
                nextToken();
                parseParameters();
                parseBlock();
                reduce(124, 4);
                return;
            } else {
                parseParameters();
                parseBlock();
                reduce(124, 3);
            }
        } catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, -685029495872330231L, this);
            }
            throw th;
        }
    }

    // Operator-precedence reduction of binary, assignment and conditional operators
    @MethodMeta(method = 299785771832634189L)
    private void reduceOperators()
    {
    	// Expects the left operand already on the stack. Each operator token is pushed on
    	// tagStack, and i2 counts this call's pending entries. Before a new operator is pushed,
    	// pending entries of higher precedence, or of equal precedence when the new token is not
    	// right-associative, are reduced into three-child tag-172 nodes. When no operator follows
    	// an operand, all pending entries are reduced and the method returns.
    	try {
	        if (logEntries) {
	            Tracer.enter(5728797401255770807L, this);
	        }
	        // tagStack is shared by nested calls, because the ternary middle operand and each
	        // right operand recurse back into this method. Each call only touches the entries it
	        // pushed above savedStackTop, and i2 counts them. On a ParseException the stack is cut
	        // back to savedStackTop before rethrowing, so a caller's pending operators stay on
	        // top.
	        int savedStackTop = stackTop;
	        int h = 0;
	        int i2 = 0;
	        try {
	            while (true) {
	                int savedNodeTop;
	                operands:
	                while (true) {
	                    // Any token outside this set ends the expression.
	                    switch (this.token) {
	                        case 17:
	                        case 18:
	                        case 19:
	                        case 20:
	                        case 21:
	                        case 23:
	                        case 25:
	                        case 27:
	                        case 29:
	                        case 30:
	                        case 31:
	                        case 32:
	                        case 33:
	                        case 35:
	                        case 36:
	                        case 37:
	                        case 38:
	                        case 39:
	                        case 40:
	                        case 41:
	                        case 42:
	                        case 43:
	                        case 44:
	                        case 45:
	                        case 46:
	                        case 47:
	                        case 48:
	                        case 49:
	                        case 50:
	                        case 51:
	                        case 52:
	                        case 53:
	                        case 114:
	                        case 115:
	                        case 116:
	                            break;
	                        default:
	                            // Reduces the entries this call still holds, top of the stack
	                            // first, so the rightmost operands are combined first.
	                            for (int i3 = h; i3 < i2; i3 = i3 + 1) {
	                                stackTop--;
	                                reduce(172, 3);
	                            }
	                            return;
	                    }
	                    // Grows the operator stack to twice its length plus one when it is full.
	                    if (stackTop >= tagStack.length) {
	                        int[] iArr = new int[(tagStack.length * 2) + 1];
	                        System.arraycopy(tagStack, 0, iArr, 0, tagStack.length);
	                        tagStack = iArr;
	                    }
	                    tagStack[stackTop] = this.token;
	                    stackTop += 1;
	                    i2 += 1;
	                    // For token 25, the middle operand is a full operator expression parsed by
	                    // a nested call and closed by token 26. The tag-210 node of those three
	                    // takes the operator's place as the middle child of the later tag-172
	                    // reduce.
	                    if (this.token == 25) {
	                        nextToken();
	                        parseOperatorExpression();
	                        expect(26);
	                        reduce(210, 3);
	                        parseUnaryPrefix();
	                    } else if (this.token != 17) {
	                        nextToken();
	                        parseUnaryPrefix();
	                    } else {
	                        // A missing right operand can be recovered only after token 17; the
	                        // node height after that token is saved so a partial operand can be
	                        // dropped.
	                        nextToken();
	                        savedNodeTop = this.nodeTop;
	                        try {
	                            parseUnaryPrefix();
	                        } catch (Parser.ParseException unused) {
	                            break operands;
	                        }
	                    }
	                    // Postfix tokens bind to the right operand before the next operator is
	                    // compared.
	                    parsePostfix();
	                    switch (this.token) {
	                        case 17:
	                        case 18:
	                        case 19:
	                        case 20:
	                        case 21:
	                        case 23:
	                        case 25:
	                        case 27:
	                        case 29:
	                        case 30:
	                        case 31:
	                        case 32:
	                        case 33:
	                        case 35:
	                        case 36:
	                        case 37:
	                        case 38:
	                        case 39:
	                        case 40:
	                        case 41:
	                        case 42:
	                        case 43:
	                        case 44:
	                        case 45:
	                        case 46:
	                        case 47:
	                        case 48:
	                        case 49:
	                        case 50:
	                        case 51:
	                        case 52:
	                        case 53:
	                        case 114:
	                        case 115:
	                        case 116:
	                            break;
	                        default:
	                            // No operator follows, so the next pass reaches the default case
	                            // and reduces everything still pending.
	                            continue operands;
	                    }
	                    // For example, in x OP1 y OP2 z, if OP1 has the higher precedence,
	                    // reaching OP2 first reduces x OP1 y; if OP1 has the lower precedence, OP2
	                    // is pushed on top and z binds to it first.
	                    while (i2 > 0) {
	                        if (this.syntax.getPrecedence(tagStack[stackTop - 1]) == this.syntax.getPrecedence(this.token)) {
	                            // Right-associative operators are not reduced on equal precedence
	                            switch (this.token) {
	                                case 17:
	                                case 20:
	                                case 23:
	                                case 25:
	                                case 29:
	                                case 31:
	                                case 33:
	                                case 37:
	                                case 40:
	                                case 43:
	                                case 47:
	                                case 52:
	                                case 53:
	                                    continue operands;
	                                default:
	                                    stackTop--;
	                                    i2 += -1;
	                                    reduce(172, 3);
	                                    continue;
	                            }
	                        }
	                        if (this.syntax.getPrecedence(tagStack[stackTop - 1]) > this.syntax.getPrecedence(this.token)) {
	                            stackTop--;
	                            i2 += -1;
	                            reduce(172, 3);
	                        } else {
	                            // A pending operator of lower precedence stops the reductions, and
	                            // the new operator is pushed on the next pass.
	                            break;
	                        }
	                    }
	                }

	                // Missing right-hand side: reduce with a placeholder operand
	                this.nodeTop = savedNodeTop;
	                pushToken(66);
	                stackTop--;
	                i2--;
	                reduce(172, 3);
	                reportMissingExpressionEnd();
	            }
	        } catch (Parser.ParseException e) {
	            this.stackTop = savedStackTop;
	            throw e;
	        }
    	} catch (Throwable th) {
            if (logExceptions) {
                Tracer.fail(th, 5728797401255770807L, this);
            }
            throw th;
        }
    }

}
