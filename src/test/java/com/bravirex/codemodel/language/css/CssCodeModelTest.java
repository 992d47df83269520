package com.bravirex.codemodel.language.css;

import static org.junit.Assert.assertEquals;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.Language;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Style sheets through the CSS code model: its lexer's tokens, the parsed tree and its errors. */
public class CssCodeModelTest {
	private Model model;
	private CssCodeModel codeModel;
	private Language css;
	private FileEntry file;

	@Before
	public void setUp() throws Exception {
		model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		codeModel = new CssCodeModel(model);
		css = codeModel.getLanguages().get(0);
		File f = File.createTempFile("style", ".css");
		f.deleteOnExit();
		file = model.fileSpace.getFileEntry(f.getPath());
	}

	private SyntaxTree parse(String text) {
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(file, css);
		Map<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
		trees.put(css, tree);
		codeModel.fillSyntaxTree(file, new StringReader(text), trees, true);
		return tree;
	}

	private List<String> errors() {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, css)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	/** The token kinds the colouring pass writes, without the closing 0. */
	private List<Integer> tokens(String text) {
		SyntaxTreeStyles styles = new SyntaxTreeStyles();
		Map<Language, SyntaxTreeStyles> map = new HashMap<Language, SyntaxTreeStyles>();
		map.put(css, styles);
		codeModel.fillSyntaxTree(file, new StringReader(text), map);
		List<Integer> kinds = new ArrayList<Integer>();
		for (int i = 0; i < styles.size - 1; i++) {
			kinds.add(styles.syntaxTags[i]);
		}
		return kinds;
	}

	@Test
	public void parsesAStyleSheetIntoOneRuleNodePerRule() {
		SyntaxTree tree = parse("/* site */\nbody { margin: 0; }\n\nh1, .title:hover {\n  color: #333;\n  font: 1.5em \"Open Sans\" !important;\n}\n");
		int root = tree.getRootNode();
		assertEquals(100, tree.getSyntaxTag(root));
		assertEquals(2, tree.getChildCount(root));
		int rule = tree.getChildNode(root, 1);
		assertEquals(110, tree.getSyntaxTag(rule));
		// selectors h1 and .title:hover with the comma between them
		assertEquals(111, tree.getSyntaxTag(tree.getChildNode(rule, 0)));
		assertEquals(3, tree.getChildCount(tree.getChildNode(rule, 0)));
		// two declarations
		int declarations = tree.getChildNode(rule, 2);
		assertEquals(112, tree.getSyntaxTag(declarations));
		assertEquals(2, tree.getChildCount(declarations));
		assertEquals(113, tree.getSyntaxTag(tree.getChildNode(declarations, 1)));
		assertEquals(new ArrayList<String>(), errors());
	}

	@Test
	public void reportsAMissingSemicolonAndAnUnclosedRule() {
		parse("p {\n  color: red\n}\na {\n  margin: 0;\n");
		assertEquals(Arrays.asList("3:1 ';' expected", "6:1 '}' expected"), errors());
	}

	@Test
	public void reportsAMissingColonAndKeepsTheRestOfTheRule() {
		SyntaxTree tree = parse("p { font-size 12px; color : red; }\na {\n  color");
		assertEquals(Arrays.asList("1:14 ':' expected", "3:8 ':' expected", "3:8 '}' expected"), errors());
		int declarations = tree.getChildNode(tree.getChildNode(tree.getRootNode(), 0), 2);
		assertEquals(1, tree.getChildCount(declarations));
		parse("p {}\nh1");
		assertEquals("2:3 '{' expected", errors().get(3));
	}

	@Test
	public void lexesCommentsAsBlanksAndNumbersByTheirUnit() {
		// name ':' name '{' name ':' length blank important ';' name ':' url ';' '}'
		assertEquals(Arrays.asList(2, 74, 2, 76, 2, 74, 34, 3, 15, 77, 2, 74, 11, 77, 64),
			tokens("a:hover{width:10px/* wide */!important;background:url(a.png);}"));
		// a '-' before a name starts the name; before a blank or a digit it is a minus
		assertEquals(Arrays.asList(37, 3, 39, 3, 38, 3, 33, 3, 35, 3, 31, 3, 30, 3, 80, 3, 2, 3, 69, 3, 69, 33),
			tokens("1.5em 2rem 50% .5 90deg 200ms 3fr #fff -x - -1"));
		assertEquals(Arrays.asList(23, 3, 2, 3, 26, 3, 13, 3, 13), tokens("@media print @keyframes 'a\\'b' \"c\""));
	}

	@Test
	public void reportsACharThatStartsNoTokenAndStopsThere() {
		parse("a { color: red; }\n&b { }\n");
		assertEquals(Arrays.asList("2:1 Unexpected character"), errors());
		assertEquals(Arrays.asList(2, 3, 76, 3, 2, 74, 3, 2, 77, 3, 64, 3), tokens("a { color: red; }\n&b { }\n"));
	}

	@Test
	public void parsesANestedRuleBeforeABlankAndAnEmptyDeclarationWithoutErrors() {
		SyntaxTree tree = parse("@media print {\n  a { color: red;; }\n}\n");
		assertEquals(new ArrayList<String>(), errors());
		int media = tree.getChildNode(tree.getRootNode(), 0);
		assertEquals(120, tree.getSyntaxTag(media));
		assertEquals(5, tree.getChildCount(media));
	}
}
