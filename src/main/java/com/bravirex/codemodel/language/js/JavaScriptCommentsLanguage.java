package com.bravirex.codemodel.language.js;

import abcd.CommentSyntax;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import java.util.Collections;
import java.util.Set;

/**
 * The comments of JavaScript code as a language of their own: SyntaxLexer writes them into their
 * own styles and SyntaxTreeBuilder makes a comment tree of them. Its tools comment lines in and out
 * and indent comment lines; it has no analyzer, signatures, renderer or type system.
 */
public class JavaScriptCommentsLanguage implements Language {
	private final CommentSyntax syntax;
	private JavaScriptCommentsTools tools;

	public JavaScriptCommentsLanguage(Model model) {
		this.syntax = new CommentSyntax();
		if (model != null) {
			tools = new JavaScriptCommentsTools(model, this);
		}
	}

	@Override
	public String getName() {
		return "JavaScript Comments";
	}

	@Override
	public Syntax getSyntax() {
		return syntax;
	}

	@Override
	public Tools getTools() {
		return tools;
	}

	@Override
	public CodeAnalyzer getCodeAnalyzer() {
		return null;
	}

	@Override
	public CodeRenderer getCodeRenderer() {
		return null;
	}

	@Override
	public SignatureAnalyzer getSignatureAnalyzer() {
		return null;
	}

	@Override
	public TypeSystem getTypeSystem() {
		return null;
	}

	@Override
	public Set<? extends FormatOption> getFormatOptionSet() {
		return Collections.<FormatOption>emptySet();
	}

	@Override
	public boolean isParenChar(char c) {
		return false;
	}

	@Override
	public void shrink() {
	}
}
