package com.bravirex.codemodel.api.callback;

/**
 * Handed to Tools.evaluateTemplate, which reports the evaluated template through it. No member is
 * called in this tree yet.
 */
public interface TemplateEvaluatorCallback {
}
