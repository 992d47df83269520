package com.bravirex.codemodel.language.java;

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

import java.util.EnumSet;
import java.util.Set;

/**
 * The comments of Java code (javadoc included) as a language of their own: JavaLexer writes them
 * into their own styles and SyntaxTagBuilder makes a comment tree of them. Comments of Java
 * source get tools (indenting comment lines, the '*' of a javadoc line on Enter); those of class
 * files shown as source are read only and get none. No analyzer, signatures, renderer or type
 * system.
 */
public class JSharpCommentsLanguage implements Language {
	private final CommentSyntax syntax;
	private JSharpCommentsTools tools;

	public JSharpCommentsLanguage(Model model, boolean editable) {
		this.syntax = new CommentSyntax();
		if (model != null && editable) {
			tools = new JSharpCommentsTools(model, this);
		}
	}

	@Override
	public String getName() {
		return "Java Comments";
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

	/** The one option read on comments: "* " starts a new javadoc line. */
	@Override
	public Set<? extends FormatOption> getFormatOptionSet() {
		return EnumSet.of(JavaFormatterOption.AUTO_INSERT_JAVADOC_ASTERISK_ONTYPE);
	}

	@Override
	public boolean isParenChar(char c) {
		return false;
	}

	@Override
	public void shrink() {
	}
}
