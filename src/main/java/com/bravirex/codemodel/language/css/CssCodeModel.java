package com.bravirex.codemodel.language.css;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.LexerHelper;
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
 * Code model of style sheets (*.css): one CssLanguage. Colouring runs the CssLexer only; a parse
 * lexes into pooled styles and CssParser builds the tree from them, reporting syntax errors when
 * asked. No archives, compiler, debugger or preprocessor.
 */
public class CssCodeModel implements CodeModel {
	private final CssLanguage language;
	private final Model model;
	private LexerHelper lexerHelper;
	private CssParser parser;

	public CssCodeModel(Model model) {
		this.model = model;
		this.language = new CssLanguage(model);
		if (model != null) {
			// The lexer and parser exist only with a model, as they write into its identifier
			// space and error table.
			this.lexerHelper = new LexerHelper(model.identifierSpace, model.errorTable, language, new CssLexer(null));
			this.parser = new CssParser(model.identifierSpace, model.errorTable, model.entitySpace, language.getSyntax());
		}
	}

	@Override
	public void closeArchive() {
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> styles) {
		if (styles.containsKey(language)) {
			lexerHelper.tokenize(fileEntry, reader, false, false, styles.get(language));
		}
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTrees, boolean reportErrors) {
		if (syntaxTrees.containsKey(language)) {
			SyntaxTreeStyles styles = model.resultCache.obtain();
			try {
				lexerHelper.tokenize(fileEntry, reader, reportErrors, true, styles);
				parser.parse(styles, fileEntry, reportErrors, syntaxTrees.get(language));
			} finally {
				model.resultCache.release(styles);
			}
		}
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
		return new String[] { "*.css" };
	}

	@Override
	public String[] getExtendFilePatterns() {
		return new String[0];
	}

	@Override
	public List<Language> getLanguages() {
		List<Language> languages = new ArrayList<Language>();
		languages.add(language);
		return languages;
	}

	@Override
	public String getName() {
		return "CSS";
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
		// Always ready, as for the other models without archives: symbol search lists its files.
		return true;
	}

	@Override
	public void update() {
	}
}
