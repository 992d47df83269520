package com.bravirex.codemodel.language.dtd;

import abcd.IdentifierRenameGraph;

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

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Code model of document type definitions (*.dtd): one DtdLanguage. Colouring runs the DtdLexer
 * only; a parse lexes into pooled styles and DtdParser builds the tree from them, reporting syntax
 * errors when asked. It also holds the DTDs the program ships (HTML's, used when a page names
 * none) as graphs of which elements and attributes go where, for completion in XML and HTML.
 * No archives, compiler, debugger or preprocessor.
 */
public class DtdCodeModel implements CodeModel {
	private static final String HTML_PUBLIC_ID = "-//W3C//DTD HTML 4.01//EN";

	private final DtdLanguage language;
	private final Model model;
	private LexerHelper lexerHelper;
	private DtdParser parser;
	/** The shipped DTD's graph, built on first lookup. */
	private IdentifierRenameGraph htmlGraph;

	public DtdCodeModel(Model model) {
		this.model = model;
		this.language = new DtdLanguage(model);
		if (model != null) {
			// The lexer and parser exist only with a model, as they write into its identifier
			// space and error table.
			this.lexerHelper = new LexerHelper(model.identifierSpace, model.errorTable, language, new DtdLexer(null));
			this.parser = new DtdParser(model.identifierSpace, model.errorTable, model.entitySpace, language.getSyntax());
		}
	}

	/** The public id of the DTD used for pages that name none: HTML's. */
	public String getDefaultName() {
		return HTML_PUBLIC_ID;
	}

	/**
	 * The graph of the shipped DTD with the public id name, or null when none is shipped under
	 * that name. HTML's names are folded to lower case, as HTML ignores case.
	 */
	public synchronized IdentifierRenameGraph lookup(String name) {
		if (!HTML_PUBLIC_ID.equals(name) || model == null) {
			return null;
		}
		if (htmlGraph == null) {
			try {
				htmlGraph = graphOf(new InputStreamReader(DtdCodeModel.class.getResourceAsStream("html.dtd"), "UTF-8"), false);
			} catch (IOException e) {
				throw new IllegalStateException("The shipped HTML DTD cannot be read", e);
			}
		}
		return htmlGraph;
	}

	/** The graph of the declarations in text, such as a document's internal subset. */
	public synchronized IdentifierRenameGraph parse(String text) {
		try {
			return graphOf(new java.io.StringReader(text), true);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private IdentifierRenameGraph graphOf(Reader reader, boolean usesRawIds) throws IOException {
		SyntaxTree tree = new SyntaxTree(model);
		tree.setFileAndLanguage(null, language);
		SyntaxTreeStyles styles = model.resultCache.obtain();
		try {
			lexerHelper.tokenize(null, reader, false, true, styles);
			parser.parse(styles, null, false, tree);
		} finally {
			reader.close();
			model.resultCache.release(styles);
		}
		return new IdentifierRenameGraph(model, tree, usesRawIds);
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
		return new String[] { "*.dtd" };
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
		return "DTD";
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
