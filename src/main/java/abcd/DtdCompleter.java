/*
 * Produces code-completion proposals for DTD-described markup from the syntax tree of the edited
 * file and the model's DTD code model. completeAtCursor is the entry point. It opens a proposal
 * list, checks the syntax tag at the cursor to choose keyword, child-element or attribute
 * completion, and closes the list with the start column of the identifier being typed. Child and
 * attribute proposals come from an IdentifierRenameGraph, which resolveTarget finds by name, by
 * path, from inline declarations or from the DTD model's default entry. The xmlMode flag set at
 * construction decides which helper exists and which lookups are tried, while handleTyping decides
 * during typing whether to open or dismiss proposals.
 */
package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfInt;
import com.bravirex.codemodel.language.dtd.DtdCodeModel;
import com.bravirex.codemodel.language.dtd.DtdLanguage;
import com.bravirex.codemodel.language.xml.XmlLanguage;

import java.util.Iterator;

/**
 * The constructor and every method except internalSubset wrap their body the same way: on entry
 * they log their arguments when traceEnabled is set, and on any Throwable they log it with the
 * same arguments when errorEnabled is set and then rethrow it unchanged, so the wrapping passes
 * every failure through to the caller.
 */
@ClassMeta(clazz = -6553469251524998088L, container = -6553469251524998088L, user = true)
public class DtdCompleter {
	/**
	 * Both flags are static and read on every call; nothing in this class assigns them, and while
	 * both are false each method runs only its body.
	 */
	@TraceFlag
	private static boolean traceEnabled;
	@ErrorFlag
	private static boolean errorEnabled;
	@FieldMeta(field = 2554765310051338752L)
	private final XmlLanguage language;
	@FieldMeta(field = 678526181287876227L)
	private boolean xmlMode;
	@FieldMeta(field = -4208507420190709308L)
	private FileLocator fileLocator;
	@FieldMeta(field = -766012252737081964L)
	private ClassCompletionHandler classHandler;
	@FieldMeta(field = 1088467051816134375L)
	private final Model model;
	@FieldMeta(field = 5584195388314179868L)
	private XmlCompletionHelper xmlHelper;

	static {
		// Registration runs once, when the class is initialised, before any instance exists.
		Tracer.register((Class<?>) DtdCompleter.class);
	}

	@MethodMeta(method = 1567510674933326552L)
	public DtdCompleter(final Model model, final XmlLanguage language, final boolean xmlMode0) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryThreeArgs(-4110858550758843664L, (Object) null, (Object) model, (Object) language,
						(Object) new Boolean(xmlMode0));
			}
			this.model = model;
			this.language = language;
			this.xmlMode = xmlMode0;
			this.fileLocator = new FileLocator(model);
			// Exactly one helper is built, xmlHelper in XML mode and classHandler otherwise, and
			// the other field stays null; this is why the completion methods test xmlHelper for
			// null and onClassKeyword branches on xmlMode before using either.
			if (xmlMode0) {
				this.xmlHelper = new XmlCompletionHelper(model);
			} else {
				this.classHandler = new ClassCompletionHandler(model);
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowThreeArgs(error, -4110858550758843664L, (Object) null, (Object) model, (Object) language,
						(Object) new Boolean(xmlMode0));
			}
			throw error;
		}
	}

	// Returns the column at which the identifier ending before the cursor starts.
	@MethodMeta(method = 1214900759881820089L)
	private int findIdentifierStart(final FileEntry file, final int line, final int col) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryThreeArgs(1670941231758741536L, (Object) this, (Object) file, (Object) new Integer(line),
						new Integer(col));
			}
			final String lineText = file.getLineTextBefore(line, col);
			// offset starts one past the text length and moves left while the character before it
			// is an identifier character, giving a 1-based column: for the text "<ab" before the
			// cursor, offset goes 4, 3, 2 and stops at '<', so 2 is returned, and empty text
			// returns 1.
			int offset = lineText.length() + 1;
			while (offset - 2 >= 0 && this.isIdentChar(lineText.charAt(offset - 2))) {
				--offset;
			}
			return offset;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowThreeArgs(error, 1670941231758741536L, (Object) this, (Object) file, (Object) new Integer(line),
						new Integer(col));
			}
			throw error;
		}
	}

	@MethodMeta(method = 65939156058863780L)
	private boolean isIdentChar(final char ch) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryOneArg(-828839546769494003L, (Object) this, (Object) new Character(ch));
			}
			// The colon counts as part of a name, so a prefixed name such as p:name is one
			// identifier both for start detection and for the typing checks.
			return Character.isJavaIdentifierPart(ch) || ch == ':';
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowOneArg(error, -828839546769494003L, (Object) this, (Object) new Character(ch));
			}
			throw error;
		}
	}

	@MethodMeta(method = 7553680814992589155L)
	private DtdCodeModel findDtdModel() {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryNoArgs(-805057356734530920L, (Object) this);
			}
			// Returns the first DtdCodeModel in the file space's order, or null if there is none;
			// the result is not cached, so every caller repeats the scan.
			final CodeModel[] codeModels = this.model.fileSpace.getCodeModels();
			for (int length = codeModels.length, i = 0; i < length; ++i) {
				final CodeModel codeModel = codeModels[i];
				if (codeModel instanceof DtdCodeModel) {
					return (DtdCodeModel) codeModel;
				}
			}
			return null;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowNoArgs(error, -805057356734530920L, (Object) this);
			}
			throw error;
		}
	}

	@MethodMeta(method = -907795314572897751L)
	private IdentifierRenameGraph resolveTarget(final SyntaxTree tree) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryOneArg(-82699689126199140L, (Object) this, (Object) tree);
			}
			final DtdCodeModel dtdModel = this.findDtdModel();
			// Without a DTD code model nothing can be resolved, so the child and attribute paths
			// then produce no proposals.
			if (dtdModel == null) {
				return null;
			}
			String targetInternalId = null;
			String targetUrl = null;
			// Only the first tag-213 node of a depth-first search is used; findTag213Node gives -1
			// when there is none, and the > 0 test also treats a match at node 0 as absent.
			final int tag213Node = this.findTag213Node(tree, tree.getRootNode());
			if (tag213Node > 0) {
				// Child 2 of that node chooses the key: tag 215 fills targetInternalId, tag 214
				// fills targetUrl, and any other tag leaves both null; the literal loses its first
				// and last characters when it has at least two, so a quoted "a.dtd" becomes a.dtd
				// and a one-character literal is kept as is.
				if (tree.getSyntaxTag(tree.getChildNode(tag213Node, 2)) == 215) {
					final String testValue = tree
							.getLiteralString(tree.getChildNode(tree.getChildNode(tag213Node, 2), 1));
					targetInternalId = testValue;
					if (testValue.length() >= 2) {
						targetInternalId = testValue.substring(1, testValue.length() - 1);
					}
				} else if (tree.getSyntaxTag(tree.getChildNode(tag213Node, 2)) == 214) {
					final String testValue = tree
							.getLiteralString(tree.getChildNode(tree.getChildNode(tag213Node, 2), 1));
					targetUrl = testValue;
					if (testValue.length() >= 2) {
						targetUrl = testValue.substring(1, testValue.length() - 1);
					}
				}
			}
			// In XML mode the lookups go by name, else by path, else by parsing the text returned
			// by internalSubset; only one key can be set, so a failed name lookup never falls
			// through to the path.
			if (this.xmlMode) {
				if (targetInternalId != null) {
					return this.lookupTargetByName(targetInternalId);
				}
				if (targetUrl != null) {
					return this.lookupTargetByPath(targetUrl);
				}
				final String subset = tag213Node > 0 ? this.internalSubset(tree, tag213Node) : null;
				return subset != null ? dtdModel.parse(subset) : null;
			} else {
				// Outside XML mode targetUrl is ignored, and both an absent key and an unknown
				// name fall back to the DTD model's default entry.
				if (targetInternalId == null) {
					return dtdModel.lookup(dtdModel.getDefaultName());
				}
				IdentifierRenameGraph graph = dtdModel.lookup(targetInternalId);
				if (graph == null) {
					graph = dtdModel.lookup(dtdModel.getDefaultName());
				}
				return graph;
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowOneArg(error, -82699689126199140L, (Object) this, (Object) tree);
			}
			throw error;
		}
	}

	/** The declarations between the brackets of the DOCTYPE's internal subset (tag 56), or null. */
	private String internalSubset(final SyntaxTree tree, final int doctype) {
		// Children 0 and 1 are skipped, and the first matching child ends the search.
		for (int i = 2; i < tree.getChildCount(doctype); i++) {
			final int node = tree.getChildNode(doctype, i);
			if (tree.getSyntaxTag(node) == 56) {
				final java.util.List<String> lines = tree.getFile().getLines();
				// The line list is padded with empty strings until the node's end line index
				// exists, so the get calls below stay inside it.
				while (lines.size() <= tree.getEndLine(node))
					lines.add("");
				// Text starts at the start column of the start line, and each later line up to the
				// end line is appended after a newline.
				final StringBuilder text = new StringBuilder(lines.get(tree.getStartLine(node)).substring(tree.getStartColumn(node)));
				for (int line = tree.getStartLine(node) + 1; line <= tree.getEndLine(node); line++)
					text.append('\n').append(lines.get(line));
				// The tail is cut so that E-1 characters of the end line remain, where E is the
				// end column: for an end line of 10 characters and end column 6, 5 characters are
				// dropped and the first 5 are kept.
				text.setLength(text.length() - (lines.get(tree.getEndLine(node)).length() - tree.getEndColumn(node) + 1));
				// A ']' left at the end is removed; an empty result comes back as the empty
				// string, not null.
				return text.length() > 0 && text.charAt(text.length() - 1) == ']' ? text.substring(0, text.length() - 1) : text.toString();
			}
		}
		return null;
	}

	@MethodMeta(method = 3642098509250505743L)
	private Language findDtdLanguage() {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryNoArgs(-5293507277878451424L, (Object) this);
			}
			final DtdCodeModel dtdModel = this.findDtdModel();
			// The first DtdLanguage of the DTD code model is returned, and callers pass it to
			// getTree so that the DTD file is parsed with that language.
			for (final Language lang : dtdModel.getLanguages()) {
				if (lang instanceof DtdLanguage) {
					return lang;
				}
			}
			return null;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowNoArgs(error, -5293507277878451424L, (Object) this);
			}
			throw error;
		}
	}

	@MethodMeta(method = 192219022027534224L)
	private void onClassKeyword(final SyntaxTree tree, final int classDefNode) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryTwoArgs(-570230714581601957L, (Object) this, (Object) tree, new Integer(classDefNode));
			}
			// In XML mode the keyword goes to xmlHelper only when it accepts the edited file;
			// otherwise nothing is proposed.
			if (this.xmlMode) {
				if (this.xmlHelper == null || !this.xmlHelper.accepts(tree.getFile())) {
					return;
				}
				this.xmlHelper.completeKeyword(tree, classDefNode);
			} else {
				final int classNameIdNode = tree.getChildNode(classDefNode, 0);
				final int classIdNode = tree.getChildNode(classNameIdNode, 2);
				// Outside XML mode the identifier at child 2 of child 0 is compared by interned id
				// with the one for "class", and only that keyword runs classHandler.
				if (tree.getIdentifier(classIdNode) == this.model.identifierSpace.get("class")) {
					this.classHandler.complete();
				}
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowTwoArgs(error, -570230714581601957L, (Object) this, (Object) tree, new Integer(classDefNode));
			}
			throw error;
		}
	}

	@MethodMeta(method = -1210751493155361875L)
	private int getNameNode(final SyntaxTree tree, final int declNode) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryTwoArgs(-425299482599701624L, (Object) this, (Object) tree, new Integer(declNode));
			}
			// Callers pass only nodes tagged 200 or 201, and the node returned here is treated as
			// the declaration's name identifier.
			return tree.getChildNode(tree.getChildNode(declNode, 1), 2);
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowTwoArgs(error, -425299482599701624L, (Object) this, (Object) tree, new Integer(declNode));
			}
			throw error;
		}
	}

	@MethodMeta(method = -2914957763822349713L)
	private int findTag213Node(final SyntaxTree tree, final int node) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryTwoArgs(-2194475519909563008L, (Object) this, (Object) tree, (Object) new Integer(node));
			}
			// Pre-order search: the node is tested before its children, and the first hit in child
			// order is passed up through every level; recursion depth equals tree depth.
			if (tree.getSyntaxTag(node) == 213) {
				return node;
			}
			for (int childCount = tree.getChildCount(node), i = 0; i < childCount; ++i) {
				final int result = this.findTag213Node(tree, tree.getChildNode(node, i));
				if (result != -1) {
					return result;
				}
			}
			return -1;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowTwoArgs(error, -2194475519909563008L, (Object) this, (Object) tree, (Object) new Integer(node));
			}
			throw error;
		}
	}

	@MethodMeta(method = 626336715093634444L)
	private int findEnclosingDeclaration(final SyntaxTree tree, final int node) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryTwoArgs(218382541247910625L, (Object) this, (Object) tree, new Integer(node));
			}
			// The climb starts at the grandparent, so the node and its parent are never matched;
			// it returns the first tag 200 or 201 node and gives -1 once it reaches the root,
			// which is not tested at that point.
			int current = tree.getParentNode(tree.getParentNode(node));
			do {
				if (tree.getSyntaxTag(current) == 200 || tree.getSyntaxTag(current) == 201) {
					return current;
				}
				current = tree.getParentNode(current);
			} while (current != tree.getRootNode());
			return -1;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowTwoArgs(error, 218382541247910625L, (Object) this, (Object) tree, new Integer(node));
			}
			throw error;
		}
	}

	@MethodMeta(method = 1473844945939915192L)
	public void completeAttributes(final SyntaxTree tree, final int declNode, final int nameIdNode) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryThreeArgs(-737299950250461981L, (Object) this, (Object) tree, new Integer(declNode),
						new Integer(nameIdNode));
			}
			// When xmlHelper accepts the file it produces all the proposals, and the DTD graph is
			// not consulted.
			if (this.xmlHelper != null && this.xmlHelper.accepts(tree.getFile())) {
				this.xmlHelper.completeAttributes(tree, declNode, nameIdNode);
				return;
			}
			final IdentifierRenameGraph graph = this.resolveTarget(tree);
			if (graph == null) {
				return;
			}
			final int elementNameId = tree.getIdentifier(nameIdNode);
			final SetOfInt results = new SetOfInt();
			// findAffectedBy collects the ids related to the element name, and each is offered
			// with '=' appended, so an id whose string is lang is proposed as lang=.
			graph.findAffectedBy(elementNameId, results);
			for (results.default_Iterator.init(); results.default_Iterator.hasMoreElements();) {
				this.model.codeCompleterCallback
						.addKeyword(this.model.identifierSpace.getString(results.default_Iterator.nextKey()) + "=");
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowThreeArgs(error, -737299950250461981L, (Object) this, (Object) tree, new Integer(declNode),
						new Integer(nameIdNode));
			}
			throw error;
		}
	}

	@MethodMeta(method = -4102507418894079104L)
	public IdentifierRenameGraph lookupTargetByName(final String publicId) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryOneArg(-2652341579847306973L, (Object) this, (Object) publicId);
			}
			final DtdCodeModel dtdModel = this.findDtdModel();
			// The DTD model is asked first, and only a miss goes on to the file locator.
			IdentifierRenameGraph graph = dtdModel.lookup(publicId);
			if (graph != null) {
				return graph;
			}
			final FileEntry file = this.fileLocator.findByName(publicId);
			// The file must belong to the same DTD code model instance; otherwise no graph is
			// built.
			if (file == null || file.getCodeModel() != this.findDtdModel()) {
				return null;
			}
			// The tree is fetched with the DTD language and released right after the graph is
			// built from it; this method returns the graph without storing it.
			final SyntaxTree dtdTree = this.model.syntaxTreeSpace.getTree(file, this.findDtdLanguage());
			graph = new IdentifierRenameGraph(this.model, dtdTree, true);
			this.model.syntaxTreeSpace.release(dtdTree);
			return graph;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowOneArg(error, -2652341579847306973L, (Object) this, (Object) publicId);
			}
			throw error;
		}
	}

	@MethodMeta(method = 486984413212409200L)
	public void completeChildren(final SyntaxTree tree, final int declNode, final int nameIdNode) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryThreeArgs(-1435207603059276475L, (Object) this, (Object) tree, new Integer(declNode),
						new Integer(nameIdNode));
			}
			if (this.xmlHelper != null && this.xmlHelper.accepts(tree.getFile())) {
				this.xmlHelper.completeChildren(tree, declNode, nameIdNode);
				return;
			}
			final IdentifierRenameGraph graph = this.resolveTarget(tree);
			if (graph == null) {
				return;
			}
			int targetNode;
			if (tree.getSyntaxTag(declNode) == 200) {
				targetNode = tree.getParentNode(tree.getParentNode(tree.getParentNode(declNode)));
			} else {
				targetNode = tree.getParentNode(tree.getParentNode(declNode));
			}
			// Outside the root element the climb passes the root (-1): no element goes there.
			if (targetNode == -1) {
				return;
			}
			final SetOfInt results = new SetOfInt();
			int children;
			// When the node reached is tagged 210, its name identifier (child 2 of child 1 of
			// child 0) limits the proposals to what findAffected relates to it; any other node
			// gets every entry from findAllAffected.
			if (tree.getSyntaxTag(targetNode) == 210) {
				children = tree.getChildNode(tree.getChildNode(tree.getChildNode(targetNode, 0), 1), 2);
				graph.findAffected(tree.getIdentifier(children), results);
			} else {
				graph.findAllAffected(results);
			}
			// Names are offered bare, unlike attribute names, which get a trailing '='.
			for (results.default_Iterator.init(); results.default_Iterator.hasMoreElements();) {
				this.model.codeCompleterCallback
						.addKeyword(this.model.identifierSpace.getString(results.default_Iterator.nextKey()));
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowThreeArgs(error, -1435207603059276475L, (Object) this, (Object) tree, new Integer(declNode),
						new Integer(nameIdNode));
			}
			throw error;
		}
	}

	@MethodMeta(method = 202591456558100441L)
	public void completeAtCursor(final SyntaxTree tree, final int line, final int col) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryThreeArgs(870253750043168064L, (Object) this, (Object) tree, new Integer(line), new Integer(col));
			}
			// A new list is begun first, so only this call's results are shown.
			this.model.codeCompleterCallback.beginList();
			// getTokenAt gives -1 when no token is at the cursor; then a tag-204 node spanning
			// exactly that position is searched for, and its parent is handed to onClassKeyword.
			final int atIdentifier = tree.getTokenAt(line, col);
			if (atIdentifier == -1) {
				final int keywordNode = tree.findNodeOfTag(204, line, col, line, col);
				if (keywordNode != -1) {
					final int classDefNode = tree.getParentNode(keywordNode);
					this.onClassKeyword(tree, classDefNode);
				}
			} else if (atIdentifier != -1 && tree.getSyntaxTag(atIdentifier) == 25
					&& (tree.getSyntaxTag(tree.getParentNode(tree.getParentNode(atIdentifier))) == 200
							|| tree.getSyntaxTag(tree.getParentNode(tree.getParentNode(atIdentifier))) == 201)) {
				// A tag-25 token whose grandparent is a tag 200 or 201 declaration starts child
				// completion for that declaration.
				final int declNode = tree.getParentNode(tree.getParentNode(atIdentifier));
				final int nameIdNode = this.getNameNode(tree, declNode);
				this.completeChildren(tree, declNode, nameIdNode);
			} else if (atIdentifier != -1 && tree.getSyntaxTag(atIdentifier) == 26) {
				// A tag-26 token climbs to the nearest such declaration and, if one exists, starts
				// attribute completion.
				final int declNode2 = this.findEnclosingDeclaration(tree, atIdentifier);
				if (declNode2 != -1) {
					final int nameIdNode2 = this.getNameNode(tree, declNode2);
					this.completeAttributes(tree, declNode2, nameIdNode2);
				}
			}
			// The list is closed on every path, even when nothing was added, and the replacement
			// begins at the column from findIdentifierStart.
			this.model.codeCompleterCallback.endList(tree.getFile(), this.language, line, col,
					this.findIdentifierStart(tree.getFile(), line, col), false, false);
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowThreeArgs(error, 870253750043168064L, (Object) this, (Object) tree, new Integer(line),
						new Integer(col));
			}
			throw error;
		}
	}

	@MethodMeta(method = -73474803530200800L)
	public void handleTyping(final SyntaxTree tree, final int line, final int pos, final int caretCol,
			final boolean aggressive) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryFiveArgs(2951900039611941873L, (Object) this, (Object) tree, new Integer(line), new Integer(pos),
						new Integer(caretCol), new Boolean(aggressive));
			}
			// A caret column of -1 selects the check that may open proposals; any other value
			// selects the check that may dismiss them.
			if (caretCol == -1) {
				final String lineText = tree.getFile().getLineText(line);
				if (lineText.length() < pos - 1) {
					// If the line is shorter than pos-1 characters, nothing is done.
					return;
				}
				// pos is 1-based here, so textBefore holds the pos-1 characters before it.
				final String textBefore = lineText.substring(0, pos - 1);
				final String textAfter = lineText.substring(pos - 1, lineText.length());
				if (textBefore.length() > 0) {
					final char prevChar = textBefore.charAt(textBefore.length() - 1);
					// For "<ab" with pos 4 nothing follows, so completion runs, and a '<' or ':'
					// before the caret always qualifies; for "abc" with pos 2 the neighbours 'a'
					// and 'b' are both identifier parts, so nothing happens.
					if (prevChar == '<' || this.isIdentChar(prevChar)) {
						if (textAfter.length() <= 0 || !Character.isJavaIdentifierPart(prevChar)
								|| !Character.isJavaIdentifierPart(textAfter.charAt(0))) {
							this.completeAtCursor(tree, line, pos);
						}
					}
				}
				return;
			}
			final String lineText = tree.getFile().getLineText(line);
			if (lineText.length() < pos - 1) {
				return;
			}
			// The scan starts at the 1-based caret column and finds the first non-identifier
			// character: for "ab cd" with caretCol 3 and pos 5, the space at index 2 gives 3 < 5,
			// so proposals are dismissed, and if the identifier runs to the line end nothing
			// happens.
			for (int j = caretCol - 1; j < lineText.length(); ++j) {
				if (!this.isIdentChar(lineText.charAt(j))) {
					if (j + 1 < pos) {
						this.model.codeCompleterCallback.dismissProposals(tree.getFile());
					}
					return;
				}
			}
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowFiveArgs(error, 2951900039611941873L, (Object) this, (Object) tree, new Integer(line),
						new Integer(pos), new Integer(caretCol), new Boolean(aggressive));
			}
			throw error;
		}
	}

	@MethodMeta(method = 4447301349873130828L)
	public IdentifierRenameGraph lookupTargetByPath(final String systemId) {
		try {
			if (DtdCompleter.traceEnabled) {
				Tracer.logEntryOneArg(-3627504031245800981L, (Object) this, (Object) systemId);
			}
			// The DTD model is not asked here: the path goes straight to the file locator, with
			// the same model check and tree handling as lookupTargetByName.
			final FileEntry file = this.fileLocator.findByPath(systemId);
			if (file == null || file.getCodeModel() != this.findDtdModel()) {
				return null;
			}
			final SyntaxTree dtdTree = this.model.syntaxTreeSpace.getTree(file, this.findDtdLanguage());
			final IdentifierRenameGraph graph = new IdentifierRenameGraph(this.model, dtdTree, true);
			this.model.syntaxTreeSpace.release(dtdTree);
			return graph;
		} catch (Throwable error) {
			if (DtdCompleter.errorEnabled) {
				Tracer.logThrowOneArg(error, -3627504031245800981L, (Object) this, (Object) systemId);
			}
			throw error;
		}
	}
}
