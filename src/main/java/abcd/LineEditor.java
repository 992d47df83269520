package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.collections.ListOfInt;
import com.bravirex.codemodel.language.java.JavaCodeAnalyzer;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaSyntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The edits of JavaTools over lines of a file: Organize Imports (the imports the file's classes
 * need, written by JavaTools' import builders, in place of the old ones), indenting lines, and the
 * quick fixes that write a type or a new method at a place.
 */
public class LineEditor {
	private final Model model;
	private final JavaLanguage language;

	public LineEditor(Model model, JavaLanguage language) {
		this.model = model;
		this.language = language;
	}

	/** Inserts the name of the member at the place: a method as a call with no arguments. */
	public void applyFix(FileEntry file, int line, int column, TypeParameter member) {
		String name = model.identifierSpace.getString(member.getNameIdentifier());
		// a field is the one of its name (methods map a name to each overload: get gives the first)
		SourceType owner = member.getOwner();
		IntEntityMap<TypeParameter> fields = owner != null ? owner.getMemberFields() : null;
		boolean field = owner == null || fields != null && fields.get(member.getNameIdentifier()) == member;
		String text = field ? name : name + "()";
		model.refactoringCallback.beginChanges();
		model.refactoringCallback.replaceText(file, line, column, line, column, text);
		model.refactoringCallback.endChanges();
	}

	/**
	 * Organize Imports: the classes the file names from other packages (linked by the analyzer),
	 * and for an unknown name the one class of that name the entity space holds (of several, the
	 * one the user chose; while one is not chosen, the user is asked and nothing changes), get their imports
	 * (JavaTools.buildCompletion: on demand above the threshold, sorted), the file's static
	 * imports kept after them (JavaTools.renderDoc); they replace the file's imports. Imports of
	 * classes the file does not use go.
	 */
	public void refreshFile(FileEntry file) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			language.getCodeAnalyzer().analyze(tree);
			EntityMap<SourceType, Entity> parents = new EntityMap<SourceType, Entity>(model.entitySpace);
			Map<String, String[]> ask = new HashMap<String, String[]>();
			collectUsedTypes(tree, tree.getRootNode(), parents, ask);
			if (ask.size() > 0) {
				model.refactoringCallback.chooseImports(file, ask);
				return;
			}
			String imports = language.getTools().buildCompletion(tree, parents, new EntitySet<ScopeNode>(model.entitySpace));
			String statics = language.getTools().renderDoc(tree, parents);
			if (statics.length() > 0) {
				imports = imports.length() > 0 ? imports + "\n\n" + statics : statics;
			}
			// the imports written in the file, each as its node and its last name
			JavaSyntax syntax = language.getSyntax();
			int first = syntax.getImportsNode(tree);
			ListOfInt written = syntax.getImportNodePairs(tree);
			int last = written.size() > 0 ? written.get(written.size() - 2) : -1;
			int packageNode = syntax.getPackageNode(tree);
			model.refactoringCallback.beginChanges();
			if (first != -1 && imports.length() > 0) {
				model.refactoringCallback.replaceText(file, tree.getStartLine(first), tree.getStartColumn(first), tree.getEndLine(last), tree.getEndColumn(last), imports);
			} else if (first != -1) {
				// no import left: the lines go with the imports
				model.refactoringCallback.replaceText(file, tree.getStartLine(first), tree.getStartColumn(first), tree.getEndLine(last) + 1, 1, "");
			} else if (imports.length() > 0 && packageNode != -1) {
				model.refactoringCallback.replaceText(file, tree.getEndLine(packageNode), tree.getEndColumn(packageNode), tree.getEndLine(packageNode), tree.getEndColumn(packageNode), "\n\n" + imports);
			} else if (imports.length() > 0) {
				model.refactoringCallback.replaceText(file, 1, 1, 1, 1, imports + "\n\n");
			}
			model.refactoringCallback.endChanges();
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** The classes named outside the imports by the first name of a type or expression, with what they are imported from. */
	private void collectUsedTypes(SyntaxTree tree, int node, EntityMap<SourceType, Entity> parents, Map<String, String[]> ask) {
		int tag = tree.getSyntaxTag(node);
		if (tag == JavaSyntax.PACKAGE || tag == JavaSyntax.IMPORT || tag == JavaSyntax.IMPORT_ON_DEMAND || tag == JavaSyntax.STATIC_IMPORT || tag == JavaSyntax.STATIC_IMPORT_ON_DEMAND
			|| tree.isSyntheticNode(node)) {
			return;
		}
		int parent = tree.getParentNode(node);
		if (tag == 1 && parent != -1 && (tree.getSyntaxTag(parent) == JavaSyntax.TYPE || tree.getSyntaxTag(parent) == 161 || tree.getSyntaxTag(parent) == 156)
			&& tree.getChildNode(parent, 0) == node) {
			int kind = tree.getAttrReferenceKind(node);
			if (kind == 8 && tree.getAttrReferenceEntity(node) instanceof SourceType) {
				SourceType type = (SourceType) tree.getAttrReferenceEntity(node);
				parents.put(type, type.getOwnerType());
			} else if (kind == 0
				|| kind == 6 && tree.getSyntaxTag(parent) != JavaSyntax.TYPE && ((ScopeNode) tree.getAttrReferenceEntity(node)).getBindings().size() == 0) {
				// an unknown class (before a '.', read as a package that holds no class)
				EntityRelation<SourceType, Entity> candidates = model.entitySpace.collectCandidates(tree.getIdentifier(node), 0, tree.getFile(), language);
				Object chosen = ((AIDEModel) model).referenceHandler.choices.get(tree.getIdentifierString(node));
				List<String> names = new ArrayList<String>();
				candidates.cursor.rewind();
				while (candidates.cursor.hasNext()) {
					SourceType type = candidates.cursor.key();
					// the class's path a/b/Outer.Inner.html as its qualified name a.b.Outer.Inner
					String name = type.getPath().replaceFirst("^/", "").replaceFirst("\\.html$", "").replace('/', '.');
					if (candidates.size() == 1 || name.equals(chosen)) {
						parents.put(type, type.getOwnerType());
						names = null;
						break;
					}
					names.add(name);
				}
				if (names != null && names.size() > 0) {
					ask.put(tree.getIdentifierString(node), names.toArray(new String[names.size()]));
				}
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collectUsedTypes(tree, tree.getChildNode(node, i), parents, ask);
		}
	}

	/** Indents lines startLine to endLine as the code around them says. */
	public void indentLine(FileEntry file, int startLine, int endLine) {
		model.refactoringCallback.beginChanges();
		model.refactoringCallback.indentLines(file, startLine, endLine);
		model.refactoringCallback.endChanges();
	}

	/** Writes the type, as the file names it, over the range (e.g. a variable's type to change). */
	public void setRangeType(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, Type type) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			String text = language.getTools().formatTypeRef(tree, startLine, startColumn, type);
			model.refactoringCallback.beginChanges();
			model.refactoringCallback.replaceText(file, startLine, startColumn, endLine, endColumn, text);
			model.refactoringCallback.endChanges();
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** Writes the type over the length characters at the place. */
	public void setVariableType(FileEntry file, int line, int column, int length, Type type) {
		setRangeType(file, line, column, line, column + length, type);
	}

	/**
	 * Create method: after the member around the range (the name of a method that is not
	 * declared), a private method of that name with the result type and parameters of the types
	 * given, p1, p2...; kinds are the modifiers of the new method's parameters (final: 16).
	 */
	public void addTypeInfo(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, Type type, int[] kinds, Type[] types, int[] offsets) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int name = tree.findIdentifierAt(startLine, startColumn);
			int member = name;
			while (member != -1 && !(tree.getParentNode(member) != -1 && tree.getSyntaxTag(tree.getParentNode(member)) == JavaSyntax.CLASS_BODY)) {
				member = tree.getParentNode(member);
			}
			if (name == -1 || member == -1) {
				model.refactoringCallback.showError("Select the name of a method to create.");
				return;
			}
			StringBuilder text = new StringBuilder("\n\nprivate ");
			text.append(type != null ? language.getTools().formatTypeRef(tree, startLine, startColumn, type) : "void");
			text.append(' ').append(tree.getIdentifierString(name)).append('(');
			for (int i = 0; types != null && i < types.length; i++) {
				text.append(i > 0 ? ", " : "").append(kinds != null && i < kinds.length && (kinds[i] & 16) != 0 ? "final " : "");
				text.append(language.getTools().formatTypeRef(tree, startLine, startColumn, types[i])).append(" p").append(i + 1);
			}
			text.append(") {\n}");
			int line = tree.getEndLine(member);
			model.refactoringCallback.beginChanges();
			model.refactoringCallback.replaceText(file, line, tree.getEndColumn(member), line, tree.getEndColumn(member), text.toString());
			model.refactoringCallback.indentLines(file, line + 1, line + 3);
			model.refactoringCallback.endChanges();
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** Shows the range as a matching pair of itself (the editor marks it). */
	public void highlightRange(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		model.provider.showMatchingRanges(file, startLine, startColumn, endLine, endColumn, startLine, startColumn, endLine, endColumn);
	}

	/** Reports the place as changed, so the editor goes there. */
	public void jumpTo(FileEntry file, int line, int column) {
		model.refactoringCallback.reportChange(file, line, column, 0);
	}

	/** Moves the range's lines one line up, above the line before them. */
	public void moveRange(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		if (startLine <= 1) {
			return;
		}
		model.refactoringCallback.beginChanges();
		model.refactoringCallback.move(file, startLine, 1, endLine + 1, 1, startLine - 1, 1);
		model.refactoringCallback.endChanges();
	}
}
