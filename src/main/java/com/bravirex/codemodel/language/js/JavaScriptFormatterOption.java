package com.bravirex.codemodel.language.js;

import com.bravirex.codemodel.api.abstraction.FormatOption;

import java.util.EnumSet;
import java.util.Set;

/**
 * The switches of JavaScriptFormatter: where it puts spaces (*_SPACE), line breaks (*_NEWLINE,
 * STATEMENT_WRAP) and indents (*_INDENT), and whether it may adjust spaces and line breaks at all.
 * A set of them is a language's format options; detectStyle turns on and off the ones a file
 * shows.
 */
public enum JavaScriptFormatterOption implements FormatOption {
	ADJUST_NEWLINES,
	ADJUST_SPACES,
	ARGUMENTCOMMA_SPACE,
	ARGUMENT_INDENT,
	ARGUMENT_SPACE,
	ARRAYARGUMENT_SPACE,
	ARRAYMETHODCALL_SPACE,
	ARRAY_INDENT,
	ASSIGNMENTOPERATOR_SPACE,
	BINARYOPERATOR_SPACE,
	BLOCK_INDENT,
	BLOCK_NEWLINE,
	BRACE_INDENT,
	BRACE_SPACE,
	CASELABEL_INDENT,
	CASE_INDENT,
	CONDITION_SPACE,
	ELSE_NEWLINE,
	FUNCTION_NEWLINE,
	KEYWORD_SPACE,
	LABELLEFT_INDENT,
	METHODCALL_SPACE,
	NEXTLINE_INDENT,
	PARAMETERCOMMA_SPACE,
	PARAMETER_INDENT,
	PARAMETER_SPACE,
	PAREN_SPACE,
	STATEMENT_WRAP;

	/**
	 * The options a JavaScript file is formatted with until the user chooses others: blocks and
	 * case bodies indented, continuation lines indented, a space around binary and assignment
	 * operators, after commas, after keywords and before an opening brace; spaces are adjusted,
	 * line breaks are left as written.
	 */
	public static Set<JavaScriptFormatterOption> getOptionSet() {
		return EnumSet.of(ADJUST_SPACES, ARGUMENTCOMMA_SPACE, ASSIGNMENTOPERATOR_SPACE, BINARYOPERATOR_SPACE,
			BLOCK_INDENT, BRACE_SPACE, CASE_INDENT, KEYWORD_SPACE, NEXTLINE_INDENT, PARAMETERCOMMA_SPACE);
	}
}
