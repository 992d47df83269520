package com.bravirex.codemodel.api.callback;

import com.bravirex.codemodel.api.FileEntry;

import abcd.Entity;

/**
 * Receives the matches of a symbol search: begin with the query, one add per entity or addFile per
 * file, then one of the finish calls (the truncated ones when the result limit was hit).
 */
public interface SymbolSearcherCallback {
    public abstract void begin(String query);

    /** A matching type or type parameter. */
    public abstract void add(Entity entity);

    public abstract void addFile(FileEntry file);

    public abstract void finish();

    public abstract void finishTruncated();

    public abstract void finishFiles();

    public abstract void finishFilesTruncated();
}
