package com.bravirex.codemodel.api.callback;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;

import java.util.Map;
import java.util.Set;

/**
 * Receives the text changes of refactorings, quick fixes and formatting. Positions are 1-based
 * lines and columns. A group of changes is enclosed in beginChanges and endChanges.
 */
public interface RefactoringCallback {
    public abstract void beginChanges();

    public abstract void endChanges();

    /** Replaces the range from start to end (end exclusive) with text; an empty range inserts. */
    public abstract void replaceText(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, String text);

    /** Moves the range to the target position. */
    public abstract void move(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn);

    /** Copies the range to the target position. */
    public abstract void copy(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn);

    public abstract void indentLines(FileEntry file, int startLine, int endLine);

    public abstract void showError(String message);

    public abstract void reportChange(FileEntry file, int line, int offset, int category);

    /** The format options that the code of one language of a file uses (Tools.getFormatOptions). */
    public abstract void notifyUsages(Language language, Set<FormatOption> options);

    /** Names that several classes could mean, each with the qualified names of those classes: the user chooses. */
    public abstract void chooseImports(FileEntry file, Map<String, String[]> choices);

    public abstract void finishExtractVariable();

    public abstract void finishInlineVariable();
}
