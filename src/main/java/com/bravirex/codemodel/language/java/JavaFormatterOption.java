package com.bravirex.codemodel.language.java;

import com.bravirex.codemodel.api.abstraction.FormatOption;

import java.util.EnumSet;
import java.util.Set;

/**
 * The switches of Java formatting: where LayoutFormatter puts spaces (*_SPACE), line breaks
 * (*_NEWLINE, STATEMENT_WRAP) and indents (*_INDENT), whether it may adjust spaces and line breaks
 * at all, and whether Enter inside a javadoc comment starts the new line with "* "
 * (ScopeHighlighter).
 */
public enum JavaFormatterOption implements FormatOption {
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
	CATCH_NEWLINE,
	CONDITION_SPACE,
	ELSE_NEWLINE,
	FINALLY_NEWLINE,
	KEYWORD_SPACE,
	LABELLEFT_INDENT,
	METHODCALL_SPACE,
	METHODNAME_SPACE,
	METHOD_NEWLINE,
	NEXTLINE_INDENT,
	PARAMETERCOMMA_SPACE,
	PARAMETER_INDENT,
	PARAMETER_SPACE,
	PAREN_SPACE,
	STATEMENT_WRAP,
	TYPE_NEWLINE,
	AUTO_INSERT_JAVADOC_ASTERISK_ONTYPE;

	/**
	 * The options Java is formatted with until the user chooses others: blocks and case bodies
	 * indented, continuation lines indented, a space around binary and assignment operators,
	 * after commas, after keywords and before an opening brace, and "* " on a new javadoc line;
	 * spaces are adjusted, line breaks are left as written.
	 */
	public static Set<JavaFormatterOption> getOptionSet() {
		return EnumSet.of(ADJUST_SPACES, ARGUMENTCOMMA_SPACE, ASSIGNMENTOPERATOR_SPACE, BINARYOPERATOR_SPACE,
			BLOCK_INDENT, BRACE_SPACE, CASE_INDENT, KEYWORD_SPACE, NEXTLINE_INDENT, PARAMETERCOMMA_SPACE,
			AUTO_INSERT_JAVADOC_ASTERISK_ONTYPE);
	}
}
