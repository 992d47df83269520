package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;

/**
 * The project model's handler for moving code between files: the tools of the language at the
 * start of the range move it (LanguageToolsDispatcher.moveRange), as their edits to the model's
 * refactoring callback.
 */
public class MoveHandler {
    private final AIDEModel model;

    public MoveHandler(AIDEModel model) {
        this.model = model;
    }

    /** Moves the range of file into target. */
    public void moveRange(FileEntry file, FileEntry target, int startLine, int startColumn, int endLine, int endColumn) {
        model.refactoringCallback.beginChanges();
        model.renameHandler.moveRange(file, target, startLine, startColumn, endLine, endColumn);
        model.refactoringCallback.endChanges();
    }
}
