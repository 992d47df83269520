package com.bravirex.codemodel.api.abstraction;

/**
 * The compiler of a code model, returned by CodeModel.getCompiler (null where a model has none).
 * No member is called in this tree yet.
 */
public interface Compiler {
}
