package com.bravirex.codemodel.language.css;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import java.util.Collections;
import java.util.Set;

/**
 * The CSS language: its syntax and its tools (property and value completion). CSS has no
 * analyzer, renderer, signatures or type system, so those are null, and it has no format options.
 */
public class CssLanguage implements Language {
	private final CssSyntax syntax;
	private CssTools tools;

	public CssLanguage(Model model) {
		this.syntax = new CssSyntax();
		if (model != null) {
			this.tools = new CssTools(model);
		}
	}

	@Override
	public String getName() {
		return "CSS";
	}

	@Override
	public CssSyntax getSyntax() {
		return syntax;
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
	public Tools getTools() {
		return tools;
	}

	@Override
	public TypeSystem getTypeSystem() {
		return null;
	}

	@Override
	public Set<? extends FormatOption> getFormatOptionSet() {
		return Collections.<FormatOption>emptySet();
	}

	/** Parentheses, brackets and braces pair up in a style sheet. */
	@Override
	public boolean isParenChar(char c) {
		return c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}';
	}

	@Override
	public void shrink() {
	}
}
