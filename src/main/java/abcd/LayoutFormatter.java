/*
 * Computes and applies Java source layout over a syntax tree through three entry paths that share
 * this instance's fields. formatRange records each line's leftmost token column with collectLines,
 * walks the tree with indentNode to build per-line indent candidates, and has finishEdits copy or
 * shift them into the returned results. applySpacing walks the tree with formatNode, whose
 * adjustSpace, adjustNewline and adjustStatementWrap calls edit text through the model's
 * refactoring callback and update the PositionTracker. inferOptions runs both walks in count-only
 * mode and returns the configured options corrected by majority vote. Each entry point overwrites
 * the shared fields, so calls on one instance must not overlap.
 */
package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.language.java.JavaFormatterOption;
import com.bravirex.codemodel.language.java.JavaLanguage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The fields fall into three groups. Settings are read from the model's options at the start of
 * each public call (enabledOptions, indentSize, wrapLimit). Walk state is saved and restored by
 * nested tree cases (currentIndent, baseIndent, currentLine, lastBlockLine). Per-line tables
 * (lineWidths, lineIndents, indentTasks, results) sit beside the option tallies, which only
 * inferOptions uses.
 */
@ClassMeta(clazz=-2142235186951076841L, container=-2142235186951076841L, user=true)
public class LayoutFormatter {
    /**
     * Last line for which addLineIndent has stored an indent. Lines between it and the next
     * token's line are filled with baseIndent entries, and a further token on the same line adds
     * nothing. The entry points reset it to 0.
     */
    @FieldMeta(field=-450502823465208504L)
    private int currentLine;

    /**
     * Source of the formatting options and of refactoringCallback, through which every text edit
     * in this class is applied to the file.
     */
    @FieldMeta(field=2698173480135020172L)
    private final Model model;

    /**
     * Tree of the current call; each public entry point assigns it and the private methods read
     * it.
     */
    @FieldMeta(field=2757479533285735989L)
    private SyntaxTree tree;

    /**
     * Line and column lookup for nodes. After each edit, the matching insertText, deleteRange or
     * shiftLines call brings it in line with the changed text, so later lookups in the same walk
     * see the shifted positions. inferOptions creates a new tracker for itself.
     */
    @FieldMeta(field=2763086360931162961L)
    private PositionTracker positions;

    /**
     * Start line of the innermost enclosing node of tag 141, 146 or 151. It is -1 at the top and
     * inside a node of tag 190, 197, 196, 122 or 133. With NEXTLINE_INDENT on, addLineIndent gives
     * every other line one extra indentSize, which yields a continuation indent for the later
     * lines of such a node.
     */
    @FieldMeta(field=6901146407317745745L)
    private int lastBlockLine;

    /**
     * Indent given to the line of the next token that addLineIndent records. Cases in indentNode
     * raise it by indentSize or set it to an aligned column, and put the saved value back
     * afterwards.
     */
    @FieldMeta(field=964677510641474308L)
    private int currentIndent;

    /**
     * Language handed to every Tools.Candidate this class creates.
     */
    @FieldMeta(field=1804238515854484983L)
    private final JavaLanguage language;

    /**
     * Indent for lines the walk passes over without a token starting on them. Nested cases set it
     * to the current indent of their inner part and restore it when they finish.
     */
    @FieldMeta(field=2732585419725153035L)
    private int baseIndent;

    /**
     * Existing indent of each file line, read with getLineIndents(offset). Count mode compares the
     * tree's shape against these values rather than against indentTasks.
     */
    @FieldMeta(field=4377564825843933669L)
    private FunctionOfIntInt lineIndents;

    /**
     * Value passed to getLineIndents, both in the entry points and when finishEdits reads the file
     * again.
     */
    @FieldMeta(field=-922559763791708685L)
    private int offset;

    /**
     * Per-option tally of observations whose test, passed to countOption, was true. Only
     * inferOptions creates this map, zeroing an entry for every JavaFormatterOption, and then
     * compares it with negativeCounts.
     */
    @FieldMeta(field=-893397314845877319L)
    private Map<JavaFormatterOption,Integer> positiveCounts;

    /**
     * Maximum line length from the options. With STATEMENT_WRAP enabled, formatNode wraps a
     * statement child whose end column exceeds it.
     */
    @FieldMeta(field=3781313615718414059L)
    private int wrapLimit;

    /**
     * Leftmost token start column per line, filled by collectLines. When an alignment indent is
     * computed, it is subtracted from a column to make that column relative to the line's first
     * token.
     */
    @FieldMeta(field=-1323653780277778752L)
    private FunctionOfIntInt lineWidths;

    /**
     * Counterpart of positiveCounts, for observations whose test was false.
     */
    @FieldMeta(field=-1268847300441778288L)
    private Map<JavaFormatterOption,Integer> negativeCounts;

    /**
     * One indent step, taken from the language's tab width in the options.
     */
    @FieldMeta(field=5128207937503326621L)
    private int indentSize;

    @FieldMeta(field=-709145487088330335L)
    private CandidateList<Tools.Candidate> indentTasks;

    /**
     * First line that edits may touch. The value 1 makes finishEdits copy candidates without
     * shifting them.
     */
    @FieldMeta(field=4348007467513383495L)
    private int rangeStart;

    /**
     * List returned by formatRange. The same object is cleared and refilled on each call, so a
     * result kept from an earlier call changes when formatRange runs again.
     */
    @FieldMeta(field=-34392445675113344L)
    private CandidateList<Tools.Candidate> results;

    /**
     * Last line that edits may touch. inferOptions sets it to 10000000 so every range check
     * passes.
     */
    @FieldMeta(field=3785746627003779312L)
    private int rangeEnd;

    /**
     * Options switched on for the current call. Formatting branches test membership here to choose
     * between adding and removing text.
     */
    @FieldMeta(field=567995254322942781L)
    private Set<? extends FormatOption> enabledOptions;

    static {
      // Registers the class with Tracer once, when the class is initialised.
      Tracer.register(LayoutFormatter.class);
    }

    /**
     * Walks the tree for spacing and line breaks, visiting children mostly from last to first. An
     * edit at a later position is therefore made before earlier pairs are looked at, and it does
     * not move them. Each case names the child pairs checked for one option; children a case does
     * not pass to formatNode are not visited. With countOnly true, the same pairs are only tallied
     * through countOption.
     */
    @MethodMeta(method=121831180298621325L)
    private void formatNode(final int node, final boolean countOnly) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(304877649163214765L, this, new Integer(node), new Boolean(countOnly));
        // A synthetic node is skipped together with its whole subtree.
        if (this.tree.isSyntheticNode(node)) {
          return;
        }
        // The default label sits among the cases. Java still chooses it only when no case matches,
        // and its break keeps it from running on into case 205.
        switch (this.tree.getSyntaxTag(node)) {
          case  122:
          case  133: {
            // A node of tag 122 or 133 whose parent has tag 220 or 221 is left alone, its children
            // included.
            final int parentTag= this.tree.getSyntaxTag( this.tree.getParentNode(node));
            if (parentTag == 220 || parentTag == 221) {
              break;
            }
            // Child 0 is only used as the partner of child 1 and is not formatted here.
            for (int childIndex= this.tree.getChildCount(node) - 1; childIndex >= 1; childIndex--) {
              final int child= this.tree.getChildNode(node, childIndex);
              if ( this.tree.isSyntheticNode(child)) {
                continue;
              }
              // Steps over one synthetic node to find the previous real sibling. The pair passed
              // to adjustStatementWrap is that sibling and the current child.
              int prevChild= this.tree.getChildNode(node, childIndex - 1);
              if ( this.tree.isSyntheticNode(prevChild)) {
                prevChild= this.tree.getChildNode(node, childIndex - 2);
              }
              // The child is formatted before the wrap check, so its end column already reflects
              // any edits made inside it.
              formatNode(child, countOnly);
              // Example: with wrapLimit 100, a child that ends at column 104 on the same line as
              // its previous sibling gets a line break inserted after that sibling.
              if ( this.enabledOptions.contains(JavaFormatterOption.STATEMENT_WRAP) &&  this.positions.endColumnOf( this.tree, child) > this.wrapLimit) {
                adjustStatementWrap(prevChild, child, countOnly);
              }
            }
            break;
          }
          // Visits children 6 down to 0. The TYPE_NEWLINE check between children 5 and 6 runs
          // after child 6 is done and before child 5 is touched.
          case  120:
          case  121:
          case  220:
          case  221:
          case  227:
          case  228:
            formatNode( this.tree.getChildNode(node, 6), countOnly);
            adjustNewline( this.tree.getChildNode(node, 5),  this.tree.getChildNode(node, 6), JavaFormatterOption.TYPE_NEWLINE, countOnly);
            formatNode( this.tree.getChildNode(node, 5), countOnly);
            formatNode( this.tree.getChildNode(node, 4), countOnly);
            formatNode( this.tree.getChildNode(node, 3), countOnly);
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            formatNode( this.tree.getChildNode(node, 1), countOnly);
            formatNode( this.tree.getChildNode(node, 0), countOnly);
            break;
          // Only the last child and child 3 are visited. METHOD_NEWLINE applies between the last
          // two children only when the last has tag 133. METHODNAME_SPACE applies between children
          // 2 and 3.
          case  123:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.METHOD_NEWLINE, countOnly);
            }
            formatNode( this.tree.getChildNode(node, 3), countOnly);
            adjustSpace( this.tree.getChildNode(node, 2),  this.tree.getChildNode(node, 3), JavaFormatterOption.METHODNAME_SPACE, countOnly);
            break;
          // Same steps as tag 123, with children 4 and 5 in place of 2 and 3.
          case  124:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.METHOD_NEWLINE, countOnly);
            }
            formatNode( this.tree.getChildNode(node, 5), countOnly);
            adjustSpace( this.tree.getChildNode(node, 4),  this.tree.getChildNode(node, 5), JavaFormatterOption.METHODNAME_SPACE, countOnly);
            break;
          // Reads children up to index 6 and visits only children 6, 4 and 2. Going right to left,
          // it applies BLOCK_NEWLINE before child 6 when that child has tag 133. When child 4 has
          // tag 133, it applies ELSE_NEWLINE between children 4 and 5 and BLOCK_NEWLINE between 3
          // and 4. It then applies CONDITION_SPACE on both sides of child 2 and KEYWORD_SPACE
          // between children 0 and 1.
          case  136:
            formatNode( this.tree.getChildNode(node, 6), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) == 133) {
              adjustNewline( this.tree.getChildNode(node, 5),  this.tree.getChildNode(node, 6), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            // The ELSE_NEWLINE check for children 4 and 5 comes before child 4 is visited; the
            // BLOCK_NEWLINE check in front of child 4 comes after.
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 4)) == 133) {
              adjustNewline( this.tree.getChildNode(node, 4),  this.tree.getChildNode(node, 5), JavaFormatterOption.ELSE_NEWLINE, countOnly);
            }
            formatNode( this.tree.getChildNode(node, 4), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 4)) == 133) {
              adjustNewline( this.tree.getChildNode(node, 3),  this.tree.getChildNode(node, 4), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 2),  this.tree.getChildNode(node, 3), JavaFormatterOption.CONDITION_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.CONDITION_SPACE, countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.KEYWORD_SPACE, countOnly);
            break;
          // Visits all children except child 0, then applies BLOCK_NEWLINE between children 0 and
          // 1.
          case  150:
            for (int childIndex= this.tree.getChildCount(node) - 1; childIndex >= 1; childIndex--) {
              formatNode( this.tree.getChildNode(node, childIndex), countOnly);
            }
            adjustNewline( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            break;
          // Any tag without its own case visits every child from last to first and makes no check
          // of its own.
          default :
            for (int childIndex= this.tree.getChildCount(node) - 1; childIndex >= 0; childIndex--) {
              formatNode( this.tree.getChildNode(node, childIndex), countOnly);
            }
            break;
          // After the last child, FINALLY_NEWLINE is applied between the node that precedes this
          // one in the tree and this node itself.
          case  205:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustNewline( this.tree.getPreviousNode(node), node, JavaFormatterOption.FINALLY_NEWLINE, countOnly);
            break;
          // Works like tag 205, but adds KEYWORD_SPACE between children 0 and 1 and uses
          // CATCH_NEWLINE between the preceding node and this one.
          case  204:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.KEYWORD_SPACE, countOnly);
            adjustNewline( this.tree.getPreviousNode(node), node, JavaFormatterOption.CATCH_NEWLINE, countOnly);
            break;
          // Only the last child and child 2 are visited. It applies BLOCK_NEWLINE before the last
          // child when that child has tag 133, CONDITION_SPACE on both sides of child 2, and
          // KEYWORD_SPACE between children 0 and 1.
          case  135:
          case  137:
          case  140:
          case  147:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 2),  this.tree.getChildNode(node, 3), JavaFormatterOption.CONDITION_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.CONDITION_SPACE, countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.KEYWORD_SPACE, countOnly);
            break;
          // Only the last child is visited and checked for BLOCK_NEWLINE.
          case  148:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            break;
          // With two children, only ARGUMENT_SPACE between them is applied and neither child is
          // visited. Otherwise, pairs are taken from the right in steps of two. Example with 7
          // children: ARGUMENT_SPACE for 5 and 6, then visit 5 and apply ARGUMENTCOMMA_SPACE for 4
          // and 5, visit 3 with 2 and 3, visit 1, and finally ARGUMENT_SPACE for 0 and 1.
          case  197:
            if ( this.tree.getChildCount(node) == 2) {
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.ARGUMENT_SPACE, countOnly);
            } else {
              adjustSpace( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1),
                  JavaFormatterOption.ARGUMENT_SPACE, countOnly);
              final int count= this.tree.getChildCount(node);
              // Runs from the second last child down to index 2 in steps of two; each visited
              // child is checked against its left neighbour.
              for (int index= count - 2; index >= 2; index-= 2) {
                final int oldleft= this.tree.getChildNode(node, index - 1);
                final int oldright= this.tree.getChildNode(node, index);
                formatNode(oldright, countOnly);
                adjustSpace(oldleft, oldright, JavaFormatterOption.ARGUMENTCOMMA_SPACE, countOnly);
              }
              if (count >= 3)
                formatNode( this.tree.getChildNode(node, 1), countOnly);
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.ARGUMENT_SPACE, countOnly);
            }
            // Last, METHODCALL_SPACE compares the node before this one in the tree with this node.
            adjustSpace( this.tree.getPreviousNode(node), node, JavaFormatterOption.METHODCALL_SPACE, countOnly);
            break;
          // Uses the same pairing as tag 197, with PARAMETER_SPACE and PARAMETERCOMMA_SPACE, but
          // visits no child. Example with 5 children: PARAMETER_SPACE for 3 and 4,
          // PARAMETERCOMMA_SPACE for 2 and 3, and PARAMETER_SPACE for 0 and 1.
          case  190:
            if ( this.tree.getChildCount(node) == 2) {
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.PARAMETER_SPACE, countOnly);
            } else {
              adjustSpace( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1),
                  JavaFormatterOption.PARAMETER_SPACE, countOnly);
              for (int index= this.tree.getChildCount(node) - 2; index >= 2; index-= 2) {
                adjustSpace( this.tree.getChildNode(node, index - 1),  this.tree.getChildNode(node, index), JavaFormatterOption.PARAMETERCOMMA_SPACE, countOnly);
              }
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.PARAMETER_SPACE, countOnly);
            }
            break;
          // Has three children and handles the right one first. Both sides of child 1 use
          // ASSIGNMENTOPERATOR_SPACE when the parent has tag 146, and BINARYOPERATOR_SPACE
          // otherwise.
          case  172:
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getParentNode(node)) != 146) {
              adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.BINARYOPERATOR_SPACE, countOnly);
            } else {
              adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.ASSIGNMENTOPERATOR_SPACE, countOnly);
            }
            formatNode( this.tree.getChildNode(node, 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getParentNode(node)) != 146) {
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.BINARYOPERATOR_SPACE, countOnly);
            } else {
              adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.ASSIGNMENTOPERATOR_SPACE, countOnly);
            }
            formatNode( this.tree.getChildNode(node, 0), countOnly);
            break;
          // Handles the last child with BLOCK_NEWLINE, then CONDITION_SPACE between children 8 and
          // 9. It visits children 8 down to 2, applies CONDITION_SPACE between 1 and 2, and ends
          // with KEYWORD_SPACE between 0 and 1.
          case  211:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 8),  this.tree.getChildNode(node, 9), JavaFormatterOption.CONDITION_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 8), countOnly);
            formatNode( this.tree.getChildNode(node, 7), countOnly);
            formatNode( this.tree.getChildNode(node, 6), countOnly);
            formatNode( this.tree.getChildNode(node, 5), countOnly);
            formatNode( this.tree.getChildNode(node, 4), countOnly);
            formatNode( this.tree.getChildNode(node, 3), countOnly);
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.CONDITION_SPACE, countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.KEYWORD_SPACE, countOnly);
            break;
          // Same shape as tag 211, with the inner CONDITION_SPACE between children 4 and 5 and
          // with children 4 down to 2 visited.
          case  149:
            formatNode( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1)) == 133) {
              adjustNewline( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),
                  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1), JavaFormatterOption.BLOCK_NEWLINE, countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 4),  this.tree.getChildNode(node, 5), JavaFormatterOption.CONDITION_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 4), countOnly);
            formatNode( this.tree.getChildNode(node, 3), countOnly);
            formatNode( this.tree.getChildNode(node, 2), countOnly);
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.CONDITION_SPACE, countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.KEYWORD_SPACE, countOnly);
            break;
          // PAREN_SPACE applies on both sides of child 1. The pair after child 1 is checked first,
          // so an edit there happens before the one in front of it.
          case  168:
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.PAREN_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 1), countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.PAREN_SPACE, countOnly);
            break;
          // Applies ARRAYARGUMENT_SPACE between the last two children and between children 1 and
          // 2. It visits children from the second last down to 2 in steps of two, applies
          // ARRAYMETHODCALL_SPACE between 0 and 1, and visits child 0 last.
          case  165: {
            final int count= this.tree.getChildCount(node);
            adjustSpace( this.tree.getChildNode(node,  this.tree.getChildCount(node) - 2),  this.tree.getChildNode(node,  this.tree.getChildCount(node) - 1),
                JavaFormatterOption.ARRAYARGUMENT_SPACE, countOnly);
            for (int index= count - 2; index >= 2; index-= 2) {
              formatNode( this.tree.getChildNode(node, index), countOnly);
            }
            adjustSpace( this.tree.getChildNode(node, 1),  this.tree.getChildNode(node, 2), JavaFormatterOption.ARRAYARGUMENT_SPACE, countOnly);
            adjustSpace( this.tree.getChildNode(node, 0),  this.tree.getChildNode(node, 1), JavaFormatterOption.ARRAYMETHODCALL_SPACE, countOnly);
            formatNode( this.tree.getChildNode(node, 0), countOnly);
            break;
          }
        }
      } catch (Throwable e) {
        // When error tracing is on, reports the failure with the call's arguments. The same
        // throwable is rethrown, so callers see the original exception; the other methods end the
        // same way.
        if (errorTraceOn)
          Tracer.failWithTwo(e, 304877649163214765L, this, new Integer(node), new Boolean(countOnly));
        throw e;
      }
    }

    // Records the leftmost column of a token on each line.
    @MethodMeta(method=7669264201467499424L)
    private void collectLines(final int node) {
      try {
        if (traceOn)
          Tracer.enterWithInt(-1519722175641421500L, this, node);
        // Tokens inside a synthetic node get no width entry.
        if (this.tree.isSyntheticNode(node)) {
          return;
        }
        if ( this.tree.getLanguage().getSyntax().isToken( this.tree.getSyntaxTag(node))) {
          final int line=  this.positions.startLineOf( this.tree, node);
          final int col=  this.positions.startColumnOf( this.tree, node);
          if ( this.lineWidths.get(line) <= 0 ||  this.lineWidths.get(line) > col) {
            this.lineWidths.put(line, col);
          }
        }
        // Tags 133, 196 and 122 are descended into only when they overlap rangeStart..rangeEnd, so
        // their lines outside the range get no width. indentNode skips the same tags on the same
        // test.
        switch (this.tree.getSyntaxTag(node)) {
          case  133:
          case  196:
          case  122:
            if (isInRange(node)) {
              for (int count= this.tree.getChildCount(node), i= 0; i < count; i++) {
                collectLines( this.tree.getChildNode(node, i));
              }
            }
            break;
          default :
            for (int count= this.tree.getChildCount(node), i= 0; i < count; i++) {
              collectLines( this.tree.getChildNode(node, i));
            }
            break;
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithOne(e, -1519722175641421500L, this, new Integer(node));
        throw e;
      }
    }

    // A node whose end line is 0 counts as overlapping the range.
    @MethodMeta(method=4863758610257868488L)
    private boolean isInRange(final int node) {
      try {
        if (traceOn)
          Tracer.enterWithInt(-6401753313898278520L, this, node);
        return this.rangeEnd >= this.positions.startLineOf( this.tree, node) && ( this.rangeStart <= this.positions.endLineOf( this.tree, node) ||  this.positions.endLineOf( this.tree, node) == 0);
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithOne(e, -6401753313898278520L, this, new Integer(node));
        throw e;
      }
    }

    /**
     * Stores the indent for the start line of a node and fills the lines skipped since the last
     * stored line. Filler is written only when tokens arrive in line order. A node on an earlier
     * line moves currentLine back and records its own line only if no token has claimed it.
     */
    @MethodMeta(method=3086135915403129675L)
    private void addLineIndent(final int node) {
      try {
        if (traceOn)
          Tracer.enterWithInt(-1778371442340711985L, this, node);
        final int line= this.positions.startLineOf( this.tree, node);
        if (line == 0) {
          return;
        }
        // Further tokens on a line leave that line's entry unchanged.
        if ( this.currentLine == line) {
          return;
        }
        if ( this.currentLine > line) {
          this.currentLine= line;
        }
        int addIndent= 0;
        if (line != this.lastBlockLine &&  this.lastBlockLine != -1 &&  this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
          addIndent=  this.indentSize;
        }
        while ( this.currentLine < line - 1) {
          this.currentLine++;
          if ( this.indentTasks.containsKey( this.currentLine) &&  this.indentTasks.get( this.currentLine).priority <= 100) {
            continue;
          }
          this.indentTasks.put( this.currentLine, new Tools.Candidate(this.language,  this.baseIndent + addIndent, false, false, 1000));
        }
        // A line already claimed by a token keeps its entry. currentLine still moves forward, so
        // the next call does not refill the gap.
        if ( this.indentTasks.containsKey(line) &&  this.indentTasks.get(line).priority <= 100) {
          this.currentLine= line;
          return;
        }
        // Priority 100 marks a token line, which later filler and token calls leave alone.
        this.indentTasks.put(line, new Tools.Candidate(this.language,  this.currentIndent + addIndent, false, false, 100));
        this.currentLine= line;
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithOne(e, -1778371442340711985L, this, new Integer(node));
        throw e;
      }
    }

    /**
     * Checks one pair of adjacent nodes against a space rule. In count mode, only pairs on one
     * line are counted, positive when a gap exists. In edit mode with ADJUST_SPACES on, an enabled
     * rule inserts one space where the nodes touch, and a disabled rule deletes any gap between
     * them on the same line. Edits are limited to rangeStart..rangeEnd.
     */
    @MethodMeta(method=-2115493096909706052L)
    private void adjustSpace(final int node, final int nextNode, final JavaFormatterOption rule, final boolean countOnly) {
      try {
        if (traceOn)
          Tracer.enterWithFour(-2039302066201960704L, this, new Integer(node), new Integer(nextNode), rule, new Boolean(countOnly));
        if ( this.tree.getStartLine(node) == 0) {
          return;
        }
        if (countOnly) {
          if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode)) {
            countOption(rule,  this.positions.endColumnOf( this.tree, node) !=  this.positions.startColumnOf( this.tree, nextNode));
          }
        } else if ( this.enabledOptions.contains(JavaFormatterOption.ADJUST_SPACES)) {
          if ( this.enabledOptions.contains(rule)) {
            if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode) &&  this.positions.endColumnOf( this.tree, node) ==  this.positions.startColumnOf( this.tree, nextNode)) {
              // Only node's end line is tested against the range, since the space is inserted
              // there.
              if ( this.positions.endLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, node) <=  this.rangeEnd) {
                this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), " ");
                // The tracker is updated after replaceText because both calls read their position
                // from it and must name the same position from before the edit.
                this.positions.insertText( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), " ");
              }
            }
          } else if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode) &&  this.positions.endColumnOf( this.tree, node) !=  this.positions.startColumnOf( this.tree, nextNode)) {
            // Both ends of the deleted span must lie inside the range. Example: node ends at 12:20
            // and nextNode starts at 12:23, so the three characters between them are removed.
            if ( this.positions.startLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, nextNode) <=  this.rangeEnd) {
              this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.startLineOf( this.tree, nextNode),  this.positions.startColumnOf( this.tree, nextNode), "");
              this.positions.deleteRange( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.startLineOf( this.tree, nextNode),  this.positions.startColumnOf( this.tree, nextNode));
            }
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFour(e, -2039302066201960704L, this, new Integer(node), new Integer(nextNode), rule, new Boolean(countOnly));
        throw e;
      }
    }

    /**
     * Checks whether a pair should sit on separate lines. Count mode tallies the rule by whether
     * the nodes are on different lines; for pairs on one line, it also tallies BRACE_SPACE by
     * whether a gap exists. In edit mode with ADJUST_NEWLINES on, an enabled rule breaks a shared
     * line after node. A disabled rule joins the lines and, when BRACE_SPACE is on, puts one space
     * between them.
     */
    @MethodMeta(method=1519808256323907376L)
    private void adjustNewline(final int node, final int nextNode, final JavaFormatterOption rule, final boolean countOnly) {
      try {
        if (traceOn)
          Tracer.enterWithFour(1968136802279571300L, this, new Integer(node), new Integer(nextNode), rule, new Boolean(countOnly));
        if ( this.tree.getStartLine(node) == 0) {
          return;
        }
        // Count mode returns here and makes no edits, even when ADJUST_NEWLINES is set.
        if (countOnly) {
          countOption(rule,  this.positions.endLineOf( this.tree, node) !=  this.positions.startLineOf( this.tree, nextNode));
          if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode)) {
            countOption(JavaFormatterOption.BRACE_SPACE,  this.positions.endColumnOf( this.tree, node) !=  this.positions.startColumnOf( this.tree, nextNode));
          }
          return;
        }
        if ( this.enabledOptions.contains(JavaFormatterOption.ADJUST_NEWLINES)) {
          if ( this.enabledOptions.contains(rule)) {
            if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode)) {
              if ( this.positions.endLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, node) <=  this.rangeEnd) {
                // Only a line break is inserted; no indent text is added here.
                this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), "\n");
                // The tracker learns of the break after the edit, for the same reason as the space
                // insert in adjustSpace.
                this.positions.shiftLines( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node));
              }
            }
          } else if ( this.positions.endLineOf( this.tree, node) !=  this.positions.startLineOf( this.tree, nextNode)) {
            if ( this.positions.startLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, nextNode) <=  this.rangeEnd) {
              // Deletes everything from the end of node to the start of nextNode, line breaks and
              // indent included, so nextNode follows node directly on node's line.
              this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.startLineOf( this.tree, nextNode),  this.positions.startColumnOf( this.tree, nextNode), "");
              this.positions.deleteRange( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.startLineOf( this.tree, nextNode),  this.positions.startColumnOf( this.tree, nextNode));
            }
            // After joining, BRACE_SPACE decides whether a single space separates the nodes. Its
            // range check looks only at node's end line.
            if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_SPACE)) {
              if ( this.positions.endLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, node) <=  this.rangeEnd) {
                this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), " ");
                this.positions.insertText( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), " ");
              }
            }
          } else {
            // For a pair on one line with the rule off, spacing is left to BRACE_SPACE through
            // adjustSpace.
            adjustSpace(node, nextNode, JavaFormatterOption.BRACE_SPACE, countOnly);
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFour(e, 1968136802279571300L, this, new Integer(node), new Integer(nextNode), rule, new Boolean(countOnly));
        throw e;
      }
    }

    /**
     * Walks the tree in document order to produce indent candidates, calling addLineIndent for
     * each token. Structural cases change currentIndent, baseIndent and lastBlockLine for some
     * children and restore them afterwards. In count mode, the same walk also compares existing
     * line indents with the tree's shape through recordDifference and countOption.
     */
    @MethodMeta(method=-5710347466806024840L)
    private void indentNode(final int node, final boolean countOnly) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(-1924665059775607800L, this, new Integer(node), new Boolean(countOnly));
        if ( this.tree.isSyntheticNode(node)) {
          return;
        }
        // Tokens carry the line indent; other nodes only change the indent state for their
        // children.
        if ( this.tree.getLanguage().getSyntax().isToken( this.tree.getSyntaxTag(node))) {
          this.addLineIndent(node);
        }
        switch (this.tree.getSyntaxTag(node)) {
          case  190: {
            // Clearing lastBlockLine stops an enclosing statement's continuation step from being
            // added to the lines inside.
            final int oldLast= this.lastBlockLine;
            this.lastBlockLine= -1;
            // Child 0 is recorded before the alignment column is read, so its line normally
            // already has a candidate whose offset can be added below.
            this.addLineIndent( this.tree.getChildNode(node, 0));
            // With PARAMETER_INDENT on and the first parameter on child 0's line, inner lines
            // align just after child 0.
            if ( this.enabledOptions.contains(JavaFormatterOption.PARAMETER_INDENT) &&  this.positions.endLineOf( this.tree, this.tree.getChildNode(node, 0)) ==  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 1))) {
              final int save=  this.currentIndent;
              final int line=  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 0));
              // Makes child 0's column relative to the line's first token, then adds that line's
              // new indent. Example: first token at column 5, child 0 at column 17 and line indent
              // 8 give 17 - 5 + 1 + 8 = 21.
              this.currentIndent=  this.positions.startColumnOf( this.tree, this.tree.getChildNode(node, 0)) -  this.lineWidths.get(line) + 1;
              if ( this.indentTasks.containsKey(line)) {
                this.currentIndent+= this.indentTasks.get(line).offset;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              final int count= this.tree.getChildCount(node);
              // The loop visits child 0 again; its addLineIndent calls return early for a line
              // already recorded.
              for (int i= 0; i < count - 1; i++) {
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              // In the aligned form, the last child is also indented at the aligned column, before
              // the saved values return.
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
              this.baseIndent= oldBase;
              this.currentIndent= save;
            } else {
              // Otherwise, inner lines go one step deeper under NEXTLINE_INDENT. The last child is
              // visited after the values are restored, so it lines up with the outer indent.
              final int save=  this.currentIndent;
              if ( this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              final int count= this.tree.getChildCount(node);
              for (int i= 0; i < count - 1; i++) {
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              this.baseIndent= oldBase;
              this.currentIndent= save;
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
            }
            this.lastBlockLine= oldLast;
            break;
          }
          // Same as tag 190, but uses ARGUMENT_INDENT instead of PARAMETER_INDENT and skips
          // alignment when any child has tag 177.
          case  197: {
            final int oldLast= this.lastBlockLine;
            this.lastBlockLine= -1;
            this.addLineIndent( this.tree.getChildNode(node, 0));
            final int count= this.tree.getChildCount(node);
            // arguments containing a node of tag 177 are never aligned to the opening parenthesis
            boolean skipAlignment= false;
            for (int i= 0; i < count; i++) {
              final int child= this.tree.getChildNode(node, i);
              if ( this.tree.getSyntaxTag(child) == 177) {
                skipAlignment= true;
              }
            }
            if (!skipAlignment &&  this.enabledOptions.contains(JavaFormatterOption.ARGUMENT_INDENT) &&  this.positions.endLineOf( this.tree, this.tree.getChildNode(node, 0)) ==  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 1))) {
              final int save=  this.currentIndent;
              final int line=  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 0));
              this.currentIndent=  this.positions.startColumnOf( this.tree, this.tree.getChildNode(node, 0)) -  this.lineWidths.get(line) + 1;
              if ( this.indentTasks.containsKey(line)) {
                this.currentIndent+= this.indentTasks.get(line).offset;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              for (int i= 0; i < count - 1; i++) {
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
              this.baseIndent= oldBase;
              this.currentIndent= save;
            } else {
              final int save=  this.currentIndent;
              if ( this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              for (int i= 0; i < count - 1; i++) {
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              this.baseIndent= oldBase;
              this.currentIndent= save;
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
            }
            this.lastBlockLine= oldLast;
            break;
          }
          // Children 0 to 2 keep the current indent, the middle children go one step deeper, and
          // the last child returns to the current indent. Example: with currentIndent 4 and
          // indentSize 4, middle lines get 8 and the last child gets 4.
          case  231: {
            indentNode( this.tree.getChildNode(node, 0), countOnly);
            indentNode( this.tree.getChildNode(node, 1), countOnly);
            indentNode( this.tree.getChildNode(node, 2), countOnly);
            final int save=  this.currentIndent;
            this.currentIndent=  this.currentIndent + this.indentSize;
            final int oldBase= this.baseIndent;
            this.baseIndent=  this.currentIndent;
            final int count= this.tree.getChildCount(node);
            for (int i= 3; i < count - 1; i++) {
              indentNode( this.tree.getChildNode(node, i), countOnly);
            }
            this.baseIndent= oldBase;
            this.currentIndent= save;
            indentNode( this.tree.getChildNode(node, count - 1), countOnly);
            break;
          }
          // Under ARGUMENT_INDENT, when child 2 starts on child 1's line, children 2 and 3 align
          // just after child 1; otherwise they get one continuation step. Children 4 to the second
          // last keep the current indent.
          case  135:
          case  137:
          case  149: {
            indentNode( this.tree.getChildNode(node, 0), countOnly);
            indentNode( this.tree.getChildNode(node, 1), countOnly);
            if ( this.enabledOptions.contains(JavaFormatterOption.ARGUMENT_INDENT) &&  this.positions.endLineOf( this.tree, this.tree.getChildNode(node, 1)) ==  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 2))) {
              final int save=  this.currentIndent;
              final int line=  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 1));
              this.currentIndent=  this.positions.startColumnOf( this.tree, this.tree.getChildNode(node, 1)) -  this.lineWidths.get(line) + 1;
              if ( this.indentTasks.containsKey(line)) {
                this.currentIndent+= this.indentTasks.get(line).offset;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            } else {
              final int save=  this.currentIndent;
              if ( this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            }
            final int count= this.tree.getChildCount(node);
            for (int i= 4; i < count - 1; i++) {
              indentNode( this.tree.getChildNode(node, i), countOnly);
            }
            // A last child without tag 133 gets one extra step, which is taken back after it is
            // visited.
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, count - 1)) != 133) {
              this.currentIndent+= this.indentSize;
            }
            indentNode( this.tree.getChildNode(node, count - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, count - 1)) != 133) {
              this.currentIndent-= this.indentSize;
            }
            break;
          }
          // Same handling as tags 135, 137 and 149.
          case  211: {
            indentNode( this.tree.getChildNode(node, 0), countOnly);
            indentNode( this.tree.getChildNode(node, 1), countOnly);
            if ( this.enabledOptions.contains(JavaFormatterOption.ARGUMENT_INDENT) &&  this.positions.endLineOf( this.tree, this.tree.getChildNode(node, 1)) ==  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 2))) {
              final int save=  this.currentIndent;
              final int line=  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 1));
              this.currentIndent=  this.positions.startColumnOf( this.tree, this.tree.getChildNode(node, 1)) -  this.lineWidths.get(line) + 1;
              if ( this.indentTasks.containsKey(line)) {
                this.currentIndent+= this.indentTasks.get(line).offset;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            } else {
              final int save=  this.currentIndent;
              if ( this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            }
            final int count= this.tree.getChildCount(node);
            for (int i= 4; i < count - 1; i++) {
              indentNode( this.tree.getChildNode(node, i), countOnly);
            }
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, count - 1)) != 133) {
              this.currentIndent+= this.indentSize;
            }
            indentNode( this.tree.getChildNode(node, count - 1), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, count - 1)) != 133) {
              this.currentIndent-= this.indentSize;
            }
            break;
          }
          // Marks the node's first line, so addLineIndent gives the node's later lines the
          // continuation step.
          case  141:
          case  146:
          case  151: {
            final int oldLast= this.lastBlockLine;
            this.lastBlockLine= this.positions.startLineOf( this.tree, node);
            for (int count= this.tree.getChildCount(node), i= 0; i < count; i++) {
              indentNode( this.tree.getChildNode(node, i), countOnly);
            }
            this.lastBlockLine= oldLast;
            break;
          }
          // Only a node overlapping the range is handled; otherwise its subtree gets no
          // candidates.
          case  196: {
            if (isInRange(node)) {
              final int oldLast= this.lastBlockLine;
              this.lastBlockLine= -1;
              // ref is the existing indent of the node's first line. In count mode, each inner
              // child's first line is compared against it for BLOCK_INDENT.
              final int ref=  this.lineIndents.get( this.positions.startLineOf( this.tree, node));
              final int count= this.tree.getChildCount(node);
              // BRACE_INDENT shifts the whole node, child 0 included. ARRAY_INDENT below shifts
              // only the inner children and is removed again before the last child.
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 0), countOnly);
              if ( this.enabledOptions.contains(JavaFormatterOption.ARRAY_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              for (int i= 0; i < count - 1; i++) {
                final int j= this.tree.getChildNode(node, i);
                if (countOnly) {
                  // Counts positive when the child's line indent differs from the opening line's,
                  // for example 8 against 4.
                  recordDifference(JavaFormatterOption.BLOCK_INDENT,  this.lineIndents.get( this.positions.startLineOf( this.tree, j)), ref);
                }
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              if ( this.enabledOptions.contains(JavaFormatterOption.ARRAY_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
              this.baseIndent= oldBase;
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              this.lastBlockLine= oldLast;
            }
            break;
          }
          default :
            for (int count= this.tree.getChildCount(node), i= 0; i < count; i++) {
              indentNode( this.tree.getChildNode(node, i), countOnly);
            }
            break;
          // Uses the same overlap test as tag 196. The inner children go one step deeper only when
          // child 0 has a position.
          case  122: {
            if (isInRange(node)) {
              final int oldLast= this.lastBlockLine;
              this.lastBlockLine= -1;
              final int count= this.tree.getChildCount(node);
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 0), countOnly);
              if ( this.tree.getStartLine( this.tree.getChildNode(node, 0)) != 0) {
                this.currentIndent+= this.indentSize;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              for (int i= 1; i < count - 1; i++) {
                indentNode( this.tree.getChildNode(node, i), countOnly);
              }
              if ( this.tree.getStartLine( this.tree.getChildNode(node, 0)) != 0) {
                this.currentIndent-= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
              this.baseIndent= oldBase;
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              this.lastBlockLine= oldLast;
            }
            break;
          }
          // Children 0 and 1 keep the current indent, and 2 and 3 are aligned or continued as in
          // tag 135. Child 4 goes one step deeper unless it has tag 133, and child 5 stays at the
          // current indent.
          case  136:
            indentNode( this.tree.getChildNode(node, 0), countOnly);
            indentNode( this.tree.getChildNode(node, 1), countOnly);
            if ( this.enabledOptions.contains(JavaFormatterOption.ARGUMENT_INDENT) &&  this.positions.endLineOf( this.tree, this.tree.getChildNode(node, 1)) ==  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 2))) {
              final int save=  this.currentIndent;
              final int line=  this.positions.startLineOf( this.tree, this.tree.getChildNode(node, 1));
              this.currentIndent=  this.positions.startColumnOf( this.tree, this.tree.getChildNode(node, 1)) -  this.lineWidths.get(line) + 1;
              if ( this.indentTasks.containsKey(line)) {
                this.currentIndent+= this.indentTasks.get(line).offset;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            } else {
              final int save=  this.currentIndent;
              if ( this.enabledOptions.contains(JavaFormatterOption.NEXTLINE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 2), countOnly);
              indentNode( this.tree.getChildNode(node, 3), countOnly);
              this.currentIndent= save;
            }
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 4)) != 133) {
              this.currentIndent+= this.indentSize;
            }
            indentNode( this.tree.getChildNode(node, 4), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 4)) != 133) {
              this.currentIndent-= this.indentSize;
            }
            indentNode( this.tree.getChildNode(node, 5), countOnly);
            // Child 6 keeps the current indent when it has tag 133, 135 or 136. A chain of tag 136
            // nodes linked through child 6 therefore stays at one level instead of stepping in
            // each time.
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 133 &&  this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 135
                &&  this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 136) {
              this.currentIndent+= this.indentSize;
            }
            indentNode( this.tree.getChildNode(node, 6), countOnly);
            if ( this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 133 &&  this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 135
                &&  this.tree.getSyntaxTag( this.tree.getChildNode(node, 6)) != 136) {
              this.currentIndent-= this.indentSize;
              break;
            }
            break;
          // Handled only when the node overlaps the range. Inner children get one step for
          // BRACE_INDENT, one for BLOCK_INDENT, and one more under a parent of tag 147 with
          // CASELABEL_INDENT. The last child drops the last two steps before it is visited, and
          // the BRACE_INDENT step after.
          case  133: {
            if (isInRange(node)) {
              final int oldLast= this.lastBlockLine;
              this.lastBlockLine= -1;
              final int count= this.tree.getChildCount(node);
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, 0), countOnly);
              if ( this.tree.getSyntaxTag( this.tree.getParentNode(node)) == 147 &&  this.enabledOptions.contains(JavaFormatterOption.CASELABEL_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              if ( this.enabledOptions.contains(JavaFormatterOption.BLOCK_INDENT)) {
                this.currentIndent+= this.indentSize;
              }
              final int oldBase= this.baseIndent;
              this.baseIndent=  this.currentIndent;
              // Indent of the label line just seen in count mode, or -1 when the next child does
              // not follow such a label.
              int caselabelIndent= -1;
              for (int i= 1; i < count - 1; i++) {
                int node2= this.tree.getChildNode(node, i);
                switch (this.tree.getSyntaxTag(node2)) {
                  case  148: {
                    // With LABELLEFT_INDENT, the label's child 0 is recorded first at indent 0.
                    // Its line is then claimed at priority 100 and keeps 0 when indentNode reaches
                    // it.
                    if (this.enabledOptions.contains(JavaFormatterOption.LABELLEFT_INDENT)) {
                      final int save=  this.currentIndent;
                      this.currentIndent= 0;
                      this.addLineIndent( this.tree.getChildNode(node2, 0));
                      this.currentIndent= save;
                    }
                    if (countOnly) {
                      // Counts positive when the label's line currently starts at indent 0.
                      countOption(JavaFormatterOption.LABELLEFT_INDENT,  this.lineIndents.get( this.positions.startLineOf( this.tree, node2)) == 0);
                    }
                    indentNode(node2, countOnly);
                    continue;
                  }
                  case  143:
                  case  144: {
                    if (countOnly) {
                      // Compares the label's indent with the indent of the node's first line and
                      // keeps it for the next child. Example: an opening line at 4 and a label at
                      // 8 count a positive CASELABEL_INDENT.
                      final int ref= this.lineIndents.get( this.positions.startLineOf( this.tree, node2));
                      caselabelIndent= ref;
                      this.recordDifference(JavaFormatterOption.CASELABEL_INDENT, ref,  this.lineIndents.get( this.positions.startLineOf( this.tree, node)));
                    }
                    // CASE_INDENT moves the label itself one step back, so the children after it
                    // stay deeper than the label.
                    if ( this.enabledOptions.contains(JavaFormatterOption.CASE_INDENT)) {
                      this.currentIndent-= this.indentSize;
                    }
                    indentNode(node2, countOnly);
                    if ( this.enabledOptions.contains(JavaFormatterOption.CASE_INDENT)) {
                      this.currentIndent+= this.indentSize;
                      continue;
                    }
                    continue;
                  }
                  default: {
                    if (countOnly) {
                      if (caselabelIndent != -1) {
                        // The first child after a label counts CASE_INDENT by whether its indent
                        // differs from the label's, so 12 against 8 is positive. The remembered
                        // label is then cleared.
                        this.recordDifference(JavaFormatterOption.CASE_INDENT,  this.lineIndents.get( this.positions.startLineOf( this.tree, node2)), caselabelIndent);
                        caselabelIndent= -1;
                      }
                      else if (i == 1) {
                        // Without a preceding label, only child 1, the first inner child, counts
                        // BLOCK_INDENT against the opening line.
                        this.recordDifference(JavaFormatterOption.BLOCK_INDENT,  this.lineIndents.get( this.positions.startLineOf( this.tree, node2)),  this.lineIndents.get( this.positions.startLineOf( this.tree, node)));
                      }
                    }
                    indentNode(node2, countOnly);
                    continue;
                  }
                }
              }
              if ( this.enabledOptions.contains(JavaFormatterOption.BLOCK_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              if ( this.tree.getSyntaxTag( this.tree.getParentNode(node)) == 147 &&  this.enabledOptions.contains(JavaFormatterOption.CASELABEL_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              indentNode( this.tree.getChildNode(node, count - 1), countOnly);
              this.baseIndent= oldBase;
              if ( this.enabledOptions.contains(JavaFormatterOption.BRACE_INDENT)) {
                this.currentIndent-= this.indentSize;
              }
              this.lastBlockLine= oldLast;
            }
            break;
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithTwo(e, -1924665059775607800L, this, new Integer(node), new Boolean(countOnly));
        throw e;
      }
    }

    /**
     * Acts when line row ends with "{" and the text of the next line from column 1 starts with
     * "}". It inserts a line break at the start of that next line, leaving an empty line between
     * the two. It uses the tree and tracker passed in, not the fields.
     */
    @MethodMeta(method=-3810955052498211336L)
    public void fixBraceLine(final SyntaxTree tree, final PositionTracker positions, final int row) {
      try {
        if (traceOn)
          Tracer.enterWithThree(-2645828870578097760L, this, tree, positions, new Integer(row));
        if ( tree.getFile().getLineText(row).endsWith("{")) {
          if ( tree.getFile().getTextFrom(row + 1, 1).startsWith("}")) {
            this.model.refactoringCallback.replaceText( tree.getFile(), row + 1, 1, row + 1, 1, "\n");
            positions.shiftLines(row + 1, 1);
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithThree(e, -2645828870578097760L, this, tree, positions, new Integer(row));
        throw e;
      }
    }

    /**
     * Inserts a line break after node when it shares a line with nextNode, ADJUST_NEWLINES is on
     * and node's end line is in range. It has no effect in count mode and does not test
     * STATEMENT_WRAP, which the caller tests.
     */
    @MethodMeta(method=-4092432132136399167L)
    private void adjustStatementWrap(final int node, final int nextNode, final boolean countOnly) {
      try {
        if (traceOn)
          Tracer.enterWithThree(2476147827844563477L, this, new Integer(node), new Integer(nextNode), new Boolean(countOnly));
        if ( this.tree.getStartLine(node) == 0) {
          return;
        }
        if (countOnly) {
          return;
        }
        if ( this.enabledOptions.contains(JavaFormatterOption.ADJUST_NEWLINES)) {
          if ( this.positions.endLineOf( this.tree, node) ==  this.positions.startLineOf( this.tree, nextNode)) {
            if ( this.positions.endLineOf( this.tree, node) >=  this.rangeStart &&  this.positions.endLineOf( this.tree, node) <=  this.rangeEnd) {
              this.model.refactoringCallback.replaceText( this.tree.getFile(),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node),  this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node), "\n");
              this.positions.shiftLines( this.positions.endLineOf( this.tree, node),  this.positions.endColumnOf( this.tree, node));
            }
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithThree(e, 2476147827844563477L, this, new Integer(node), new Integer(nextNode), new Boolean(countOnly));
        throw e;
      }
    }

    /**
     * Counts rule as positive when the two indents differ and as negative when they are equal.
     */
    @MethodMeta(method=1142126610803816157L)
    private void recordDifference(final JavaFormatterOption rule, final int lineIndent, final int ref) {
      try {
        if (traceOn)
          Tracer.enterWithThree(-174275610266851875L, this, rule, new Integer(lineIndent), new Integer(ref));
        final boolean indentPos= lineIndent != ref;
        countOption(rule, indentPos);
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithThree(e, -174275610266851875L, this, rule, new Integer(lineIndent), new Integer(ref));
        throw e;
      }
    }

    /**
     * Adds one to the option's positive or negative tally. Both maps must hold an entry for the
     * option, which inferOptions sets up for every JavaFormatterOption. Unboxing a missing entry
     * throws NullPointerException.
     */
    @MethodMeta(method=-8291722928403896464L)
    private void countOption(final JavaFormatterOption option, final boolean flag) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(2641129166273235864L, this, option, new Boolean(flag));
        if (flag) {
          this.positiveCounts.put(option, this.positiveCounts.get(option) + 1);
        }
        else {
          this.negativeCounts.put(option, this.negativeCounts.get(option) + 1);
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithTwo(e, 2641129166273235864L, this, option, new Boolean(flag));
        throw e;
      }
    }

    @MethodMeta(method=-136780142058573015L)
    private void finishEdits(final FileEntry file) {
      try {
        if (traceOn)
          Tracer.enterWithOne(1016048718900666633L, this, file);
        if ( this.rangeStart == 1) {
          this.results.putAll( this.indentTasks);
        }
        else {
          // The local offset is an indent shift and hides the field of the same name, which is
          // still the value the getLineIndents call reads. Example: an existing indent of 12
          // against a computed 8 shifts every candidate by 4.
          final int offset= this.computeIndent( file.getLineIndents( this.offset), this.tree.getRootNode());
          // The cursor is rewound first so the iteration starts from the first entry.
          this.indentTasks.cursor.rewind();
          while ( this.indentTasks.cursor.hasNext()) {
            final int line=  this.indentTasks.cursor.key();
            final Tools.Candidate c=  this.indentTasks.cursor.value();
            this.results.put(line, c.shiftBy(offset));
          }
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithOne(e, 1016048718900666633L, this, file);
        throw e;
      }
    }

    // Finds the indent shift between the existing text and the computed indents before the range.
    @MethodMeta(method=302854533229519767L)
    private int computeIndent(final FunctionOfIntInt map, final int node) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(2590540371236873667L, this, map, new Integer(node));
        // Searches depth first, children before their parent, so the innermost qualifying node
        // decides. A zero difference cannot be told apart from no match, so the search goes on
        // past it.
        if (isInRange(node)) {
          for (int count= this.tree.getChildCount(node), i= 0; i < count; i++) {
            final int res= computeIndent(map, this.tree.getChildNode(node, i));
            if (res != 0) {
              return res;
            }
          }
          switch (this.tree.getSyntaxTag(node)) {
            // Only nodes of tags 124, 126, 123 and 133 yield a shift, and only when they have a
            // position, start before rangeStart and hold a candidate for their line.
            case  124:
            case  126:
            case  123:
            case  133: {
              final int line=  this.positions.startLineOf( this.tree, node);
              if (line == 0) {
                return 0;
              }
              if (line >=  this.rangeStart) {
                return 0;
              }
              if ( this.indentTasks.containsKey(line)) {
                return map.get(line) -  this.indentTasks.get(line).offset;
              }
              return 0;
            }
            default: {
              return 0;
            }
          }
        }
        else {
          return 0;
        }
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithTwo(e, 2590540371236873667L, this, map, new Integer(node));
        throw e;
      }
    }

    /**
     * Computes indent candidates without editing text. collectLines has to run before indentNode
     * because alignment columns read lineWidths. The walk runs with countOnly false, so the option
     * tallies are not touched.
     */
    @MethodMeta(method=-3353976985415058189L)
    public CandidateList<Tools.Candidate> formatRange(final SyntaxTree tree, final PositionTracker positions, final int startLine, final int endLine, final int offset) {
      try {
        if (traceOn)
          Tracer.enterWithFive(5250920384456330039L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(offset));
        // Settings are read again on every call, so option changes in the model apply from the
        // next call.
        this.enabledOptions= this.model.getOptions().getFormatOptions(tree.getLanguage());
        this.indentSize= this.model.getOptions().getTabWidth(tree.getLanguage());
        this.wrapLimit= this.model.getOptions().maxLineLength;
        this.offset= offset;
        this.rangeStart= startLine;
        this.rangeEnd= endLine;
        this.tree= tree;
        this.positions= positions;
        this.lineIndents= tree.getFile().getLineIndents(offset);
        // lineWidths is cleared because collectLines only lowers existing entries.
        this.lineWidths.clear();
        collectLines(tree.getRootNode());
        // Clearing before the walk keeps candidates from an earlier call out of this result.
        this.results.clear();
        this.indentTasks.clear();
        // The walk starts at indent 0, with no recorded line and no enclosing statement line.
        this.currentIndent= 0;
        this.currentLine= 0;
        this.lastBlockLine= -1;
        this.baseIndent= 0;
        indentNode(tree.getRootNode(), false);
        finishEdits(tree.getFile());
        return this.results;
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFive(e, 5250920384456330039L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(offset));
        throw e;
      }
    }

    /**
     * Returns null for any arguments.
     */
    @MethodMeta(method=909038153084711655L)
    public int[] getLineRanges(final SyntaxTree tree, final PositionTracker positions, final int pos, final int length) {
      try {
        if (traceOn)
          Tracer.enterWithFour(3383989720246815015L, this, tree, positions, new Integer(pos), new Integer(length));
        return null;
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFour(e, 3383989720246815015L, this, tree, positions, new Integer(pos), new Integer(length));
        throw e;
      }
    }

    /**
     * Applies spacing and line-break edits inside rangeStart..rangeEnd through formatNode in edit
     * mode. It sets only the fields formatNode reads, leaving offset, the line tables and the
     * indent state as earlier calls left them.
     */
    @MethodMeta(method=-539498451321685095L)
    public void applySpacing(final SyntaxTree tree, final PositionTracker positions, final int rangeStart, final int rangeEnd) {
      try {
        if (traceOn)
          Tracer.enterWithFour(4364890256171228413L, this, tree, positions, new Integer(rangeStart), new Integer(rangeEnd));
        this.enabledOptions= this.model.getOptions().getFormatOptions(tree.getLanguage());
        this.indentSize= this.model.getOptions().getTabWidth(tree.getLanguage());
        this.wrapLimit= this.model.getOptions().maxLineLength;
        this.tree= tree;
        this.positions= positions;
        this.rangeStart= rangeStart;
        this.rangeEnd= rangeEnd;
        formatNode(tree.getRootNode(), false);
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFour(e, 4364890256171228413L, this, tree, positions, new Integer(rangeStart), new Integer(rangeEnd));
        throw e;
      }
    }

    /**
     * Creates the reusable tables once. The option tallies stay null until inferOptions runs.
     */
    @MethodMeta(method=-559871771091535817L)
    public LayoutFormatter(final Model model, final JavaLanguage language) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(301476730479655344L, null, model, language);
        this.model= model;
        this.language= language;
        this.indentTasks= new CandidateList<Tools.Candidate>();
        this.results= new CandidateList<Tools.Candidate>();
        this.lineIndents= new FunctionOfIntInt();
        this.lineWidths= new FunctionOfIntInt();
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithTwo(e, 301476730479655344L, null, model, language);
        throw e;
      }
    }

    /**
     * Loads enabledOptions and delegates to formatRange, which loads them again from the same
     * options.
     */
    @MethodMeta(method=-2504022215757628888L)
    public CandidateList<Tools.Candidate> formatRangeForLanguage(final SyntaxTree tree, final PositionTracker positions, final int startLine, final int endLine, final int offset) {
      try {
        if (traceOn)
          Tracer.enterWithFive(2714622222072934240L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(offset));
        this.enabledOptions= this.model.getOptions().getFormatOptions(tree.getLanguage());
        return formatRange(tree, positions, startLine, endLine, offset);
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithFive(e, 2714622222072934240L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(offset));
        throw e;
      }
    }

    /**
     * Infers format options from existing text. Both walks run in count mode over the whole file,
     * and each observed option is added to or removed from a copy of the configured set by
     * majority.
     */
    @MethodMeta(method=3933005424588132864L)
    public Set<? extends FormatOption> inferOptions(final SyntaxTree tree, final int offset) {
      try {
        if (traceOn)
          Tracer.enterWithTwo(-8037013851018277060L, this, tree, new Integer(offset));
        this.enabledOptions= this.model.getOptions().getFormatOptions(tree.getLanguage());
        this.indentSize= this.model.getOptions().getTabWidth(tree.getLanguage());
        this.wrapLimit= this.model.getOptions().maxLineLength;
        this.offset= offset;
        // A range of 1 to 10000000 lets every range test pass, so all nodes are counted.
        this.rangeStart= 1;
        this.rangeEnd= 10000000;
        this.tree= tree;
        // A new tracker is created here, since this method receives none.
        this.positions= new PositionTracker();
        this.positiveCounts= new HashMap<JavaFormatterOption,Integer>();
        this.negativeCounts= new HashMap<JavaFormatterOption,Integer>();
        // Every option starts at zero in both maps, which countOption needs.
        for (final JavaFormatterOption rule : JavaFormatterOption.values()) {
          this.positiveCounts.put(rule, 0);
          this.negativeCounts.put(rule, 0);
        }
        this.lineIndents= tree.getFile().getLineIndents(offset);
        this.lineWidths.clear();
        collectLines(tree.getRootNode());
        this.indentTasks.clear();
        this.currentIndent= 0;
        this.currentLine= 0;
        this.lastBlockLine= -1;
        this.baseIndent= 0;
        // indentNode runs before formatNode and both add to the same tallies. Count mode makes no
        // edits, and formatNode does not read what indentNode changes, so the order does not alter
        // the counts.
        indentNode(tree.getRootNode(), true);
        formatNode(tree.getRootNode(), true);
        // Starts from a copy, so the set obtained from the model is not changed.
        final Set<FormatOption> results= new HashSet<FormatOption>(this.enabledOptions);
        for (final JavaFormatterOption opt : JavaFormatterOption.values()) {
          // Options never observed keep their configured state, and ties count against the option.
          // Example: 7 positive against 3 negative adds it, while 2 against 2 removes it.
          int total=  this.positiveCounts.get(opt) +  this.negativeCounts.get(opt);
          if (total <= 0) {
            continue;
          }
          if ( this.positiveCounts.get(opt) >  this.negativeCounts.get(opt)) {
            results.add(opt);
          }
          else {
            results.remove(opt);
          }
        }
        return results;
      } catch (Throwable e) {
        if (errorTraceOn)
          Tracer.failWithTwo(e, -8037013851018277060L, this, tree, new Integer(offset));
        throw e;
      }
    }

    /**
     * Checked on entry to every method to decide whether Tracer is told about the call.
     */
    @TraceFlag
    private static boolean traceOn;

    /**
     * Checked when a method fails, before the failure is reported to Tracer.
     */
    @ErrorFlag
    private static boolean errorTraceOn;
  }
