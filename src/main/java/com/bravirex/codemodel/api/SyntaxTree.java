package com.bravirex.codemodel.api;

import abcd.Entity;

import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.collections.ListOfInt;

/**
 * The syntax tree of one language of one file. Nodes are ints, numbered from 0 in the order they
 * are declared, so children are always declared before their parent and the root last. Each node
 * has a syntax tag, a synthetic flag (nodes a parser inserted, e.g. for a missing token), a value
 * (identifier id for identifiers, literal index for literals), an optional declaration number,
 * children, a parent and a position: 1-based start line and column and an end that is exclusive.
 * A parent spans from its first non-synthetic child's start to its last non-synthetic child's end
 * (synthetic tokens have no text); a parent whose children are all synthetic spans them all, and
 * a parent without children sits at the line and column it was declared with.
 * <p>
 * The tree also carries attributes that code analyzers attach to nodes (the entity a name refers
 * to); clearAttributes drops them while keeping the nodes. Trees are pooled and reused by
 * SyntaxTreeSpace: clear keeps the arrays, copyTo refills another tree.
 */
public class SyntaxTree {
    /**
     * Bytes counted per node by memSize and getCapacity: the twelve int, one boolean and two
     * reference arrays.
     */
    private static final int NODE_BYTES = 4 * 12 + 1 + 8 * 2;

    private final Model model;
    private FileEntry file;
    private Language language;
    private int version;

    private int count;
    private int root;
    private int[] tags;
    private boolean[] synthetic;
    private int[] values;
    private int[] declarations;
    private int[] parents;
    private int[] childStarts;
    private int[] childCounts;
    private int[] startLines;
    private int[] startColumns;
    private int[] endLines;
    private int[] endColumns;
    /** Children of all nodes, each node's children contiguous from childStarts[node]. */
    private int[] children;
    private int childrenSize;

    /** Literal texts: literal i is literalChars[literalOffsets[i], + literalLengths[i]). */
    private char[] literalChars;
    private int literalSize;
    private int[] literalOffsets;
    private int[] literalLengths;
    private int literalCount;

    private int[] referenceKinds;
    private Entity[] referenceEntities;
    private int[] referenceNodes;
    private Type[] types;

    public SyntaxTree(Model model) {
        this.model = model;
        allocate(16, 16, 16, 4);
        clear();
    }

    private void allocate(int nodes, int childSlots, int chars, int literals) {
        tags = new int[nodes];
        synthetic = new boolean[nodes];
        values = new int[nodes];
        declarations = new int[nodes];
        parents = new int[nodes];
        childStarts = new int[nodes];
        childCounts = new int[nodes];
        startLines = new int[nodes];
        startColumns = new int[nodes];
        endLines = new int[nodes];
        endColumns = new int[nodes];
        referenceKinds = new int[nodes];
        referenceEntities = new Entity[nodes];
        referenceNodes = new int[nodes];
        types = new Type[nodes];
        children = new int[childSlots];
        literalChars = new char[chars];
        literalOffsets = new int[literals];
        literalLengths = new int[literals];
    }

    /** Drops all nodes, literals and attributes; file, language and version are kept. */
    public void clear() {
        for (int i = 0; i < count; i++) {
            referenceEntities[i] = null;
            types[i] = null;
        }
        count = 0;
        root = -1;
        childrenSize = 0;
        literalSize = 0;
        literalCount = 0;
    }

    /** True when no root was set since the last clear, i.e. the tree still has to be parsed. */
    public boolean isEmpty() {
        return root == -1;
    }

    public void setFileAndLanguage(FileEntry file, Language language) {
        this.file = file;
        this.language = language;
    }

    public FileEntry getFile() {
        return file;
    }

    public Language getLanguage() {
        return language;
    }

    /** Records the syntax version of the file text this tree is parsed from. */
    public void declareVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    // ---- building ----

    private int newNode(int tag, boolean isSynthetic, int value, int declaration) {
        if (count == tags.length) {
            int length = tags.length * 2;
            tags = grow(tags, length);
            synthetic = grow(synthetic, length);
            values = grow(values, length);
            declarations = grow(declarations, length);
            parents = grow(parents, length);
            childStarts = grow(childStarts, length);
            childCounts = grow(childCounts, length);
            startLines = grow(startLines, length);
            startColumns = grow(startColumns, length);
            endLines = grow(endLines, length);
            endColumns = grow(endColumns, length);
            referenceKinds = grow(referenceKinds, length);
            Entity[] entities = new Entity[length];
            System.arraycopy(referenceEntities, 0, entities, 0, referenceEntities.length);
            referenceEntities = entities;
            referenceNodes = grow(referenceNodes, length);
            Type[] grownTypes = new Type[length];
            System.arraycopy(types, 0, grownTypes, 0, types.length);
            types = grownTypes;
        }
        int node = count++;
        tags[node] = tag;
        synthetic[node] = isSynthetic;
        values[node] = value;
        declarations[node] = declaration;
        parents[node] = -1;
        childStarts[node] = childrenSize;
        childCounts[node] = 0;
        referenceKinds[node] = 0;
        referenceEntities[node] = null;
        referenceNodes[node] = -1;
        types[node] = null;
        return node;
    }

    private static int[] grow(int[] a, int length) {
        int[] grown = new int[length];
        System.arraycopy(a, 0, grown, 0, a.length);
        return grown;
    }

    private static boolean[] grow(boolean[] a, int length) {
        boolean[] grown = new boolean[length];
        System.arraycopy(a, 0, grown, 0, a.length);
        return grown;
    }

    private void ensureChildren(int more) {
        if (childrenSize + more > children.length) {
            children = grow(children, Math.max(children.length * 2, childrenSize + more));
        }
    }

    /** Declares a leaf (a token) with the given value: an identifier id or a literal index. */
    public int declareNode(int tag, boolean isSynthetic, int value, int startLine, int startColumn, int endLine, int endColumn) {
        return createTerminal(tag, isSynthetic, value, startLine, startColumn, endLine, endColumn, 0);
    }

    /** Declares a leaf that carries a declaration number as well. */
    public int createTerminal(int tag, boolean isSynthetic, int value, int startLine, int startColumn, int endLine, int endColumn, int declaration) {
        int node = newNode(tag, isSynthetic, value, declaration);
        startLines[node] = startLine;
        startColumns[node] = startColumn;
        endLines[node] = endLine;
        endColumns[node] = endColumn;
        return node;
    }

    /** Declares a leaf without value that spans columns column to endColumn of line. */
    public int declareToken(int tag, boolean isSynthetic, int line, int column, int endColumn) {
        return declareNode(tag, isSynthetic, 0, line, column, line, endColumn);
    }

    /**
     * Declares a node over nodes[from, from + count), which become its children. Without children
     * the node starts and ends at line and column.
     */
    public int declareParentNode(int tag, boolean isSynthetic, int[] nodes, int from, int count, int line, int column) {
        return declareEntityNode(tag, isSynthetic, nodes, from, count, line, column, 0);
    }

    /** As declareParentNode, for a declaration: the node carries the declaration number. */
    public int declareEntityNode(int tag, boolean isSynthetic, int[] nodes, int from, int count, int line, int column, int declaration) {
        ensureChildren(count);
        int node = newNode(tag, isSynthetic, 0, declaration);
        System.arraycopy(nodes, from, children, childrenSize, count);
        childStarts[node] = childrenSize;
        childCounts[node] = count;
        childrenSize += count;
        for (int i = from; i < from + count; i++) {
            parents[nodes[i]] = node;
        }
        if (count == 0) {
            startLines[node] = line;
            startColumns[node] = column;
            endLines[node] = line;
            endColumns[node] = column;
        } else {
            // synthetic children have no text of their own, so they bound the node only when
            // all its children are synthetic
            int first = nodes[from];
            int last = nodes[from + count - 1];
            for (int i = from; i < from + count; i++) {
                if (!synthetic[nodes[i]]) {
                    first = nodes[i];
                    break;
                }
            }
            for (int i = from + count - 1; i >= from; i--) {
                if (!synthetic[nodes[i]]) {
                    last = nodes[i];
                    break;
                }
            }
            startLines[node] = startLines[first];
            startColumns[node] = startColumns[first];
            endLines[node] = endLines[last];
            endColumns[node] = endColumns[last];
        }
        return node;
    }

    public void setRoot(int node) {
        root = node;
        parents[node] = -1;
    }

    /**
     * Appends node as the last child of the root. The root's children are moved to the end of the
     * child array so they stay contiguous.
     */
    public void addRootChild(int node) {
        int n = childCounts[root];
        ensureChildren(n + 1);
        System.arraycopy(children, childStarts[root], children, childrenSize, n);
        childStarts[root] = childrenSize;
        children[childrenSize + n] = node;
        childCounts[root] = n + 1;
        childrenSize += n + 1;
        parents[node] = root;
        if (!synthetic[node] && (endLines[node] > endLines[root]
                || endLines[node] == endLines[root] && endColumns[node] > endColumns[root])) {
            endLines[root] = endLines[node];
            endColumns[root] = endColumns[node];
        }
    }

    /**
     * Takes over the texts of the runs, so that the literal values in them are literal indexes of
     * this tree. Called before nodes are declared from the runs.
     */
    public void loadStyles(SyntaxTreeStyles styles) {
        literalSize = 0;
        literalCount = 0;
        for (int i = 0; i < styles.textCount; i++) {
            internLiteral(styles.textChars, styles.textOffsets[i], styles.textLengths[i]);
        }
    }

    /** Keeps chars[offset, offset + length) as a literal and returns its index. */
    public int internLiteral(char[] chars, int offset, int length) {
        if (literalSize + length > literalChars.length) {
            char[] grown = new char[Math.max(literalChars.length * 2, literalSize + length)];
            System.arraycopy(literalChars, 0, grown, 0, literalSize);
            literalChars = grown;
        }
        if (literalCount == literalOffsets.length) {
            literalOffsets = grow(literalOffsets, literalCount * 2);
            literalLengths = grow(literalLengths, literalCount * 2);
        }
        System.arraycopy(chars, offset, literalChars, literalSize, length);
        literalOffsets[literalCount] = literalSize;
        literalLengths[literalCount] = length;
        literalSize += length;
        return literalCount++;
    }

    // ---- reading ----

    public int getRootNode() {
        return root;
    }

    public int getSyntaxTag(int node) {
        return tags[node];
    }

    public boolean isSyntheticNode(int node) {
        return synthetic[node];
    }

    public int getChildCount(int node) {
        return childCounts[node];
    }

    public int getChildNode(int node, int index) {
        return children[childStarts[node] + index];
    }

    /** The parent, or -1 for the root and for nodes not (yet) under a parent. */
    public int getParentNode(int node) {
        return parents[node];
    }

    /** The sibling before node, or -1 when node is the first child or has no parent. */
    public int getPreviousNode(int node) {
        int parent = parents[node];
        if (parent == -1) {
            return -1;
        }
        int start = childStarts[parent];
        for (int i = 1; i < childCounts[parent]; i++) {
            if (children[start + i] == node) {
                return children[start + i - 1];
            }
        }
        return -1;
    }

    public int getStartLine(int node) {
        return startLines[node];
    }

    public int getStartColumn(int node) {
        return startColumns[node];
    }

    public int getEndLine(int node) {
        return endLines[node];
    }

    public int getEndColumn(int node) {
        return endColumns[node];
    }

    /** The identifier id of an identifier node (the value it was declared with). */
    public int getIdentifier(int node) {
        return values[node];
    }

    public String getIdentifierString(int node) {
        return model.identifierSpace.getString(values[node]);
    }

    /** The declaration number given by the parser, 0 for nodes that have none. */
    public int getDeclarationNumber(int node) {
        return declarations[node];
    }

    public char[] getLiteralChars(int node) {
        return literalChars;
    }

    public int getLiteralOff(int node) {
        return literalOffsets[values[node]];
    }

    public int getLiteralLen(int node) {
        return literalLengths[values[node]];
    }

    /** The text of a literal node. */
    public String getLiteralString(int node) {
        return new String(literalChars, literalOffsets[values[node]], literalLengths[values[node]]);
    }

    private Syntax syntax() {
        return language.getSyntax();
    }

    public boolean isTokenNode(int node) {
        return syntax().isToken(tags[node]);
    }

    public boolean isIdentifierNode(int node) {
        return syntax().isIdentifier(tags[node]);
    }

    public boolean isComment(int node) {
        return syntax().isComment(tags[node]);
    }

    /** Whether the node is a token that may run over several lines (e.g. a block comment). */
    public boolean spansCodeLines(int node) {
        return syntax().isMultilineToken(tags[node]);
    }

    public boolean isClassDeclaration(int node) {
        return syntax().isClassDeclaration(tags[node]);
    }

    public boolean isMethodDeclaration(int node) {
        return syntax().isMethodDeclaration(tags[node]);
    }

    public boolean isDeclaration(int node) {
        return syntax().isDeclaration(tags[node]);
    }

    public boolean isExpression(int node) {
        return syntax().isExpression(tags[node]);
    }

    /** Whether ancestor is node itself or one of its parents. */
    public boolean isAncestorOf(int ancestor, int node) {
        for (int n = node; n != -1; n = parents[n]) {
            if (n == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Whether the position lies in the node: from its start up to and including its end. */
    private boolean contains(int node, int line, int column) {
        if (line < startLines[node] || line == startLines[node] && column < startColumns[node]) {
            return false;
        }
        return line < endLines[node] || line == endLines[node] && column <= endColumns[node];
    }

    /**
     * The innermost non-synthetic node that contains the position, or -1 when it is outside the
     * root. Where a token ends exactly at the position and the next one starts there, the later
     * one wins.
     */
    public int getNodeAt(int line, int column) {
        if (root == -1 || !contains(root, line, column)) {
            return -1;
        }
        int node = root;
        descend:
        while (true) {
            for (int i = childCounts[node] - 1; i >= 0; i--) {
                int child = children[childStarts[node] + i];
                if (!synthetic[child] && contains(child, line, column)) {
                    node = child;
                    continue descend;
                }
            }
            return node;
        }
    }

    /** The token node at the position, or -1. */
    public int getTokenAt(int line, int column) {
        int node = getNodeAt(line, column);
        return node != -1 && childCounts[node] == 0 && isTokenNode(node) ? node : -1;
    }

    /** The identifier node at the position, or -1. */
    public int findIdentifierAt(int line, int column) {
        int node = getNodeAt(line, column);
        return node != -1 && childCounts[node] == 0 && isIdentifierNode(node) ? node : -1;
    }

    /** The innermost node with the tag that contains the whole range, or -1. */
    public int findNodeOfTag(int tag, int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = getNodeAt(startLine, startColumn); node != -1; node = parents[node]) {
            if (tags[node] == tag && contains(node, endLine, endColumn)) {
                return node;
            }
        }
        return -1;
    }

    /** The innermost non-synthetic node that contains the whole range, or -1. */
    public int findEnclosingNode(int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = getNodeAt(startLine, startColumn); node != -1; node = parents[node]) {
            if (contains(node, endLine, endColumn)) {
                return node;
            }
        }
        return -1;
    }

    /** The innermost expression node (as the language's syntax says) that contains the range, or -1. */
    public int findExpression(int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = findEnclosingNode(startLine, startColumn, endLine, endColumn); node != -1; node = parents[node]) {
            if (isExpression(node)) {
                return node;
            }
        }
        return -1;
    }

    /** The innermost statement node (as the language's syntax says) that contains the range, or -1. */
    public int findStatement(int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = findEnclosingNode(startLine, startColumn, endLine, endColumn); node != -1; node = parents[node]) {
            if (syntax().isStatement(tags[node])) {
                return node;
            }
        }
        return -1;
    }

    /**
     * The innermost declaration that is a member of a class (a declaration node whose parent is a
     * class declaration) and contains the whole range, or -1.
     */
    public int findMemberDeclaration(int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = findEnclosingNode(startLine, startColumn, endLine, endColumn); node != -1; node = parents[node]) {
            if (isDeclaration(node) && parents[node] != -1 && isClassDeclaration(parents[node])) {
                return node;
            }
        }
        return -1;
    }

    /** The innermost block (as the language's syntax says) that contains the whole range, or -1. */
    public int findInnermostNode(int startLine, int startColumn, int endLine, int endColumn) {
        for (int node = findEnclosingNode(startLine, startColumn, endLine, endColumn); node != -1; node = parents[node]) {
            if (syntax().isBlock(tags[node])) {
                return node;
            }
        }
        return -1;
    }

    /**
     * The blocks that contain the whole range, outermost first, or null when there is none.
     */
    public ListOfInt getEnclosingBlocks(int startLine, int startColumn, int endLine, int endColumn) {
        ListOfInt blocks = null;
        for (int node = findInnermostNode(startLine, startColumn, endLine, endColumn); node != -1; node = parents[node]) {
            if (syntax().isBlock(tags[node])) {
                if (blocks == null) {
                    blocks = new ListOfInt();
                }
                blocks.add(node);
            }
        }
        if (blocks != null) {
            // collected innermost first
            for (int i = 0, j = blocks.size() - 1; i < j; i++, j--) {
                int block = blocks.get(i);
                blocks.set(i, blocks.get(j));
                blocks.set(j, block);
            }
        }
        return blocks;
    }

    /**
     * The non-synthetic children of the innermost node containing the range that overlap the
     * range, in text order, or null when there is none. A selection inside a block gives the
     * statements it touches.
     */
    public ListOfInt getNodesInRange(int startLine, int startColumn, int endLine, int endColumn) {
        int parent = findEnclosingNode(startLine, startColumn, endLine, endColumn);
        if (parent == -1) {
            return null;
        }
        ListOfInt nodes = null;
        for (int i = 0; i < childCounts[parent]; i++) {
            int child = children[childStarts[parent] + i];
            if (synthetic[child]) {
                continue;
            }
            boolean endsBefore = endLines[child] < startLine || endLines[child] == startLine && endColumns[child] <= startColumn;
            boolean startsAfter = startLines[child] > endLine || startLines[child] == endLine && startColumns[child] >= endColumn;
            if (!endsBefore && !startsAfter) {
                if (nodes == null) {
                    nodes = new ListOfInt();
                }
                nodes.add(child);
            }
        }
        return nodes;
    }

    /** The identifier at the position when it is the name a declaration declares, else -1. */
    public int findDeclarationAt(int line, int column) {
        int node = findIdentifierAt(line, column);
        if (node == -1 || parents[node] == -1 || !isDeclaration(parents[node])) {
            return -1;
        }
        return node;
    }

    /**
     * How far the position is from the text this tree covers: 0 when a non-synthetic token contains
     * it, otherwise the distance in lines to the nearest token, times 1000, plus the distance in
     * columns on that line. Integer.MAX_VALUE for a tree without tokens. Used to pick, among the
     * trees of a file's languages, the one the position belongs to.
     */
    public int getDistance(int line, int column) {
        int best = Integer.MAX_VALUE;
        for (int node = 0; node < count; node++) {
            if (synthetic[node] || childCounts[node] != 0 || tags[node] == 0) {
                continue;
            }
            int d;
            if (contains(node, line, column)) {
                return 0;
            } else if (line < startLines[node]) {
                d = (startLines[node] - line) * 1000;
            } else if (line > endLines[node]) {
                d = (line - endLines[node]) * 1000;
            } else if (line == startLines[node] && column < startColumns[node]) {
                d = startColumns[node] - column;
            } else {
                d = column - endColumns[node];
            }
            if (d < best) {
                best = d;
            }
        }
        return best;
    }

    // ---- attributes ----

    /** Sets what a name node refers to: a kind (0 for none), the entity and the declaring node. */
    public void setAttrReference(int node, int kind, Entity entity, int referenceNode) {
        referenceKinds[node] = kind;
        referenceEntities[node] = entity;
        referenceNodes[node] = referenceNode;
    }

    public int getAttrReferenceKind(int node) {
        return referenceKinds[node];
    }

    public Entity getAttrReferenceEntity(int node) {
        return referenceEntities[node];
    }

    public int getAttrReferenceNode(int node) {
        return referenceNodes[node];
    }

    /** Sets the type an analyzer found for the node (e.g. of an expression). */
    public void setType(int node, Type type) {
        types[node] = type;
    }

    public boolean hasType(int node) {
        return types[node] != null;
    }

    /** The type set for the node, null when there is none. */
    public Type getType(int node) {
        return types[node];
    }

    /** Drops what analyzers attached; the nodes stay. */
    public void clearAttributes() {
        for (int i = 0; i < count; i++) {
            referenceKinds[i] = 0;
            referenceEntities[i] = null;
            referenceNodes[i] = -1;
            types[i] = null;
        }
    }

    // ---- digests, size and copying ----

    /**
     * Hash of the declarations: tag, declaration number and identifier children of every node that
     * has a declaration number. Two parses of a file differ in it when a declaration was added,
     * removed or renamed, but not when only statements or expressions changed.
     */
    public long getDeclarationDigest() {
        long digest = 17;
        for (int node = 0; node < count; node++) {
            if (declarations[node] != 0) {
                digest = digest * 31 + tags[node];
                digest = digest * 31 + declarations[node];
                for (int i = 0; i < childCounts[node]; i++) {
                    int child = children[childStarts[node] + i];
                    if (childCounts[child] == 0) {
                        digest = digest * 31 + values[child];
                    }
                }
            }
        }
        return digest;
    }

    /** Hash of the whole node structure (tags, values, child counts), without positions. */
    public long getStructureDigest() {
        long digest = 17;
        for (int node = 0; node < count; node++) {
            digest = digest * 31 + tags[node];
            digest = digest * 31 + values[node];
            digest = digest * 31 + childCounts[node];
        }
        return digest;
    }

    /** Bytes used by the nodes, children and literals. */
    public long memSize() {
        return (long) count * NODE_BYTES + childrenSize * 4L + literalSize * 2L + literalCount * 8L;
    }

    /** Bytes allocated, in the units of memSize; a tree can take a copy of memSize up to this. */
    public long getCapacity() {
        return (long) tags.length * NODE_BYTES + children.length * 4L + literalChars.length * 2L + literalOffsets.length * 8L;
    }

    /** Makes target an exact copy of this tree, reusing target's arrays where they are big enough. */
    public void copyTo(SyntaxTree target) {
        if (target.tags.length < count || target.children.length < childrenSize
                || target.literalChars.length < literalSize || target.literalOffsets.length < literalCount) {
            target.allocate(Math.max(count, 16), Math.max(childrenSize, 16), Math.max(literalSize, 16), Math.max(literalCount, 4));
        } else {
            target.clear();
        }
        target.file = file;
        target.language = language;
        target.version = version;
        target.count = count;
        target.root = root;
        target.childrenSize = childrenSize;
        target.literalSize = literalSize;
        target.literalCount = literalCount;
        System.arraycopy(tags, 0, target.tags, 0, count);
        System.arraycopy(synthetic, 0, target.synthetic, 0, count);
        System.arraycopy(values, 0, target.values, 0, count);
        System.arraycopy(declarations, 0, target.declarations, 0, count);
        System.arraycopy(parents, 0, target.parents, 0, count);
        System.arraycopy(childStarts, 0, target.childStarts, 0, count);
        System.arraycopy(childCounts, 0, target.childCounts, 0, count);
        System.arraycopy(startLines, 0, target.startLines, 0, count);
        System.arraycopy(startColumns, 0, target.startColumns, 0, count);
        System.arraycopy(endLines, 0, target.endLines, 0, count);
        System.arraycopy(endColumns, 0, target.endColumns, 0, count);
        System.arraycopy(referenceKinds, 0, target.referenceKinds, 0, count);
        System.arraycopy(referenceEntities, 0, target.referenceEntities, 0, count);
        System.arraycopy(referenceNodes, 0, target.referenceNodes, 0, count);
        System.arraycopy(types, 0, target.types, 0, count);
        System.arraycopy(children, 0, target.children, 0, childrenSize);
        System.arraycopy(literalChars, 0, target.literalChars, 0, literalSize);
        System.arraycopy(literalOffsets, 0, target.literalOffsets, 0, literalCount);
        System.arraycopy(literalLengths, 0, target.literalLengths, 0, literalCount);
    }
}
