/*
 * Declares what a language code model provides: its Compiler, Debugger and Preprocessor, the
 * Languages it supports, its file patterns, and the reading of archive files. Source text arrives
 * as a Reader through fillSyntaxTree. Results go into a caller-supplied map keyed by Language, so
 * one file can give a result for each language. isDirty and update form a pair that a caller can
 * poll and then act on.
 */
package com.bravirex.codemodel.api.abstraction;

import abcd.ClassMeta;
import abcd.MethodMeta;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;

import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Entry point for a language specific code model.
 * Provides references to language specific collaborators.
 *
 */
@ClassMeta(clazz = 1394050126544571804L
	, container = 1394050126544571804L
	,user = true)
public interface CodeModel {
	@MethodMeta( method = 107816236176447456L)
	public abstract void closeArchive();
	/**
	 * Fills style data per Language into the given map; the overload below fills whole syntax
	 * trees instead and takes an interactive flag.
	 */
	@MethodMeta( method = -1254433848267215920L)
	public abstract void fillSyntaxTree(final FileEntry fileEntry, final Reader reader, Map<Language, SyntaxTreeStyles> syntaxTreeStyles);
	@MethodMeta( method = -1662825054835286745L)
	public abstract void fillSyntaxTree(final FileEntry fileEntry, final Reader reader, Map<Language, SyntaxTree> languageToSyntaxTree, boolean interactive);
	/**
	 * Archive methods address the archive by a String path; getArchiveEntryReader also needs the
	 * entry path and a language id.
	 */
	@MethodMeta( method = 2636226686694797896L)
	public abstract String[] getArchiveEntries(String path);
	@MethodMeta( method = 2558765979058796151L)
	public abstract Reader getArchiveEntryReader(String path, String entryPath, String languageId);
	@MethodMeta( method = -810445835219176832L)
	public abstract long getArchiveVersion(String path);
	
	/**
	 * Get compiler.
	 * @return compiler reference
	 */
	@MethodMeta( method = 1655450760143959197L)
	public abstract Compiler getCompiler();

	/**
	 * Getter Debugger.
	 * @return Debugger
	 */
	@MethodMeta( method = 4082422919045434425L)
	public abstract Debugger getDebugger();
	@MethodMeta( method = 4704851337007016648L)
	public abstract String[] getDefaultFilePatterns();
	@MethodMeta( method = -7679187945678248015L)
	public abstract String[] getExtendFilePatterns();

	/**
	 * All languages supported by code model.
	 */
	@MethodMeta( method = 86188929872947383L)
	public abstract List<Language> getLanguages();
	@MethodMeta( method = 1621869681186464976L)
	public abstract String getName();
	
	/**
	 * Selects the Preprocessor provided by the api-implementation.
	 * @return Preprocessor
	 */
	@MethodMeta( method = 2542837484253604745L)
	public abstract Preprocessor getPreprocessor();
	/**
	 * Reports whether this model supports archive files, which the archive methods above work
	 * with.
	 */
	@MethodMeta( method = 5976852728294287445L)
	public abstract boolean isSupportArchiveFile();
	@MethodMeta( method = 1179134862946726291L)
	public abstract void processVersion(final FileEntry fileEntry, final Language language);
	@MethodMeta( method = -4509918032069376525L)
	public abstract boolean isDirty();
	@MethodMeta( method = -2343694398047426605L)
	public abstract void update();
}
