package com.bravirex.codemodel.language.js;

import static org.junit.Assert.assertEquals;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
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

/** JavaScript files through their code model: the name links of JavaScriptCodeAnalyzer, names for extracted variables, the comment tree. */
public class JavaScriptCodeModelTest {
	private Model model;
	private JavaScriptCodeModel codeModel;
	private Language js;
	private Language comments;
	private FileEntry file;

	@Before
	public void setUp() throws Exception {
		model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		codeModel = new JavaScriptCodeModel(model);
		js = codeModel.getLanguages().get(0);
		comments = codeModel.getLanguages().get(1);
		File f = File.createTempFile("script", ".js");
		f.deleteOnExit();
		file = model.fileSpace.getFileEntry(f.getPath());
	}

	private Map<Language, SyntaxTree> parse(String text) {
		Map<Language, SyntaxTree> trees = new HashMap<Language, SyntaxTree>();
		for (Language l : codeModel.getLanguages()) {
			SyntaxTree tree = new SyntaxTree(model);
			tree.setFileAndLanguage(file, l);
			trees.put(l, tree);
		}
		codeModel.fillSyntaxTree(file, new StringReader(text), trees, true);
		return trees;
	}

	/** Each linked name as "line:column name kind->line:column of its declaring name". */
	private List<String> links(SyntaxTree tree) {
		List<String> links = new ArrayList<String>();
		collect(tree, tree.getRootNode(), links);
		return links;
	}

	private void collect(SyntaxTree tree, int node, List<String> links) {
		int kind = tree.getAttrReferenceKind(node);
		if (tree.getSyntaxTag(node) == 1 && kind != 0) {
			int declaration = tree.getAttrReferenceNode(node);
			links.add(tree.getStartLine(node) + ":" + tree.getStartColumn(node) + " " + tree.getIdentifierString(node) + " " + kind + "->" + tree.getStartLine(declaration) + ":" + tree.getStartColumn(declaration));
		}
		for (int i = 0; i < tree.getChildCount(node); i++) {
			collect(tree, tree.getChildNode(node, i), links);
		}
	}

	@Test
	public void linksEachUseToTheDeclarationItSees() {
		SyntaxTree tree = parse("var a = b.a;\nfunction f(a) {\n  var c = a;\n  return function g() { return c + g(a); };\n}\nf(c);\n").get(js);
		((abcd.JavaScriptCodeAnalyzer) js.getCodeAnalyzer()).analyze(tree);
		// the parameter a hides the variable a inside f; var c counts for all of f, and g is seen
		// inside itself; b, the property a and the c outside f are declared nowhere
		assertEquals(Arrays.asList("1:5 a 1->1:5", "2:10 f 1->2:10", "2:12 a 1->2:12", "3:7 c 1->3:7", "3:11 a 2->2:12",
			"4:19 g 1->4:19", "4:32 c 2->3:7", "4:36 g 2->4:19", "4:38 a 2->2:12", "6:1 f 2->2:10"), links(tree));
	}

	@Test
	public void namesAfterALineBreakEscapeKeepTheirColumns() {
		SyntaxTree tree = parse("var s = \"\\u000a\"; var b = s;\n").get(js);
		((abcd.JavaScriptCodeAnalyzer) js.getCodeAnalyzer()).analyze(tree);
		assertEquals(Arrays.asList("1:5 s 1->1:5", "1:23 b 1->1:23", "1:27 s 2->1:5"), links(tree));
	}

	@Test
	public void linksOnlyTheNameAsked() {
		SyntaxTree tree = parse("var a = 1, b = a;\nb = a + b;\n").get(js);
		((abcd.JavaScriptCodeAnalyzer) js.getCodeAnalyzer()).analyzeIdentifier(tree, model.identifierSpace.get("b"));
		assertEquals(Arrays.asList("1:12 b 1->1:12", "2:1 b 2->1:12", "2:9 b 2->1:12"), links(tree));
	}

	/** The name findIdentifier gives a variable holding the expression var x = ... of the line. */
	private String nameFor(String expression) {
		SyntaxTree tree = parse("var x = " + expression + ";\n").get(js);
		int node = tree.findExpression(1, 9, 1, 9 + expression.length());
		int id = ((JavaScriptSyntax) js.getSyntax()).findIdentifier(tree, node);
		return id == -1 ? null : model.identifierSpace.getString(id);
	}

	@Test
	public void namesAnExtractedVariableAfterWhatTheExpressionReads() {
		assertEquals("length", nameFor("list.length"));
		assertEquals("name", nameFor("user.getName()"));
		assertEquals("date", nameFor("new Date()"));
		assertEquals(null, nameFor("list.push(1)"));
		assertEquals(null, nameFor("a + b"));
	}

	@Test
	public void keepsTheCommentsInTheirOwnTreeAndReadsDocumentation() {
		SyntaxTree tree = parse("// one\nvar a; /** Counts\n * things. */\n/* plain */\n").get(comments);
		int root = tree.getRootNode();
		assertEquals(10, tree.getSyntaxTag(root));
		assertEquals(3, tree.getChildCount(root));
		assertEquals(1, tree.getSyntaxTag(tree.getChildNode(root, 0)));
		assertEquals(2, tree.getSyntaxTag(tree.getChildNode(root, 1)));
		assertEquals("Counts\nthings.", comments.getSyntax().getDocumentation(tree, tree.getChildNode(root, 1)));
		assertEquals(null, comments.getSyntax().getDocumentation(tree, tree.getChildNode(root, 2)));
		assertEquals(null, comments.getSyntax().getDocumentation(tree, tree.getChildNode(root, 0)));
	}
}
