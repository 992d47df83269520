package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.language.java.JavaCodeAnalyzer;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaSyntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The refactorings of JavaTools over a range: inline variable, extract variable, extract method,
 * as JavaScriptTools does the first two for JavaScript: the edits go to the refactoring callback
 * one after another, each on the text the one before left.
 */
public class RangeEditor {
	private final Model model;
	private final JavaLanguage language;

	public RangeEditor(Model model, JavaLanguage language) {
		this.model = model;
		this.language = language;
	}

	private JavaCodeAnalyzer analyzer() {
		return (JavaCodeAnalyzer) language.getCodeAnalyzer();
	}

	/** Inline variable: each use of the local at the place becomes a copy of its initializer, then the declaration goes. */
	public void selectWord(FileEntry file, int line, int column) {
		model.refactoringCallback.beginChanges();
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int name = tree.findIdentifierAt(line, column);
			if (name != -1) {
				analyzer().analyze(tree);
				int kind = tree.getAttrReferenceKind(name);
				int declaration = kind == 1 || kind == 2 ? tree.getAttrReferenceNode(name) : -1;
				int declarator = declaration != -1 ? tree.getParentNode(declaration) : -1;
				if (declarator != -1 && tree.getSyntaxTag(declarator) == JavaSyntax.LOCAL_VARIABLE
					&& tree.getSyntaxTag(tree.getChildNode(declarator, tree.getChildCount(declarator) - 2)) == JavaSyntax.ASSIGN) {
					int statement = tree.getParentNode(declarator);
					int declarators = 0;
					for (int i = 0; i < tree.getChildCount(statement); i++) {
						declarators += tree.getSyntaxTag(tree.getChildNode(statement, i)) == JavaSyntax.LOCAL_VARIABLE ? 1 : 0;
					}
					if (declarators == 1) {
						int expression = tree.getChildNode(declarator, tree.getChildCount(declarator) - 1);
						inlineUses(tree, tree.getRootNode(), declaration, expression);
						int previous = tree.getPreviousNode(statement);
						model.refactoringCallback.replaceText(file, tree.getEndLine(previous), tree.getEndColumn(previous), tree.getEndLine(statement), tree.getEndColumn(statement), "");
						model.refactoringCallback.finishInlineVariable();
						return;
					}
				}
			}
			model.refactoringCallback.showError("Select an initialized variable.");
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/** The uses of the declaration, last first, replaced by copies of the expression (in parentheses where it is an operation). */
	private void inlineUses(SyntaxTree tree, int node, int declaration, int expression) {
		for (int i = tree.getChildCount(node) - 1; i >= 0; i--) {
			inlineUses(tree, tree.getChildNode(node, i), declaration, expression);
		}
		if (tree.getSyntaxTag(node) == 1 && tree.getAttrReferenceKind(node) == 2 && tree.getAttrReferenceNode(node) == declaration) {
			FileEntry file = tree.getFile();
			boolean parenthesize = tree.getSyntaxTag(expression) >= 170 && tree.getSyntaxTag(expression) <= 175;
			model.refactoringCallback.replaceText(file, tree.getStartLine(node), tree.getStartColumn(node), tree.getEndLine(node), tree.getEndColumn(node), parenthesize ? "()" : "");
			int column = tree.getStartColumn(node) + (parenthesize ? 1 : 0);
			model.refactoringCallback.copy(file, tree.getStartLine(expression), tree.getStartColumn(expression), tree.getEndLine(expression), tree.getEndColumn(expression), tree.getStartLine(node), column);
		}
	}

	/** Extract variable: the expression at the place goes into a new local declared before its statement. */
	public void replaceRange(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		model.refactoringCallback.beginChanges();
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int expression = tree.findExpression(startLine, startColumn, endLine, endColumn);
			int statement = tree.findStatement(startLine, startColumn, endLine, endColumn);
			while (statement != -1 && tree.getSyntaxTag(tree.getParentNode(statement)) != JavaSyntax.BLOCK) {
				statement = tree.getParentNode(statement);
			}
			if (expression == -1 || statement == -1 || tree.getSyntaxTag(tree.getParentNode(expression)) == 146 || !tree.isAncestorOf(statement, expression)) {
				model.refactoringCallback.showError("Select an expression inside a block to be extracted.");
				return;
			}
			analyzer().analyze(tree);
			String name = "v";
			for (int node = expression; node != -1 && tree.getChildCount(node) > 0; ) {
				// the name the expression ends with (a call's or a field's), else its first
				int found = -1;
				for (int i = tree.getChildCount(node) - 1; i >= 0 && found == -1; i--) {
					int child = tree.getChildNode(node, i);
					found = tree.getSyntaxTag(child) == 1 && !tree.isSyntheticNode(child) ? child : -1;
				}
				if (found != -1) {
					name = tree.getIdentifierString(found);
					break;
				}
				node = tree.getChildNode(node, 0);
			}
			// where a local, parameter or field in scope has the name, the name with a number (methods are named apart)
			Set<String> locals = new HashSet<String>();
			Map<String, Boolean> members = new HashMap<String, Boolean>();
			TextEditor.collectNamesInScope(analyzer(), tree, tree.getEndLine(expression), tree.getEndColumn(expression), locals, members);
			String base = name;
			for (int i = 2; locals.contains(name) || Boolean.FALSE.equals(members.get(name)); i++) {
				name = base + i;
			}
			String typeName = typeName(tree, expression);
			int line = tree.getStartLine(expression);
			int column = tree.getStartColumn(expression);
			model.refactoringCallback.replaceText(file, tree.getEndLine(expression), tree.getEndColumn(expression), tree.getEndLine(expression), tree.getEndColumn(expression), ";\n");
			model.refactoringCallback.replaceText(file, line, column, line, column, name);
			model.refactoringCallback.move(file, line, column + name.length(), tree.getEndLine(expression) + 1, 1, tree.getStartLine(statement), tree.getStartColumn(statement));
			model.refactoringCallback.replaceText(file, tree.getStartLine(statement), tree.getStartColumn(statement), tree.getStartLine(statement), tree.getStartColumn(statement), typeName + " " + name + " = ");
			model.refactoringCallback.indentLines(file, tree.getStartLine(statement), tree.getEndLine(expression) + 1);
			model.refactoringCallback.finishExtractVariable();
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/**
	 * Extract method: the statements of one block that the range holds go into a new private
	 * method after the method around them, called where they stood; the locals and parameters
	 * they use that are declared before them become its parameters.
	 */
	public void trimRange(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		model.refactoringCallback.beginChanges();
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int block = tree.findNodeOfTag(JavaSyntax.BLOCK, startLine, startColumn, endLine, endColumn);
			List<Integer> statements = new ArrayList<Integer>();
			for (int i = 0; block != -1 && i < tree.getChildCount(block); i++) {
				int statement = tree.getChildNode(block, i);
				if (language.getSyntax().isStatement(tree.getSyntaxTag(statement)) && !tree.isSyntheticNode(statement)
					&& after(tree.getStartLine(statement), tree.getStartColumn(statement), startLine, startColumn)
					&& after(endLine, endColumn, tree.getEndLine(statement), tree.getEndColumn(statement))) {
					statements.add(statement);
				}
			}
			int method = block;
			while (method != -1 && tree.getSyntaxTag(method) != JavaSyntax.METHOD && tree.getSyntaxTag(method) != JavaSyntax.CONSTRUCTOR) {
				method = tree.getParentNode(method);
			}
			if (statements.isEmpty() || method == -1) {
				model.refactoringCallback.showError("Select statements of a method to be extracted.");
				return;
			}
			analyzer().analyze(tree);
			int first = statements.get(0);
			int last = statements.get(statements.size() - 1);
			Map<Integer, String> parameters = new LinkedHashMap<Integer, String>();
			for (int statement : statements) {
				collectParameters(tree, statement, first, parameters);
			}
			if (usedAfter(tree, block, first, last)) {
				model.refactoringCallback.showError("A variable declared in the selection is used after it.");
				return;
			}
			StringBuilder declaration = new StringBuilder("\n\nprivate ");
			if (language.getSyntax().isStatic(tree, method)) {
				declaration.append("static ");
			}
			declaration.append("void newMethod(");
			StringBuilder call = new StringBuilder("newMethod(");
			for (Map.Entry<Integer, String> parameter : parameters.entrySet()) {
				if (call.length() > "newMethod(".length()) {
					declaration.append(", ");
					call.append(", ");
				}
				String parameterName = tree.getIdentifierString(parameter.getKey());
				declaration.append(parameter.getValue()).append(' ').append(parameterName);
				call.append(parameterName);
			}
			declaration.append(") {\n\n}");
			call.append(");");
			int methodLine = tree.getEndLine(method);
			// the new method after the method, the statements copied into it, then the call in their place
			model.refactoringCallback.replaceText(file, methodLine, tree.getEndColumn(method), methodLine, tree.getEndColumn(method), declaration.toString());
			model.refactoringCallback.copy(file, tree.getStartLine(first), tree.getStartColumn(first), tree.getEndLine(last), tree.getEndColumn(last), methodLine + 3, 1);
			model.refactoringCallback.replaceText(file, tree.getStartLine(first), tree.getStartColumn(first), tree.getEndLine(last), tree.getEndColumn(last), call.toString());
			int removed = tree.getEndLine(last) - tree.getStartLine(first);
			model.refactoringCallback.indentLines(file, methodLine + 2 - removed, methodLine + 4);
			model.refactoringCallback.endChanges();
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}

	/**
	 * The type of the expression as the new variable's declaration writes it: a literal's, the
	 * declared type of the variable, field or method it ends with, an operation's left operand's,
	 * a bracketed expression's inner one's, else Object.
	 */
	private String typeName(SyntaxTree tree, int expression) {
		switch (tree.getSyntaxTag(expression)) {
			case JavaSyntax.STRING_LITERAL:
				return "String";
			case JavaSyntax.CHAR_LITERAL:
				return "char";
			case JavaSyntax.INT_LITERAL:
				return "int";
			case JavaSyntax.LONG_LITERAL:
				return "long";
			case JavaSyntax.FLOAT_LITERAL:
				return "float";
			case JavaSyntax.DOUBLE_LITERAL:
				return "double";
			case 172:
				return typeName(tree, tree.getChildNode(expression, 0));
			case 168:
				return typeName(tree, tree.getChildNode(expression, 1));
		}
		int name = JavaCodeAnalyzer.lastName(tree, expression);
		if (name == -1) {
			JavaCodeAnalyzer.Ref type = analyzer().typeOf(tree, expression);
			return type == null || type.isOpaque() ? "Object" : type.node != -1 ? tree.getIdentifierString(JavaCodeAnalyzer.nameNode(tree, type.node)) : type.entity.getName();
		}
		int declaration = tree.getAttrReferenceKind(name) != 0 ? tree.getAttrReferenceNode(name) : -1;
		if (declaration == -1 && tree.getAttrReferenceEntity(name) instanceof TypeParameter) {
			return language.getTools().formatTypeRef(tree, tree.getStartLine(name), tree.getStartColumn(name), ((TypeParameter) tree.getAttrReferenceEntity(name)).getType());
		}
		if (declaration != -1) {
			int holder = tree.getParentNode(declaration);
			if (tree.getSyntaxTag(holder) == JavaSyntax.LOCAL_VARIABLE || tree.getSyntaxTag(holder) == JavaSyntax.FIELD) {
				holder = tree.getParentNode(holder);
			}
			for (int i = 0; i < tree.getChildCount(holder); i++) {
				if (tree.getSyntaxTag(tree.getChildNode(holder, i)) == JavaSyntax.TYPE) {
					return text(tree, tree.getChildNode(holder, i));
				}
			}
		}
		return "Object";
	}

	private static boolean after(int line, int column, int otherLine, int otherColumn) {
		return line > otherLine || line == otherLine && column >= otherColumn;
	}

	/** Whether a use after the last statement in the block names a local declared in the statements. */
	private boolean usedAfter(SyntaxTree tree, int node, int first, int last) {
		if (tree.getSyntaxTag(node) == 1 && tree.getAttrReferenceKind(node) == 2 && after(tree.getStartLine(node), tree.getStartColumn(node), tree.getEndLine(last), tree.getEndColumn(last))) {
			int declaration = tree.getAttrReferenceNode(node);
			if (tree.isAncestorOf(first, declaration) || tree.isAncestorOf(last, declaration)
				|| after(tree.getStartLine(declaration), tree.getStartColumn(declaration), tree.getStartLine(first), tree.getStartColumn(first))
				&& after(tree.getEndLine(last), tree.getEndColumn(last), tree.getEndLine(declaration), tree.getEndColumn(declaration))) {
				return true;
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			if (usedAfter(tree, tree.getChildNode(node, i), first, last)) {
				return true;
			}
		}
		return false;
	}

	/** The locals and parameters used in the node that are declared before the first statement, with their types as written. */
	private void collectParameters(SyntaxTree tree, int node, int first, Map<Integer, String> parameters) {
		if (tree.getSyntaxTag(node) == 1 && tree.getAttrReferenceKind(node) == 2) {
			int declaration = tree.getAttrReferenceNode(node);
			int parent = tree.getParentNode(declaration);
			int tag = tree.getSyntaxTag(parent);
			if ((tag == JavaSyntax.LOCAL_VARIABLE || tag == JavaSyntax.PARAMETER) && !parameters.containsKey(declaration)
				&& !after(tree.getStartLine(declaration), tree.getStartColumn(declaration), tree.getStartLine(first), tree.getStartColumn(first))) {
				int typeNode = -1;
				int holder = tag == JavaSyntax.LOCAL_VARIABLE ? tree.getParentNode(parent) : parent;
				for (int i = 0; i < tree.getChildCount(holder) && typeNode == -1; i++) {
					if (tree.getSyntaxTag(tree.getChildNode(holder, i)) == JavaSyntax.TYPE) {
						typeNode = tree.getChildNode(holder, i);
					}
				}
				parameters.put(declaration, typeNode != -1 ? text(tree, typeNode) : "Object");
			}
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collectParameters(tree, tree.getChildNode(node, i), first, parameters);
		}
	}

	/** The text of a node on one line, as the file holds it. */
	private static String text(SyntaxTree tree, int node) {
		String line = tree.getFile().getLineText(tree.getStartLine(node));
		int end = tree.getEndLine(node) == tree.getStartLine(node) ? tree.getEndColumn(node) : line.length() + 1;
		return line.substring(tree.getStartColumn(node) - 1, Math.min(line.length(), end - 1));
	}

	/** Shows the braces of the block around the place as a matching pair. */
	public void foldRegion(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		SyntaxTree tree = model.syntaxTreeSpace.getTree(file, language);
		try {
			int block = tree.findNodeOfTag(JavaSyntax.BLOCK, startLine, startColumn, endLine, endColumn);
			if (block == -1) {
				block = tree.findNodeOfTag(JavaSyntax.CLASS_BODY, startLine, startColumn, endLine, endColumn);
			}
			if (block == -1) {
				model.provider.clearMatchingRanges(file);
				return;
			}
			int open = tree.getChildNode(block, 0);
			int close = tree.getChildNode(block, tree.getChildCount(block) - 1);
			model.provider.showMatchingRanges(file, tree.getStartLine(open), tree.getStartColumn(open), tree.getEndLine(open), tree.getEndColumn(open),
				tree.getStartLine(close), tree.getStartColumn(close), tree.getEndLine(close), tree.getEndColumn(close));
		} finally {
			model.syntaxTreeSpace.release(tree);
		}
	}
}
