/*
 * Builds a directed graph between identifier ids from one syntax tree, then answers which ids a
 * given id, or every root, can reach through it. The constructor walks the tree once with
 * processScope, which handles three scope tags: it fills a shared declared set, then adds edges
 * (bindReferences), removes edges (bindDeclared), marks targets or records direct mappings.
 * buildGraph then derives pending, the keys that no edge points to. Each query clears and reuses
 * the visited set, and adds its result to the caller's set without clearing it. When usesRawIds is
 * false, ids are case-folded on the way in and converted back with fromCanonical on the way out.
 */
package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.collections.MapOfIntInt;
import com.bravirex.codemodel.api.collections.SetOfInt;

@ClassMeta(clazz=-4824969858174400423L, container=-4824969858174400423L, user=true)
public class IdentifierRenameGraph
{
    /**
     * When set, each method traces its entry (logEntry) or a thrown Throwable (logExceptions)
     * through AppRuntime under its own fixed id, then rethrows the Throwable unchanged.
     */
    @ErrorFlag
    private static boolean logExceptions;
    @TraceFlag
    private static boolean logEntry;
    @FieldMeta(field=-14181939743088720L)
    private MapOfIntInt    mappings;
    @FieldMeta(field=2768892227132251320L)
    private Model          model;
    @FieldMeta(field=1231036416167752247L)
    private SyntaxTree     tree;
    @FieldMeta(field=-1952248671998190995L)
    private SetOfInt       targets;
    @FieldMeta(field=-4599701738280178376L)
    private SetOfInt       declared;
    @FieldMeta(field=799504269386109448L)
    private SetOfInt       pending;
    @FieldMeta(field=759324399432698424L)
    private MapOfIntInt    graph;
    @FieldMeta(field=6875320688193702472L)
    private SetOfInt       visited;
    @FieldMeta(field=-331361641607488876L)
    private boolean        usesRawIds;
    
    static
    {
        // Runs once, when the class loads.
        AppRuntime.registerClass(IdentifierRenameGraph.class);
    }

    
    /**
     * All collections are created and usesRawIds is set before buildGraph, because processScope
     * writes into the collections and every put consults the flag.
     */
    @MethodMeta(method=636953480584053805L)
    public IdentifierRenameGraph(Model model, SyntaxTree tree, boolean usesRawIds)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterArgs3(-2450192038152172047L, null, model, tree, new Boolean(usesRawIds));
            }
            this.graph = new MapOfIntInt();
            this.mappings = new MapOfIntInt();
            this.declared = new SetOfInt();
            this.targets = new SetOfInt();
            this.pending = new SetOfInt();
            this.visited = new SetOfInt();
            this.model = model;
            this.tree = tree;
            this.usesRawIds = usesRawIds;
            buildGraph();
            // After the walk, later queries read only the maps and sets.
            this.tree = null;
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArgs3(t, -2450192038152172047L, null, model, tree, new Boolean(usesRawIds));
            }
            throw t;
        }
    }
     
    // Depth-first walk along the graph edges starting at the given node.
    @MethodMeta(method=59858185374727808L)
    private void visit(int i)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterInt(1316027706430708131L, this, i);
            }
            int j;
            com.bravirex.codemodel.api.collections.MapOfIntInt.EntryIterator definerIter  = this.graph.iterator();
            // The update clause puts j into visited after every pass, including passes that
            // continue, so a neighbour outside targets is still reported but never expanded.
            // Example: with edges a→b and b→c and targets {b}, visit(a) marks b and recurses; from
            // b, c is skipped as a non-target, yet the update adds it, leaving visited {b, c}. The
            // start node is not added here.
            for (definerIter.start(i); definerIter.hasNext(); this.visited.put(j))
            {
                j = definerIter.getValue();
                
                if (!this.targets.contains(j) || this.visited.contains(j))
                {
                    continue;
                }
                // Marking before recursing stops cycles from looping, since a node already visited
                // is skipped at the check above.
                this.visited.put(j);
                visit(j);
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, 1316027706430708131L, this, new Integer(i));
            }
            throw t;
        }
    }
    
    // Pending keeps the graph keys that never occur as a value.
    @MethodMeta(method=-284918171558250637L)
    private void buildGraph()
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnter(-1704804056173760120L, this);
            }
            // processScope recurses over the whole tree, filling graph, targets and mappings
            // before pending is derived.
            processScope(this.tree.getRootNode());
            // Resets the shared entry cursor so the scan covers every pair from the start.
            this.graph.entries.reset();

            SetOfInt referenced = new SetOfInt();
            while (this.graph.entries.hasNext())
            {
                // Every key goes in first and every value is collected aside; removing the values
                // afterwards leaves only keys, so edges a→b and b→c give pending {a}.
                this.pending.put(this.graph.entries.getKey());
                referenced.put(this.graph.entries.getValue());
            }

            referenced.default_Iterator.init();
            while (referenced.default_Iterator.hasMoreElements())
            {
                int key = referenced.default_Iterator.nextKey();
                this.pending.remove(key);
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrow(t, -1704804056173760120L, this);
            }
            throw t;
        }
    }
    
    /**
     * Collects into declared the identifier of every tag-30 node under i; descent stops at such a
     * node, so ids nested beneath it are not collected.
     */
    @MethodMeta(method=-1486760513972870720L)
    private void collectDeclared(int i)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterInt(5824006445260565853L, this, i);
            }
            if (this.tree.getSyntaxTag(i) == 30)
            {
                this.declared.put(this.tree.getIdentifier(i));
            }
            else
            {
                for (int j = 0; j < this.tree.getChildCount(i); j++)
                {
                    collectDeclared(this.tree.getChildNode(i, j));
                }
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, 5824006445260565853L, this, new Integer(i));
            }
            throw t;
        }
    }

    /**
     * Walks the subtree like bindReferences but removes each declared→identifier pair instead of
     * adding it. It runs after the scope's bindReferences, so pairs added there, or by earlier
     * scopes, are taken out again.
     */
    @MethodMeta(method=-2694342475324193856L)
    private void bindDeclared(int i)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterInt(4043785369233353535L, this, i);
            }
            if (this.tree.getSyntaxTag(i) == 30)
            {
                this.declared.default_Iterator.init();
                while (this.declared.default_Iterator.hasMoreElements())
                {
                    int key = this.declared.default_Iterator.nextKey();
                    if (this.usesRawIds)
                    {
                        this.graph.remove(key, this.tree.getIdentifier(i));
                    }
                    else
                    {
                        this.graph.remove(this.model.identifierSpace.foldCase(key), this.model.identifierSpace.foldCase(this.tree.getIdentifier(i)));
                    }
                }
            }
            else
            {
                for (int j = 0; j < this.tree.getChildCount(i); j++)
                {
                    bindDeclared(this.tree.getChildNode(i, j));
                }
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, 4043785369233353535L, this, new Integer(i));
            }
            throw t;
        }
    }
    /**
     * Handles tags 207, 208 and 215 by reading fixed child positions, then recurses into every
     * child. Scopes nested inside a handled scope are therefore processed after it, with declared
     * cleared again.
     */
    @MethodMeta(method=-551929521470691608L)
    private void processScope(int i)
    {
        int j;
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterInt(-6051313422990057267L, this, i);
            }
            switch (this.tree.getSyntaxTag(i))
            {
                case 207:
                {
                    this.declared.clear();
                    // Child 1 holds the declared names; every identifier in child 2's subtree gets
                    // an edge from each of them.
                    collectDeclared(this.tree.getChildNode(i, 1));
                    bindReferences(this.tree.getChildNode(i, 2));
                    break;
                }
                case 208:
                {
                    this.declared.clear();
                    collectDeclared(this.tree.getChildNode(i, 1));
                    bindReferences(this.tree.getChildNode(i, 4));
                    
                    // With more than 6 children, the tag of the third-to-last child decides what
                    // the second-to-last subtree does: 22 removes edges, 37 adds them, and any
                    // other tag leaves the graph as is. With 8 children, for example, child 5 is
                    // checked and child 6 is used.
                    if (this.tree.getChildCount(i) > 6)
                    {
                        switch (this.tree.getSyntaxTag(this.tree.getChildNode(i, this.tree.getChildCount(i) - 3)))
                        {
                            case 22:
                            {
                                bindDeclared(this.tree.getChildNode(i, this.tree.getChildCount(i) - 2));
                                break;
                            }
                            case 37:
                            {
                                bindReferences(this.tree.getChildNode(i, this.tree.getChildCount(i) - 2));
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                    }
                    // Only scopes whose children 2 and 3 both carry tag 30 turn their declared ids
                    // into targets; this step runs after the bind steps and does not depend on
                    // them.
                    if (this.tree.getSyntaxTag(this.tree.getChildNode(i, 2)) == 30 && this.tree.getSyntaxTag(this.tree.getChildNode(i, 3)) == 30)
                    {
                        if (this.usesRawIds)
                        {
                            this.targets.addAllKeys(this.declared);
                        }
                        else
                        {
                            this.declared.default_Iterator.init();
                            while (this.declared.default_Iterator.hasMoreElements())
                            {
                                this.targets.put(this.model.identifierSpace.foldCase(this.declared.default_Iterator.nextKey()));
                            }
                        }
                    }
                    break;
                }
                case 215:
                {
                    this.declared.clear();
                    collectDeclared(this.tree.getChildNode(i, 1));
                    // Items are children 2 through count−2, so the last child is excluded. Every
                    // declared id maps to each item's name: 2 declared ids and 3 items give 6
                    // mappings.
                    for (j = 2; j < this.tree.getChildCount(i) - 1; j++)
                    {
                        int importItem = this.tree.getChildNode(i, j);
                        int name = this.tree.getIdentifier(this.tree.getChildNode(importItem, 0));
                        this.declared.default_Iterator.init();
                        while (this.declared.default_Iterator.hasMoreElements())
                        {
                            int id = this.declared.default_Iterator.nextKey();
                            if (this.usesRawIds)
                            {
                                this.mappings.put(id, name);
                            }
                            else
                            {
                                this.mappings.put(this.model.identifierSpace.foldCase(id), this.model.identifierSpace.foldCase(name));
                            }
                        }
                    }
                    break;
                }
            }
            // Runs for every node, handled or not, so the walk reaches the whole tree.
            for (j = 0; j < this.tree.getChildCount(i); j++)
            {
                processScope(this.tree.getChildNode(i, j));
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, -6051313422990057267L, this, new Integer(i));
            }
            throw t;
        }
    }
    /**
     * For each tag-30 node under i, adds an edge from every id in declared to that node's
     * identifier; descent stops at tag-30 nodes. A subtree with 3 identifiers and 2 declared ids
     * adds 6 pairs.
     */
    @MethodMeta(method=1051869774436925973L)
    private void bindReferences(int i)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterInt(-971053237683708732L, this, i);
            }
            if (this.tree.getSyntaxTag(i) == 30)
            {
                this.declared.default_Iterator.init();
                while (this.declared.default_Iterator.hasMoreElements())
                {
                    int key = this.declared.default_Iterator.nextKey();
                    if (this.usesRawIds)
                    {
                        this.graph.put(key, this.tree.getIdentifier(i));
                    }
                    else
                    {
                        this.graph.put(this.model.identifierSpace.foldCase(key), this.model.identifierSpace.foldCase(this.tree.getIdentifier(i)));
                    }
                }
            }
            else
            {
                for (int j = 0; j < this.tree.getChildCount(i); j++)
                {
                    bindReferences(this.tree.getChildNode(i, j));
                }
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, -971053237683708732L, this, new Integer(i));
            }
            throw t;
        }
    }
    /**
     * Seeds visited with every root in pending, so each root appears in the result whether or not
     * it is a target. visit then runs only from roots that are targets.
     */
    @MethodMeta(method=258803647562819216L)
    public void findAllAffected(SetOfInt affected)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterArg(826482329816650587L, this, affected);
            }
            this.visited.clear();
            this.visited.addAllKeys(this.pending);
            this.pending.default_Iterator.init();
            while (this.pending.default_Iterator.hasMoreElements())
            {
                int key = this.pending.default_Iterator.nextKey();
                
                if (this.targets.contains(key))
                {
                    visit(key);
                }
            }
            // When ids were folded, each reached id is converted back with fromCanonical before it
            // goes into affected.
            if (!this.usesRawIds)
            {
                this.visited.default_Iterator.init();
                while (this.visited.default_Iterator.hasMoreElements())
                {
                    affected.put(this.model.identifierSpace.fromCanonical(this.visited.default_Iterator.nextKey()));
                }
            }
            else
            {
                affected.addAllKeys(this.visited);
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArg(t, 826482329816650587L, this, affected);
            }
            throw t;
        }
    }
    /**
     * Reports the ids reachable from i; i itself is included only if a path leads back to it.
     */
    @MethodMeta(method=-391527865054612075L)
    public void findAffected(int i, SetOfInt affected)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterArgs2(-7185447965249401048L, this, new Integer(i), affected);
            }
            this.visited.clear();
            visit(this.usesRawIds ? i : this.model.identifierSpace.foldCase(i));
            
            // When folding is off, or i already equals its folded form, visited is copied as is;
            // otherwise each id is converted back with fromCanonical.
            if (this.usesRawIds || i == this.model.identifierSpace.foldCase(i))
            {
                affected.addAllKeys(this.visited);
            }
            else
            {
                this.visited.default_Iterator.init();
                while (this.visited.default_Iterator.hasMoreElements())
                {
                    affected.put(this.model.identifierSpace.fromCanonical(this.visited.default_Iterator.nextKey()));
                }
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArgs2(t, -7185447965249401048L, this, new Integer(i), affected);
            }
            throw t;
        }
    }
    /**
     * Looks up only the direct mappings that tag-215 scopes recorded for i, without following
     * graph edges; an id with no mappings adds nothing.
     */
    @MethodMeta(method=-4427638767600704905L)
    public void findAffectedBy(int i, SetOfInt affected)
    {
        try
        {
            if (logEntry)
            {
                AppRuntime.traceEnterArgs2(3293717134596977920L, this, new Integer(i), affected);
            }
            this.visited.clear();
            
            com.bravirex.codemodel.api.collections.MapOfIntInt.EntryIterator mappingIter  = this.mappings.iterator();
            mappingIter.start(this.usesRawIds ? i : this.model.identifierSpace.foldCase(i));
            while (mappingIter.hasNext())
            {
                int j = mappingIter.getValue();
                this.visited.put(j);
            }
            if (this.usesRawIds || i == this.model.identifierSpace.foldCase(i))
            {
                affected.addAllKeys(this.visited);
            }
            else
            {
                this.visited.default_Iterator.init();
                while (this.visited.default_Iterator.hasMoreElements())
                {
                    affected.put(this.model.identifierSpace.fromCanonical(this.visited.default_Iterator.nextKey()));
                }
            }
        }
        catch (Throwable t)
        {
            if (logExceptions)
            {
                AppRuntime.traceThrowArgs2(t, 3293717134596977920L, this, new Integer(i), affected);
            }
            throw t;
        }
    }
}
