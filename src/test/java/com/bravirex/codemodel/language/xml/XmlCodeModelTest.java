package com.bravirex.codemodel.language.xml;

import static org.junit.Assert.assertEquals;

import abcd.CandidateList;
import abcd.LanguageFormatOptions;
import abcd.PositionTracker;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.CodeCompleterCallback;
import com.bravirex.codemodel.api.callback.RefactoringCallback;
import com.bravirex.codemodel.language.dtd.DtdCodeModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** XML files through the XML code model: tokens, trees, errors, and completion from a DTD. */
public class XmlCodeModelTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private final TreeSet<String> proposals = new TreeSet<String>();
	/** The edits asked of the editor, as line:column-line:column text. */
	private final List<String> edits = new ArrayList<String>();
	private Model model;
	private XmlCodeModel codeModel;
	private Language xml;

	@Before
	public void setUp() {
		CodeCompleterCallback completer = new CodeCompleterCallback() {
			public void clear() {
			}

			public void beginList() {
				proposals.clear();
			}

			public void addKeyword(String keyword) {
				proposals.add(keyword);
			}

			public void endList(FileEntry file, Language language, int line, int column, int startColumn, boolean exclusive, boolean inserted) {
			}

			public void showNoCompletions(FileEntry file, int line, int column) {
			}

			public void dismissProposals(FileEntry file) {
			}

			public void completeAt(FileEntry file, int line, int column) {
			}
		};
		RefactoringCallback refactoring = new RefactoringCallback() {
			public void beginChanges() {
			}

			public void endChanges() {
			}

			public void replaceText(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, String text) {
				edits.add(startLine + ":" + startColumn + "-" + endLine + ":" + endColumn + " " + text);
			}

			public void move(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
			}

			public void copy(FileEntry file, int startLine, int startColumn, int endLine, int endColumn, int targetLine, int targetColumn) {
			}

			public void indentLines(FileEntry file, int startLine, int endLine) {
			}

			public void showError(String message) {
			}

			public void chooseImports(FileEntry file, Map<String, String[]> choices) {
			}

			public void reportChange(FileEntry file, int line, int offset, int category) {
			}

			public void notifyUsages(Language language, Set<FormatOption> options) {
			}

			public void finishExtractVariable() {
			}

			public void finishInlineVariable() {
			}
		};
		model = new Model(null, null, null, completer, refactoring, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		LanguageFormatOptions options = new LanguageFormatOptions();
		options.maxLineLength = 20;
		model.setOptions(options, null, null);
		codeModel = new XmlCodeModel(model);
		xml = codeModel.getLanguages().get(0);
		model.fileSpace.configureCodeModels(new CodeModel[] { codeModel, new DtdCodeModel(model) });
	}

	private FileEntry file(String name, String text) throws IOException {
		File f = temp.newFile(name);
		FileWriter writer = new FileWriter(f);
		writer.write(text);
		writer.close();
		return model.fileSpace.getFileEntry(f.getPath());
	}

	private SyntaxTree parse(FileEntry file, String text) {
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(file, xml);
		Map<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
		trees.put(xml, tree);
		codeModel.fillSyntaxTree(file, new StringReader(text), trees, true);
		return tree;
	}

	private List<String> errors(FileEntry file) {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, xml)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	/** The token kinds the colouring pass writes, without the closing 0. */
	private List<Integer> tokens(String text) {
		SyntaxTreeStyles styles = new SyntaxTreeStyles();
		Map<Language, SyntaxTreeStyles> map = new HashMap<Language, SyntaxTreeStyles>();
		map.put(xml, styles);
		codeModel.fillSyntaxTree(null, new StringReader(text), map);
		List<Integer> kinds = new ArrayList<Integer>();
		for (int i = 0; i < styles.size - 1; i++) {
			kinds.add(styles.syntaxTags[i]);
		}
		return kinds;
	}

	@Test
	public void parsesElementsTagsAndAttributes() throws IOException {
		String text = "<?xml version=\"1.0\"?>\n<!-- list -->\n<a:list xmlns:a=\"urn:x\">\n  <item id='1'>one &amp; two</item>\n  <empty/>\n</a:list>\n";
		FileEntry file = file("list.xml", text);
		SyntaxTree tree = parse(file, text);
		int root = tree.getRootNode();
		assertEquals(XmlSyntax.DOCUMENT, tree.getSyntaxTag(root));
		// the instruction, the comment and the element
		assertEquals(3, tree.getChildCount(root));
		int list = tree.getChildNode(root, 2);
		assertEquals(XmlSyntax.ELEMENT, tree.getSyntaxTag(list));
		assertEquals("a:list", xml.getSyntax().getDisplayName(tree, list));
		int start = tree.getChildNode(list, 0);
		assertEquals(XmlSyntax.START_TAG, tree.getSyntaxTag(start));
		assertEquals(XmlSyntax.ATTRIBUTE, tree.getSyntaxTag(tree.getChildNode(start, 2)));
		int content = tree.getChildNode(list, 1);
		assertEquals(2, tree.getChildCount(content));
		int item = tree.getChildNode(content, 0);
		// text, reference, text
		assertEquals(3, tree.getChildCount(tree.getChildNode(item, 1)));
		assertEquals(XmlSyntax.EMPTY_TAG, tree.getSyntaxTag(tree.getChildNode(content, 1)));
		assertEquals(XmlSyntax.END_TAG, tree.getSyntaxTag(tree.getChildNode(list, 2)));
		assertEquals(new ArrayList<String>(), errors(file));
	}

	@Test
	public void reportsUnclosedMismatchedAndUnquoted() throws IOException {
		String text = "<root>\n  <a href=x>\n  </b>\n</root>\n<c>";
		FileEntry file = file("broken.xml", text);
		parse(file, text);
		assertEquals(Arrays.asList("2:11 Quoted value expected", "3:3 Unexpected end tag", "4:1 '</a>' expected", "5:4 '</c>' expected"), errors(file));
	}

	@Test
	public void lexesCommentsValuesAndTheDoctypeKeywords() {
		// comment, '<!DOCTYPE' name PUBLIC literal '>', '<' name attribute '=' value '/>'
		assertEquals(Arrays.asList(6, 70, 27, 51, 53, 8, 7, 25, 26, 13, 77, 12),
			tokens("<!-- c -->\n<!DOCTYPE html PUBLIC \"-//x\">\n<p class=\"a\"/>"));
	}

	@Test
	public void indentsElementsAndBreaksLongOnes() throws IOException {
		String text = "<a>\n<b x=\"1\"\ny=\"2\">\n<c/>\n</b>\n</a>\n";
		FileEntry file = file("format.xml", text);
		SyntaxTree tree = parse(file, text);
		CandidateList<Tools.Candidate> indents = xml.getTools().collectMatches(tree, new PositionTracker(), 1, 6, 4);
		List<Integer> offsets = new ArrayList<Integer>();
		for (int line = 1; line <= 5; line++) {
			offsets.add(indents.get(line).offset);
		}
		// the attribute on a line of its own is indented inside its tag
		assertEquals(Arrays.asList(0, 4, 8, 8, 4), offsets);

		// the element ends past column 20: its content gets lines of its own
		text = "<list><item/><item/></list>\n";
		tree = parse(file, text);
		xml.getTools().applyEdit(tree, new PositionTracker(), 1, 1);
		assertEquals(Arrays.asList("1:21-1:21 \n", "1:7-1:7 \n"), edits);
	}

	@Test
	public void closesTheTagWhoseEndIsBeingTyped() throws IOException {
		String text = "<list>\n  <x:item>one</\n</list>\n";
		FileEntry file = file("typing.xml", text);
		SyntaxTree tree = parse(file, text);
		int[] lines = xml.getTools().findOffsets(tree, new PositionTracker(), 2, 16);
		assertEquals(Arrays.asList("2:16-2:16 x:item>"), edits);
		assertEquals(Arrays.asList(2, 2), Arrays.asList(lines[0], lines[1]));
	}

	@Test
	public void commentsAndUncommentsLines() throws IOException {
		FileEntry file = file("comment.xml", "<a>\n  <b/>\n</a>\n");
		xml.getTools().insertLineBreak(file, 2, 2);
		file = file("uncomment.xml", "<a>\n  <!--<b/>-->\n</a>\n");
		xml.getTools().expandSelection(file, 2, 2);
		assertEquals(Arrays.asList("2:3-2:3 <!--", "2:11-2:11 -->", "2:11-2:14 ", "2:3-2:7 "), edits);
	}

	@Test
	public void movesARangeBeforeTheEndTagOfAnotherFilesRoot() throws IOException {
		FileEntry source = file("from.xml", "<a>\n  <b/>\n</a>\n");
		FileEntry destination = file("to.xml", "<root>\n  <c/></root>\n");
		xml.getTools().copyRange(source, destination, 2, 3, 2, 7);
		assertEquals(Arrays.asList("2:3-2:7 ", "2:7-2:7 \n<b/>\n"), edits);
	}

	@Test
	public void movesARangeWithinOneLineBeforeItsRootsEndTag() throws IOException {
		FileEntry file = file("same.xml", "<a><b/></a>\n");
		xml.getTools().copyRange(file, file, 1, 4, 1, 8);
		assertEquals(Arrays.asList("1:8-1:8 \n<b/>\n", "1:4-1:8 "), edits);
	}

	@Test
	public void completesChildrenAndAttributesFromTheDocumentsDtd() throws IOException {
		file("note.dtd", "<!ELEMENT note (to, from, body)>\n<!ELEMENT to (#PCDATA)>\n<!ATTLIST note\n  date CDATA #IMPLIED\n  lang CDATA #IMPLIED>\n");
		String text = "<!DOCTYPE note SYSTEM \"note.dtd\">\n<note >\n  <t\n</note>\n";
		FileEntry file = file("note.xml", text);
		SyntaxTree tree = parse(file, text);
		xml.getTools().insertImport(tree, file, xml, 3, 5);
		assertEquals(new TreeSet<String>(Arrays.asList("body", "from", "to")), proposals);
		text = "<!DOCTYPE note SYSTEM \"note.dtd\">\n<note d >\n</note>\n";
		tree = parse(file, text);
		xml.getTools().insertImport(tree, file, xml, 2, 8);
		assertEquals(new TreeSet<String>(Arrays.asList("date=", "lang=")), proposals);
		// typing '<' in the note starts completion of its children
		text = "<!DOCTYPE note SYSTEM \"note.dtd\">\n<note>\n  <\n</note>\n";
		file = file("typed.xml", text);
		tree = parse(file, text);
		proposals.clear();
		xml.getTools().setIndent(tree, 3, 4, -1, false);
		assertEquals(new TreeSet<String>(Arrays.asList("body", "from", "to")), proposals);
	}

	@Test
	public void completesChildrenFromTheInternalSubset() throws IOException {
		String text = "<!DOCTYPE note [<!ELEMENT note (to, from)>\n  <!ELEMENT to (#PCDATA)>]>\n<note>\n  <t\n</note>\n";
		FileEntry file = file("inner.xml", text);
		xml.getTools().insertImport(parse(file, text), file, xml, 4, 5);
		assertEquals(new TreeSet<String>(Arrays.asList("from", "to")), proposals);
	}

	@Test
	public void completesHtmlFromTheShippedDtdByItsPublicId() throws IOException {
		String text = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\">\n<html>\n<ul>\n<l\n</ul>\n</html>\n";
		FileEntry file = file("page.xml", text);
		SyntaxTree tree = parse(file, text);
		xml.getTools().insertImport(tree, file, xml, 4, 3);
		assertEquals(new TreeSet<String>(Arrays.asList("li")), proposals);
	}
}
