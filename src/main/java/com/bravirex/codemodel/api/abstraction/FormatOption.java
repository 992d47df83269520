package com.bravirex.codemodel.api.abstraction;

/**
 * Marker for one formatting option of a language (the option enums of each language implement it).
 * Tools.getFormatOptions and Language.getFormatOptionSet return sets of them.
 */
public interface FormatOption {
}
