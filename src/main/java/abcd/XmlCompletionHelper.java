package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;

/**
 * Completion for XML files of a kind known without a DTD (DtdCompleter asks it first in XML mode).
 * Nothing in the program says which kinds these are or where their element and attribute lists
 * come from, so it accepts no file, and DtdCompleter always goes on to the DTD the document names.
 */
public class XmlCompletionHelper {
	private final Model model;

	public XmlCompletionHelper(Model model) {
		this.model = model;
	}

	/** Whether this helper completes in the file: never, as it has no data of its own. */
	public boolean accepts(FileEntry file) {
		return false;
	}

	/** Completes the value of an attribute; only called for an accepted file. */
	public void completeKeyword(SyntaxTree tree, int attributeNode) {
	}

	/** Completes the attributes of the element named at nameNode; only called for an accepted file. */
	public void completeAttributes(SyntaxTree tree, int tagNode, int nameNode) {
	}

	/** Completes the children of the enclosing element; only called for an accepted file. */
	public void completeChildren(SyntaxTree tree, int tagNode, int nameNode) {
	}
}
