package com.bravirex.codemodel.language.xml;

import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.collections.SetOfInt;

/**
 * The analyzer of XML and HTML trees. Markup declares no entities and has no types, and no caller
 * shows a check beyond the parser's syntax errors, so each pass has nothing to do.
 */
public class XmlCodeAnalyzer implements CodeAnalyzer {
	@Override
	public void analyze(SyntaxTree tree) {
	}

	@Override
	public void visitNode(SyntaxTree tree, int node) {
	}

	@Override
	public void checkNode(SyntaxTree tree, int node) {
	}

	@Override
	public void finish(SyntaxTree tree) {
	}

	@Override
	public Type analyzeTypeName(SyntaxTree tree, int node, int path, String name) {
		return null;
	}

	@Override
	public void collectLines(SyntaxTree tree, SetOfInt lines) {
	}

	@Override
	public void markNode(SyntaxTree tree, int node) {
	}

	@Override
	public void begin(SyntaxTree tree) {
	}
}
