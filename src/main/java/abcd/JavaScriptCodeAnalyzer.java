package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfInt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JavaScript analyzer: links each use of a name to the declaration it sees. A name is declared
 * by a var declarator (200, 207: the name is child 0), a parameter (191), a function declaration
 * (125: its name, child 1, belongs to the enclosing scope) and a named function expression (124:
 * its name is seen inside it). Scopes are the program (223) and the functions (124, 125), and, as
 * in JavaScript, a var anywhere in a function counts for the whole function. A use is a name read
 * as an expression (161); property names after '.' and object literal keys are not uses.
 * <p>
 * The declaring name gets reference kind 1 and itself as reference node; each use gets kind 2 and
 * the declaring name node, which is what inline variable and the usage search read. Names declared
 * nowhere in the file (globals of the page) are left unlinked.
 */
public class JavaScriptCodeAnalyzer implements CodeAnalyzer {
	private static final int DECLARATION = 1;
	private static final int USE = 2;

	private final Model model;
	private final Language language;

	public JavaScriptCodeAnalyzer(Model model, Language language) {
		this.model = model;
		this.language = language;
	}

	/** Links the declarations and uses of every name in the tree. */
	@Override
	public void analyze(SyntaxTree tree) {
		analyzeIdentifier(tree, -1);
	}

	/** Links the declarations and uses of the name with the identifier id, or of all names for -1. */
	public void analyzeIdentifier(SyntaxTree tree, int id) {
		int root = tree.getRootNode();
		if (root != -1) {
			link(tree, root, new ArrayList<Map<Integer, Integer>>(), id);
		}
	}

	private void link(SyntaxTree tree, int node, List<Map<Integer, Integer>> scopes, int id) {
		int tag = tree.getSyntaxTag(node);
		boolean scope = isScope(tag);
		if (scope) {
			Map<Integer, Integer> declarations = new HashMap<Integer, Integer>();
			collectDeclarations(tree, node, true, declarations, id);
			scopes.add(declarations);
		} else if (tag == 1 && isUse(tree, node)) {
			int name = tree.getIdentifier(node);
			if (id == -1 || name == id) {
				for (int i = scopes.size() - 1; i >= 0; i--) {
					Integer declaration = scopes.get(i).get(name);
					if (declaration != null) {
						tree.setAttrReference(node, USE, null, declaration);
						break;
					}
				}
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			link(tree, tree.getChildNode(node, i), scopes, id);
		}
		if (scope) {
			scopes.remove(scopes.size() - 1);
		}
	}

	/** Gathers the names the scope declares; a nested function gives only its own name. */
	private void collectDeclarations(SyntaxTree tree, int node, boolean top, Map<Integer, Integer> declarations, int id) {
		int tag = tree.getSyntaxTag(node);
		if (!top && isScope(tag)) {
			if (tag == 125) {
				declare(tree, tree.getChildNode(node, 1), declarations, id);
			}
			return;
		}
		switch (tag) {
			case 200:
			case 207:
			case 191:
				declare(tree, tree.getChildNode(node, 0), declarations, id);
				break;
			case 124:
				if (tree.getChildCount(node) == 4) {
					declare(tree, tree.getChildNode(node, 1), declarations, id);
				}
				break;
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collectDeclarations(tree, tree.getChildNode(node, i), false, declarations, id);
		}
	}

	private void declare(SyntaxTree tree, int nameNode, Map<Integer, Integer> declarations, int id) {
		if (tree.getSyntaxTag(nameNode) != 1 || tree.isSyntheticNode(nameNode)) {
			return;
		}
		int name = tree.getIdentifier(nameNode);
		if (id != -1 && name != id) {
			return;
		}
		tree.setAttrReference(nameNode, DECLARATION, null, nameNode);
		if (!declarations.containsKey(name)) {
			declarations.put(name, nameNode);
		}
	}

	private static boolean isScope(int tag) {
		return tag == 223 || tag == 124 || tag == 125;
	}

	private static boolean isUse(SyntaxTree tree, int node) {
		int parent = tree.getParentNode(node);
		return parent != -1 && tree.getSyntaxTag(parent) == 161;
	}

	// JavaScript has no types to resolve and nothing to check per node beyond the names above.

	@Override
	public void visitNode(SyntaxTree tree, int node) {
	}

	@Override
	public void checkNode(SyntaxTree tree, int node) {
	}

	@Override
	public void finish(SyntaxTree tree) {
	}

	@Override
	public Type analyzeTypeName(SyntaxTree tree, int node, int path, String name) {
		return null;
	}

	@Override
	public void collectLines(SyntaxTree tree, SetOfInt lines) {
	}

	@Override
	public void markNode(SyntaxTree tree, int node) {
	}

	@Override
	public void begin(SyntaxTree tree) {
	}
}
