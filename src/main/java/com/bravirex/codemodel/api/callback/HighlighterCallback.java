package com.bravirex.codemodel.api.callback;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.Language;

/**
 * Receives the colouring of files. A run starts with highlightingStarted; for each file the lexer
 * styles come per language, then the semantic ranges (identifiers, types, delegates, namespaces,
 * keywords), and fileFinished closes the file.
 */
public interface HighlighterCallback {
    public abstract void highlightingStarted();

    public abstract void syntaxTreeStylesFound(Language language, SyntaxTreeStyles styles);

    public abstract void unifedLineFound(FileEntry file, int line);

    public abstract void identifierFound(Language language, int startLine, int startColumn, int endLine, int endColumn);

    public abstract void typeFound(Language language, int startLine, int startColumn, int endLine, int endColumn);

    public abstract void delegateFound(Language language, int startLine, int startColumn, int endLine, int endColumn);

    public abstract void namespaceFound(Language language, int startLine, int startColumn, int endLine, int endColumn);

    public abstract void keywordFound(Language language, int startLine, int startColumn, int endLine, int endColumn);

    public abstract void releaseSyntaxTree();

    public abstract void fileFinished(FileEntry file);
}
