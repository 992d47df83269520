package com.bravirex.codemodel.language.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abcd.SyntaxLexer;
import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** JavaScript source through the program's SyntaxLexer and JavaScriptParser, read with JavaScriptSyntax. */
public class JavaScriptParserTest {
	private Model model;
	private FileEntry file;
	private JavaScriptSyntax syntax;

	@Before
	public void setUp() throws Exception {
		model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		syntax = new JavaScriptSyntax(model.identifierSpace);
		File f = File.createTempFile("script", ".js");
		f.deleteOnExit();
		file = model.fileSpace.getFileEntry(f.getPath());
	}

	private SyntaxTree parse(String text) {
		SyntaxTreeStyles tokens = new SyntaxTreeStyles();
		SyntaxTreeStyles comments = new SyntaxTreeStyles();
		new SyntaxLexer(model.identifierSpace, model.errorTable, null, null).tokenize(file, new StringReader(text), false, false, true, true, tokens, comments);
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(file, null);
		new JavaScriptParser(model.identifierSpace, model.errorTable, null, syntax).parse(tokens, file, true, tree);
		return tree;
	}

	private List<String> errors() {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, null)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	@Test
	public void parsesVariablesAndFunction() {
		SyntaxTree tree = parse("var a = 1, b;\n"
				+ "function f(x, y) { return x + y * 2; }\n"
				+ "if (a) f(a, 'q'); else a = -a;\n"
				+ "for (a = 0; a < 3; a++) ;\n");
		assertEquals(0, errors().size());
		int root = syntax.getRootNode(tree);
		assertEquals(JavaScriptSyntax.PROGRAM, tree.getSyntaxTag(root));

		int vars = tree.getChildNode(root, 0);
		assertTrue(syntax.isStatement(tree.getSyntaxTag(vars)));
		int a = tree.getChildNode(vars, 1);
		assertTrue(syntax.isDeclaration(tree.getSyntaxTag(a)));
		assertEquals("a", syntax.getDisplayName(tree, a));
		assertEquals(JavaScriptSyntax.NUMBER_LITERAL, tree.getSyntaxTag(syntax.getValueNode(tree, a)));
		assertEquals("b", syntax.getDisplayName(tree, tree.getChildNode(vars, 3)));
		assertEquals(-1, syntax.getValueNode(tree, tree.getChildNode(vars, 3)));

		int function = tree.getChildNode(tree.getChildNode(root, 1), 0);
		assertTrue(syntax.isMethodDeclaration(tree.getSyntaxTag(function)));
		assertEquals("f", syntax.getDisplayName(tree, function));
		int parameters = syntax.getParametersNode(tree, function);
		assertTrue(syntax.isParameters(tree.getSyntaxTag(parameters)));
		assertEquals("y", syntax.getDisplayName(tree, tree.getChildNode(parameters, 3)));

		// return x + y * 2: the multiplication binds tighter.
		int ret = tree.getChildNode(syntax.getBodyNode(tree, function), 1);
		int sum = tree.getChildNode(ret, 1);
		assertTrue(syntax.isExpression(tree.getSyntaxTag(sum)));
		assertEquals(21, tree.getSyntaxTag(tree.getChildNode(sum, 1)));
		assertEquals(30, tree.getSyntaxTag(tree.getChildNode(tree.getChildNode(sum, 2), 1)));
		assertEquals(function, syntax.findEnclosingNode(tree, 2, 30));

		int ifElse = tree.getChildNode(root, 2);
		assertTrue(syntax.isStatement(tree.getSyntaxTag(ifElse)));
		assertEquals("a", tree.getIdentifierString(tree.getChildNode(syntax.getConditionNode(tree, ifElse), 0)));
		int call = tree.getChildNode(tree.getChildNode(ifElse, 4), 0);
		assertTrue(syntax.isArguments(tree.getSyntaxTag(syntax.getArgumentsNode(tree, call))));

		int condition = syntax.getConditionNode(tree, tree.getChildNode(root, 3));
		assertEquals(4, tree.getStartLine(condition));
		assertEquals(13, tree.getStartColumn(condition));
	}

	@Test
	public void operatorsGroupByPrecedenceAndAssociativity() {
		SyntaxTree tree = parse("x = a * b + 2 === c && d || e;\ny = p - q - r;\n");
		int assignment = tree.getChildNode(tree.getChildNode(syntax.getRootNode(tree), 0), 0);
		int or = tree.getChildNode(assignment, 2);
		assertEquals(39, tree.getSyntaxTag(tree.getChildNode(or, 1)));
		int and = tree.getChildNode(or, 0);
		assertEquals(42, tree.getSyntaxTag(tree.getChildNode(and, 1)));
		int equals = tree.getChildNode(and, 0);
		assertEquals(JavaScriptSyntax.STRICT_EQUALS, tree.getSyntaxTag(tree.getChildNode(equals, 1)));

		int minus = tree.getChildNode(tree.getChildNode(tree.getChildNode(syntax.getRootNode(tree), 1), 0), 2);
		int left = tree.getChildNode(minus, 0);
		assertEquals(27, tree.getSyntaxTag(tree.getChildNode(left, 1)));
		assertEquals("r", tree.getIdentifierString(tree.getChildNode(tree.getChildNode(minus, 2), 0)));
	}

	@Test
	public void reportsSyntaxErrorAtTheToken() {
		parse("var a = 1;\nfunction f( { }\n");
		List<String> errors = errors();
		assertFalse(errors.isEmpty());
		assertEquals("2:13 Unexpected end of statement", errors.get(0));
	}

	@Test
	public void namesTokens() {
		assertEquals("function", syntax.getString(97));
		assertEquals("===", syntax.getString(JavaScriptSyntax.STRICT_EQUALS));
		assertTrue(syntax.isKeyword(114));
		assertFalse(syntax.isKeyword(72));
		assertTrue(syntax.getPrecedence(30) > syntax.getPrecedence(21));
	}
}
