package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.language.xml.XmlSyntax;

import java.io.CharArrayReader;
import java.io.Reader;

/**
 * The scripts of an HTML page as one text for the JavaScript lexer: the text of each script
 * element stands at its line and column in the page, and everything else is blank (line breaks
 * kept, the rest of a line before a script spaces), so the script's tokens get the page's
 * positions.
 */
public class DocumentBuffer {
	private final Model model;
	private char[] text = new char[1024];
	private int size;
	private int line;
	private int column;

	public DocumentBuffer(Model model) {
		this.model = model;
	}

	/**
	 * Fills the buffer from a page's tree. With fromStyles the scripts' text is read from the runs
	 * the tree was parsed from (styles), otherwise from the tree's literals.
	 */
	public void load(SyntaxTree tree, SyntaxTreeStyles styles, boolean fromStyles) {
		size = 0;
		line = 1;
		column = 1;
		if (fromStyles) {
			for (int i = 0; i < styles.size; i++) {
				if (styles.syntaxTags[i] == XmlSyntax.RAW_TEXT) {
					int node = tree.getNodeAt(styles.startLines[i], styles.startColumns[i]);
					if (node != -1 && isScript(tree, node)) {
						int index = styles.values[i];
						append(styles.startLines[i], styles.startColumns[i], styles.textChars, styles.textOffsets[index], styles.textLengths[index]);
					}
				}
			}
		} else {
			loadScripts(tree, tree.getRootNode());
		}
	}

	private void loadScripts(SyntaxTree tree, int node) {
		if (tree.getSyntaxTag(node) == XmlSyntax.RAW_TEXT && isScript(tree, node)) {
			append(tree.getStartLine(node), tree.getStartColumn(node), tree.getLiteralChars(node), tree.getLiteralOff(node), tree.getLiteralLen(node));
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			loadScripts(tree, tree.getChildNode(node, i));
		}
	}

	/** Whether the node is the raw text of a script element (not of a style element). */
	private static boolean isScript(SyntaxTree tree, int node) {
		if (tree.getSyntaxTag(node) != XmlSyntax.RAW_TEXT) {
			return false;
		}
		int element = tree.getParentNode(tree.getParentNode(node));
		if (element == -1 || tree.getSyntaxTag(element) != XmlSyntax.ELEMENT) {
			return false;
		}
		int name = tree.getChildNode(tree.getChildNode(tree.getChildNode(element, 0), 1), 2);
		return tree.getIdentifierString(name).equalsIgnoreCase("script");
	}

	/** Blanks up to the position, then appends chars[offset, offset + length). */
	private void append(int toLine, int toColumn, char[] chars, int offset, int length) {
		while (line < toLine) {
			put('\n');
		}
		while (column < toColumn) {
			put(' ');
		}
		for (int i = offset; i < offset + length; i++) {
			put(chars[i]);
		}
	}

	private void put(char c) {
		if (size == text.length) {
			char[] grown = new char[text.length * 2];
			System.arraycopy(text, 0, grown, 0, size);
			text = grown;
		}
		text[size++] = c;
		if (c == '\n') {
			line++;
			column = 1;
		} else {
			column++;
		}
	}

	/** A reader over the text loaded last. */
	public Reader getReader() {
		return new CharArrayReader(text, 0, size);
	}
}
