package com.bravirex.codemodel.language.js;

import abcd.JavaScriptCodeAnalyzer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The editing help of JavaScriptTools that needs the cursor's place: completion at the cursor
 * (the JavaScript keywords and the names declared in the scopes around the cursor) and the typing
 * handler that opens and closes completion as a name is typed (for Java too: it completes through
 * the language's tools).
 */
public class TextEditSupport {
	private final Model model;
	private final Language language;

	public TextEditSupport(Model model, Language language) {
		this.model = model;
		this.language = language;
	}

	/**
	 * Completion at line, column: the name being typed starts the proposals' column. After a '.'
	 * nothing is known of the object, so there are no proposals.
	 */
	public void addImport(SyntaxTree tree, int line, int column) {
		FileEntry file = tree.getFile();
		int startColumn = findNameStart(file, line, column);
		if (startColumn == -1) {
			model.codeCompleterCallback.showNoCompletions(file, line, column);
			return;
		}
		// Each name with whether it names a function.
		TreeMap<String, Boolean> names = new TreeMap<String, Boolean>();
		((JavaScriptCodeAnalyzer) language.getCodeAnalyzer()).analyze(tree);
		collectNames(tree, tree.getRootNode(), line, column, names);
		TreeSet<String> keywords = new TreeSet<String>();
		Syntax syntax = language.getSyntax();
		for (int tag = 0; tag < 120; tag++) {
			if (syntax.isKeyword(tag)) {
				keywords.add(syntax.getString(tag));
			}
		}
		model.codeCompleterCallback.beginList();
		for (Map.Entry<String, Boolean> name : names.entrySet()) {
			model.codeCompleterCallback.addDeclaration(name.getKey(), name.getValue());
		}
		for (String keyword : keywords) {
			model.codeCompleterCallback.addKeyword(keyword);
		}
		model.codeCompleterCallback.endList(file, tree.getLanguage(), line, column, startColumn, false, false);
	}

	/** The names declared (reference kind 1) in a scope that holds the cursor; a function's name is in a tag 125 node. */
	private void collectNames(SyntaxTree tree, int node, int line, int column, TreeMap<String, Boolean> names) {
		if (tree.getSyntaxTag(node) == 1 && tree.getAttrReferenceKind(node) == 1 && scopeHolds(tree, node, line, column)) {
			names.put(tree.getIdentifierString(node), tree.getSyntaxTag(tree.getParentNode(node)) == 125);
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collectNames(tree, tree.getChildNode(node, i), line, column, names);
		}
	}

	/** Whether the scope of the declared name (as JavaScriptCodeAnalyzer sees it) holds the place. */
	private static boolean scopeHolds(SyntaxTree tree, int name, int line, int column) {
		int scope = tree.getParentNode(name);
		if (tree.getSyntaxTag(scope) == 125) {
			// A function's name belongs to the scope around the function.
			scope = tree.getParentNode(scope);
		}
		while (scope != -1 && tree.getSyntaxTag(scope) != 223 && tree.getSyntaxTag(scope) != 124 && tree.getSyntaxTag(scope) != 125) {
			scope = tree.getParentNode(scope);
		}
		if (scope == -1 || tree.getSyntaxTag(scope) == 223) {
			return true;
		}
		return holds(tree, scope, line, column);
	}

	/** Whether the node's range holds the place (after its start, up to its end). */
	public static boolean holds(SyntaxTree tree, int node, int line, int column) {
		int startLine = tree.getStartLine(node);
		int endLine = tree.getEndLine(node);
		return (line > startLine || line == startLine && column > tree.getStartColumn(node))
			&& (line < endLine || line == endLine && column <= tree.getEndColumn(node));
	}

	/** The column where the name before the cursor starts, or -1 when a '.' comes before it. */
	private static int findNameStart(FileEntry file, int line, int column) {
		String prefix = file.getLineTextBefore(line, column);
		int index = nameStart(prefix);
		if (dotBefore(prefix, index) != -1) {
			return -1;
		}
		return index + 1;
	}

	/** Where the name that ends the text starts (its index). */
	public static int nameStart(String prefix) {
		int index = prefix.length();
		while (index > 0 && Character.isJavaIdentifierPart(prefix.charAt(index - 1))) {
			index--;
		}
		return index;
	}

	/** The index of the '.' before index (spaces between), -1 when none stands there. */
	public static int dotBefore(String prefix, int index) {
		int before = index - 1;
		while (before >= 0 && prefix.charAt(before) == ' ') {
			before--;
		}
		return before >= 0 && prefix.charAt(before) == '.' ? before : -1;
	}

	/**
	 * The typing handler. With no completion open (caretColumn -1), typing a name character
	 * completes at the cursor unless the cursor stands inside a word; with a completion open from
	 * caretColumn, the proposals go once a character that is not part of a name comes before the
	 * cursor.
	 */
	public void applyIndent(SyntaxTree tree, int line, int column, int caretColumn, boolean aggressive) {
		String lineText = tree.getFile().getLineText(line);
		if (lineText.length() < column - 1) {
			return;
		}
		if (caretColumn == -1) {
			String textBefore = lineText.substring(0, column - 1);
			String textAfter = lineText.substring(column - 1);
			if (textBefore.length() > 0 && Character.isJavaIdentifierStart(textBefore.charAt(textBefore.length() - 1))
				&& (textAfter.length() == 0 || !Character.isJavaIdentifierPart(textAfter.charAt(0)))) {
				language.getTools().insertImport(tree, tree.getFile(), language, line, column);
			}
			return;
		}
		for (int i = caretColumn - 1; i < lineText.length(); i++) {
			if (!Character.isJavaIdentifierPart(lineText.charAt(i))) {
				if (i + 1 < column) {
					model.codeCompleterCallback.dismissProposals(tree.getFile());
				}
				return;
			}
		}
	}

	/** Any JavaScript name can be renamed, so there is nothing to refuse. No caller yet. */
	public void checkRename(FileEntry file, int line, int column) {
	}

	/** JavaScript keeps no read-only ranges. No caller yet. */
	public void lockRange(FileEntry file, int line, int column) {
	}
}
