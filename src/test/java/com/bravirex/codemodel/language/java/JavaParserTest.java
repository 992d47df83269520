package com.bravirex.codemodel.language.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abcd.JavaLexer;
import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Java source through the program's JavaLexer and JavaParser, read with JavaSyntax. */
public class JavaParserTest {
	private Model model;
	private FileEntry file;
	private final JavaSyntax syntax = new JavaSyntax();

	@Before
	public void setUp() throws Exception {
		model = new Model(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
		File f = File.createTempFile("source", ".java");
		f.deleteOnExit();
		file = model.fileSpace.getFileEntry(f.getPath());
	}

	private SyntaxTree parse(String text) {
		SyntaxTreeStyles tokens = new SyntaxTreeStyles();
		SyntaxTreeStyles comments = new SyntaxTreeStyles();
		new JavaLexer(model.identifierSpace, model.errorTable, false, null, null).tokenize(file, new StringReader(text), false, false, true, true, tokens, comments);
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(file, null);
		new JavaParser(model.identifierSpace, model.errorTable, null, syntax, false).parse(tokens, file, true, tree);
		return tree;
	}

	private static int child(SyntaxTree tree, int node, int tag) {
		for (int i = 0; i < tree.getChildCount(node); i++) {
			if (tree.getSyntaxTag(tree.getChildNode(node, i)) == tag) {
				return tree.getChildNode(node, i);
			}
		}
		return -1;
	}

	private List<String> errors() {
		List<String> result = new ArrayList<String>();
		for (ErrorTable.Fix entry : model.errorTable.getEntries(file, null)) {
			result.add(entry.startLine + ":" + entry.startColumn + " " + entry.text);
		}
		return result;
	}

	@Test
	public void anAnnotationWithArgumentsIsReadByItsName() {
		SyntaxTree tree = parse("class A {\n  @Deprecated(since = \"9\") void f() {}\n}\n");
		int body = syntax.getBodyNode(tree, child(tree, syntax.getRootNode(tree), JavaSyntax.CLASS));
		assertTrue(syntax.isDeprecated(tree, child(tree, body, JavaSyntax.METHOD)));
	}

	@Test
	public void theConditionOfAForIsTheExpressionBetweenItsSemicolons() {
		SyntaxTree tree = parse("class A {\n  void f() {\n    for (int i = 0; i < 3; i++) {}\n  }\n}\n");
		int body = syntax.getBodyNode(tree, child(tree, syntax.getRootNode(tree), JavaSyntax.CLASS));
		int block = syntax.getBodyNode(tree, child(tree, body, JavaSyntax.METHOD));
		int condition = syntax.getConditionNode(tree, child(tree, block, JavaSyntax.FOR));
		assertEquals(3, tree.getStartLine(condition));
		assertEquals(21, tree.getStartColumn(condition));
	}

	@Test
	public void parsesClassWithFieldAndMethod() {
		SyntaxTree tree = parse("package p.q;\n"
				+ "import java.util.List;\n"
				+ "public class A {\n"
				+ "  private static final int x = 1, y;\n"
				+ "  @Deprecated public void f(int a, String... b) { x = a + 2 * 3; }\n"
				+ "}\n");
		assertEquals(0, errors().size());
		int root = syntax.getRootNode(tree);
		assertEquals(JavaSyntax.COMPILATION_UNIT, tree.getSyntaxTag(root));

		int pkg = syntax.getPackageNode(tree);
		assertEquals(JavaSyntax.PACKAGE, tree.getSyntaxTag(pkg));
		ListOfInt packagePairs = syntax.getNamespaceNodePairs(tree);
		assertEquals("q", tree.getIdentifierString(packagePairs.get(1)));
		ListOfInt imports = syntax.getImportNodePairs(tree);
		assertEquals(2, imports.size());
		assertEquals(JavaSyntax.IMPORT, tree.getSyntaxTag(imports.get(0)));
		assertEquals("List", tree.getIdentifierString(imports.get(1)));

		int type = child(tree, root, JavaSyntax.CLASS);
		assertTrue(syntax.isTypeDeclaration(tree.getSyntaxTag(type)));
		assertEquals("A", syntax.getDisplayName(tree, type));
		assertTrue(syntax.isPublic(tree, type));
		int body = syntax.getBodyNode(tree, type);
		assertEquals(JavaSyntax.CLASS_BODY, tree.getSyntaxTag(body));

		int fields = child(tree, body, JavaSyntax.FIELDS);
		int x = child(tree, fields, JavaSyntax.FIELD);
		assertTrue(syntax.isFieldDeclaration(tree.getSyntaxTag(x)));
		assertEquals("x", syntax.getDisplayName(tree, x));
		assertTrue(syntax.isPrivate(tree, x));
		assertTrue(syntax.isStatic(tree, x));
		assertTrue(syntax.isFinal(tree, x));
		assertFalse(syntax.isPublic(tree, x));
		assertEquals(JavaSyntax.INT_LITERAL, tree.getSyntaxTag(syntax.getValueNode(tree, x)));
		assertEquals(57, tree.getSyntaxTag(tree.getChildNode(syntax.getTypeNode(tree, x), 0)));

		int method = child(tree, body, JavaSyntax.METHOD);
		assertTrue(syntax.isMethodDeclaration(tree.getSyntaxTag(method)));
		assertEquals("f", syntax.getDisplayName(tree, method));
		assertTrue(syntax.isDeprecated(tree, method));
		assertFalse(syntax.isStatic(tree, method));
		int parameters = syntax.getParametersNode(tree, method);
		int a = child(tree, parameters, JavaSyntax.PARAMETER);
		int b = tree.getChildNode(parameters, 3);
		assertEquals("a", syntax.getDisplayName(tree, a));
		assertFalse(syntax.isVarArgs(tree, a));
		assertEquals("b", syntax.getDisplayName(tree, b));
		assertTrue(syntax.isVarArgs(tree, b));

		// x = a + 2 * 3: the multiplication binds tighter, the assignment is outermost.
		int statement = tree.getChildNode(syntax.getBodyNode(tree, method), 1);
		assertTrue(syntax.isStatement(tree.getSyntaxTag(statement)));
		int assignment = tree.getChildNode(statement, 0);
		assertEquals(17, tree.getSyntaxTag(tree.getChildNode(assignment, 1)));
		int sum = tree.getChildNode(assignment, 2);
		assertEquals(21, tree.getSyntaxTag(tree.getChildNode(sum, 1)));
		int product = tree.getChildNode(sum, 2);
		assertEquals(30, tree.getSyntaxTag(tree.getChildNode(product, 1)));
		assertTrue(syntax.isExpression(tree.getSyntaxTag(product)));
		assertEquals(method, syntax.findEnclosingNode(tree, 5, 55));
	}

	@Test
	public void leftAssociativeOperatorsGroupToTheLeft() {
		SyntaxTree tree = parse("class C { int f() { return a - b - c; } }");
		int method = child(tree, syntax.getBodyNode(tree, child(tree, syntax.getRootNode(tree), JavaSyntax.CLASS)), JavaSyntax.METHOD);
		int ret = tree.getChildNode(syntax.getBodyNode(tree, method), 1);
		int outer = tree.getChildNode(ret, 1);
		int inner = tree.getChildNode(outer, 0);
		assertEquals(27, tree.getSyntaxTag(tree.getChildNode(inner, 1)));
		assertEquals("c", tree.getIdentifierString(tree.getChildNode(tree.getChildNode(outer, 2), 0)));
	}

	@Test(timeout = 10000)
	public void backslashAtTheEndOfEscapedSourceEndsTheInput() {
		SyntaxTree tree = parse("\\u0063lass C {}\n\\");
		assertTrue(child(tree, syntax.getRootNode(tree), JavaSyntax.CLASS) != -1);
	}

	@Test
	public void defaultPackageHasNoPackageNode() {
		SyntaxTree tree = parse("import a.*;\nclass C {}\n");
		assertEquals(-1, syntax.getPackageNode(tree));
		ListOfInt imports = syntax.getImportNodePairs(tree);
		assertEquals(2, imports.size());
		assertEquals(-1, imports.get(1));
	}

	@Test
	public void reportsSyntaxErrorAtTheToken() {
		// The ';' is missing: the error sits on the '}' that ends the statement instead.
		parse("class C {\n  void f() { int x = 1 }\n}\n");
		List<String> errors = errors();
		assertEquals(1, errors.size());
		assertEquals("2:24 Unexpected end of statement", errors.get(0));
	}

	@Test
	public void namesTokens() {
		assertEquals("class", syntax.getString(72));
		assertEquals(">>>=", syntax.getString(53));
		assertTrue(syntax.isKeyword(104));
		assertTrue(syntax.isAssignment(23));
		assertFalse(syntax.isAssignment(18));
		assertTrue(syntax.getPrecedence(30) < syntax.getPrecedence(21));
	}
}
