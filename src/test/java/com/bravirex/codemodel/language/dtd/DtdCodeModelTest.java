package com.bravirex.codemodel.language.dtd;

import static org.junit.Assert.assertEquals;

import abcd.IdentifierRenameGraph;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfInt;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/** DTDs through the DTD code model: the declarations' trees and errors, and the graphs completion reads. */
public class DtdCodeModelTest {
	private Model model;
	private DtdCodeModel codeModel;
	private Language dtd;
	private FileEntry file;

	@Before
	public void setUp() throws Exception {
		model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		codeModel = new DtdCodeModel(model);
		dtd = codeModel.getLanguages().get(0);
		File f = File.createTempFile("doc", ".dtd");
		f.deleteOnExit();
		file = model.fileSpace.getFileEntry(f.getPath());
	}

	private SyntaxTree parse(String text) {
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(file, dtd);
		Map<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
		trees.put(dtd, tree);
		codeModel.fillSyntaxTree(file, new StringReader(text), trees, true);
		return tree;
	}

	private List<String> errors() {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, dtd)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	private TreeSet<String> names(SetOfInt ids) {
		TreeSet<String> result = new TreeSet<String>();
		for (ids.default_Iterator.init(); ids.default_Iterator.hasMoreElements();) {
			result.add(model.identifierSpace.getString(ids.default_Iterator.nextKey()));
		}
		return result;
	}

	@Test
	public void linksSgmlElementsThroughThoseWhoseTagsMayBeOmitted() {
		SyntaxTree tree = parse("<!-- a small SGML DTD -->\n"
			+ "<!ELEMENT DOC O O (HEAD, BODY)>\n"
			+ "<!ELEMENT HEAD - - (TITLE) +(META)>\n"
			+ "<!ELEMENT BODY O O (P | UL)* -(DOC)>\n"
			+ "<!ELEMENT (P|LI) - O (#PCDATA)>\n"
			+ "<!ELEMENT UL - - (LI)+>\n"
			+ "<!ATTLIST P align (left|right) left\n  -- the class -- class CDATA #IMPLIED>\n"
			+ "<!ENTITY % text \"#PCDATA\">\n<![ IGNORE [ <!ELEMENT X - - EMPTY> ]]>\n");
		assertEquals(new ArrayList<String>(), errors());
		int root = tree.getRootNode();
		assertEquals(218, tree.getSyntaxTag(root));
		assertEquals(Arrays.asList(220, 208, 208, 208, 208, 208, 215, 202, 214), tags(tree, root));
		// the head's inclusion group is its child count - 2, after its '+'
		int head = tree.getChildNode(root, 2);
		assertEquals(8, tree.getChildCount(head));

		IdentifierRenameGraph graph = new IdentifierRenameGraph(model, tree, false);
		SetOfInt found = new SetOfInt();
		// the body's tags may be left out, so the document's children go on into the body's
		graph.findAffected(model.identifierSpace.get("DOC"), found);
		assertEquals(new TreeSet<String>(Arrays.asList("HEAD", "BODY", "P", "UL")), names(found));
		found = new SetOfInt();
		graph.findAffected(model.identifierSpace.get("HEAD"), found);
		assertEquals(new TreeSet<String>(Arrays.asList("TITLE", "META")), names(found));
		found = new SetOfInt();
		graph.findAffectedBy(model.identifierSpace.get("P"), found);
		assertEquals(new TreeSet<String>(Arrays.asList("align", "class")), names(found));
	}

	private static List<Integer> tags(SyntaxTree tree, int node) {
		List<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < tree.getChildCount(node); i++) {
			result.add(tree.getSyntaxTag(tree.getChildNode(node, i)));
		}
		return result;
	}

	@Test
	public void readsParameterEntitiesWhereTheyAreReferred() {
		SyntaxTree tree = parse("<!ENTITY % heading \"H1|H2\">\n<!ENTITY % block \"P | %heading; | UL\">\n"
			+ "<!ELEMENT BODY O O (%block;)+>\n<!ELEMENT (%heading;|P) - - (#PCDATA)>\n"
			+ "<!ENTITY % attrs \"id ID #IMPLIED class CDATA 'x'\">\n<!ATTLIST P %attrs; align CDATA #IMPLIED>\n"
			+ "<!ENTITY % HTML.Reserved \"IGNORE\">\n<![ %HTML.Reserved; [ <!ELEMENT RESERVED - - EMPTY> ]]>\n");
		assertEquals(new ArrayList<String>(), errors());
		IdentifierRenameGraph graph = new IdentifierRenameGraph(model, tree, false);
		SetOfInt found = new SetOfInt();
		graph.findAffected(model.identifierSpace.get("BODY"), found);
		assertEquals(new TreeSet<String>(Arrays.asList("P", "H1", "H2", "UL")), names(found));
		found = new SetOfInt();
		graph.findAffectedBy(model.identifierSpace.get("P"), found);
		assertEquals(new TreeSet<String>(Arrays.asList("id", "class", "align")), names(found));
		found = new SetOfInt();
		graph.findAllAffected(found);
		assertEquals(new TreeSet<String>(Arrays.asList("BODY", "P", "H1", "H2", "UL")), names(found));
	}

	@Test
	public void caseSensitiveGraphFindsTheRootElement() {
		SyntaxTree tree = parse("<!ELEMENT doc (head, body)>\n<!ELEMENT head (title)>\n<!ELEMENT body (p | ul)*>\n"
			+ "<!ELEMENT title (#PCDATA)>\n<!ELEMENT p (#PCDATA)>\n<!ELEMENT ul (p)+>\n");
		assertEquals(new ArrayList<String>(), errors());
		IdentifierRenameGraph graph = new IdentifierRenameGraph(model, tree, true);
		SetOfInt found = new SetOfInt();
		graph.findAllAffected(found);
		assertEquals(new TreeSet<String>(Arrays.asList("doc")), names(found));
	}

	@Test
	public void reportsBrokenDeclarationsAndGoesOn() {
		parse("<!ELEMENT a (b | c\n<!ATTLIST a x CDATA #IMPLIED>\n<!ENTITY e \"unclosed>\n");
		// the lexer stops at the unclosed literal, and the parser finds the file's end in it
		assertEquals(Arrays.asList("4:1 Unexpected character", "2:1 ')' expected", "2:1 '>' expected", "4:1 Unclosed literal", "4:1 '>' expected"), errors());
	}
}
