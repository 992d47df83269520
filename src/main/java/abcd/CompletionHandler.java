package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Tools;

/**
 * The project model's handler for code completion requests: the tree of the file's language at
 * the place (findTree) is handed to that language's tools, which answer through the model's
 * completion callback.
 */
public class CompletionHandler {
    private final AIDEModel model;

    public CompletionHandler(AIDEModel model) {
        this.model = model;
    }

    /**
     * Completes at the place (Tools.insertImport, the completion slot). A language without tools
     * has no proposals.
     */
    public void complete(FileEntry file, int line, int column) {
        SyntaxTree tree = model.syntaxTreeSpace.findTree(file, line, column);
        try {
            Tools tools = tree.getLanguage().getTools();
            if (tools != null) {
                tools.insertImport(tree, file, tree.getLanguage(), line, column);
            } else {
                model.codeCompleterCallback.showNoCompletions(file, line, column);
            }
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
    }

    /**
     * A character was typed before the place (Tools.setIndent, the typing slot): the tools may
     * open completion, or close the one open since completionColumn (-1 for none).
     */
    public void typed(FileEntry file, int line, int column, int completionColumn) {
        SyntaxTree tree = model.syntaxTreeSpace.findTree(file, line, column);
        try {
            Tools tools = tree.getLanguage().getTools();
            if (tools != null) {
                tools.setIndent(tree, line, column, completionColumn, false);
            }
        } finally {
            model.syntaxTreeSpace.release(tree);
        }
    }
}
