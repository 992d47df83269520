package com.bravirex.codemodel.language.aidl;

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
import com.bravirex.codemodel.language.java.JSharpCommentsLanguage;
import com.bravirex.codemodel.language.java.JavaCodeAnalyzer;
import com.bravirex.codemodel.language.java.JavaLanguage;
import com.bravirex.codemodel.language.java.JavaParser;
import com.bravirex.codemodel.language.java.JavaSignatureAnalyzer;
import com.bravirex.codemodel.language.java.JavaSyntax;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Code model of Android interface definitions (*.aidl). AIDL is Java's interface syntax with the
 * direction of parameters (in, out, inout), oneway interfaces and methods, and parcelable lines
 * naming classes of other files. The Java lexer splits a file into code and comments; the words
 * of AIDL are coloured as keywords; for the parse they are taken out of the runs (a parcelable
 * line becomes an empty class) and the Java parser reports the syntax errors. An AIDL file
 * declares nothing into the entity space: the Java interface the build generates from it does.
 */
public class AidlCodeModel implements CodeModel {
	/** The token kind AIDL's words are coloured with: a keyword's (class). */
	private static final int KEYWORD = 72;

	private final Model model;
	private final AidlLanguage language;
	private final JSharpCommentsLanguage commentsLanguage;
	private JavaLexer lexer;
	private JavaParser parser;
	private SyntaxTagBuilder commentTreeWriter;
	private int in;
	private int out;
	private int inout;
	private int oneway;
	private int parcelable;

	public AidlCodeModel(Model model) {
		this.model = model;
		this.language = new AidlLanguage(model);
		this.commentsLanguage = new JSharpCommentsLanguage(model, true);
		if (model != null) {
			this.lexer = new JavaLexer(model.identifierSpace, model.errorTable, false, language, commentsLanguage);
			this.parser = new JavaParser(model.identifierSpace, model.errorTable, model.entitySpace, language.getSyntax(), false);
			this.commentTreeWriter = new SyntaxTagBuilder(model);
			this.in = model.identifierSpace.get("in");
			this.out = model.identifierSpace.get("out");
			this.inout = model.identifierSpace.get("inout");
			this.oneway = model.identifierSpace.get("oneway");
			this.parcelable = model.identifierSpace.get("parcelable");
		}
	}

	/** Java as AIDL writes it: the Java syntax, no signature analyzer, an analyzer that reports nothing. */
	private static class AidlLanguage extends JavaLanguage {
		AidlLanguage(Model model) {
			super(model);
		}

		@Override
		public String getName() {
			return "AIDL";
		}

		@Override
		protected JavaSignatureAnalyzer createSignatureAnalyzer(Model model) {
			return null;
		}

		/**
		 * Names linked, none reported unknown: the interfaces of other .aidl files are in the
		 * entity space only once the build has generated their Java.
		 */
		@Override
		protected JavaCodeAnalyzer createCodeAnalyzer(Model model) {
			return new JavaCodeAnalyzer(model, this) {
				@Override
				public void analyze(SyntaxTree tree) {
					link(tree);
				}
			};
		}
	}

	private boolean isAidlWord(SyntaxTreeStyles styles, int i) {
		if (styles.syntaxTags[i] != JavaSyntax.IDENTIFIER) {
			return false;
		}
		int value = styles.values[i];
		if (value == oneway || value == parcelable) {
			return true;
		}
		// a direction stands first in a parameter, after '(' or ','
		int previous = i > 0 ? styles.syntaxTags[i - 1] : 0;
		return (value == in || value == out || value == inout) && (previous == JavaSyntax.LPAREN || previous == JavaSyntax.COMMA);
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTreeStyles> styles) {
		SyntaxTreeStyles code = styles.get(language);
		lexer.tokenize(fileEntry, reader, false, false, false, false, code, styles.get(commentsLanguage));
		for (int i = 0; code != null && i < code.size; i++) {
			if (isAidlWord(code, i)) {
				code.syntaxTags[i] = KEYWORD;
			}
		}
	}

	@Override
	public void fillSyntaxTree(FileEntry fileEntry, Reader reader, Map<Language, SyntaxTree> syntaxTrees, boolean reportErrors) {
		SyntaxTreeStyles code = model.resultCache.obtain();
		SyntaxTreeStyles comments = model.resultCache.obtain();
		SyntaxTreeStyles java = model.resultCache.obtain();
		try {
			lexer.tokenize(fileEntry, reader, reportErrors && syntaxTrees.containsKey(language),
				reportErrors && syntaxTrees.containsKey(commentsLanguage),
				syntaxTrees.containsKey(language), syntaxTrees.containsKey(commentsLanguage), code, comments);
			if (syntaxTrees.containsKey(language)) {
				toJava(code, java);
				parser.parse(java, fileEntry, reportErrors, syntaxTrees.get(language));
			}
			if (syntaxTrees.containsKey(commentsLanguage)) {
				commentTreeWriter.applyStyles(comments, fileEntry, reportErrors, syntaxTrees.get(commentsLanguage));
			}
		} finally {
			model.resultCache.release(code);
			model.resultCache.release(comments);
			model.resultCache.release(java);
		}
	}

	/**
	 * Copies the runs without AIDL's words; "parcelable Name;" becomes "class Name {}" (a missing
	 * ';' stays an error: the class then lacks its body).
	 */
	private void toJava(SyntaxTreeStyles from, SyntaxTreeStyles to) {
		for (int i = 0; i < from.textCount; i++) {
			to.addText(from.textChars, from.textOffsets[i], from.textLengths[i]);
		}
		boolean inParcelable = false;
		// the last run is the closing one (tag 0), which size counts
		for (int i = 0; i < from.size; i++) {
			int tag = from.syntaxTags[i];
			if (isAidlWord(from, i)) {
				if (from.values[i] != parcelable) {
					continue;
				}
				tag = KEYWORD;
				inParcelable = true;
			} else if (inParcelable && tag == JavaSyntax.SEMICOLON) {
				copy(from, i, to, JavaSyntax.LBRACE);
				tag = JavaSyntax.RBRACE;
				inParcelable = false;
			} else if (tag != JavaSyntax.IDENTIFIER && tag != JavaSyntax.DOT) {
				// the line's name ended without its ';'
				inParcelable = false;
			}
			copy(from, i, to, tag);
		}
	}

	private static void copy(SyntaxTreeStyles from, int i, SyntaxTreeStyles to, int tag) {
		int j = to.size++;
		to.ensureCapacity(j);
		to.syntaxTags[j] = tag;
		to.values[j] = from.values[i];
		to.startLines[j] = from.startLines[i];
		to.startColumns[j] = from.startColumns[i];
		to.endLines[j] = from.endLines[i];
		to.endColumns[j] = from.endColumns[i];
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
		return new String[] { "*.aidl" };
	}

	@Override
	public String[] getExtendFilePatterns() {
		return new String[0];
	}

	@Override
	public List<Language> getLanguages() {
		List<Language> languages = new ArrayList<Language>();
		languages.add(language);
		languages.add(commentsLanguage);
		return languages;
	}

	@Override
	public String getName() {
		return "AIDL";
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
