package com.bravirex.codemodel.api.callback;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.abstraction.Language;

/**
 * Receives code completion lists. A list is built by beginList, addKeyword (or addDeclaration, addField,
 * addClass) per proposal and endList, which shows it for the identifier that starts at startColumn of line.
 */
public interface CodeCompleterCallback {
    public abstract void clear();

    public abstract void beginList();

    public abstract void addKeyword(String keyword);

    /**
     * A proposal that is a name the code declares: a function's, or else a variable's. A receiver
     * that keeps no kinds takes it as a keyword.
     */
    public default void addDeclaration(String name, boolean function) {
        addKeyword(name);
    }

    /** A field a class declares. */
    public default void addField(String name) {
        addKeyword(name);
    }

    /**
     * A class; with a package where the file needs an import for it (choosing it adds the import),
     * else packageName is null.
     */
    public default void addClass(String name, String packageName) {
        addKeyword(name);
    }

    public abstract void endList(FileEntry file, Language language, int line, int column, int startColumn, boolean exclusive, boolean inserted);

    /** No proposal fits at the position. */
    public abstract void showNoCompletions(FileEntry file, int line, int column);

    public abstract void dismissProposals(FileEntry file);

    /** Asks for a completion run at the position, as if the user had typed there. */
    public abstract void completeAt(FileEntry file, int line, int column);
}
