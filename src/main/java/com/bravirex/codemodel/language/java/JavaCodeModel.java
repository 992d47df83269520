package com.bravirex.codemodel.language.java;

import abcd.JavaLexer;
import abcd.SyntaxTagBuilder;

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
 * Code model of Java source files (*.java), at syntax level: the Java language and its comments
 * language. One JavaLexer pass splits a file into code and comment styles, JavaParser builds the
 * code tree and reports syntax errors, SyntaxTagBuilder builds the comment tree, as
 * JavaBinaryCodeModel does for class files. No compiler or debugger yet (they wait for Java
 * analysis), no archives, no preprocessor.
 */
public class JavaCodeModel implements CodeModel {
	private final Model model;
	private final JavaLanguage javaLanguage;
	private final JSharpCommentsLanguage commentsLanguage;
	private JavaLexer lexer;
	private JavaParser parser;
	private SyntaxTagBuilder commentTreeWriter;

	public JavaCodeModel(Model model) {
		this.model = model;
		this.javaLanguage = new JavaLanguage(model);
		this.commentsLanguage = new JSharpCommentsLanguage(model, true);
		if (model != null) {
			this.lexer = new JavaLexer(model.identifierSpace, model.errorTable, false, javaLanguage, commentsLanguage);
			this.parser = new JavaParser(model.identifierSpace, model.errorTable, model.entitySpace, javaLanguage.getSyntax(), true);
			this.commentTreeWriter = new SyntaxTagBuilder(model);
		}
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> styles) {
		lexer.tokenize(fileEntry, reader, false, false, false, false, styles.get(javaLanguage), styles.get(commentsLanguage));
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTrees, boolean reportErrors) {
		SyntaxTreeStyles javaStyles = model.resultCache.obtain();
		SyntaxTreeStyles commentStyles = model.resultCache.obtain();
		try {
			lexer.tokenize(fileEntry, reader, reportErrors && syntaxTrees.containsKey(javaLanguage),
				reportErrors && syntaxTrees.containsKey(commentsLanguage),
				syntaxTrees.containsKey(javaLanguage), syntaxTrees.containsKey(commentsLanguage), javaStyles, commentStyles);
			if (syntaxTrees.containsKey(javaLanguage)) {
				parser.parse(javaStyles, fileEntry, reportErrors, syntaxTrees.get(javaLanguage));
			}
			if (syntaxTrees.containsKey(commentsLanguage)) {
				commentTreeWriter.applyStyles(commentStyles, fileEntry, reportErrors, syntaxTrees.get(commentsLanguage));
			}
		} finally {
			model.resultCache.release(javaStyles);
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
		return new String[] { "*.java" };
	}

	@Override
	public String[] getExtendFilePatterns() {
		return new String[0];
	}

	@Override
	public List<Language> getLanguages() {
		List<Language> languages = new ArrayList<Language>();
		languages.add(javaLanguage);
		languages.add(commentsLanguage);
		return languages;
	}

	@Override
	public String getName() {
		return "Java";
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
