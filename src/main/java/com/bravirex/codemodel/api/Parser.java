package com.bravirex.codemodel.api;

import com.bravirex.codemodel.api.abstraction.Syntax;

/**
 * Base of the recursive-descent parsers (Java, JavaScript, CSS). parse takes the token runs a lexer
 * wrote and builds the syntax tree bottom-up on a node stack: nextToken pushes the current token
 * as a node and moves on, pushToken pushes a synthetic token, and reduce(tag, n) replaces the top
 * n entries with one node over them. The subclass's root rule (parseCompilationUnit) leaves the
 * root on the stack.
 * <p>
 * A rule that cannot go on throws ParseException; the recovery loops of the subclasses catch it,
 * drop the entries of the failed construct by restoring nodeTop, report an error and skip tokens.
 * Errors go to the ErrorTable only when parse was asked to report them.
 */
public abstract class Parser {
    private final ErrorTable errors;
    private final Syntax syntax;
    private final int rootTag;
    private final int rootDeclaration;

    /** The tree being built. */
    protected SyntaxTree syntaxTree;
    private FileEntry file;
    private boolean reportErrors;

    /** The token runs of the file; the last one (lastTokenIndex) is the closing entry of kind 0. */
    protected int[] tokenKinds = new int[0];
    protected int[] tokenValues = new int[0];
    protected int[] tokenStartLines = new int[0];
    protected int[] tokenStartColumns = new int[0];
    protected int[] tokenEndLines = new int[0];
    protected int[] tokenEndColumns = new int[0];
    protected int lastTokenIndex;
    /** Index of the current token; it never moves past lastTokenIndex. */
    protected int tokenIndex;
    /** Kind of the current token, 0 at the end of input. */
    protected int token;

    /** The node stack; nodeTop is the index of its top entry, -1 when empty. */
    protected int[] nodes = new int[1000];
    protected int nodeTop;

    /**
     * rootTag is the tag of the root node made when the root rule leaves anything but a single
     * node; rootDeclaration is that node's declaration number.
     */
    protected Parser(IdentifierSpace identifiers, ErrorTable errors, EntitySpace entities, Syntax syntax, int rootTag, int rootDeclaration) {
        this.errors = errors;
        this.syntax = syntax;
        this.rootTag = rootTag;
        this.rootDeclaration = rootDeclaration;
    }

    /** The root rule: parses the whole token list and leaves the root node on the stack. */
    public abstract void parseCompilationUnit();

    /**
     * Parses the runs into tree, which must be cleared and given its file and language before.
     * With reportErrors, syntax errors are added to the error table.
     */
    public void parse(SyntaxTreeStyles styles, FileEntry file, boolean reportErrors, SyntaxTree tree) {
        this.syntaxTree = tree;
        this.file = file;
        this.reportErrors = reportErrors;
        tree.loadStyles(styles);
        int n = styles.size;
        if (n == 0 || styles.syntaxTags[n - 1] != 0) {
            // runs without a closing entry still end with one
            styles.ensureCapacity(n);
            styles.syntaxTags[n] = 0;
            styles.values[n] = 0;
            styles.startLines[n] = n > 0 ? styles.endLines[n - 1] : 1;
            styles.startColumns[n] = n > 0 ? styles.endColumns[n - 1] : 1;
            styles.endLines[n] = styles.startLines[n];
            styles.endColumns[n] = styles.startColumns[n];
            n++;
        }
        if (tokenKinds.length < n) {
            tokenKinds = new int[n];
            tokenValues = new int[n];
            tokenStartLines = new int[n];
            tokenStartColumns = new int[n];
            tokenEndLines = new int[n];
            tokenEndColumns = new int[n];
        }
        System.arraycopy(styles.syntaxTags, 0, tokenKinds, 0, n);
        System.arraycopy(styles.values, 0, tokenValues, 0, n);
        System.arraycopy(styles.startLines, 0, tokenStartLines, 0, n);
        System.arraycopy(styles.startColumns, 0, tokenStartColumns, 0, n);
        System.arraycopy(styles.endLines, 0, tokenEndLines, 0, n);
        System.arraycopy(styles.endColumns, 0, tokenEndColumns, 0, n);
        lastTokenIndex = n - 1;
        tokenIndex = 0;
        token = tokenKinds[0];
        nodeTop = -1;
        try {
            parseCompilationUnit();
        } catch (ParseException e) {
            reportSyntaxError();
        }
        if (nodeTop != 0 || syntaxTree.getSyntaxTag(nodes[0]) != rootTag) {
            reduceDeclaration(rootTag, true, nodeTop + 1, rootDeclaration);
        }
        tree.setRoot(nodes[0]);
        this.syntaxTree = null;
        this.file = null;
    }

    // ---- tokens ----

    private void advance() {
        if (tokenIndex < lastTokenIndex) {
            tokenIndex++;
            token = tokenKinds[tokenIndex];
        }
    }

    private void push(int node) {
        nodeTop++;
        if (nodeTop >= nodes.length) {
            int[] grown = new int[nodes.length * 2 + 1];
            System.arraycopy(nodes, 0, grown, 0, nodes.length);
            nodes = grown;
        }
        nodes[nodeTop] = node;
    }

    /** Pushes the current token as a node and moves to the next token. */
    protected void nextToken() {
        int i = tokenIndex;
        push(syntaxTree.declareNode(token, false, tokenValues[i], tokenStartLines[i], tokenStartColumns[i], tokenEndLines[i], tokenEndColumns[i]));
        advance();
    }

    /** Moves to the next token without pushing the current one. */
    protected void skipToken() {
        advance();
    }

    /** Consumes the current token if it is of the kind, otherwise throws ParseException. */
    protected void expect(int kind) {
        if (token != kind) {
            throw new ParseException();
        }
        nextToken();
    }

    /** The kind of the token ahead by offset (0 is the current one); 0 past the end. */
    protected int peek(int offset) {
        int i = tokenIndex + offset;
        return i <= lastTokenIndex ? tokenKinds[i] : 0;
    }

    /** The value (identifier id) of the token ahead by offset. */
    protected int peekIdentifier(int offset) {
        int i = tokenIndex + offset;
        return i <= lastTokenIndex ? tokenValues[i] : 0;
    }

    /** The value (identifier id) of the current token. */
    protected int currentIdentifier() {
        return tokenValues[tokenIndex];
    }

    /** Pushes a synthetic token of the kind, with no width, at the start of the current token. */
    protected void pushToken(int kind) {
        pushValue(kind, 0);
    }

    /** Pushes a synthetic identifier token with the identifier id. */
    protected void pushIdentifier(int kind, int identifier) {
        pushValue(kind, identifier);
    }

    /** Pushes a synthetic literal token whose value is a literal index of the tree. */
    protected void pushLiteralToken(int kind, int literal) {
        pushValue(kind, literal);
    }

    private void pushValue(int kind, int value) {
        int i = tokenIndex;
        push(syntaxTree.declareNode(kind, true, value, tokenStartLines[i], tokenStartColumns[i], tokenStartLines[i], tokenStartColumns[i]));
    }

    // ---- reductions ----

    /** Replaces the top count entries with a node of the tag over them. */
    protected void reduce(int tag, int count) {
        reduceDeclaration(tag, false, count, 0);
    }

    /** As reduce, for a node that is synthetic (inserted by the parser). */
    protected void reduceSynthetic(int tag, int count) {
        reduceDeclaration(tag, true, count, 0);
    }

    /** As reduce, with the synthetic flag given. */
    protected void reduce(int tag, boolean synthetic, int count) {
        reduceDeclaration(tag, synthetic, count, 0);
    }

    /** As reduce, for a declaration node that carries a declaration number. */
    protected void reduceDeclaration(int tag, boolean synthetic, int count, int declaration) {
        int from = nodeTop - count + 1;
        int i = tokenIndex;
        int node = syntaxTree.declareEntityNode(tag, synthetic, nodes, from, count, tokenStartLines[i], tokenStartColumns[i], declaration);
        nodeTop = from - 1;
        push(node);
    }

    /**
     * Reduces the count entries that lie below the top depth entries, which stay on top. With
     * count 0 this slides an empty node under them, e.g. an empty type-argument list in front of an
     * already parsed type.
     */
    protected void reduceAt(int tag, int depth, int count) {
        int[] top = new int[depth];
        System.arraycopy(nodes, nodeTop - depth + 1, top, 0, depth);
        nodeTop -= depth;
        reduce(tag, count);
        for (int j = 0; j < depth; j++) {
            push(top[j]);
        }
    }

    /** The tag of the node on top of the stack. */
    protected int lastNodeKind() {
        return syntaxTree.getSyntaxTag(nodes[nodeTop]);
    }

    // ---- errors ----

    /** Reports message over the current token, when errors are reported. */
    protected void reportError(String message) {
        if (reportErrors) {
            int i = tokenIndex;
            errors.addError(file, syntaxTree.getLanguage(), tokenStartLines[i], tokenStartColumns[i], tokenEndLines[i], tokenEndColumns[i], message, 0);
        }
    }

    /** Reports the current token as one that no construct can start or continue with. */
    protected void reportSyntaxError() {
        reportError(token == 0 ? "Unexpected end of file" : "Syntax error");
    }

    /** Reports that a token of the kind is missing before the current token. */
    protected void reportExpected(int kind) {
        reportError("'" + syntax.getString(kind) + "' expected");
    }

    /**
     * Thrown by a rule that cannot go on. It carries no stack trace, as recovery uses it for
     * control flow.
     */
    public static class ParseException extends RuntimeException {
        public ParseException() {
            super(null, null, false, false);
        }
    }
}
