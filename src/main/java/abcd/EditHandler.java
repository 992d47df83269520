package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;

import java.util.List;

/**
 * The project model's handler for edits of the files' text: the line edits and refactorings the
 * language tools at a place do (through LanguageToolsDispatcher), and the formatting pipeline
 * (Refactorer). The edits go to the model's refactoring callback between beginChanges and
 * endChanges; extract and inline variable open and finish their own changes.
 */
public class EditHandler {
    private final AIDEModel model;

    public EditHandler(AIDEModel model) {
        this.model = model;
    }

    /** Comments out lines startLine to endLine with the line comment of the language there. */
    public void commentLines(FileEntry file, int startLine, int endLine) {
        model.refactoringCallback.beginChanges();
        model.renameHandler.commentRange(file, startLine, 1, endLine, 1);
        model.refactoringCallback.endChanges();
    }

    /** Removes the line comment markers that start lines startLine to endLine. */
    public void uncommentLines(FileEntry file, int startLine, int endLine) {
        model.refactoringCallback.beginChanges();
        model.renameHandler.uncommentRange(file, startLine, 1, endLine, 1);
        model.refactoringCallback.endChanges();
    }

    /** Puts the innermost expression at the place into a new variable declared before its statement. */
    public void extractVariable(FileEntry file, int line, int column) {
        model.renameHandler.extractVariableAt(file, line, column);
    }

    /** Replaces each use of the variable at the place by its initializer and drops the declaration. */
    public void inlineVariable(FileEntry file, int line, int column) {
        model.renameHandler.inlineAt(file, line, column);
    }

    /** Moves the statements of the range into a new method, called where they stood. */
    public void extractMethod(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
        model.renameHandler.formatRange(file, startLine, startColumn, endLine, endColumn);
    }

    /** Reformats lines startLine to endLine (spacing, line breaks and indents); tabWidth measures indents. */
    public void formatLines(FileEntry file, int startLine, int endLine, int tabWidth) {
        model.debugHandler.refactorRange(file, startLine, endLine, tabWidth);
    }

    /** Indents the line after line, just opened with Enter pressed at line, column. */
    public void lineInserted(FileEntry file, int line, int column, int tabWidth) {
        model.debugHandler.insertLine(file, line, column, tabWidth);
    }

    /** Finds the code style (format options) each language of the file is written in. */
    public void detectStyle(FileEntry file, int tabWidth) {
        model.debugHandler.markUsages(file, tabWidth);
    }

    /** Indents the lines startLine to endLine, just pasted. */
    public void linesPasted(FileEntry file, int startLine, int endLine, int tabWidth) {
        model.debugHandler.replaceInRange(file, startLine, endLine, tabWidth);
    }

    /**
     * Renames the name at the place, its declaration and every use linked to it (TextHandler, in
     * any file), last first so the places before stay where they are. False when the name is not linked.
     */
    public boolean rename(FileEntry file, int line, int column, String newName) {
        List<TextHandler.Occurrence> usages = model.textHandler.findUsages(file, line, column);
        if (usages.isEmpty()) {
            return false;
        }
        model.refactoringCallback.beginChanges();
        for (int i = usages.size() - 1; i >= 0; i--) {
            TextHandler.Occurrence usage = usages.get(i);
            model.refactoringCallback.replaceText(usage.file, usage.line, usage.startColumn, usage.line, usage.endColumn, newName);
        }
        model.refactoringCallback.endChanges();
        return true;
    }
}
