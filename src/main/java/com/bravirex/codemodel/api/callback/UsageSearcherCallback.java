package com.bravirex.codemodel.api.callback;

/**
 * Receives the results of a usage search. No member is called in this tree yet.
 */
public interface UsageSearcherCallback {
}
