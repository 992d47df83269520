package com.bravirex.codemodel.language.js;

import abcd.Entity;
import abcd.SourceType;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.SignatureAnalyzer;

/**
 * The signatures of JavaScript files. Nothing in the tree shows what a JavaScript file declares
 * into the entity space (JavaScriptTypeSystem has no types of its own), so each step has nothing
 * to declare, resolve or record; names are linked inside a file by JavaScriptCodeAnalyzer instead.
 */
public class JavaScriptSignatureAnalyzer implements SignatureAnalyzer {
	public JavaScriptSignatureAnalyzer(Model model, JavaScriptLanguage language) {
	}

	@Override
	public void onFileOpened(FileEntry file) {
	}

	@Override
	public void analyzeDeclarations(FileEntry file) {
	}

	@Override
	public void resolveDeclarations(FileEntry file) {
	}

	@Override
	public void indexFile(FileEntry file) {
	}

	@Override
	public void onClassAdded(SourceType type) {
	}

	@Override
	public void onClassChanged(SourceType type) {
	}

	@Override
	public void onClassCreated(SourceType type) {
	}

	@Override
	public void onClassDeleted(SourceType type) {
	}

	@Override
	public void onMemberRemoved(Entity member) {
	}

	@Override
	public void analyzeReferences(SyntaxTree tree) {
	}
}
