package com.bravirex.codemodel.language.css;

import abcd.CandidateList;
import abcd.Entity;
import abcd.EntityMap;
import abcd.EntitySet;
import abcd.KeywordCompleter;
import abcd.PositionTracker;
import abcd.ScopeNode;
import abcd.SourceType;
import abcd.TypeParameter;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Type;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.TemplateEvaluatorCallback;
import com.bravirex.codemodel.api.collections.ListOfInt;

import java.util.List;
import java.util.Set;

/**
 * The editing tools of style sheets: completion at the cursor (the completion slot, insertImport)
 * offers the property names at the start of a declaration and a property's keyword values after
 * "name:", through KeywordCompleter. CSS has no formatter, refactorings or templates, so the other
 * slots do nothing and answer nothing.
 */
public class CssTools implements Tools {
	private final KeywordCompleter keywordCompleter;

	public CssTools(Model model) {
		this.keywordCompleter = new KeywordCompleter(model);
	}

	@Override
	public void insertImport(SyntaxTree tree, FileEntry fileEntry, Language language, int line, int column) {
		keywordCompleter.complete(tree, fileEntry, language, line, column);
	}

	@Override
	public void addTypeInfo(FileEntry fileEntry, int line, int column, int endLine, int endColumn, Type type, int[] offsets, Type[] types, int[] lengths) {
	}

	@Override
	public void insertLineBreak(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public String formatHeader(ScopeNode scopeNode) {
		return "";
	}

	@Override
	public boolean isValidName(String name) {
		return false;
	}

	@Override
	public void markReadOnly(FileEntry fileEntry, int line, int column, boolean flag) {
	}

	@Override
	public void highlightRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public void foldRegion(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public void applyEdit(SyntaxTree tree, PositionTracker bounds, int line, int column) {
	}

	@Override
	public String formatSignature(ScopeNode scopeNode) {
		return "";
	}

	@Override
	public void selectWord(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public void indentLine(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public String formatLabel(ScopeNode scopeNode) {
		return "";
	}

	@Override
	public String formatTypeRef(SyntaxTree tree, int offset, int length, Type type) {
		return "";
	}

	@Override
	public void expandSelection(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public void evaluateTemplate(TemplateEvaluatorCallback callback, FileEntry fileEntry, int line, int column, String root, List<String> args) {
	}

	@Override
	public String renderDoc(SyntaxTree tree, EntityMap<SourceType, Entity> map) {
		return "";
	}

	@Override
	public String joinPaths(String base, String relative) {
		return "";
	}

	@Override
	public void unwrapBlock(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public void applyFix(FileEntry fileEntry, int line, int column, TypeParameter fix) {
	}

	@Override
	public void replaceText(FileEntry fileEntry, int startLine, int startColumn, String text, int endLine, int endColumn, boolean flag) {
	}

	@Override
	public Set<? extends FormatOption> getFormatOptions(SyntaxTree tree, int flags) {
		return null;
	}

	@Override
	public CandidateList<Candidate> collectMatches(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int mode) {
		return null;
	}

	@Override
	public void reportIssue(SyntaxTree tree, PositionTracker bounds, int line, int column) {
	}

	@Override
	public CandidateList<Candidate> collectUsages(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int mode) {
		return null;
	}

	@Override
	public void copyRange(FileEntry source, FileEntry destination, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public void insertText(FileEntry fileEntry, int line, int column, String text, int endColumn) {
	}

	@Override
	public void setEncoding(FileEntry fileEntry, String charset) {
	}

	@Override
	public void setRangeType(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn, Type type) {
	}

	@Override
	public void trimRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public void markRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public int[] findOffsets(SyntaxTree tree, PositionTracker bounds, int line, int column) {
		return null;
	}

	@Override
	public String buildHint(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types) {
		return "";
	}

	@Override
	public String describeRange(SyntaxTree tree, int line, int column, EntitySet<? extends Type> types, EntitySet<Entity> entities) {
		return "";
	}

	@Override
	public void applyLayout(FileEntry fileEntry, TypeParameter layout, ListOfInt lineStarts, ListOfInt lineEnds, ListOfInt colStarts, ListOfInt colEnds, ListOfInt flags) {
	}

	@Override
	public void focusLine(FileEntry fileEntry, int line, int column) {
	}

	@Override
	public void moveRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public void commentOut(SyntaxTree tree, int line, int column) {
	}

	@Override
	public boolean canRename(FileEntry fileEntry, int line, int column) {
		return false;
	}

	@Override
	public void replaceRange(FileEntry fileEntry, int startLine, int startColumn, int endLine, int endColumn) {
	}

	@Override
	public void setVariableType(FileEntry fileEntry, int line, int column, int length, Type type) {
	}

	@Override
	public void setIndent(SyntaxTree tree, int startLine, int endLine, int indent, boolean flag) {
	}

	@Override
	public boolean checkLayout(TypeParameter unit, ListOfInt lineStarts, ListOfInt lineEnds, ListOfInt colStarts, ListOfInt colEnds, ListOfInt flags) {
		return false;
	}

	@Override
	public String buildCompletion(SyntaxTree tree, EntityMap<SourceType, Entity> table, EntitySet<ScopeNode> scopes) {
		return "";
	}

	@Override
	public void refreshFile(FileEntry fileEntry) {
	}

	@Override
	public String getCompletionMarker() {
		return "";
	}

	@Override
	public CandidateList<Candidate> collectTargets(SyntaxTree tree, PositionTracker bounds, int offset, int limit, int flags) {
		return null;
	}

	@Override
	public void jumpTo(FileEntry fileEntry, int line, int column) {
	}
}
