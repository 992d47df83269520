package com.bravirex.codemodel.language.js;

import abcd.SyntaxLexer;
import abcd.SyntaxTreeBuilder;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Compiler;
import com.bravirex.codemodel.api.abstraction.Debugger;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Preprocessor;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Code model of JavaScript files (*.js): the JavaScript language and its comments language. One
 * SyntaxLexer pass splits a file into code and comment styles, as for the scripts of an HTML page;
 * JavaScriptParser builds the code tree, SyntaxTreeBuilder the comment tree. No archives,
 * compiler, debugger or preprocessor.
 */
public class JavaScriptCodeModel implements CodeModel {
	private final Model model;
	private final JavaScriptLanguage javaScriptLanguage;
	private final JavaScriptCommentsLanguage javaScriptCommentsLanguage;
	private SyntaxLexer lexer;
	private JavaScriptParser parser;
	private SyntaxTreeBuilder commentTreeBuilder;

	public JavaScriptCodeModel(Model model) {
		this.model = model;
		javaScriptLanguage = new JavaScriptLanguage(model);
		javaScriptCommentsLanguage = new JavaScriptCommentsLanguage(model);
		if (model != null) {
			lexer = new SyntaxLexer(model.identifierSpace, model.errorTable, javaScriptLanguage, javaScriptCommentsLanguage);
			parser = new JavaScriptParser(model.identifierSpace, model.errorTable, model.entitySpace, (JavaScriptSyntax) javaScriptLanguage.getSyntax());
			commentTreeBuilder = new SyntaxTreeBuilder(model);
		}
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> styles) {
		lexer.tokenize(fileEntry, reader, false, false, false, false, styles.get(javaScriptLanguage), styles.get(javaScriptCommentsLanguage));
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTrees, boolean reportErrors) {
		SyntaxTreeStyles javaScriptStyles = model.resultCache.obtain();
		SyntaxTreeStyles commentStyles = model.resultCache.obtain();
		try {
			lexer.tokenize(fileEntry, reader, reportErrors && syntaxTrees.containsKey(javaScriptLanguage),
				reportErrors && syntaxTrees.containsKey(javaScriptCommentsLanguage),
				syntaxTrees.containsKey(javaScriptLanguage), syntaxTrees.containsKey(javaScriptCommentsLanguage),
				javaScriptStyles, commentStyles);
			if (syntaxTrees.containsKey(javaScriptLanguage)) {
				parser.parse(javaScriptStyles, fileEntry, reportErrors, syntaxTrees.get(javaScriptLanguage));
			}
			if (syntaxTrees.containsKey(javaScriptCommentsLanguage)) {
				commentTreeBuilder.buildTree(commentStyles, fileEntry, reportErrors, syntaxTrees.get(javaScriptCommentsLanguage));
			}
		} finally {
			model.resultCache.release(javaScriptStyles);
			model.resultCache.release(commentStyles);
		}
	}

	@Override
	public void closeArchive() {
	}

	@Override
	public String[] getArchiveEntries(String path) {
		return null;
	}

	@Override
	public Reader getArchiveEntryReader(String path, String entryPath, String languageId) {
		return null;
	}

	@Override
	public long getArchiveVersion(String path) {
		return 0;
	}

	@Override
	public Compiler getCompiler() {
		return null;
	}

	@Override
	public Debugger getDebugger() {
		return null;
	}

	@Override
	public String[] getDefaultFilePatterns() {
		return new String[] { "*.js" };
	}

	@Override
	public String[] getExtendFilePatterns() {
		return new String[0];
	}

	@Override
	public List<Language> getLanguages() {
		List<Language> languages = new ArrayList<Language>();
		languages.add(javaScriptLanguage);
		languages.add(javaScriptCommentsLanguage);
		return languages;
	}

	@Override
	public String getName() {
		return "JavaScript";
	}

	@Override
	public Preprocessor getPreprocessor() {
		return null;
	}

	@Override
	public boolean isSupportArchiveFile() {
		return false;
	}

	@Override
	public void processVersion(FileEntry fileEntry, Language language) {
	}

	@Override
	public boolean isDirty() {
		return true;
	}

	@Override
	public void update() {
	}
}
