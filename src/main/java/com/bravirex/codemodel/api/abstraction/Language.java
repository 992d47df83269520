package com.bravirex.codemodel.api.abstraction;

import java.util.Set;

/**
 * One language of a code model (a code model may hold several, e.g. HTML holds XML, JavaScript and
 * JavaScript comments). Services a language lacks are null.
 */
public interface Language {
    public abstract String getName();

    public abstract Syntax getSyntax();

    public abstract CodeAnalyzer getCodeAnalyzer();

    public abstract CodeRenderer getCodeRenderer();

    public abstract SignatureAnalyzer getSignatureAnalyzer();

    public abstract Tools getTools();

    public abstract TypeSystem getTypeSystem();

    public abstract Set<? extends FormatOption> getFormatOptionSet();

    /** Whether c opens or closes a bracket pair in this language. */
    public abstract boolean isParenChar(char c);

    /** Drops caches that can be rebuilt. */
    public abstract void shrink();
}
