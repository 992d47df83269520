package com.bravirex.codemodel.api.abstraction;

import abcd.Entity;
import abcd.SourceType;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;

/**
 * Declares the signatures (types and members) of a file's language in the entity space, and is
 * told when classes and members change there. The file steps run in the order onFileOpened,
 * analyzeDeclarations, resolveDeclarations, indexFile.
 */
public interface SignatureAnalyzer {
    public abstract void onFileOpened(FileEntry file);

    public abstract void analyzeDeclarations(FileEntry file);

    public abstract void resolveDeclarations(FileEntry file);

    public abstract void indexFile(FileEntry file);

    public abstract void onClassAdded(SourceType type);

    public abstract void onClassChanged(SourceType type);

    public abstract void onClassCreated(SourceType type);

    public abstract void onClassDeleted(SourceType type);

    public abstract void onMemberRemoved(Entity member);

    /**
     * Records the references of the tree into the ReferenceIndex (ReferenceIndex.rebuild and
     * reindex call it; added by the entity-model work).
     */
    public abstract void analyzeReferences(SyntaxTree tree);
}
