/*
 * Walks files and directories of the model's file space and reports, per file, per directory and
 * in total, counts of code lines, comments, class and method declarations, the highest line and
 * distinct token lines, all through the model's metrics callback. analyze builds the set of
 * directories that hold project files, then calls collectMetrics for each given path.
 * collectMetrics recurses into those directories, fills the one shared syntax tree for each
 * parsable file and passes its root to visitNode, which walks it depth first into a FileMetrics.
 * Sums flow back up the recursion, and the shared tree and token-line set mean an instance works
 * on one file at a time.
 */
package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.SetOfInt;

import java.util.List;

@ClassMeta(
        clazz = -4394013955946004260L,
        container = -4394013955946004260L,
        user = true
)
public class CodeMetricsCollector {
    /**
     * Static switches read by every method: when set, entries and thrown exceptions are passed to
     * Tracer; the catch blocks always rethrow, so tracing never changes the result.
     */
    @TraceFlag
    private static boolean traceEntries;
    @ErrorFlag
    private static boolean traceExceptions;

    static {
        Tracer.registerClass(CodeMetricsCollector.class);
    }

    @MethodMeta(method = -72906669923022184L)
    public CodeMetricsCollector(final AIDEModel model) {
        super();
        try {
            if (traceEntries) {
                Tracer.traceEntryOneArg(-12685314121572576L, null, model);
            }
            this.model = model;
            // One tree and one line set are created here and reused for every file, so no per-file
            // allocation happens during a run.
            this.syntaxTree = new SyntaxTree(model);
            this.tokenLines = new SetOfInt();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionOneArg(e, -12685314121572576L, null, model);
            }
            throw e;
        }
    }

    /**
     * Adds this node's figures to metrics, then recurses into each child in order, so the whole
     * subtree under n is counted once per call on the root.
     */
    @MethodMeta(method = 1300264891665636372L)
    private void visitNode(final SyntaxTree tree, final int n, final FileMetrics metrics) {
        try {
            if (traceEntries) {
                Tracer.traceEntryThreeArgs(1601001079939282560L, this, tree, new Integer(n), metrics);
            }
            if (tree.spansCodeLines(n)) {
                metrics.codeLines += tree.getEndLine(n) - tree.getStartLine(n) + 1;
            }
            if (tree.isClassDeclaration(n)) {
                ++metrics.classCount;
            }
            if (tree.isMethodDeclaration(n)) {
                ++metrics.methodCount;
            }
            if (tree.isComment(n)) {
                ++metrics.commentCount;
            }
            if (tree.isTokenNode(n) && !tree.spansCodeLines(n)) {
                this.tokenLines.put(tree.getStartLine(n));
            }
            // Synthetic nodes are left out of the highest-line figure.
            if (!tree.isSyntheticNode(n) && tree.getEndLine(n) > metrics.maxLine) {
                metrics.maxLine = tree.getEndLine(n);
            }
            for (int i = 0, size = tree.getChildCount(n); i < size; ++i) {
                this.visitNode(tree, tree.getChildNode(n, i), metrics);
            }
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionThreeArgs(e, 1601001079939282560L, this, tree, new Integer(n), metrics);
            }
            throw e;
        }
    }

    /**
     * Sends a directory's summed metrics to onDirectoryMetrics; it is called only from the
     * directory branch of collectMetrics.
     */
    @MethodMeta(method = 3884405697638701371L)
    private void reportFile(final FileEntry file, final FileMetrics m) {
        try {
            if (traceEntries) {
                Tracer.traceEntryTwoArgs(-2523292741437809175L, this, file, m);
            }
            this.model.codeMetricsCallback.onDirectoryMetrics(file, m.bytes, m.codeLines,
                    m.maxLine, m.distinctLines, m.commentCount, m.classCount,
                    m.methodCount);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionTwoArgs(e, -2523292741437809175L, this, file, m);
            }
            throw e;
        }
    }

    @MethodMeta(method = -1276137572874616595L)
    private void reportTotals(final FileMetrics m) {
        try {
            if (traceEntries) {
                Tracer.traceEntryOneArg(-358794521558441577L, this, m);
            }
            this.model.codeMetricsCallback.onTotalMetrics(m.bytes, m.codeLines,
                    m.maxLine, m.distinctLines, m.commentCount, m.classCount,
                    m.methodCount);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionOneArg(e, -358794521558441577L, this, m);
            }
            throw e;
        }
    }

    /**
     * Returns summed metrics for a directory in filter, metrics for a single parsable file, or
     * null for anything else or when a stop is requested; callers pass the result straight to add,
     * which ignores null.
     */
    @MethodMeta(method = -68368980147328903L)
    private FileMetrics collectMetrics(final FileEntry entry, final SetOfFileEntry filter) {
        try {
            if (traceEntries) {
                Tracer.traceEntryTwoArgs(3258031066110533375L, this, entry, filter);
            }
            // Entries that are not directories, or directories outside filter, fall through to the
            // single-file branch below.
            if (entry.isDirectory() && filter.contains(entry)) {
                final int n = entry.getChildCount();
                final FileMetrics m = new FileMetrics(null);
                // subdirectories first, then the files of this directory
                for (int i = 0; i < n; ++i) {
                    // A stop request returns null at once, so this directory's partial sums are
                    // dropped and it is not reported.
                    if (this.model.stopCallback.isStopped()) {
                        return null;
                    }
                    final FileEntry child = entry.getChildEntry(i);
                    if (child.isDirectory()) {
                        m.add(this.collectMetrics(child, filter));
                    }
                }
                for (int i = 0; i < n; ++i) {
                    if (this.model.stopCallback.isStopped()) {
                        return null;
                    }
                    final FileEntry child = entry.getChildEntry(i);
                    if (!child.isDirectory()) {
                        m.add(this.collectMetrics(child, filter));
                    }
                }
                // A directory whose files gave zero bytes, e.g. one holding no parsable files, is
                // summed into its parent but not reported.
                if (m.bytes > 0L) {
                    this.reportFile(entry, m);
                }
                return m;
            }
            // Without a code model or when not parsable there is nothing to parse, so the entry
            // adds nothing to its parent's sums.
            if (entry.getCodeModel() == null || !entry.isParsable()) {
                return null;
            }
            // Cleared per file but not per language, so distinct lines are counted across all
            // languages of the file.
            this.tokenLines.clear();
            final FileMetrics m = new FileMetrics(null);
            // Each language refills the same shared tree, so it must be fully visited before the
            // next fill.
            for (final Language lang : entry.getCodeModel().getLanguages()) {
                this.model.syntaxTreeSpace.fillTree(entry, lang, this.syntaxTree,
                        false, null, 0, 0);
                // The root's end line seeds the highest line, and visitNode may raise it further
                // from non-synthetic nodes.
                m.maxLine = Math.max(this.syntaxTree.getEndLine(this.syntaxTree
                        .getRootNode()), m.maxLine);
                this.visitNode(this.syntaxTree, this.syntaxTree.getRootNode(),
                        m);
            }
            m.bytes = entry.getSize();
            // Read only after every language has been visited, so it covers the whole file.
            m.distinctLines = this.tokenLines.size();
            this.reportMetrics(entry, m);
            return m;
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionTwoArgs(e, 3258031066110533375L, this, entry, filter);
            }
            throw e;
        }
    }

    @MethodMeta(method = -1676245656227827416L)
    private void reportMetrics(final FileEntry file, final FileMetrics m) {
        try {
            if (traceEntries) {
                Tracer.traceEntryTwoArgs(2047309047624422400L, this, file, m);
            }
            this.model.codeMetricsCallback.onFileMetrics(file, m.bytes, m.codeLines,
                    m.maxLine, m.distinctLines, m.commentCount, m.classCount,
                    m.methodCount);
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionTwoArgs(e, 2047309047624422400L, this, file, m);
            }
            throw e;
        }
    }

    /**
     * Entry point: computes and reports metrics for each path, then a total, then signals
     * completion; paths the file space resolves are assumed to be non-null entries.
     */
    @MethodMeta(method = -463122297275409904L)
    public void analyze(final List<String> paths) {
        try {
            if (traceEntries) {
                Tracer.traceEntryOneArg(111949149708462528L, this, paths);
            }
            final SetOfFileEntry filter = new SetOfFileEntry(this.model.fileSpace);
            // filter holds the project files and is used only as the source of the
            // parent-directory walk below.
            filter.putAll(this.model.fileSpace.getProjectFiles());
            // collect every parent directory of the project files
            final SetOfFileEntry dirSet = new SetOfFileEntry(this.model.fileSpace);
            filter.iterator.reset();
            while (filter.iterator.hasNext()) {
                // Each ancestor of each project file is added up to, but not including, the first
                // root directory; the set keeps duplicates once.
                for (FileEntry e = filter.iterator.next().getParentDirectory(); !e.isRootDirectory(); e = e.getParentDirectory()) {
                    dirSet.put(e);
                }
            }
            final FileMetrics total = new FileMetrics(null);
            for (int i = 0; i < paths.size(); ++i) {
                final FileEntry file = this.model.fileSpace.getFileEntry(paths.get(i));
                // dirSet is the filter, so collectMetrics descends only into directories that
                // contain project files.
                final FileMetrics m = this.collectMetrics(file, dirSet);
                total.add(m);
            }
            // The total is reported even when every path gave null, in which case all its counts
            // stay zero.
            this.reportTotals(total);
            // Sent after the totals, marking the end of the run for the callback.
            this.model.codeMetricsCallback.onMetricsFinished();
        } catch (Throwable e) {
            if (traceExceptions) {
                Tracer.traceExceptionOneArg(e, 111949149708462528L, this, paths);
            }
            throw e;
        }
    }

    @FieldMeta(field = -1099135362888262967L)
    private final AIDEModel model;
    @FieldMeta(field = 915276730804135888L)
    private SyntaxTree syntaxTree;
    /**
     * Start lines of tokens for the file being processed; its size becomes distinctLines.
     */
    @FieldMeta(field = -2184122241867302100L)
    private SetOfInt tokenLines;

    /**
     * Marker type for the public FileMetrics constructor; every call shown passes null.
     */
    @ClassMeta(
            clazz = 2073808704532396223L,
            container = -4394013955946004260L,
            user = true
    )
    public static class ConstructorTag {
    }

    /**
     * Mutable bag of counts for one file or one directory subtree; every field starts at zero and
     * is filled by visitNode, collectMetrics or add.
     */
    @ClassMeta(
            clazz = -247900396304996952L,
            container = -247900396304996952L,
            user = true
    )
    private static class FileMetrics {
        @ErrorFlag
        private static boolean traceExceptions;
        @TraceFlag
        private static boolean traceEntries;

        static {
            Tracer.registerClass(FileMetrics.class);
        }

        /**
         * Goes through initializeWithTag to initialize, which only traces, so a new instance keeps
         * all counts at zero.
         */
        @MethodMeta(method = -948684405191151552L)
        public FileMetrics(final ConstructorTag constructorTag) {
            super();
            initializeWithTag(constructorTag);
        }

        @MethodMeta(method = 526130845810101104L)
        private FileMetrics() {
            super();
            initialize();
        }

        /**
         * Adds every count of m into this one, including maxLine, so a directory's maxLine is the
         * sum of its children's; null is skipped, which lets stopped or unparsable entries be
         * added freely.
         */
        @MethodMeta(method = -3150413414158001915L)
        public void add(final FileMetrics m) {
            try {
                if (traceEntries) {
                    Tracer.traceEntryOneArg(-5741144177731660335L, this, m);
                }
                if (m != null) {
                    this.codeLines += m.codeLines;
                    this.bytes += m.bytes;
                    this.commentCount += m.commentCount;
                    this.classCount += m.classCount;
                    this.distinctLines += m.distinctLines;
                    this.maxLine += m.maxLine;
                    this.methodCount += m.methodCount;
                    this.totalNodes += m.totalNodes;
                    this.fileCount += m.fileCount;
                }
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceExceptionOneArg(e, -5741144177731660335L, this, m);
                }
                throw e;
            }
        }

        private void initialize() {
            try {
                if (traceEntries) {
                    Tracer.traceEntry(321408997486987908L, null);
                }
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceException(e, 321408997486987908L, null);
                }
                throw e;
            }
        }

        private void initializeWithTag(final ConstructorTag constructorTag) {
            try {
                if (traceEntries) {
                    Tracer.traceEntryOneArg(-3461949068781945168L, null, constructorTag);
                }
                initialize();
            } catch (Throwable e) {
                if (traceExceptions) {
                    Tracer.traceExceptionOneArg(e, -3461949068781945168L, null, constructorTag);
                }
                throw e;
            }
        }

        @FieldMeta(field = 5731992855718003755L)
        public int codeLines;

        @FieldMeta(field = 1895588468213233080L)
        public long bytes;

        @FieldMeta(field = 734789219028552612L)
        public int commentCount;

        /**
         * totalNodes and fileCount are never set outside add in the code shown, so they stay zero.
         */
        @FieldMeta(field = -2022278962280783720L)
        public int totalNodes;

        @FieldMeta(field = 1958590585797250755L)
        public int fileCount;

        @FieldMeta(field = -310422414602072651L)
        public int maxLine;

        @FieldMeta(field = -3917187177326461277L)
        public int distinctLines;

        @FieldMeta(field = 2937083087813513120L)
        public int methodCount;

        @FieldMeta(field = 1433641502570542983L)
        public int classCount;
    }
}
