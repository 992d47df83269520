package com.bravirex.codemodel.api.callback;

/**
 * Asked by long-running model work (file updates, indexing, metrics, searches) whether the user or
 * the engine wants it to stop. Work that sees true returns early and leaves its results partial.
 */
public interface StopCallback {
    public abstract boolean isStopped();
}
