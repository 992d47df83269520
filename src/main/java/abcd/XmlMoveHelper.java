package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.language.xml.XmlLanguage;
import com.bravirex.codemodel.language.xml.XmlSyntax;

import java.util.List;

/**
 * Moves a range of markup from one file into another: the text goes in before the end tag of the
 * destination's root element (at its end when it has none), on lines of its own, and is taken out
 * of the source.
 */
public class XmlMoveHelper {
	private final Model model;
	private final XmlLanguage language;

	public XmlMoveHelper(Model model, XmlLanguage language) {
		this.model = model;
		this.language = language;
	}

	public void moveRange(FileEntry source, FileEntry destination, int startLine, int startColumn, int endLine, int endColumn) {
		String text = textOf(source, startLine, startColumn, endLine, endColumn);
		int line;
		int column;
		SyntaxTree tree = model.syntaxTreeSpace.getTree(destination, language);
		int endTag = rootEndTag(tree);
		if (endTag != -1) {
			line = tree.getStartLine(endTag);
			column = tree.getStartColumn(endTag);
			text = (column > 1 ? "\n" : "") + text + "\n";
		} else {
			// element 0 of the lines is a placeholder: the last line is size - 1
			List<String> lines = destination.getLines();
			line = Math.max(lines.size() - 1, 1);
			column = destination.getLineText(line).length() + 1;
			text = (column > 1 ? "\n" : "") + text;
		}
		model.syntaxTreeSpace.release(tree);
		// within one file, the later place is edited first, so the earlier one does not move
		if (source == destination && (line > endLine || (line == endLine && column >= endColumn))) {
			model.refactoringCallback.replaceText(destination, line, column, line, column, text);
			model.refactoringCallback.replaceText(source, startLine, startColumn, endLine, endColumn, "");
		} else {
			model.refactoringCallback.replaceText(source, startLine, startColumn, endLine, endColumn, "");
			model.refactoringCallback.replaceText(destination, line, column, line, column, text);
		}
	}

	/** The real end tag of the document's first element, or -1. */
	private int rootEndTag(SyntaxTree tree) {
		int root = tree.getRootNode();
		for (int i = 0; i < tree.getChildCount(root); i++) {
			int child = tree.getChildNode(root, i);
			if (tree.getSyntaxTag(child) == XmlSyntax.ELEMENT) {
				int end = tree.getChildNode(child, 2);
				return tree.getSyntaxTag(end) == XmlSyntax.END_TAG && !tree.isSyntheticNode(end) ? end : -1;
			}
		}
		return -1;
	}

	private static String textOf(FileEntry file, int startLine, int startColumn, int endLine, int endColumn) {
		StringBuilder text = new StringBuilder();
		for (int line = startLine; line <= endLine; line++) {
			String s = file.getLineText(line);
			int from = line == startLine ? Math.min(startColumn - 1, s.length()) : 0;
			int to = line == endLine ? Math.min(endColumn - 1, s.length()) : s.length();
			text.append(s, from, Math.max(from, to));
			if (line < endLine) {
				text.append('\n');
			}
		}
		return text.toString();
	}
}
