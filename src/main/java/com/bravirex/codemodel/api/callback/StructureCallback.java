package com.bravirex.codemodel.api.callback;

/**
 * Receives the structure (outline) of a file. No member is called in this tree yet.
 */
public interface StructureCallback {
}
