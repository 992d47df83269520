package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.language.java.JavaCodeAnalyzer;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaSyntax;
import com.bravirex.codemodel.language.java.JavaTypeSystem;
import com.bravirex.codemodel.language.js.TextEditSupport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The editing help of JavaTools at the cursor: completion (the members of the value before a '.';
 * else the locals, parameters, members of the classes around the cursor, the visible classes and
 * the keywords), the typing handler that opens and closes completion (shared with JavaScript),
 * adding the import of the class named at a place, and the small text edits the tools make.
 */
public class TextEditor {
	private final Model model;
	private final JavaLanguage language;
	private final TextEditSupport typing;

	public TextEditor(Model model, JavaLanguage language) {
		this.model = model;
		this.language = language;
		this.typing = new TextEditSupport(model, language);
	}

	private JavaCodeAnalyzer analyzer() {
		return (JavaCodeAnalyzer) language.getCodeAnalyzer();
	}

	/**
	 * Completion at line, column: the name being typed starts the proposals' column. The file is
	 * read with the tools' completion marker inserted at the place, so that what is being typed
	 * (as "a.") parses as an expression.
	 */
	public void insertImport(SyntaxTree fileTree, int line, int column) {
		FileEntry file = fileTree.getFile();
		SyntaxTree tree = new SyntaxTree(model);
		model.syntaxTreeSpace.fillTree(file, language, tree, false, language.getTools().getCompletionMarker(), line, column);
		String before = file.getLineTextBefore(line, column);
		int start = TextEditSupport.nameStart(before);
		int dot = TextEditSupport.dotBefore(before, start);
		JavaCodeAnalyzer analyzer = analyzer();
		analyzer.link(tree);
		Set<String> proposals = new TreeSet<String>();
		// each kind but the keywords: the locals and parameters, the members (whether each is a
		// method), the classes, and those that need an import with their packages
		Set<String> locals = new HashSet<String>();
		Map<String, Boolean> members = new HashMap<String, Boolean>();
		Set<String> types = new HashSet<String>();
		Map<String, String> imports = new HashMap<String, String>();
		if (dot != -1) {
			// the members of what stands before the '.' (whose last column is dot)
			JavaCodeAnalyzer.Ref type = receiverType(tree, line, dot);
			if (type == null || type.isOpaque()) {
				model.codeCompleterCallback.showNoCompletions(file, line, column);
				return;
			}
			analyzer.collectMemberNames(tree, type, members, new HashSet<Object>());
		} else {
			collectNamesInScope(analyzer, tree, line, column, locals, members);
			collectTypes(tree, file, tree.getNodeAt(line, Math.max(1, column - 1)), types, imports);
			JavaSyntax syntax = language.getSyntax();
			for (int tag = JavaSyntax.FIRST_KEYWORD; tag <= JavaSyntax.LAST_KEYWORD; tag++) {
				if (syntax.isKeyword(tag)) {
					proposals.add(syntax.getString(tag));
				}
			}
		}
		proposals.addAll(locals);
		proposals.addAll(members.keySet());
		proposals.addAll(types);
		model.codeCompleterCallback.beginList();
		for (String proposal : proposals) {
			if (locals.contains(proposal)) {
				model.codeCompleterCallback.addDeclaration(proposal, false);
			} else if (members.containsKey(proposal) && members.get(proposal)) {
				model.codeCompleterCallback.addDeclaration(proposal, true);
			} else if (members.containsKey(proposal)) {
				model.codeCompleterCallback.addField(proposal);
			} else if (types.contains(proposal)) {
				model.codeCompleterCallback.addClass(proposal, imports.get(proposal));
			} else {
				model.codeCompleterCallback.addKeyword(proposal);
			}
		}
		model.codeCompleterCallback.endList(file, tree.getLanguage(), line, column, start + 1, false, false);
	}

	/** The type of the expression that ends at the column: a name, this, a call, a field access, a new. */
	private JavaCodeAnalyzer.Ref receiverType(SyntaxTree tree, int line, int column) {
		int node = tree.getNodeAt(line, column);
		if (node == -1) {
			return null;
		}
		if (tree.getSyntaxTag(node) == 1) {
			return analyzer().typeOf(tree, node);
		}
		for (; node != -1; node = tree.getParentNode(node)) {
			switch (tree.getSyntaxTag(node)) {
				case 155:
				case 156:
				case 159:
				case 166:
				case 176:
					return analyzer().typeOf(tree, node);
				case 67:
					return new JavaCodeAnalyzer.Ref(analyzer().enclosingClass(tree, node), null);
			}
		}
		return null;
	}

	/**
	 * The names in scope at the place: the locals and parameters declared before it, and the
	 * members of the classes around it, each with whether it is a method.
	 */
	static void collectNamesInScope(JavaCodeAnalyzer analyzer, SyntaxTree tree, int line, int column, Set<String> locals, Map<String, Boolean> members) {
		collectNamesInScope(tree, tree.getRootNode(), line, column, locals);
		int at = tree.getNodeAt(line, Math.max(1, column - 1));
		for (int node = at != -1 ? analyzer.enclosingClass(tree, at) : -1; node != -1; node = analyzer.enclosingClass(tree, node)) {
			analyzer.collectMemberNames(tree, new JavaCodeAnalyzer.Ref(node, null), members, new HashSet<Object>());
		}
	}

	/** The locals and parameters declared before the place in a scope that holds it. */
	private static void collectNamesInScope(SyntaxTree tree, int node, int line, int column, Set<String> names) {
		if (tree.getSyntaxTag(node) == 1 && tree.getAttrReferenceKind(node) == 1 && !tree.isSyntheticNode(node)) {
			int parent = tree.getParentNode(node);
			int scope = -1;
			switch (tree.getSyntaxTag(parent)) {
				case JavaSyntax.LOCAL_VARIABLE:
					scope = tree.getParentNode(tree.getParentNode(parent));
					break;
				case JavaSyntax.PARAMETER:
					scope = tree.getParentNode(tree.getParentNode(parent));
					break;
				case 211:
				case 204:
					scope = parent;
					break;
			}
			if (scope != -1 && TextEditSupport.holds(tree, scope, line, column) && before(tree, node, line, column)) {
				names.add(tree.getIdentifierString(node));
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collectNamesInScope(tree, tree.getChildNode(node, i), line, column, names);
		}
	}

	private static boolean before(SyntaxTree tree, int node, int line, int column) {
		return tree.getEndLine(node) < line || tree.getEndLine(node) == line && tree.getEndColumn(node) < column;
	}

	/**
	 * The classes of the file and those the entity space holds that the file can see; a top-level
	 * class the file does not see by its name yet goes into imports with its package.
	 */
	private void collectTypes(SyntaxTree tree, FileEntry file, int at, Set<String> names, Map<String, String> imports) {
		collectDeclaredTypes(tree, tree.getRootNode(), names);
		IntEntityMap<SourceType> visible = model.entitySpace.collectVisible(file, language);
		Set<Entity> named = packagesNamed(tree);
		visible.cursor.rewind();
		while (visible.cursor.hasNext()) {
			int id = visible.cursor.key();
			SourceType type = visible.cursor.value();
			String name = model.identifierSpace.getString(id);
			if (names.add(name) && type.isOutermost() && at != -1) {
				// a class of a package the file names nowhere is seen by its name only once imported
				JavaCodeAnalyzer.Ref seen = named.contains(type.getPackageScope()) ? analyzer().resolveTypeName(tree, id, at) : null;
				if (seen == null || seen.entity != type && seen.node == -1) {
					imports.put(name, type.getPackageScope().renderLong());
				}
			}
		}
	}

	/** The packages the file names: its own, java.lang and those its imports name. */
	private Set<Entity> packagesNamed(SyntaxTree tree) {
		Set<Entity> named = new HashSet<Entity>();
		JavaTypeSystem types = language.getTypeSystem();
		named.add(types.getPackage(types.getPackageName(tree)));
		named.add(types.getImplicitPackage());
		int root = tree.getRootNode();
		for (int i = 0; i < tree.getChildCount(root); i++) {
			int child = tree.getChildNode(root, i);
			for (int j = 0; !language.getSyntax().isTypeDeclaration(tree.getSyntaxTag(child)) && j < tree.getChildCount(child); j++) {
				Entity entity = tree.getAttrReferenceEntity(tree.getChildNode(child, j));
				if (entity instanceof ScopeNode) {
					named.add(entity);
				}
			}
		}
		return named;
	}

	private void collectDeclaredTypes(SyntaxTree tree, int node, Set<String> names) {
		int tag = tree.getSyntaxTag(node);
		if (language.getSyntax().isTypeDeclaration(tag) && tag != JavaSyntax.ANONYMOUS_CLASS) {
			int name = JavaCodeAnalyzer.nameNode(tree, node);
			if (name != -1) {
				names.add(tree.getIdentifierString(name));
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			int child = tree.getChildNode(node, i);
			if (tree.getChildCount(child) > 0) {
				collectDeclaredTypes(tree, child, names);
			}
		}
	}

	/** The typing handler: completion opens as a name is typed and closes after it (TextEditSupport). */
	public void setIndent(SyntaxTree tree, int line, int column, int caretColumn, boolean aggressive) {
		typing.applyIndent(tree, line, column, caretColumn, aggressive);
	}

	/**
	 * Adds the import of the class the name at the place names, when the name is unknown in the
	 * file and the entity space holds exactly one class of that name; else says why not.
	 */
	public void unwrapBlock(FileEntry file, int line, int column) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int name = tree.findIdentifierAt(line, column);
			if (name == -1) {
				model.refactoringCallback.showError("Select the name of a class.");
				return;
			}
			analyzer().analyze(tree);
			if (tree.getAttrReferenceKind(name) != 0) {
				model.refactoringCallback.showError("The class is known here already.");
				return;
			}
			EntityRelation<SourceType, Entity> candidates = model.entitySpace.collectCandidates(tree.getIdentifier(name), 0, file, language);
			if (candidates.size() != 1) {
				model.refactoringCallback.showError(candidates.size() == 0 ? "No class of this name is known." : "Several classes have this name: use Organize Imports.");
				return;
			}
			candidates.cursor.rewind();
			candidates.cursor.hasNext();
			SourceType type = candidates.cursor.key();
			((AIDEModel) model).referenceHandler.addReference(file, type);
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** Java keeps no read-only ranges: any place may be edited. No caller yet. */
	public void markReadOnly(FileEntry file, int line, int column) {
	}

	/** Refuses to rename what is not a name linked by the analyzer (the caller hears it as an error). */
	public void rename(FileEntry file, int line, int column) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int name = tree.findIdentifierAt(line, column);
			if (name != -1) {
				analyzer().analyze(tree);
			}
			if (name == -1 || tree.getAttrReferenceKind(name) == 0) {
				model.refactoringCallback.showError("Select a name declared in this project.");
			}
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** Replaces the range with the text, as one change; indent: the text's lines (from line on) are indented. */
	public void replaceText(FileEntry file, int line, int column, String text, int endLine, int endColumn, boolean indent) {
		model.refactoringCallback.beginChanges();
		model.refactoringCallback.replaceText(file, line, column, endLine, endColumn, text);
		if (indent) {
			model.refactoringCallback.indentLines(file, line, line + text.split("\n", -1).length - 1);
		}
		model.refactoringCallback.endChanges();
	}

	/** Inserts the text at the place (offset columns further on), as one change. */
	public void insertText(FileEntry file, int line, int column, String text, int offset) {
		replaceText(file, line, column + offset, text, line, column + offset, false);
	}

	/** Reports the line as changed, so the editor shows it. */
	public void focusLine(FileEntry file, int line, int column) {
		model.refactoringCallback.reportChange(file, line, column, 0);
	}
}
