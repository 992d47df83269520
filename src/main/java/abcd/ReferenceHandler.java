package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Tools;

import java.util.Hashtable;
import java.util.List;

/**
 * Applies the quick fixes that change which types a file refers to by import: adding the import
 * of one type (error-table fix kind 2) and bringing the imports of a file up to date (kind 11).
 */
public class ReferenceHandler {
    private final AIDEModel model;
    /** While updateReferences runs, the class the user chose (qualified name) for each name several classes have. */
    Hashtable choices = new Hashtable();

    public ReferenceHandler(AIDEModel model) {
        this.model = model;
    }

    /**
     * Adds the import of the type to the file. The language of the file's first tree with tools
     * writes the import (Tools.buildCompletion, given the type and the package or class it is
     * imported from); nothing is added when it says none is needed. The import goes after the
     * last line that starts with the same keyword as the new import, else after the first line
     * that starts with "package", else at the top of the file.
     */
    public void addReference(FileEntry file, SourceType type) {
        List<SyntaxTree> trees = model.syntaxTreeSpace.getTrees(file);
        try {
            for (SyntaxTree tree : trees) {
                Tools tools = tree.getLanguage().getTools();
                if (tools == null) {
                    continue;
                }
                EntityMap<SourceType, Entity> parents = new EntityMap<SourceType, Entity>(model.entitySpace);
                parents.put(type, type.getOwnerType());
                String text = tools.buildCompletion(tree, parents, new EntitySet<ScopeNode>(model.entitySpace)).trim();
                if (text.length() > 0) {
                    insertImport(file, text);
                }
                return;
            }
        } finally {
            for (SyntaxTree tree : trees) {
                model.syntaxTreeSpace.release(tree);
            }
        }
    }

    private void insertImport(FileEntry file, String text) {
        String keyword = text.split("\\s", 2)[0];
        List<String> lines = file.getLines();
        int after = 0;
        for (int line = 1; line < lines.size(); line++) {
            String trimmed = lines.get(line).trim();
            if (trimmed.startsWith(keyword + " ")) {
                after = line;
            } else if (after == 0 && trimmed.startsWith("package ")) {
                after = -line;
            }
        }
        model.refactoringCallback.beginChanges();
        if (after > 0) {
            // after the last import, on a line of its own
            int column = lines.get(after).length() + 1;
            model.refactoringCallback.replaceText(file, after, column, after, column, "\n" + text);
        } else if (after < 0) {
            // after the package line, separated by an empty line
            int column = lines.get(-after).length() + 1;
            model.refactoringCallback.replaceText(file, -after, column, -after, column, "\n\n" + text);
        } else {
            model.refactoringCallback.replaceText(file, 1, 1, 1, 1, text + "\n");
        }
        model.refactoringCallback.endChanges();
    }

    /**
     * Brings the imports of the file up to date: every language of the file with tools updates the
     * file's imports (Tools.refreshFile), importing for a name that several classes have the one
     * the user chose (choices: name to qualified name).
     */
    public void updateReferences(FileEntry file, Hashtable choices) {
        this.choices = choices;
        List<SyntaxTree> trees = model.syntaxTreeSpace.getTrees(file);
        try {
            for (SyntaxTree tree : trees) {
                Tools tools = tree.getLanguage().getTools();
                if (tools != null) {
                    tools.refreshFile(file);
                }
            }
        } finally {
            this.choices = new Hashtable();
            for (SyntaxTree tree : trees) {
                model.syntaxTreeSpace.release(tree);
            }
        }
    }
}
