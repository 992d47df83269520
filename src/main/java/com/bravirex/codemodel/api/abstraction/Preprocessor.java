package com.bravirex.codemodel.api.abstraction;

/**
 * The preprocessor of a code model, returned by CodeModel.getPreprocessor (null where a model has
 * none). No member is called in this tree yet.
 */
public interface Preprocessor {
}
