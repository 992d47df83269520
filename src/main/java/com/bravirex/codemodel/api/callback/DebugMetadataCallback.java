package com.bravirex.codemodel.api.callback;

/**
 * Receives debug metadata computed by the model. No member is called in this tree yet.
 */
public interface DebugMetadataCallback {
}
