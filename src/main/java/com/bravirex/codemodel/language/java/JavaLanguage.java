package com.bravirex.codemodel.language.java;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.abstraction.TypeSystem;

import java.util.Set;

/**
 * The Java language at syntax level: its syntax and format options. JavaTools, the type system,
 * the analyzer, signatures and renderer all need Java analysis (resolved references), which is
 * not in the tree yet, so they are null, as for CSS.
 */
public class JavaLanguage implements Language {
	private final JavaSyntax syntax;

	public JavaLanguage(Model model) {
		this.syntax = new JavaSyntax();
	}

	@Override
	public String getName() {
		return "Java";
	}

	@Override
	public JavaSyntax getSyntax() {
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
		return null;
	}

	@Override
	public TypeSystem getTypeSystem() {
		return null;
	}

	@Override
	public Set<? extends FormatOption> getFormatOptionSet() {
		return JavaFormatterOption.getOptionSet();
	}

	/** The characters that open or close a pair in Java. */
	@Override
	public boolean isParenChar(char c) {
		return c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}';
	}

	@Override
	public void shrink() {
	}
}
