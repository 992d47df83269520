package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The project model's handler for searches in the files' text: the declaration and the usages of
 * the name at a place, as the analyzer of the language there links them (reference kind 1 marks a
 * declaring name, which refers to itself; a use of another kind refers to its declaring name). Where
 * the analyzer also records the entity a name stands for (a class or member of the entity space,
 * as Java's does), the usages are every name of the solution's files of that language recorded
 * with the entity, and the declaration is the entity's declaring name, in whatever file. A
 * language without an analyzer links nothing, so there nothing is found.
 */
public class TextHandler {
    private final AIDEModel model;

    public TextHandler(AIDEModel model) {
        this.model = model;
    }

    /** A name node's place: file, line, start column, end column. */
    public static class Occurrence {
        public final FileEntry file;
        public final String name;
        public final int line;
        public final int startColumn;
        public final int endColumn;
        /** Whether the name declares what it names. */
        public boolean declaring;

        Occurrence(SyntaxTree tree, int node) {
            file = tree.getFile();
            name = tree.getIdentifierString(node);
            line = tree.getStartLine(node);
            startColumn = tree.getStartColumn(node);
            endColumn = tree.getEndColumn(node);
        }
    }

    /** The declaring name of the name at the place, or null when it is not linked to one. */
    public Occurrence findDeclaration(FileEntry file, int line, int column) {
        SyntaxTree tree = model.syntaxTreeSpace.findAnalyzedTree(file, line, column);
        if (tree == null) {
            return null;
        }
        Occurrence declaration = null;
        int declarationNode = findDeclarationNode(tree, line, column);
        if (declarationNode != -1) {
            declaration = new Occurrence(tree, declarationNode);
        } else {
            Entity entity = findEntity(tree, line, column);
            if (entity != null && hasLanguage(entity.getFile(), tree)) {
                // declared in another file: its declaring name there, the only file to read
                List<Occurrence> names = new ArrayList<Occurrence>();
                collectEntityUsages(tree, entity.getFile(), entity, names);
                for (Occurrence usage : names) {
                    if (usage.declaring) {
                        declaration = usage;
                    }
                }
            }
        }
        model.syntaxTreeSpace.release(tree);
        return declaration;
    }

    /**
     * The declaring name of the name at the place and every use linked to it, in the order of the
     * file; empty when the name is not linked.
     */
    public List<Occurrence> findUsages(FileEntry file, int line, int column) {
        List<Occurrence> usages = new ArrayList<Occurrence>();
        SyntaxTree tree = model.syntaxTreeSpace.findAnalyzedTree(file, line, column);
        if (tree == null) {
            return usages;
        }
        // the analysis first: the entity is read from the links it makes
        int declarationNode = findDeclarationNode(tree, line, column);
        Entity entity = findEntity(tree, line, column);
        if (entity != null) {
            usages = findEntityUsages(tree, entity);
        } else if (declarationNode != -1) {
            collectUsages(tree, tree.getRootNode(), declarationNode, usages);
        }
        model.syntaxTreeSpace.release(tree);
        return usages;
    }

    /** The class or member the name at the place stands for, as the analyzer recorded it, or null. */
    private Entity findEntity(SyntaxTree tree, int line, int column) {
        int node = tree.findIdentifierAt(line, column);
        if (node == -1 || tree.getAttrReferenceKind(node) == 0) {
            return null;
        }
        Entity entity = tree.getAttrReferenceEntity(node);
        return entity != null && (entity.isSourceType() || entity.isTypeParameter()) ? entity : null;
    }

    /**
     * The names recorded with the entity in the solution's files of the tree's language, file by
     * file; the tree itself is analyzed already (findDeclarationNode).
     */
    private List<Occurrence> findEntityUsages(SyntaxTree tree, Entity entity) {
        List<Occurrence> usages = new ArrayList<Occurrence>();
        SetOfFileEntry files = model.fileSpace.getSolutionFiles();
        files.iterator.reset();
        while (files.iterator.hasNext()) {
            FileEntry file = files.iterator.next();
            if (hasLanguage(file, tree)) {
                collectEntityUsages(tree, file, entity, usages);
            }
        }
        return usages;
    }

    private static boolean hasLanguage(FileEntry file, SyntaxTree tree) {
        return file != null && file.getCodeModel() != null && file.getCodeModel().getLanguages().contains(tree.getLanguage());
    }

    /** The names recorded with the entity in the file: the tree's own, else the file's tree analyzed. */
    private void collectEntityUsages(SyntaxTree tree, FileEntry file, Entity entity, List<Occurrence> usages) {
        if (file == tree.getFile()) {
            collectEntityUsages(tree, tree.getRootNode(), entity, usages);
            return;
        }
        SyntaxTree other = model.syntaxTreeSpace.getTree(file, tree.getLanguage());
        other.getLanguage().getCodeAnalyzer().analyze(other);
        collectEntityUsages(other, other.getRootNode(), entity, usages);
        model.syntaxTreeSpace.release(other);
    }

    private void collectEntityUsages(SyntaxTree tree, int node, Entity entity, List<Occurrence> usages) {
        if (tree.getAttrReferenceKind(node) != 0 && tree.getAttrReferenceEntity(node) == entity && tree.isIdentifierNode(node) && !tree.isSyntheticNode(node)) {
            Occurrence usage = new Occurrence(tree, node);
            usage.declaring = tree.getAttrReferenceKind(node) == 1;
            usages.add(usage);
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            collectEntityUsages(tree, tree.getChildNode(node, i), entity, usages);
        }
    }

    private int findDeclarationNode(SyntaxTree tree, int line, int column) {
        tree.getLanguage().getCodeAnalyzer().analyze(tree);
        int node = tree.findIdentifierAt(line, column);
        if (node == -1) {
            return -1;
        }
        return tree.getAttrReferenceKind(node) != 0 ? tree.getAttrReferenceNode(node) : -1;
    }

    private void collectUsages(SyntaxTree tree, int node, int declarationNode, List<Occurrence> usages) {
        if (tree.getAttrReferenceKind(node) != 0 && tree.getAttrReferenceNode(node) == declarationNode) {
            usages.add(new Occurrence(tree, node));
        }
        for (int i = 0; i < tree.getChildCount(node); i++) {
            collectUsages(tree, tree.getChildNode(node, i), declarationNode, usages);
        }
    }
}
