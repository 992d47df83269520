package com.bravirex.codemodel.language.xml;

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
 * The markup language of XML files (xmlMode) and HTML pages: its syntax, an analyzer with nothing
 * to check, the editing tools (XmlTools: comments, matching tags, formatting, completion from the
 * DTD) and the formatter's options. No renderer, signatures or type system.
 */
public class XmlLanguage implements Language {
	private final XmlSyntax syntax;
	private final XmlCodeAnalyzer analyzer;
	private final XmlTools tools;
	private final boolean xmlMode;

	public XmlLanguage(Model model, boolean xmlMode) {
		this.xmlMode = xmlMode;
		this.syntax = new XmlSyntax();
		this.analyzer = new XmlCodeAnalyzer();
		this.tools = new XmlTools(model, this, xmlMode);
	}

	@Override
	public String getName() {
		return xmlMode ? "XML" : "HTML";
	}

	@Override
	public XmlSyntax getSyntax() {
		return syntax;
	}

	@Override
	public CodeAnalyzer getCodeAnalyzer() {
		return analyzer;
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
		return XmlFormatterOption.getOptionSet();
	}

	/** Tags are not bracket pairs the editor matches by char. */
	@Override
	public boolean isParenChar(char c) {
		return false;
	}

	@Override
	public void shrink() {
	}
}
