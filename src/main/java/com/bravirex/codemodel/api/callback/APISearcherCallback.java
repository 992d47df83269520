package com.bravirex.codemodel.api.callback;

/**
 * Receives the results of an API search. No member is called in this tree yet.
 */
public interface APISearcherCallback {
}
