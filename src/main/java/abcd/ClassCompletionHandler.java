package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.language.css.CssCodeModel;

/**
 * Completes the value of an HTML class attribute: offers every class selector (".name") of the
 * style sheets in the solution.
 */
public class ClassCompletionHandler {
	/** CssLexer's kinds of '.' and of a name. */
	private static final int CSS_DOT = 75;
	private static final int CSS_NAME = 2;

	private final Model model;

	public ClassCompletionHandler(Model model) {
		this.model = model;
	}

	/** Adds the class names as keywords to the completion list. */
	public void complete() {
		SetOfInt names = new SetOfInt();
		SetOfFileEntry files = model.fileSpace.getSolutionFiles();
		for (files.iterator.reset(); files.iterator.hasNext();) {
			FileEntry file = files.iterator.next();
			if (file.getCodeModel() instanceof CssCodeModel) {
				Language css = file.getCodeModel().getLanguages().get(0);
				SyntaxTree tree = model.syntaxTreeSpace.getTree(file, css);
				collectClasses(tree, tree.getRootNode(), names);
				model.syntaxTreeSpace.release(tree);
			}
		}
		for (names.default_Iterator.init(); names.default_Iterator.hasMoreElements();) {
			model.codeCompleterCallback.addKeyword(model.identifierSpace.getString(names.default_Iterator.nextKey()));
		}
	}

	/** Adds the names that follow a '.' among the children of node, and below them. */
	private void collectClasses(SyntaxTree tree, int node, SetOfInt names) {
		int count = tree.getChildCount(node);
		for (int i = 0; i < count; i++) {
			int child = tree.getChildNode(node, i);
			if (tree.getSyntaxTag(child) == CSS_DOT && i + 1 < count && tree.getSyntaxTag(tree.getChildNode(node, i + 1)) == CSS_NAME) {
				names.put(tree.getIdentifier(tree.getChildNode(node, i + 1)));
			}
			collectClasses(tree, child, names);
		}
	}
}
