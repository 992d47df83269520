package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.collections.FunctionOfIntInt;
import com.bravirex.codemodel.language.xml.XmlFormatterOption;
import com.bravirex.codemodel.language.xml.XmlLanguage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Computes indentation and newline edits for XML syntax trees.
 */
@ClassMeta(clazz = -3573630667916939871L,container = -3573630667916939871L,user = true)
public class XmlFormatter
{
    /**
     * When set, each method reports its entry and arguments to Tracer.
     */
    @TraceFlag
    private static boolean trace;

    /**
     * When set, each method reports a thrown exception to Tracer before rethrowing it.
     */
    @ErrorFlag
    private static boolean error;

    @FieldMeta(field = -1841665376560236084L)
    private final XmlLanguage language;
    
    /** The last line that has been assigned an indentation. */
    @FieldMeta(field = -2524815213021819315L)
    private int lastLine;
    
    /**
     * Saved and restored around each element. When it is -1, indentLine adds no extra indent.
     */
    @FieldMeta(field = 5996807393847178456L)
    private int pendingIndent;
    
    /**
     * Indentation given to lines that lie inside the current element but have no node of their
     * own.
     */
    @FieldMeta(field = 469516987566909780L)
    private int baseIndent;
    
    /**
     * Loaded from the options' tab width.
     */
    @FieldMeta(field = -5290936389857925444L)
    private int indentUnit;

    /**
     * Per-option counts, all set to 0 by resolveOptions, that are compared with increases when
     * options are resolved.
     */
    @FieldMeta(field = -3301345713744551123L)
    private Map<XmlFormatterOption, Integer> decreases;
    
    /** Elements that end beyond this column get newlines. */
    @FieldMeta(field = 2951666611134107200L)
    private int tabSize;

    /**
     * Candidates per line computed for the current tree, before any shift.
     */
    @FieldMeta(field = -1270516717018179432L)
    private CandidateList<Tools.Candidate> edits;
    
    /**
     * Per-option counts, all set to 0 by resolveOptions, that are compared with decreases when
     * options are resolved.
     */
    @FieldMeta(field = 1514525058985542912L)
    private Map<XmlFormatterOption, Integer> increases;
    
    /**
     * Passed on to getLineIndents when the delta is computed.
     */
    @FieldMeta(field = 2906461360691250208L)
    private int caretOffset;

    /**
     * Candidates returned by formatTree, which are edits shifted by the indentation delta.
     */
    @FieldMeta(field = -5659688168814485575L)
    private CandidateList<Tools.Candidate> result;

    /**
     * True while a selection is formatted. This keeps elements whose last child has tag 208
     * indenting their content.
     */
    @FieldMeta(field = -218252828300153504L)
    private boolean selectionOnly;
    
    /**
     * Indentation of the node being visited. Each element adds indentUnit for its inner children
     * and removes it again afterwards.
     */
    @FieldMeta(field = -3735145937038346567L)
    private int depth;
    
    @FieldMeta(field = -2185745509647707883L)
    private final Model model;
    
    /**
     * Last line of the formatting range, inclusive.
     */
    @FieldMeta(field = 215325330033259905L)
    private int rangeEnd;
    
    /**
     * First line of the formatting range, inclusive. Lines count from 1.
     */
    @FieldMeta(field = 1702172343871092184L)
    private int rangeStart;
    
    @FieldMeta(field = -2793857620188847940L)
    private Set<? extends FormatOption> enabledOptions;
    
    @FieldMeta(field = 1518002446582116300L)
    private SyntaxTree tree;
    
    @FieldMeta(field = 1521550138869684480L)
    private PositionTracker positions;

    static
    {
        // Registers the class with Tracer when it is loaded, before any method can report.
        Tracer.registerClass(XmlFormatter.class);
    }
    
    /** 
     * Creates a new instance of this class.
     * @param model - the code model
     * @param language - the XML language
     */
    @MethodMeta(method = -8018741058187113L)
    public XmlFormatter(Model model, XmlLanguage language)
    {
        try
        {
            if (trace)
            {
                Tracer.enterTwoArgs(-4908823024787170944L, null, model, language);
            }
            this.model = model;
            this.language = language;
            edits = new CandidateList<>(); 
            result = new CandidateList<>(); 
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorTwoArgs(e, -4908823024787170944L, null, model, language);
            }
            throw e;
        }
    }
    
    /**
     * Inserts newlines between the parts of elements of tag 210 that
     * span several lines or end beyond the line length limit. Nodes 
     * are visited from the last to the first, so that inserted 
     * newlines do not shift nodes that have not been visited yet.
     * @param node - the node to process
     * @param force - true to only traverse the tree without inserting newlines
     */
    @MethodMeta(method=-600513701774932008L)
    private void adjustNewlines(int node, boolean force)
    {
        try
        {
            if (trace)
            {
                Tracer.enterTwoArgs(663863336103250017L, this, new Integer(node), new Boolean(force));
            }
            if (!tree.isSyntheticNode(node))
            {
                int i;
                int j;
                boolean adjustNewlines;
                boolean remapInnerNewlines;
                boolean remapOuterNewlines;

                switch (tree.getSyntaxTag(node))
                {
                    case 210:
                        // Only elements with real start and end parts that
                        // span several lines or are too long get newlines
                        int tree0 = tree.getChildNode(node, 0);
                        int tree1 = tree.getChildNode(node, 1);
                        int tree2 = tree.getChildNode(node, 2);
                        // Worked number: with a limit of 80, a one-line element ending at column
                        // 81 gets newlines, and one ending at column 80 does not.
                        adjustNewlines = tree.isSyntheticNode(tree0) 
                                         || tree.isSyntheticNode(tree2) 
                                        ? false
                                        : positions.startLineOf(tree, node) 
                                          != positions.endLineOf(tree, node) 
                                       || positions.endColumnOf(tree, node) 
                                          > tabSize;
                        remapInnerNewlines = true;
                        remapOuterNewlines = true;
                        
                        if (adjustNewlines && tree.getChildCount(tree1) > 0)
                        {
                            // i is the first content child and j the last; they are the same node
                            // when there is only one.
                            i = tree.getChildNode(tree1, 0);
                            j = tree.getChildNode(tree1, 
                                tree.getChildCount(tree1) - 1);

                            // Content starting with one of these tags
                            // is left as it is
                            switch (tree.getSyntaxTag(i))
                            {
                                case 46 : 
                                case 47 : 
                                case 48 : 
                                    adjustNewlines = false;
                                default : 
                                    break;
                            }

                            // A multi-line first or last child of tag 15
                            // suppresses the newline next to it
                            remapInnerNewlines = tree.getSyntaxTag(i) 
                                               != 15 
                                              || positions.startLineOf(
                                                    tree, i) 
                                                  == 
                                                 positions.endLineOf(
                                                         tree, i);
                            remapOuterNewlines = tree.getSyntaxTag(j) 
                                               != 15 
                                              || positions.startLineOf(
                                                    tree, j) 
                                                  == positions.endLineOf(
                                                          tree, j);
                        }
     
                        // The end part is visited before any newline is inserted in this element,
                        // so newlines inserted there shift nothing that is still to be read.
                        adjustNewlines(tree2, force);

                        if (tree.getChildCount(tree1) == 0)
                        {
                            if (adjustNewlines)
                            {
                                // For an element with no content, the newline goes directly
                                // between the start and end parts.
                                insertNewline(tree0, tree2, force);
                            }
                        }
                        else
                        {
                            if (adjustNewlines && remapOuterNewlines)
                            {
                                // insert a newline after the content
                                insertNewline(tree1, tree2, force);
                            }

                            // The content is visited between the two insertions, after the newline
                            // that follows it and before the newline that precedes it, keeping the
                            // right-to-left order.
                            adjustNewlines(tree1, force);

                            if (adjustNewlines && remapInnerNewlines)
                            {
                                // insert a newline before the content
                                insertNewline(tree0, tree1, force);
                            }
                        }

                        adjustNewlines(tree0, force);
                        break;

                    default: 
                        // Dive into the children, last child first
                        for (i = tree.getChildCount(node) - 1; i >= 0; i--)
                        {
                            adjustNewlines(tree.getChildNode(node, i), force);
                        }
                        break;
                }
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorTwoArgs(e, 663863336103250017L, this, new Integer(node), new Boolean(force));
            }
            throw e;
        }
    }
    
    /**
     * Inserts a newline after the end of the left node
     * if the right node starts in the same line.
     * @param l - the left node
     * @param r - the right node
     * @param force - true to insert nothing
     */
    @MethodMeta(method=-6904024961570103120L)
    private void insertNewline(int l, int r, boolean force)
    {
        try
        {
            if (trace)
            {
                Tracer.enterThreeArgs(2039005361945542209L, this, new Integer(l), new Integer(r), new Boolean(force));
            }
            // force suppresses every edit, so a forced pass only walks the tree. A newline is
            // added only when ADJUST_NEWLINES is enabled and the right node starts on the line
            // where the left node ends.
            if (!force && enabledOptions.contains(
                       XmlFormatterOption.ADJUST_NEWLINES) 
                    && positions.endLineOf(tree, l) 
                       == positions.startLineOf(tree, r) 
                    
                    // Do not add newlines outside of the formatting range
                    && positions.endLineOf(tree, l) >= rangeStart 
                    && positions.endLineOf(tree, l) <= rangeEnd)
            {
                // Insert a newline at the end of the left node
                model.refactoringCallback.replaceText(tree.getFile(),
                    positions.endLineOf(tree, l), 
                    positions.endColumnOf(tree, l), 

                    positions.endLineOf(tree, l), 
                    positions.endColumnOf(tree, l), "\n");
                
                // Update the tracked positions after the inserted newline
                positions.shiftLines(positions.endLineOf(
                        tree, l), positions.endColumnOf(tree, l));
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorThreeArgs(e, 2039005361945542209L, this, new Integer(l), new Integer(r), new Boolean(force));
            }
            throw e;
        }
    }
    
    /**
     * Assigns fixed indentation candidates to the lines of nodes
     * whose content keeps its own layout.
     * @param node - the node to process
     */ 
    @MethodMeta(method=3308201507876917792L)
    private void assignSpacing(int node)
    {
        try
        {
            if (trace)
            {
                Tracer.enterIntArg(-3842703609555286665L, this, node);
            }
            if (!tree.isSyntheticNode(node))
            {
                if (tree.getSyntaxTag(node) == 210 
                     && positions.startLineOf(tree, node) 
                     != positions.endLineOf(tree, node))
                {
                    // Child 1 of a tag 210 element holds its content. Child 0 is the start part
                    // and child 2 the end part.
                    int syntaxTreeElem = tree.getChildNode(node, 1);

                    // Content starting with tag 46 or 48 keeps the
                    // element's start and end lines unindented
                    if (tree.getChildCount(syntaxTreeElem) > 0
                         && (tree.getSyntaxTag(tree.getChildNode(syntaxTreeElem, 0))
                                                           == 46
                          || tree.getSyntaxTag(tree.getChildNode(syntaxTreeElem, 0))
                                                          == 48))
                    {
                        // Both the start and end line of such an element are pinned to offset 0.
                        edits.put(positions.startLineOf(tree, node), 
                                  new Tools.Candidate(language, 0, false, false, 0));
                        edits.put(positions.endLineOf(tree, node), 
                                  new Tools.Candidate(language, 0, false, false, 0));
                    }
                }
                else if (tree.getSyntaxTag(node) == 46) 
                {
                    // Only the lines strictly between the first and last line are pinned, so the
                    // node's first and last lines keep their computed indent. Single-line and
                    // two-line nodes add nothing.
                    for(int i = positions.startLineOf(tree, node) + 1; 
                            i < positions.endLineOf(tree, node); i++) 
                    {
                        edits.put(i, new Tools.Candidate(language, 
                                                         0, 
                                                         false, 
                                                         true, 
                                                         2000));
                    }
                }
                else if (tree.getSyntaxTag(node) == 6) 
                {
                    for(int i = positions.startLineOf(tree, node) + 1; 
                            i < positions.endLineOf(tree, node); i++) 
                    {
                        edits.put(i, new Tools.Candidate(language, 
                                                         0, 
                                                         false, 
                                                         true, 
                                                         2000));
                    }
                }
                else if (tree.getSyntaxTag(node) == 48) 
                {
                    for(int i = positions.startLineOf(tree, node) + 1; 
                            i < positions.endLineOf(tree, node); i++) 
                    {
                        // Same as tag 46, but at priority 300 instead of 2000.
                        edits.put(i, new Tools.Candidate(language, 
                                                         0, 
                                                         false, 
                                                         true, 
                                                         300));
                    }
                }
                else if (tree.getSyntaxTag(node) == 77) 
                {
                    for(int i = positions.startLineOf(tree, node) + 1; 
                            i < positions.endLineOf(tree, node); i++) 
                    {
                        edits.put(i, new Tools.Candidate(language, 
                                                         0, 
                                                         false, 
                                                         true, 
                                                         2000));
                    }
                }

                if (tree.getSyntaxTag(node) == 47)
                {
                    // Fixed indentation, including the first and last line
                    for(int i = positions.startLineOf(tree, node); 
                        i <= positions.endLineOf(tree, node); i++) 
                    {
                        edits.put(i, new Tools.Candidate(language, 
                                                         0, 
                                                         false, 
                                                         true, 
                                                         2000));
                    }
                }

                // Visit all children
                for(int i = 0, n2 = tree.getChildCount(node); i < n2; i++)
                {
                    assignSpacing(tree.getChildNode(node, i));
                }
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorOneArg(e, -3842703609555286665L, this, new Integer(node));
            }
            throw e;
        }
    }

    /**
     * Computes how far the current indentation of a line before the
     * formatting range differs from the indentation computed for it.
     * @param lineIndents - the current indentation per line
     * @param node - the node to search from
     * @return the indentation delta, or 0 if no such line is found
     */
    @MethodMeta(method=1033245239560220352L)
    private int lineIndentDelta(FunctionOfIntInt lineIndents, int node)
    {
        try
        {
            if (trace)
            {
                Tracer.enterTwoArgs(-4018727931927390825L, this, lineIndents, new Integer(node));
            }
            int lineStart;

            if ((lineStart = findLineStart(node)) > 0)
            {
                int absline = positions.startLineOf(tree, lineStart);
                int newIndent = lineIndents.get(absline);
                // findLineStart only returns a node whose start line has a candidate, so this get
                // finds an entry.
                int oldIndent = edits.get(absline).offset;
                // Worked number: a line currently indented 8 that was computed at 4 gives a delta
                // of 4, and every candidate is shifted by 4 to fit the unformatted code above the
                // range.
                return newIndent - oldIndent;
            }

            return 0;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorTwoArgs(e, -4018727931927390825L, this, lineIndents, new Integer(node));
            }
            throw e;
        }
    }

    /**
     * Indents the line of a node, if it is the 1st node in that line,
     * and fills the lines skipped since the last indented line.
     * @param node - the node to indent
     */
    @MethodMeta(method=1771357243211453184L)
    private void indentLine(int node)
    {
        try
        {
            if (trace)
            {
                Tracer.enterIntArg(-1969024008753726717L, this, node);
            }
            // A second node on a line that already has an indent leaves that line alone, so only
            // the first node of a line sets its indentation.
            int currentLineNr;

            if ((currentLineNr = positions.startLineOf(tree, node)) 
                     != lastLine)
            {
                // Moving back to an earlier line resets lastLine so the fill loop below adds
                // nothing; that line is then assigned again under the priority rule.
                if(lastLine > currentLineNr)
                {
                    lastLine = currentLineNr;
                }

                // Add a configured amount of indentation if the
                // node is not in the line that declared 
                // the pending indent
                int addIndent = currentLineNr != pendingIndent 
                            && pendingIndent != -1
                          ? indentUnit 
                          : 0;

                // Fill the lines between the lastLine and the 
                // current line with the base indentation
                while(lastLine < currentLineNr - 1)
                {
                    lastLine++;
                    
                    // Keep candidates with a priority of at most 10
                    if (!edits.containsKey(lastLine) 
                     || edits.get(lastLine).priority > 10)
                    {
                        edits.put(lastLine, new Tools.Candidate(language, 
                                            baseIndent + addIndent, 
                                            false, 
                                            false, 
                                            50));
                    }
                }

                // The same priority rule applies to the node's own line, which gets the current
                // depth at priority 10.
                if (!edits.containsKey(currentLineNr) 
                 || edits.get(currentLineNr).priority > 10)
                {
                    edits.put(currentLineNr, 
                              new Tools.Candidate(language, 
                                    depth + addIndent, 
                                    false, 
                                    false, 
                                    10));
                }

                // Memorize the new last line
                lastLine = currentLineNr;
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorOneArg(e, -1969024008753726717L, this, new Integer(node));
            }
            throw e;
        }
    }
    
    /**
     * Searches depth-first for a node of tag 201 or 210 that starts 
     * before the formatting range in a line that has an indentation
     * candidate.
     * @param node - the node to start recursive search from
     * @return the found node or -1
     */
    @MethodMeta(method=489307222616573952L)
    private int findLineStart(int node)
    {
        try
        {
            if (trace)
            {
                Tracer.enterIntArg(-108449300288056245L, this, node);
            }
            if (isInRange(node))
            {
                // Dive into children
                for (int i = 0, n = tree.getChildCount(node); i < n; i++)
                {
                    // Abort search at the first returned node.
                    int childResult;
                    
                    if ((childResult = findLineStart(
                            tree.getChildNode(node, i))) > 0)
                    {
                        return childResult;
                    }
                }

                // Only nodes of tag 201 or 210 that start on a non-zero line before the range can
                // anchor the delta. Children are searched first, so the first such node reached in
                // child order is returned.
                if ((tree.getSyntaxTag(node) == 201
                    || tree.getSyntaxTag(node) == 210)
                 && positions.startLineOf(tree, node) != 0
                 && positions.startLineOf(tree, node) < rangeStart)
                {
                    return edits.containsKey(positions.startLineOf(tree, node))
                           ? node 
                          : -1;
                }
            }
            
            return -1;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorOneArg(e, -108449300288056245L, this, new Integer(node));
            }
            throw e;
        }
    }

    /**
     * Copies the computed candidates into the result, shifted by the
     * indentation delta of the code before the formatting range.
     * @param resource - the file being formatted
     */
    @MethodMeta(method=-2996853388593211355L)
    private void commitEdits(FileEntry resource)
    {
        try
        {
            if (trace)
            {
                Tracer.enterOneArg(-2996853388593211355L, this, resource);
            }
            if (rangeStart != 1)
            {
                // The current indentation per line comes from the file at the caret offset and is
                // compared with the candidate computed for the same line.
                int delta = lineIndentDelta(resource.getLineIndents(caretOffset), 
                                            tree.getRootNode());

                for (edits.cursor.rewind(); 
                        edits.cursor.hasNext(); )
                {
                    int key = edits.cursor.key();
                    Tools.Candidate candidate = edits.cursor.value();
                    result.put(key, candidate.shiftBy(delta));
                }
            }
            else
            {
                result.putAll(edits);
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorOneArg(e, -2996853388593211355L, this, resource);
            }
            throw e;
        }
    }
    
    /**
     * Checks if a node is within the specified range.
     * @param node - the node
     * @return true, if the node overlaps with the formatting range
     */
    @MethodMeta(method=-6210119737028949165L)
    private boolean isInRange(int node)
    {
        try
        {
            if (trace)
            {
                Tracer.enterIntArg(4971205364267411304L, this, node);
            }
            // A node is out of range if it starts after rangeEnd, or if it ends before rangeStart
            // on a non-zero line. A node whose end line is 0 counts as in range.
            return rangeEnd < positions.startLineOf(tree, 
                                                   node) ? false : (rangeStart 
                                                                    <= positions.endLineOf(
                                                                            tree, 
                                                                            node) ? 
                                                                            true :
                                                                            positions.endLineOf(
                                                                                    tree, 
                                                                                    node) 
                                                                                    != 0 ? 
                                                                                             false : 
                                                                                                 true);
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorOneArg(e, 4971205364267411304L, this, new Integer(node));
            }
            throw e;
        }
    }
    
    /**
     * Computes the indentation for every node in the range set to the members.
     * @param node - the node
     * @param mergeWithCommand - passed on unchanged to the children
     */
    @MethodMeta(method=6014460019104207121L)
    private void computeIndent(int node, boolean mergeWithCommand)
    {
        try
        {
            if (trace)
            {
                Tracer.enterTwoArgs(-754790354767754256L, this, new Integer(node), new Boolean(mergeWithCommand));
            }
            if (!tree.isSyntheticNode(node))
            {
                // Tag 15 nodes never set a line's indentation, even when the syntax marks them as
                // indentable.
                if (tree.getLanguage().getSyntax().isToken(
                        tree.getSyntaxTag(node))
                         && tree.getSyntaxTag(node) != 15)
                {
                    indentLine(node);
                }
                
                switch (tree.getSyntaxTag(node))
                {
                    case 200 : 
                    case 201 : 
                        // Remember last indentation level reset
                        int lro = pendingIndent;
                        
                        // Cancel any indentation reset
                        pendingIndent = -1;
                        int childCount = tree.getChildCount(node);
                        
                        // Visit the first child
                        computeIndent(tree.getChildNode(node, 0), 
                                      mergeWithCommand);
                        
                        // Indent the inner children
                        depth += indentUnit;
                        
                        // baseIndent is saved and set to the inner depth so that lines filled
                        // inside this node get the inner indentation; it is restored after the
                        // last child so nesting unwinds.
                        int obl = baseIndent;
                        baseIndent = depth;
                        
                        // Visit the inner children
                        int i = 1;
                        // With one child, that child is both first and last and is visited twice;
                        // the lastLine check keeps the second visit from indenting its line again.
                        while (i < childCount - 1)
                        {
                            computeIndent(tree.getChildNode(node, i), 
                                          mergeWithCommand);
                            i++;
                        }
                        
                        depth -= indentUnit;
                        
                        // Visit the last child
                        computeIndent(tree.getChildNode(node, 
                                childCount - 1), mergeWithCommand);
                        
                        baseIndent = obl;
                        
                        // Restore indentation reset
                        pendingIndent = lro;
                        // pendingIndent is restored only after all children have been visited, so
                        // the saved value applies again to the siblings that follow.
                        break;

                    case 210 : 
                        // Elements of tag 210 entirely outside the range are skipped with their
                        // whole subtree, but tags 200 and 201 are always descended.
                        if (!isInRange(node))
                        {
                            return;
                        }

                        // Remember last indentation level reset
                        int lro3 = pendingIndent;
                        pendingIndent = -1;
                        
                        int childCount3 = tree.getChildCount(node);
                        
                        // Visit the first child
                        computeIndent(tree.getChildNode(node, 0), 
                                mergeWithCommand);
                        
                        // Indent the inner children, unless the last
                        // child has tag 208 outside of a selection
                        boolean indent = selectionOnly
                                 || tree.getSyntaxTag(tree.getChildNode(node, 
                                         childCount3 - 1)) != 208;
                        if (indent)
                        {
                            depth += indentUnit;
                        }
                        
                        int gap2 = baseIndent;
                        baseIndent = depth;
                        
                        // Visit the inner children
                        int k = 1;
                        for (; k < childCount3 - 1; k++)
                        {
                            computeIndent(tree.getChildNode(node, k), 
                                          mergeWithCommand);
                        }
                        
                        // The decrease must use the same flag as the increase, or depth would
                        // drift for the rest of the tree.
                        if (indent)
                        {
                            depth -= indentUnit;
                        }
                        
                        // Visit the last child
                        computeIndent(tree.getChildNode(node, childCount3 - 1), 
                                mergeWithCommand);
                        baseIndent = gap2;
                        
                        // Restore indentation reset
                        pendingIndent = lro3;
                        break;

                    default:

                        for(int i2 = 0, n = tree.getChildCount(node); i2 < n; i2++)
                        {
                            // Visit all children
                            computeIndent(tree.getChildNode(node, i2), 
                                    mergeWithCommand);
                        }

                        break;
                }
            }
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorTwoArgs(e, -754790354767754256L, this, new Integer(node), new Boolean(mergeWithCommand));
            }
            throw e;
        }
    }
    
    /**
     * Computes the indentation of the given line range.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param startLine - the 1st line to format
     * @param endLine - the last line to format
     * @param caretOffset - the offset of the caret
     * @return the indentation candidates per line
     */
    @MethodMeta(method=-6221415676547439396L)
    public CandidateList<Tools.Candidate> formatRange(
            SyntaxTree tree, 
            PositionTracker positions, 
            int startLine, 
            int endLine, 
            int caretOffset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterFiveArgs(4049812684755126403L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(caretOffset));
            }
            return formatTree(tree, 
                              positions, 
                              startLine, 
                              endLine, 
                              false, 
                              caretOffset);
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorFiveArgs(e, 4049812684755126403L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(caretOffset));
            }
            throw e;
        }
    }

    /**
     * Formats the selected region of the xml file.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param selectionStart - the start of the selection
     * @param selectionEnd - the end of the selection
     * @param caretOffset - the offset of the caret
     * @return the indentation candidates per line
     */
    @MethodMeta(method=-728840248291932496L)
    public CandidateList<Tools.Candidate> formatSelection(
            SyntaxTree tree, 
            PositionTracker positions, 
            int selectionStart, 
            int selectionEnd, 
            int caretOffset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterFiveArgs(330936837099678735L, this, tree, positions, new Integer(selectionStart), new Integer(selectionEnd), new Integer(caretOffset));
            }
            return formatTree(tree, 
                              positions, 
                              selectionStart, 
                              selectionEnd, 
                              true, 
                              caretOffset);
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorFiveArgs(e, 330936837099678735L, this, tree, positions, new Integer(selectionStart), new Integer(selectionEnd), new Integer(caretOffset));
            }
            throw e;
        }
    }

    /**
     * Formats a newly pasted xml fragment.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param startLine - the 1st line to format
     * @param endLine - the last line to format
     * @param caretOffset - the offset of the caret
     * @return the indentation candidates per line, or null if formatting
     *   on paste is disabled
     */
    @MethodMeta(method=-3996393139552446315L)
    public CandidateList<Tools.Candidate> formatOnPaste(
            SyntaxTree tree, 
            PositionTracker positions, 
            int startLine, 
            int endLine, 
            int caretOffset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterFiveArgs(2109553454958183720L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(caretOffset));
            }
            // Options are read here only to test FORMAT_ONPASTE; formatTree reads them again.
            enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());

            // Returns null when formatting on paste is disabled, so callers must handle a missing
            // result.
            if (enabledOptions.contains(XmlFormatterOption.FORMAT_ONPASTE))
            {
                return formatTree(tree, 
                                  positions, 
                                  startLine, 
                                  endLine, 
                                  false, 
                                  caretOffset);
            }

            return null;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorFiveArgs(e, 2109553454958183720L, this, tree, positions, new Integer(startLine), new Integer(endLine), new Integer(caretOffset));
            }
            throw e;
        }
    }

    /**
     * Derives a set of format options from the configured options and 
     * the counts gathered while traversing the whole tree.
     * @param tree - tree parsed from the source code
     * @param caretOffset - the offset of the caret
     * @return - the resulting set of options
     */
    @MethodMeta(method=6104837175952104543L)
    public Set<? extends FormatOption> resolveOptions(SyntaxTree tree, 
                                                      int caretOffset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterTwoArgs(4330133185906489620L, this, tree, new Integer(caretOffset));
            }
            enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());
            indentUnit = model.getOptions().getTabWidth(tree.getLanguage());
            tabSize = model.getOptions().maxLineLength;
            
            this.caretOffset = caretOffset;
            rangeStart = 1;
            rangeEnd = 10000000;
            this.tree = tree;
            // A fresh PositionTracker is used, so the caller's positions are not touched.
            positions = new PositionTracker();
            increases = new HashMap<>();
            decreases = new HashMap<>();

            for(XmlFormatterOption option : 
                    XmlFormatterOption.values())
            {
                increases.put(option, 0);
                decreases.put(option, 0);
            }

            edits.clear();
            depth = 0;
            lastLine = 0;
            pendingIndent = -1;
            baseIndent = 0;

            computeIndent(tree.getRootNode(), true);
            // force is true here, so this walk inserts no newlines.
            adjustNewlines(tree.getRootNode(), true);

            // Copying the configured options leaves enabledOptions unchanged.
            Set<FormatOption> result = new HashSet<FormatOption>(enabledOptions);
            for(XmlFormatterOption option : 
                    XmlFormatterOption.values())
            {
                // Worked number: 3 increases and 1 decrease add the option, 2 and 2 remove it, and
                // 0 and 0 keep its configured state.
                if (increases.get(option) + decreases.get(option) > 0)
                {
                    if (increases.get(option) > decreases.get(option))
                    {
                        result.add(option);
                    }
                    else
                    {
                        result.remove(option);
                    }
                }
            }

            return result;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorTwoArgs(e, 4330133185906489620L, this, tree, new Integer(caretOffset));
            }
            throw e;
        }
    }
    
    /**
     * Reacts to typed text: after "</" the matching closing tag is
     * completed, after "&lt;%" a closing " %>" is inserted.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param line - the line of the typed text
     * @param offset - the column where the text was typed
     * @return the line range to reindent, or null
     */
    @MethodMeta(method=3886582416693264L)
    public int[] completeTag(SyntaxTree tree, 
                            PositionTracker positions, 
                            int line, 
                            int offset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterFourArgs(-1380993102729474837L, this, tree, positions, new Integer(line), new Integer(offset));
            }
            enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());

            // Only the text left of the typed position on this line is examined. The first
            // matching ending wins, checked in the order ">", "<%", "</".
            String prefix = tree.getFile().getLineTextBefore(line, offset);
            if (prefix.endsWith(">"))
            {
                if (enabledOptions.contains(XmlFormatterOption.INDENT_ONTYPE))
                {
                    // The returned array is an inclusive line range, here just the typed line.
                    return new int[]{line, line};
                }
            }
            else if (prefix.endsWith("<%"))
            {
                model.refactoringCallback.replaceText(tree.getFile(), line, offset, line, offset, " %>");
            }
            else if (prefix.endsWith("</"))
            {
                if (tree != null)
                {
                    int node = tree.getNodeAt(line, offset);

                    // The closing tag is completed only when the node at the caret has tag 25 and
                    // its grandparent has tag 207. getNodeAt gives -1 when there is no node.
                    if (node != -1
                     && tree.getSyntaxTag(node) == 25
                     && tree.getSyntaxTag(tree.getParentNode(
                             tree.getParentNode(node))) 
                         == 207)
                    {
                        int open = tree.getParentNode(
                                       tree.getParentNode(
                                       tree.getParentNode(node)));
                        // Prefix and name are children 0 and 2 of child 1 of the element's first
                        // child.
                        int prefixTree = tree.getChildNode(
                                           tree.getChildNode(
                                           tree.getChildNode(open, 0), 1), 0);
                        int tagIdTree = tree.getChildNode(
                                        tree.getChildNode(
                                        tree.getChildNode(open, 0), 1), 2);
                        String tagPrefix = tree.getIdentifierString(prefixTree);
                        String tagId = tree.getIdentifierString(tagIdTree);

                        // Worked number: prefix "x" and name "item" give "x:item>"; an empty
                        // prefix gives just "item>".
                        model.refactoringCallback.replaceText(tree.getFile(), 
                                                     line, 
                                                     offset, 
                                                     line, 
                                                     offset, 
                                ("".equals(tagPrefix) 
                                       ? tagId : (tagPrefix + ":" + tagId)) + ">");
                    }
                }
                
                // The typed line is reindented even when no closing tag could be completed.
                if (enabledOptions.contains(XmlFormatterOption.INDENT_ONTYPE))
                {
                    return new int[]{line, line};
                }
            }
            return null;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorFourArgs(e, -1380993102729474837L, this, tree, positions, new Integer(line), new Integer(offset));
            }
            throw e;
        }
    }
    
    /**
     * Adjusts the newlines according to the current set of options.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param startLine - the 1st line to format
     * @param endLine - the last line to format
     */
    @MethodMeta(method=4819739918336902272L)
    public void adjustRange(SyntaxTree tree, 
                            PositionTracker positions, 
                            int startLine, 
                            int endLine)
    {
        try
        {
            if (trace)
            {
                Tracer.enterFourArgs(-5016590105293173095L, this, tree, positions, new Integer(startLine), new Integer(endLine));
            }
            // Unlike formatTree, the caller's positions are used and shifted by each inserted
            // newline.
            enabledOptions = model.getOptions().getFormatOptions(tree.getLanguage());
            indentUnit = model.getOptions().getTabWidth(tree.getLanguage());
            tabSize = model.getOptions().maxLineLength;
            
            this.tree = tree;
            this.positions = positions;
            this.rangeStart = startLine;
            this.rangeEnd = endLine;

            adjustNewlines(tree.getRootNode(), false);
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorFourArgs(e, -5016590105293173095L, this, tree, positions, new Integer(startLine), new Integer(endLine));
            }
            throw e;
        }
    }

    /**
     * Computes the indentation of the given line range.
     * @param tree - tree parsed from the source code
     * @param positions - positions
     * @param startLine - the 1st line to format
     * @param endLine - the last line to format
     * @param selection - whether a selection is formatted
     * @param caretOffset - the offset of the caret
     * @return the indentation candidates per line
     */
    @MethodMeta(method=-1388902998882311649L)
    public CandidateList<Tools.Candidate> formatTree(SyntaxTree tree,
                                                      PositionTracker positions,
                                                      int startLine,
                                                      int endLine,
                                                      boolean selection, 
                                                      int caretOffset)
    {
        try
        {
            if (trace)
            {
                Tracer.enterManyArgs(-5633162184102837312L, this,
                        new Object[]{tree, positions, new Integer(startLine), new Integer(endLine), new Boolean(selection), new Integer(caretOffset)});
            }
            enabledOptions = model.getOptions()
                                  .getFormatOptions(tree.getLanguage());
            indentUnit = model.getOptions().getTabWidth(tree.getLanguage());
            // tabSize holds the maximum line length from the options, not a tab width.
            tabSize = model.getOptions().maxLineLength;
            this.caretOffset = caretOffset;
            this.selectionOnly = selection;
            this.rangeStart = startLine;
            this.rangeEnd = endLine;
            this.tree = tree;
            this.positions = positions;
            // The same result list is cleared and returned on every call, so a list returned
            // earlier is overwritten by the next call.
            result.clear();
            // All traversal state is held in fields and reset here. Calls on one instance must
            // therefore not overlap.
            edits.clear();
            depth = 0;
            lastLine = 0;
            pendingIndent = -1;
            baseIndent = 0;

            // Compute indentation
            computeIndent(tree.getRootNode(), false);
            // This runs after computeIndent, so its fixed spacing candidates are put over the
            // depth-based ones for the same lines.
            assignSpacing(tree.getRootNode());

            // Apply requested changes
            commitEdits(tree.getFile());
            return result;
        }
        catch (Throwable e)
        {
            if (error)
            {
                Tracer.errorManyArgs(e, -5633162184102837312L, this,
                        new Object[]{tree, positions, new Integer(startLine), new Integer(endLine), new Boolean(selection), new Integer(caretOffset)});
            }
            throw e;
        }
    }
}
