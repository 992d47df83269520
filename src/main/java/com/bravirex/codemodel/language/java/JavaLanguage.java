package com.bravirex.codemodel.language.java;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.abstraction.CodeAnalyzer;
import com.bravirex.codemodel.api.abstraction.CodeRenderer;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;

import java.util.Set;

/**
 * The Java language: its syntax, format options, type system and signature analyzer (what Java
 * files declare) and analyzer (JavaCodeAnalyzer, which links names and reports unknown ones).
 */
public class JavaLanguage implements Language {
	private final JavaSyntax syntax;
	private final JavaTypeSystem typeSystem;
	private final JavaSignatureAnalyzer signatureAnalyzer;
	private final JavaCodeAnalyzer codeAnalyzer;
	private final JavaTools tools;

	public JavaLanguage(Model model) {
		this.syntax = new JavaSyntax();
		this.typeSystem = new JavaTypeSystem(model, this);
		this.signatureAnalyzer = createSignatureAnalyzer(model);
		this.codeAnalyzer = model != null ? createCodeAnalyzer(model) : null;
		this.tools = model != null ? new JavaTools(model, this) : null;
	}

	/** The signature analyzer of the language; a language for other Java files makes its own. */
	protected JavaSignatureAnalyzer createSignatureAnalyzer(Model model) {
		return new JavaSignatureAnalyzer(model, this);
	}

	/** The analyzer of the language; a language whose names the entity space can't all know makes its own. */
	protected JavaCodeAnalyzer createCodeAnalyzer(Model model) {
		return new JavaCodeAnalyzer(model, this);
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
		return codeAnalyzer;
	}

	@Override
	public CodeRenderer getCodeRenderer() {
		return null;
	}

	@Override
	public JavaSignatureAnalyzer getSignatureAnalyzer() {
		return signatureAnalyzer;
	}

	@Override
	public Tools getTools() {
		return tools;
	}

	@Override
	public JavaTypeSystem getTypeSystem() {
		return typeSystem;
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
