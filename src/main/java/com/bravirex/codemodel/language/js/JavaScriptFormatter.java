/*
 * Computes JavaScript formatting from a syntax tree: an indent candidate for each line, in-place
 * spacing and line-break edits, and a guess at the style the existing code already follows. format
 * runs recordLineWidths to fill lineStarts, then indentNode to plan candidates in pendingIndents,
 * then markVerbatimLines, and finally applyIndents, which copies the plan into indentResults.
 * applySpacing runs formatNode, which edits text through model.refactoringCallback and applies
 * each change to the PositionTracker so later lookups see shifted positions. detectStyle runs both
 * walks in counting mode and turns options on or off by majority vote. The private helpers read
 * the tree, tracker, range and options from fields set by each public call, so calls on one
 * instance must not overlap.
 */
package com.bravirex.codemodel.language.js;

import abcd.ClassMeta;
import abcd.FieldMeta;
import abcd.CandidateList;
import abcd.MethodMeta;
import abcd.PositionTracker;
import abcd.TraceFlag;
import abcd.ErrorFlag;
import abcd.Tracer;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the reusable lists and per-call walk state; each public method reloads options and range
 * before walking.
 */
@ClassMeta(clazz = -10679326084040229L, container = -10679326084040229L, user = true)
public class JavaScriptFormatter {
	/**
	 * Passed into each Tools.Candidate this class creates.
	 */
	@FieldMeta(field = 3666006068099380481L)
	private final JavaScriptLanguage language;
	/**
	 * Supplies the format options, tab width and maxLineLength, and the refactoringCallback
	 * through which every text edit is made.
	 */
	@FieldMeta(field = 1647981674864744112L)
	private final Model model;

	/**
	 * Passed to getLineIndents when line widths are read; format and detectStyle set it,
	 * applySpacing does not.
	 */
	@FieldMeta(field = -3302703187984346547L)
	private int offset;

	/**
	 * Loaded from maxLineLength, not a tab width; formatNode compares a statement's end column
	 * with it for STATEMENT_WRAP.
	 */
	@FieldMeta(field = -3691352991239246055L)
	private int tabSize;

	/**
	 * Returned by format; the same object is cleared and refilled on every call, so a result held
	 * from an earlier call changes.
	 */
	@FieldMeta(field = 3606091520296160L)
	private CandidateList<Tools.Candidate> indentResults;

	/**
	 * Planned candidates keyed by line; recordLineIndent replaces an entry only when it is missing
	 * or its priority is above 101.
	 */
	@FieldMeta(field = 2629974950909491731L)
	private CandidateList<Tools.Candidate> pendingIndents;
	/**
	 * Smallest start column of any token on each line; turns an absolute column into a distance
	 * from the line's first token when aligning.
	 */
	@FieldMeta(field = 481187888307259000L)
	private FunctionOfIntInt lineStarts;
	/**
	 * Existing indent of each line from FileEntry.getLineIndents; its values only feed the votes
	 * taken in counting mode.
	 */
	@FieldMeta(field = 6156966984217503879L)
	private FunctionOfIntInt lineWidths;
	/**
	 * One indent step in columns, loaded from the language's tab width.
	 */
	@FieldMeta(field = -4604401251186229077L)
	private int indentSize;

	/**
	 * All line and column lookups go through it, and each text edit is applied to it right after
	 * the callback call.
	 */
	@FieldMeta(field = 1153369157053746843L)
	private PositionTracker editor;

	/**
	 * Indent for lines skipped between two recorded token lines; saved and restored around each
	 * nested construct.
	 */
	@FieldMeta(field = 4531805095522547589L)
	private int blockIndent;

	@FieldMeta(field = 1150687618937386467L)
	private SyntaxTree tree;
	/**
	 * Inclusive line range to format; edits outside it are skipped and isInRange prunes some
	 * subtrees.
	 */
	@FieldMeta(field = -3705770524623935399L)
	private int minLine;
	@FieldMeta(field = 1377917841996727304L)
	private int maxLine;

	/**
	 * Indent for the next token line recorded; each case of indentNode undoes its own changes
	 * before it returns.
	 */
	@FieldMeta(field = -1884083857280719920L)
	private int currentIndent;
	/**
	 * Last line given a candidate; lines between it and the next token line are filled with
	 * blockIndent.
	 */
	@FieldMeta(field = 1346330229664208080L)
	private int lastIndentLine;

	/**
	 * Start line of an enclosing construct whose later lines get an extra NEXTLINE_INDENT step, or
	 * -1 where no such step applies.
	 */
	@FieldMeta(field = 788384904320388131L)
	private int currentLineIndent;

	@FieldMeta(field = -1840625908037127549L)
	private Set<? extends FormatOption> enabledOptions;

	/**
	 * Per-option tallies of places where the code does or does not follow the option; created only
	 * by detectStyle.
	 */
	@FieldMeta(field = 2569881517383701475L)
	private Map<JavaScriptFormatterOption, Integer> positiveCounts;

	@FieldMeta(field = 533050130754622740L)
	private Map<JavaScriptFormatterOption, Integer> negativeCounts;

	/**
	 * Gates the Tracer entry call at the top of each method.
	 */
	@TraceFlag
	private static boolean tracing;

	/**
	 * Gates logging in each catch block; the throwable is rethrown whether or not it is logged.
	 */
	@ErrorFlag
	private static boolean logErrors;

	static {
		Tracer.registerClass(JavaScriptFormatter.class);
	}

	/**
	 * Creates the reusable lists and line maps; tree, range and options arrive later with each
	 * public call.
	 */
	@MethodMeta(method = -349976995060083507L)
	public JavaScriptFormatter(Model model, JavaScriptLanguage language) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(1867708413454879215L, null, model, language);
			this.model = model;
			this.language = language;
			pendingIndents = new CandidateList<Tools.Candidate>();
			indentResults = new CandidateList<Tools.Candidate>();

			lineStarts = new FunctionOfIntInt();
			lineWidths = new FunctionOfIntInt();
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, 1867708413454879215L, null, model, language);
			throw e;
		}
	}

	/**
	 * Spacing walk that visits children right to left, so edits at the right end of a node are
	 * made before those to its left. With counting set, the adjust helpers only cast votes and
	 * never edit.
	 */
	@MethodMeta(method = 320680855218703743L)
	private void formatNode(int node, boolean counting) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(-3821139309412378247L, this, new Integer(node), new Boolean(counting));
			// Synthetic nodes and everything under them are skipped.
			if (!tree.isSyntheticNode(node)) {

				int tag = tree.getSyntaxTag(node);
				switch (tag) {
				// Children from the last down to index 1 are formatted. With STATEMENT_WRAP, a
				// child ending past maxLineLength gets a line break between it and the nearest
				// earlier sibling that is not synthetic.
				case 133:
					for (int i = tree.getChildCount(node) - 1; i >= 1; i--) {
						int child = tree.getChildNode(node, i);
						if (!tree.isSyntheticNode(child)) {
							int previous = tree.getChildNode(node, i - 1);
							if (tree.isSyntheticNode(previous))
								previous = tree.getChildNode(node, i - 2);
							formatNode(child, counting);
							if (enabledOptions.contains(JavaScriptFormatterOption.STATEMENT_WRAP)) {
								if (editor.endColumnOf(tree, child) > tabSize)
									ensureNewline(previous, child, counting);
							}
						}
					}
					break;
				// Formats children from last down to index 1, then sets or removes the break
				// between child 0 and child 1 according to BLOCK_NEWLINE.
				case 150: {
					for (int i = tree.getChildCount(node) - 1; i >= 1; i--) {
						formatNode(tree.getChildNode(node, i), counting);
					}
					adjustNewline(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					break;
				}
				// The gap on each side of child 1 uses ASSIGNMENTOPERATOR_SPACE under a parent of
				// tag 146, else BINARYOPERATOR_SPACE; the right gap is handled before child 1 is
				// formatted and the left gap after, keeping the right-to-left order.
				case 172: {
					formatNode(tree.getChildNode(node, 2), counting);
					if (tree.getSyntaxTag(tree.getParentNode(node)) != 146)
						adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.BINARYOPERATOR_SPACE, counting);
					else
						adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.ASSIGNMENTOPERATOR_SPACE, counting);
					formatNode(tree.getChildNode(node, 1), counting);
					if (tree.getSyntaxTag(tree.getParentNode(node)) != 146)
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.BINARYOPERATOR_SPACE, counting);
					else
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.ASSIGNMENTOPERATOR_SPACE, counting);
					formatNode(tree.getChildNode(node, 0), counting);
					break;
				}
				// The last child is formatted first, with BLOCK_NEWLINE before it when it has tag
				// 133; then the gaps on both sides of child 2 follow CONDITION_SPACE and the gap
				// after child 0 follows KEYWORD_SPACE.
				case 135:
				case 137:
				case 147: {
					formatNode(tree.getChildNode(node, tree.getChildCount(node) - 1), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, tree.getChildCount(node) - 1)) == 133)
						adjustNewline(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					adjustSpace(tree.getChildNode(node, 2), tree.getChildNode(node, 3), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					formatNode(tree.getChildNode(node, 2), counting);
					adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.KEYWORD_SPACE, counting);
					break;
				}
				// Children 4 and 6 are formatted in full. BLOCK_NEWLINE governs the break before
				// either one when it has tag 133, and ELSE_NEWLINE the break between child 4 and
				// child 5 when child 4 has tag 133.
				case 136: {
					formatNode(tree.getChildNode(node, 6), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, 6)) == 133)
						adjustNewline(tree.getChildNode(node, 5), tree.getChildNode(node, 6), JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, 4)) == 133)
						adjustNewline(tree.getChildNode(node, 4), tree.getChildNode(node, 5), JavaScriptFormatterOption.ELSE_NEWLINE, counting);
					formatNode(tree.getChildNode(node, 4), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, 4)) == 133)
						adjustNewline(tree.getChildNode(node, 3), tree.getChildNode(node, 4), JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					adjustSpace(tree.getChildNode(node, 2), tree.getChildNode(node, 3), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					formatNode(tree.getChildNode(node, 2), counting);
					adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.KEYWORD_SPACE, counting);
					break;
				}
				// Only the last child is visited; earlier children are left as they are.
				case 148: {
					formatNode(tree.getChildNode(node, tree.getChildCount(node) - 1), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, tree.getChildCount(node) - 1)) == 133)
						adjustNewline(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					break;
				}
				// With two children, only the gap between them is set. Otherwise, trace five
				// children: the gap before child 4 uses ARGUMENT_SPACE; the loop starts at i = 3,
				// formats child 3 and sets the gap from child 2 to child 3 by ARGUMENTCOMMA_SPACE;
				// then child 1 is formatted and the gap after child 0 uses ARGUMENT_SPACE.
				case 197: {
					if (tree.getChildCount(node) == 2)
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.ARGUMENT_SPACE, counting);
					else {
						adjustSpace(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.ARGUMENT_SPACE, counting);
						int right = tree.getChildCount(node);
						for (int i = right - 2; i >= 2; i -= 2) {
							int middle = tree.getChildNode(node, i - 1);
							int left = tree.getChildNode(node, i);
							formatNode(left, counting);
							adjustSpace(middle, left, JavaScriptFormatterOption.ARGUMENTCOMMA_SPACE, counting);
						}
						if (right >= 3)
							formatNode(tree.getChildNode(node, 1), counting);
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.ARGUMENT_SPACE, counting);
					}
					// The gap between the preceding node and this one follows METHODCALL_SPACE.
					adjustSpace(tree.getPreviousNode(node), node, JavaScriptFormatterOption.METHODCALL_SPACE, counting);
					break;
				}
				// Same gap layout as tag 197 with PARAMETER options, but no child is formatted
				// further.
				case 190: {
					if (tree.getChildCount(node) == 2)
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.PARAMETER_SPACE, counting);
					else {
						adjustSpace(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.PARAMETER_SPACE, counting);
						for (int i = tree.getChildCount(node) - 2; i >= 2; i -= 2) {
							adjustSpace(tree.getChildNode(node, i - 1), tree.getChildNode(node, i), JavaScriptFormatterOption.PARAMETERCOMMA_SPACE, counting);
						}
						adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.PARAMETER_SPACE, counting);
					}
					break;
				}
				// The gaps before the last child and after child 1 use ARRAYARGUMENT_SPACE, the
				// gap after child 0 uses ARRAYMETHODCALL_SPACE, and the loop formats the children
				// at even indexes from right - 2 down to 2.
				case 165: {
					int right = tree.getChildCount(node);
					adjustSpace(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
							JavaScriptFormatterOption.ARRAYARGUMENT_SPACE, counting);
					for (int i = right - 2; i >= 2; i -= 2) {
						formatNode(tree.getChildNode(node, i), counting);
					}
					adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.ARRAYARGUMENT_SPACE, counting);
					adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.ARRAYMETHODCALL_SPACE, counting);
					formatNode(tree.getChildNode(node, 0), counting);
					break;
				}
				// Children 2 to 4 are formatted after the last one. CONDITION_SPACE governs the
				// gaps after child 1 and before child 5, and KEYWORD_SPACE the gap after child 0.
				case 149: {
					formatNode(tree.getChildNode(node, tree.getChildCount(node) - 1), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, tree.getChildCount(node) - 1)) == 133)
						adjustNewline(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.BLOCK_NEWLINE, counting);
					adjustSpace(tree.getChildNode(node, 4), tree.getChildNode(node, 5), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					formatNode(tree.getChildNode(node, 4), counting);
					formatNode(tree.getChildNode(node, 3), counting);
					formatNode(tree.getChildNode(node, 2), counting);
					adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.CONDITION_SPACE, counting);
					adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.KEYWORD_SPACE, counting);
					break;
				}
				// PAREN_SPACE governs the gaps on both sides of child 1.
				case 168: {
					adjustSpace(tree.getChildNode(node, 1), tree.getChildNode(node, 2), JavaScriptFormatterOption.PAREN_SPACE, counting);
					formatNode(tree.getChildNode(node, 1), counting);
					adjustSpace(tree.getChildNode(node, 0), tree.getChildNode(node, 1), JavaScriptFormatterOption.PAREN_SPACE, counting);
					break;
				}
				// FUNCTION_NEWLINE governs the break before a last child of tag 133; only the last
				// two children are visited.
				case 124:
				case 125: {
					formatNode(tree.getChildNode(node, tree.getChildCount(node) - 1), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, tree.getChildCount(node) - 1)) == 133)
						adjustNewline(tree.getChildNode(node, tree.getChildCount(node) - 2), tree.getChildNode(node, tree.getChildCount(node) - 1),
								JavaScriptFormatterOption.FUNCTION_NEWLINE, counting);
					formatNode(tree.getChildNode(node, tree.getChildCount(node) - 2), counting);
					break;
				}
				// Every child is visited from last to first with no gaps adjusted.
				default: {
					for (int i = tree.getChildCount(node) - 1; i >= 0; i--) {
						formatNode(tree.getChildNode(node, i), counting);
					}
					break;
				}
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, -3821139309412378247L, this, new Integer(node), new Boolean(counting));
			throw e;
		}
	}

	/**
	 * Indent walk that visits children left to right, in line order, because recordLineIndent
	 * fills every line between the previous token line and the current one. In counting mode it
	 * also votes on indent options by comparing existing line widths.
	 */
	@MethodMeta(method = -5547081287132562240L)
	private void indentNode(int node, boolean counting) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(-1679252202837954136L, this, new Integer(node), new Boolean(counting));
			if (!tree.isSyntheticNode(node)) {
				// Only token nodes record, and repeat calls for the same line are ignored, so the
				// first token of a line decides its indent.
				if (tree.getLanguage().getSyntax().isToken(tree.getSyntaxTag(node)))
					recordLineIndent(node);

				int tag = tree.getSyntaxTag(node);
				switch (tag) {
				// Later lines inside this node get the NEXTLINE_INDENT step, measured from the
				// node's start line; the outer value is restored afterwards so nesting works.
				case 141:
				case 146:
				case 151:
				case 152: {
					int oldLineIndent = currentLineIndent;
					currentLineIndent = editor.startLineOf(tree, node);
					int right = tree.getChildCount(node);
					for (int i = 0; i < right; i++) {
						indentNode(tree.getChildNode(node, i), counting);
					}
					currentLineIndent = oldLineIndent;
					break;
				}
				case 197:
				case 190: {
					// Arguments use ARGUMENT_INDENT, parameters use PARAMETER_INDENT
					JavaScriptFormatterOption alignOption = tag == 197 ? JavaScriptFormatterOption.ARGUMENT_INDENT : JavaScriptFormatterOption.PARAMETER_INDENT;
					int oldLineIndent = currentLineIndent;
					// Lines inside the list get no extra continuation step from recordLineIndent.
					currentLineIndent = -1;
					// Child 0 is recorded before currentIndent changes, so its line keeps the
					// outer indent.
					recordLineIndent(tree.getChildNode(node, 0));
					int right = tree.getChildCount(node);
					// Aligns items to child 0 when it ends on the line where child 1 starts.
					// Example: child 0 at column 13, first token on that line at column 5, and
					// that line's candidate offset 4 give 13 - 5 + 1 + 4 = 13.
					if (enabledOptions.contains(alignOption)
							&& editor.endLineOf(tree, tree.getChildNode(node, 0)) == editor.startLineOf(tree, tree.getChildNode(node, 1))) {
						int oldIndent = currentIndent;
						int nline = editor.startLineOf(tree, tree.getChildNode(node, 0));
						currentIndent = editor.startColumnOf(tree, tree.getChildNode(node, 0)) - lineStarts.get(nline) + 1;
						if (pendingIndents.containsKey(nline))
							currentIndent += pendingIndents.get(nline).offset;
						int blockIndentBackup = blockIndent;
						blockIndent = currentIndent;
						for (int i = 0; i < right - 1; i++) {
							indentNode(tree.getChildNode(node, i), counting);
						}
						// The last child is indented before the restore, so in this branch it
						// aligns with the items.
						indentNode(tree.getChildNode(node, right - 1), counting);
						blockIndent = blockIndentBackup;
						currentIndent = oldIndent;
					} else {
						// The last child here is indented after the restore, so it returns to the
						// outer indent.
						int oldIndent = currentIndent;
						if (enabledOptions.contains(JavaScriptFormatterOption.NEXTLINE_INDENT))
							currentIndent += indentSize;
						int blockIndentBackup = blockIndent;
						blockIndent = currentIndent;
						for (int i = 0; i < right - 1; i++) {
							indentNode(tree.getChildNode(node, i), counting);
						}
						blockIndent = blockIndentBackup;
						currentIndent = oldIndent;
						indentNode(tree.getChildNode(node, right - 1), counting);
					}
					currentLineIndent = oldLineIndent;
					break;
				}
				// Skipped entirely when outside the range. BRACE_INDENT moves child 0 itself in
				// one step; ARRAY_INDENT adds a step for the inner children only.
				case 140:
				case 196: {
					if (!isInRange(node))
						break;
					int oldLineIndent = currentLineIndent;
					currentLineIndent = -1;
					// Read before any child is visited; only the counting branch uses it.
					int leftWidth = lineWidths.get(editor.startLineOf(tree, node));
					int right = tree.getChildCount(node);
					if (enabledOptions.contains(JavaScriptFormatterOption.BRACE_INDENT))
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 0), counting);
					if (enabledOptions.contains(JavaScriptFormatterOption.ARRAY_INDENT))
						currentIndent += indentSize;
					int old_block_indent = blockIndent;
					blockIndent = currentIndent;
					for (int i = 0; i < right - 1; i++) {
						int arg = tree.getChildNode(node, i);
						// Votes BLOCK_INDENT by whether child 1's line has a different existing
						// indent from the node's first line.
						if (counting && i == 1)
							countDifference(JavaScriptFormatterOption.BLOCK_INDENT, lineWidths.get(editor.startLineOf(tree, arg)), leftWidth);
						indentNode(tree.getChildNode(node, i), counting);
					}
					if (enabledOptions.contains(JavaScriptFormatterOption.ARRAY_INDENT))
						currentIndent -= indentSize;
					indentNode(tree.getChildNode(node, right - 1), counting);
					blockIndent = old_block_indent;
					if (enabledOptions.contains(JavaScriptFormatterOption.BRACE_INDENT))
						currentIndent -= indentSize;
					currentLineIndent = oldLineIndent;
					break;
				}
				// Skipped when outside the range. Under a parent of tag 147, CASELABEL_INDENT adds
				// a step, and BLOCK_INDENT adds one for the inner children.
				case 133: {
					if (!isInRange(node))
						break;
					int oldLineIndent = currentLineIndent;
					currentLineIndent = -1;
					int leftWidth = lineWidths.get(editor.startLineOf(tree, node));
					int right = tree.getChildCount(node);
					if (enabledOptions.contains(JavaScriptFormatterOption.BRACE_INDENT))
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 0), counting);
					if (tree.getSyntaxTag(tree.getParentNode(node)) == 147) {
						if (enabledOptions.contains(JavaScriptFormatterOption.CASELABEL_INDENT))
							currentIndent += indentSize;
					}
					if (enabledOptions.contains(JavaScriptFormatterOption.BLOCK_INDENT))
						currentIndent += indentSize;
					int old_block_indent = blockIndent;
					blockIndent = currentIndent;
					// width of the last case label line, -1 once the first statement after it was counted
					int oldLeftWidth = -1;
					for (int i = 1; i < right - 1; i++) {
						int arg = tree.getChildNode(node, i);
						int tag2 = tree.getSyntaxTag(arg);
						// While counting, a line of width 8 under an opening line of width 4 votes
						// for CASELABEL_INDENT, and its width is kept for the next statement's
						// CASE_INDENT vote.
						if (tag2 == 143 || tag2 == 144) {
							if (counting) {
								oldLeftWidth = lineWidths.get(editor.startLineOf(tree, arg));
								countDifference(JavaScriptFormatterOption.CASELABEL_INDENT, oldLeftWidth, leftWidth);
							}
							// The step is taken off for the label and put back, so statements
							// after it sit one step deeper than the label.
							if (enabledOptions.contains(JavaScriptFormatterOption.CASE_INDENT))
								currentIndent -= indentSize;
							indentNode(arg, counting);
							if (enabledOptions.contains(JavaScriptFormatterOption.CASE_INDENT))
								currentIndent += indentSize;
							continue;
						}
						if (tag2 == 148) {
							if (enabledOptions.contains(JavaScriptFormatterOption.LABELLEFT_INDENT)) {
								int oldCurrentIndent = currentIndent;
								currentIndent = 0;
								// Recording the label's first token at indent 0 makes the later
								// call for that line a no-op, so the line stays at 0.
								recordLineIndent(tree.getChildNode(arg, 0));
								currentIndent = oldCurrentIndent;
							}
							// Votes for LABELLEFT_INDENT when the label's line has no indent.
							if (counting)
								countOption(JavaScriptFormatterOption.LABELLEFT_INDENT, lineWidths.get(editor.startLineOf(tree, arg)) == 0);
							indentNode(arg, counting);
							continue;
						}
						// The first statement after a label votes CASE_INDENT against the label
						// line's width; only the first child, when it is not a label, votes
						// BLOCK_INDENT.
						if (counting) {
							if (oldLeftWidth != -1) {
								countDifference(JavaScriptFormatterOption.CASE_INDENT, lineWidths.get(editor.startLineOf(tree, arg)), oldLeftWidth);
								oldLeftWidth = -1;
							} else {
								if (i == 1)
									countDifference(JavaScriptFormatterOption.BLOCK_INDENT, lineWidths.get(editor.startLineOf(tree, arg)), leftWidth);
							}

						}
						indentNode(arg, counting);

					}
					// The steps are removed before the last child, so it lines up with child 0.
					if (enabledOptions.contains(JavaScriptFormatterOption.BLOCK_INDENT))
						currentIndent -= indentSize;
					if (tree.getSyntaxTag(tree.getParentNode(node)) == 147) {
						if (enabledOptions.contains(JavaScriptFormatterOption.CASELABEL_INDENT))
							currentIndent -= indentSize;
					}
					indentNode(tree.getChildNode(node, right - 1), counting);
					blockIndent = old_block_indent;
					if (enabledOptions.contains(JavaScriptFormatterOption.BRACE_INDENT))
						currentIndent -= indentSize;
					currentLineIndent = oldLineIndent;
					break;
				}
				// Children 2 and 3 are aligned to child 1's column when ARGUMENT_INDENT is on and
				// child 2 starts where child 1 ends; otherwise they go one step deeper under
				// NEXTLINE_INDENT. The loop starts at index 4, or 5 for tag 211.
				case 135:
				case 137:
				case 149:
				case 211: {
					indentNode(tree.getChildNode(node, 0), counting);
					indentNode(tree.getChildNode(node, 1), counting);
					int oldIndent = currentIndent;
					if (enabledOptions.contains(JavaScriptFormatterOption.ARGUMENT_INDENT)
							&& editor.endLineOf(tree, tree.getChildNode(node, 1)) == editor.startLineOf(tree, tree.getChildNode(node, 2))) {
						int nline = editor.startLineOf(tree, tree.getChildNode(node, 1));
						currentIndent = editor.startColumnOf(tree, tree.getChildNode(node, 1)) - lineStarts.get(nline) + 1;
						if (pendingIndents.containsKey(nline))
							currentIndent += pendingIndents.get(nline).offset;
					} else if (enabledOptions.contains(JavaScriptFormatterOption.NEXTLINE_INDENT))
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 2), counting);
					indentNode(tree.getChildNode(node, 3), counting);
					currentIndent = oldIndent;
					int right = tree.getChildCount(node);
					for (int i = tag == 211 ? 5 : 4; i < right - 1; i++) {
						indentNode(tree.getChildNode(node, i), counting);
					}
					int body = tree.getChildNode(node, right - 1);
					// A last child without tag 133 gets one step so it sits deeper; tag-133
					// children set their own steps.
					if (tree.getSyntaxTag(body) != 133)
						currentIndent += indentSize;
					indentNode(body, counting);
					if (tree.getSyntaxTag(body) != 133)
						currentIndent -= indentSize;
					break;
				}
				// Children 2 and 3 are indented as in the case above; children 4 and 6 each get an
				// extra step unless their tag exempts them.
				case 136: {
					indentNode(tree.getChildNode(node, 0), counting);
					indentNode(tree.getChildNode(node, 1), counting);
					int oldIndent = currentIndent;
					if (enabledOptions.contains(JavaScriptFormatterOption.ARGUMENT_INDENT)
							&& editor.endLineOf(tree, tree.getChildNode(node, 1)) == editor.startLineOf(tree, tree.getChildNode(node, 2))) {
						int nline = editor.startLineOf(tree, tree.getChildNode(node, 1));
						currentIndent = editor.startColumnOf(tree, tree.getChildNode(node, 1)) - lineStarts.get(nline) + 1;
						if (pendingIndents.containsKey(nline))
							currentIndent += pendingIndents.get(nline).offset;
					} else if (enabledOptions.contains(JavaScriptFormatterOption.NEXTLINE_INDENT))
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 2), counting);
					indentNode(tree.getChildNode(node, 3), counting);
					currentIndent = oldIndent;
					if (tree.getSyntaxTag(tree.getChildNode(node, 4)) != 133)
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 4), counting);
					if (tree.getSyntaxTag(tree.getChildNode(node, 4)) != 133)
						currentIndent -= indentSize;
					indentNode(tree.getChildNode(node, 5), counting);
					int elseTag = tree.getSyntaxTag(tree.getChildNode(node, 6));
					// A child 6 of tag 133, 135 or 136 keeps the same level as child 5.
					boolean indentElse = elseTag != 133 && elseTag != 135 && elseTag != 136;
					if (indentElse)
						currentIndent += indentSize;
					indentNode(tree.getChildNode(node, 6), counting);
					if (indentElse)
						currentIndent -= indentSize;
					break;
				}
				// Every child is visited in order with the indent unchanged.
				default: {
					int right = tree.getChildCount(node);
					for (int i = 0; i < right; i++) {
						indentNode(tree.getChildNode(node, i), counting);
					}
					break;
				}
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, -1679252202837954136L, this, new Integer(node), new Boolean(counting));
			throw e;
		}
	}

	/**
	 * In counting mode, votes for the option when two nodes on one line are separated by a gap.
	 * When editing with ADJUST_SPACES on, an enabled option inserts one space into an empty gap on
	 * one line, and a disabled option removes a gap of any width on one line.
	 */
	@MethodMeta(method = -4405272607249062516L)
	private void adjustSpace(int leftNode, int rightNode, JavaScriptFormatterOption option, boolean counting) {
		try {
			if (tracing)
				Tracer.enterWithFourArgs(1612510814553546600L, this, new Integer(leftNode), new Integer(rightNode), option, new Boolean(counting));
			int line = tree.getStartLine(leftNode);
			// A left node whose start line is 0 is skipped; adjustNewline and ensureNewline use
			// the same guard.
			if (line != 0) {
				if (counting) {
					// Gaps that span lines cast no vote.
					if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode)) {
						countOption(option, editor.endColumnOf(tree, leftNode) != editor.startColumnOf(tree, rightNode));
					}
				} else if (enabledOptions.contains(JavaScriptFormatterOption.ADJUST_SPACES)) {
					if (enabledOptions.contains(option)) {
						// Insertion needs the gap's line inside the range; the text edit is
						// followed by the same edit on the tracker.
						if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode) && editor.endColumnOf(tree, leftNode) == editor.startColumnOf(
								tree, rightNode) && editor.endLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, leftNode) <= maxLine) {
							model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
									editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), " ");
							editor.insertText(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), " ");
						}
					} else {
						// Deletion needs the span from the left start to the right end inside the
						// range; three spaces, for example, are removed entirely.
						if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode) && editor.endColumnOf(tree, leftNode) != editor.startColumnOf(
								tree, rightNode) && editor.startLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, rightNode) <= maxLine) {
							model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
									editor.startLineOf(tree, rightNode), editor.startColumnOf(tree, rightNode), "");
							editor.deleteRange(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), editor.startLineOf(tree, rightNode),
									editor.startColumnOf(tree, rightNode));
						}
					}
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFourArgs(e, 1612510814553546600L, this, new Integer(leftNode), new Integer(rightNode), option, new Boolean(counting));
			throw e;
		}
	}

	/**
	 * While counting, votes the option by whether the nodes are on different lines, and votes
	 * BRACE_SPACE when they share a line. When editing with ADJUST_NEWLINES on, an enabled option
	 * breaks a shared line; a disabled option joins the lines and may add a space.
	 */
	@MethodMeta(method = 2657739843066845200L)
	private void adjustNewline(int leftNode, int rightNode, JavaScriptFormatterOption option, boolean counting) {
		try {
			if (tracing)
				Tracer.enterWithFourArgs(40914997162715184L, this, new Integer(leftNode), new Integer(rightNode), option, new Boolean(counting));
			int line = tree.getStartLine(leftNode);
			if (line != 0) {
				if (counting) {
					countOption(option, editor.endLineOf(tree, leftNode) != editor.startLineOf(tree, rightNode));
					if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode))
						countOption(JavaScriptFormatterOption.BRACE_SPACE, editor.endColumnOf(tree, leftNode) != editor.startColumnOf(tree, rightNode));
				} else if (enabledOptions.contains(JavaScriptFormatterOption.ADJUST_NEWLINES)) {
					if (enabledOptions.contains(option)) {
						if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode)) {
							if (editor.endLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, leftNode) <= maxLine) {
								model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
										editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), "\n");
								// The tracker is shifted at the insertion point so later nodes
								// move down one line.
								editor.shiftLines(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode));
							}
						}
					} else {
						if (editor.endLineOf(tree, leftNode) != editor.startLineOf(tree, rightNode)) {
							if (editor.startLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, rightNode) <= maxLine) {
								model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
										editor.startLineOf(tree, rightNode), editor.startColumnOf(tree, rightNode), "");
								editor.deleteRange(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), editor.startLineOf(tree, rightNode),
										editor.startColumnOf(tree, rightNode));
							}
							// Positions are read again after the deletion, so this sees the joined
							// line; if the deletion was skipped for range, the lines still differ
							// and no space is added.
							if (enabledOptions.contains(JavaScriptFormatterOption.BRACE_SPACE) && editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode)) {
								if (editor.endLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, leftNode) <= maxLine) {
									model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
											editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), " ");
									editor.insertText(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), " ");
								}
							}
						} else
							adjustSpace(leftNode, rightNode, JavaScriptFormatterOption.BRACE_SPACE, counting);
					}
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFourArgs(e, 40914997162715184L, this, new Integer(leftNode), new Integer(rightNode), option, new Boolean(counting));
			throw e;
		}
	}

	@MethodMeta(method = -4748277792653660580L)
	private boolean isInRange(int node) {
		try {
			if (tracing)
				Tracer.enterWithIntArg(-598721731447777520L, this, node);
			if (maxLine < editor.startLineOf(tree, node))
				return false;
			if (minLine <= editor.endLineOf(tree, node))
				return true;
			if (editor.endLineOf(tree, node) != 0)
				return false;
			return true;
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithOneArg(e, -598721731447777520L, this, new Integer(node));
			throw e;
		}
	}

	@MethodMeta(method = 1741545535028204037L)
	private void recordLineIndent(int node) {
		try {
			if (tracing)
				Tracer.enterWithIntArg(-1074299957601675693L, this, node);
			final int line = editor.startLineOf(tree, node);
			if (line != 0 && line != lastIndentLine) {
				// Moving back to an earlier line pulls lastIndentLine back, so the fill loop does
				// nothing and only this line is set.
				if (lastIndentLine > line)
					lastIndentLine = line;
				int extraIndent = 0;
				if (line != currentLineIndent && currentLineIndent != -1)
					if (enabledOptions.contains(JavaScriptFormatterOption.NEXTLINE_INDENT))
						extraIndent = indentSize;
				// lines between the previous token line and this one get the block indent
				while (lastIndentLine < line - 1) {
					lastIndentLine++;
					if (!pendingIndents.containsKey(lastIndentLine) || pendingIndents.get(lastIndentLine).priority > 101)
						pendingIndents.put(lastIndentLine, new Tools.Candidate(language, blockIndent + extraIndent, false, false, 1001));
				}
				if (!pendingIndents.containsKey(line) || pendingIndents.get(line).priority > 101)
					pendingIndents.put(line, new Tools.Candidate(language, currentIndent + extraIndent, false, false, 101));
				lastIndentLine = line;
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithOneArg(e, -1074299957601675693L, this, new Integer(node));
			throw e;
		}
	}

	@MethodMeta(method = 69835505097036952L)
	private void markVerbatimLines(int node) {
		try {
			if (tracing)
				Tracer.enterWithIntArg(653471258532313796L, this, node);
			if (!tree.isSyntheticNode(node)) {
				if (tree.getSyntaxTag(node) == 2) {
					int line = editor.startLineOf(tree, node);
					do {
						line++;
						if (line <= editor.endLineOf(tree, node)) {
							pendingIndents.put(line, new Tools.Candidate(language, 0, false, true, 0));
							continue;
						}
						break;
					} while (true);
				}
				for (int i = 0, right = tree.getChildCount(node); i < right; i++)
					markVerbatimLines(tree.getChildNode(node, i));
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithOneArg(e, 653471258532313796L, this, new Integer(node));
			throw e;
		}
	}

	/**
	 * Votes for the option when the widths differ: 8 against 4 counts for it, and 4 against 4
	 * counts against.
	 */
	@MethodMeta(method = 1044646800388017021L)
	private void countDifference(JavaScriptFormatterOption option, int width1, int width2) {
		try {
			if (tracing)
				Tracer.enterWithThreeArgs(-2554783093324690965L, this, option, new Integer(width1), new Integer(width2));
			countOption(option, width1 != width2);
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithThreeArgs(e, -2554783093324690965L, this, option, new Integer(width1), new Integer(width2));
			throw e;
		}
	}

	/**
	 * Adds one to the matching tally; both maps are seeded with 0 for each option in detectStyle.
	 */
	@MethodMeta(method = 7775671066167225984L)
	private void countOption(JavaScriptFormatterOption option, boolean positive) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(2778726680070876700L, this, option, new Boolean(positive));
			if (positive)
				positiveCounts.put(option, positiveCounts.get(option) + 1);
			else
				negativeCounts.put(option, negativeCounts.get(option) + 1);
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, 2778726680070876700L, this, option, new Boolean(positive));
			throw e;
		}
	}

	@MethodMeta(method = 452055376369227399L)
	private void applyIndents(FileEntry file) {
		try {
			if (tracing)
				Tracer.enterWithOneArg(7967856651298557629L, this, file);
			if (minLine != 1) {
				FunctionOfIntInt lineLengths = file.getLineIndents(offset);
				int rootIndent = computeIndent(lineLengths, tree.getRootNode());
				// The cursor is rewound before the pass over every planned line.
				pendingIndents.cursor.rewind();
				while (pendingIndents.cursor.hasNext()) {
					int n = pendingIndents.cursor.key();
					Tools.Candidate c = pendingIndents.cursor.value();

					indentResults.put(n, c.shiftBy(rootIndent));
				}
			} else
				indentResults.putAll(pendingIndents);
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithOneArg(e, 7967856651298557629L, this, file);
			throw e;
		}
	}

	/**
	 * Depth-first, children before the node, returning the first non-zero result. An in-range node
	 * of tag 97 or 133 that starts before minLine and has a candidate yields that line's actual
	 * indent minus the candidate offset; actual 12 and offset 4 give 8. A result of 0 also lets
	 * the search go on.
	 */
	@MethodMeta(method = 3055675736793395281L)
	private int computeIndent(FunctionOfIntInt lineIndents, int node) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(-2645902719953057385L, this, lineIndents, new Integer(node));
			if (isInRange(node)) {
				for (int i = 0, right = tree.getChildCount(node); i < right; i++) {
					int indent = computeIndent(lineIndents, tree.getChildNode(node, i));
					if (indent != 0)
						return indent;
				}
				int tag = tree.getSyntaxTag(node);
				if (tag == 97 || tag == 133) {
					int line = editor.startLineOf(tree, node);
					if (line != 0 && line < minLine && pendingIndents.containsKey(line))
						return lineIndents.get(line) - pendingIndents.get(line).offset;
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, -2645902719953057385L, this, lineIndents, new Integer(node));
			throw e;
		}
		return 0;
	}

	/**
	 * Only edits, never counts: with ADJUST_NEWLINES on, inserts a line break at the end of
	 * leftNode when rightNode starts on the same line inside the range.
	 */
	@MethodMeta(method = 3515780921699111147L)
	private void ensureNewline(int leftNode, int rightNode, boolean counting) {
		try {
			if (tracing)
				Tracer.enterWithThreeArgs(205378760643297593L, this, new Integer(leftNode), new Integer(rightNode), new Boolean(counting));
			int line = tree.getStartLine(leftNode);
			if (line != 0 && !counting && enabledOptions.contains(JavaScriptFormatterOption.ADJUST_NEWLINES)) {
				if (editor.endLineOf(tree, leftNode) == editor.startLineOf(tree, rightNode)) {
					if (editor.endLineOf(tree, leftNode) >= minLine && editor.endLineOf(tree, leftNode) <= maxLine) {
						model.refactoringCallback.replaceText(tree.getFile(), editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode),
								editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode), "\n");
						editor.shiftLines(editor.endLineOf(tree, leftNode), editor.endColumnOf(tree, leftNode));
					}
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithThreeArgs(e, 205378760643297593L, this, new Integer(leftNode), new Integer(rightNode), new Boolean(counting));
			throw e;
		}
	}

	/**
	 * Fills lineStarts, not lineWidths. Subtrees of tags 133, 140 and 196 are entered only when in
	 * range, matching the pruning in indentNode.
	 */
	@MethodMeta(method = 7286925888912535752L)
	private void recordLineWidths(int node) {
		try {
			if (tracing)
				Tracer.enterWithIntArg(6822909593585102380L, this, node);
			if (!tree.isSyntheticNode(node)) {
				if (tree.getLanguage().getSyntax().isToken(tree.getSyntaxTag(node))) {
					int line = editor.startLineOf(tree, node);
					int col = editor.startColumnOf(tree, node);
					// A stored value of 0 or less counts as empty; tokens at columns 9 and then 5
					// on one line leave 5.
					if (lineStarts.get(line) <= 0 || lineStarts.get(line) > col)
						lineStarts.put(line, col);
				}
				int tag = tree.getSyntaxTag(node);
				switch (tag) {
				case 133:
				case 140:
				case 196:
					if (isInRange(node))
						for (int i = 0, right = tree.getChildCount(node); i < right; i++) {
							recordLineWidths(tree.getChildNode(node, i));
						}
					break;
				default:
					for (int i = 0, right = tree.getChildCount(node); i < right; i++) {
						recordLineWidths(tree.getChildNode(node, i));
					}
					break;
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithOneArg(e, 6822909593585102380L, this, new Integer(node));
			throw e;
		}
	}

	/**
	 * Order matters: lineStarts must exist before indentNode aligns with it, and markVerbatimLines
	 * must follow indentNode so its entries are final.
	 */
	@MethodMeta(method = -5604048420101354239L)
	public CandidateList<Tools.Candidate> format(SyntaxTree tree, PositionTracker editor, int minLine, int maxLine, int offset) {
		try {
			if (tracing)
				Tracer.enterWithFiveArgs(-1910860742740272813L, this, tree, editor, new Integer(minLine), new Integer(maxLine), new Integer(offset));
			enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());
			indentSize = model.getOptions().getTabWidth(tree.getLanguage());
			tabSize = model.getOptions().maxLineLength;
			this.offset = offset;
			this.minLine = minLine;
			this.maxLine = maxLine;
			this.tree = tree;
			this.editor = editor;
			// lineWidths is reloaded from the file at this offset, so the votes in detectStyle see
			// current indents.
			lineWidths = tree.getFile().getLineIndents(offset);
			lineStarts.clear();
			recordLineWidths(tree.getRootNode());
			indentResults.clear();
			pendingIndents.clear();
			// Walk state is reset so nothing carries over from a previous call; -1 means no
			// enclosing continuation construct.
			currentIndent = 0;
			lastIndentLine = 0;
			currentLineIndent = -1;
			blockIndent = 0;
			indentNode(tree.getRootNode(), false);
			markVerbatimLines(tree.getRootNode());
			applyIndents(tree.getFile());
			// The shared field is returned, not a copy.
			return indentResults;
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFiveArgs(e, -1910860742740272813L, this, tree, editor, new Integer(minLine), new Integer(maxLine), new Integer(offset));
			throw e;
		}
	}

	/**
	 * Runs formatNode in edit mode over the whole tree; the adjust helpers skip edits outside the
	 * range rather than the walk pruning subtrees.
	 */
	@MethodMeta(method = 2290399530150071175L)
	public void applySpacing(SyntaxTree tree, PositionTracker editor, int minLine, int maxLine) {
		try {
			if (tracing)
				Tracer.enterWithFourArgs(5197963680966344313L, this, tree, editor, new Integer(minLine), new Integer(maxLine));
			enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());
			indentSize = model.getOptions().getTabWidth(tree.getLanguage());
			tabSize = model.getOptions().maxLineLength;
			this.tree = tree;
			this.editor = editor;
			this.minLine = minLine;
			this.maxLine = maxLine;
			formatNode(tree.getRootNode(), false);
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFourArgs(e, 5197963680966344313L, this, tree, editor, new Integer(minLine), new Integer(maxLine));
			throw e;
		}
	}

	@MethodMeta(method = 455204441543621840L)
	public CandidateList<Tools.Candidate> getIndentEdits(SyntaxTree tree, PositionTracker editor, int minLine, int maxLine, int offset) {
		try {
			if (tracing)
				Tracer.enterWithFiveArgs(1114045685254033808L, this, tree, editor, new Integer(minLine), new Integer(maxLine), new Integer(offset));
			return null;
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFiveArgs(e, 1114045685254033808L, this, tree, editor, new Integer(minLine), new Integer(maxLine), new Integer(offset));
			throw e;
		}
	}

	/**
	 * Counting mode over the whole file with a fresh tracker. Each option seen at least once is
	 * switched on when positive votes exceed negative ones and off otherwise; 3 against 3 turns it
	 * off. Options never seen keep their configured state.
	 */
	@MethodMeta(method = -4831658002252275672L)
	public Set<? extends FormatOption> detectStyle(SyntaxTree tree, int offset) {
		try {
			if (tracing)
				Tracer.enterWithTwoArgs(-7054485093702278540L, this, tree, new Integer(offset));
			enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());
			indentSize = model.getOptions().getTabWidth(tree.getLanguage());
			tabSize = model.getOptions().maxLineLength;
			this.offset = offset;
			this.minLine = 1;
			// With minLine 1 and this bound, the range checks pass for every line up to it.
			this.maxLine = 10000000;
			this.tree = tree;
			editor = new PositionTracker();
			positiveCounts = new HashMap<>();
			negativeCounts = new HashMap<>();
			for (JavaScriptFormatterOption o : JavaScriptFormatterOption.values()) {
				positiveCounts.put(o, 0);
				negativeCounts.put(o, 0);
			}
			lineWidths = tree.getFile().getLineIndents(offset);
			lineStarts.clear();
			recordLineWidths(tree.getRootNode());
			pendingIndents.clear();
			currentIndent = 0;
			lastIndentLine = 0;
			currentLineIndent = -1;
			blockIndent = 0;

			// count how the existing code uses each option, without editing it
			indentNode(tree.getRootNode(), true);
			// The spacing walk counts as well, after the indent walk.
			formatNode(tree.getRootNode(), true);

			// Starts from a copy of the configured options, so that set itself is not changed.
			Set<FormatOption> option_set = new HashSet<FormatOption>(enabledOptions);
			for (JavaScriptFormatterOption o : JavaScriptFormatterOption.values()) {
				int positives = positiveCounts.get(o);
				int negatives = negativeCounts.get(o);
				if (positives + negatives > 0)
					if (positives > negatives)
						option_set.add(o);
					else
						option_set.remove(o);
			}
			return option_set;
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithTwoArgs(e, -7054485093702278540L, this, tree, new Integer(offset));
			throw e;
		}
	}

	@MethodMeta(method = -340393878221205159L)
	public int[] getLineEdits(SyntaxTree tree, PositionTracker editor, int startIdx, int endIdx) {
		try {
			if (tracing)
				Tracer.enterWithFourArgs(-2447538495808312045L, this, tree, editor, new Integer(startIdx), new Integer(endIdx));
			return null;
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithFourArgs(e, -2447538495808312045L, this, tree, editor, new Integer(startIdx), new Integer(endIdx));
			throw e;
		}
	}

	/**
	 * When line bod_line ends with '{' and the next line's text from column 1 starts with '}',
	 * inserts a line break at column 1 of that next line and shifts the tracker there. A line 'f()
	 * {' followed by '}' thus gets an empty line between them.
	 */
	@MethodMeta(method = -431985601522914320L)
	public void ensureBraceNewline(SyntaxTree tree, PositionTracker p, int bod_line) {
		try {
			if (tracing)
				Tracer.enterWithThreeArgs(-602990788589067280L, this, tree, p, new Integer(bod_line));
			String line1 = tree.getFile().getLineText(bod_line);
			if (line1.endsWith("{")) {
				String line2 = tree.getFile().getTextFrom(bod_line + 1, 1);
				if (line2.startsWith("}")) {
					model.refactoringCallback.replaceText(tree.getFile(), bod_line + 1, 1, bod_line + 1, 1, "\n");
					p.shiftLines(bod_line + 1, 1);
				}
			}
		} catch (Throwable e) {
			if (logErrors)
				Tracer.exceptionWithThreeArgs(e, -602990788589067280L, this, tree, p, new Integer(bod_line));
			throw e;
		}
	}

}
