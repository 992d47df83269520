package com.bravirex.codemodel.language.cpp;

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
 * The C/C++ language (also used for *.gradle files): its syntax and its tools (comment lines,
 * build.gradle keyword completion). It has no analyzer, renderer, signatures or type system, and
 * no format options.
 */
public class CppLanguage implements Language {
	private final CppSyntax syntax;
	private final CppTools tools;

	public CppLanguage(Model model) {
		this.syntax = new CppSyntax(model);
		this.tools = new CppTools(model);
	}

	@Override
	public String getName() {
		return "C++";
	}

	@Override
	public CppSyntax getSyntax() {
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

	/** Parentheses, brackets and braces pair up. */
	@Override
	public boolean isParenChar(char c) {
		return c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}';
	}

	@Override
	public void shrink() {
	}
}
