/*
 * Turns the parallel arrays of a SyntaxTreeStyles into a flat syntax tree. Each entry becomes a
 * node declared on the tree, and the node handles are collected in a reusable int buffer. One
 * parent node over all of them is then declared and set as the root. Both methods use the same
 * trace and error wrapper, which reports errors and rethrows them.
 */
package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.SyntaxTreeStyles;

@ClassMeta(clazz = 61074428509587060L, container = 61074428509587060L, user = true)
public class SyntaxTreeBuilder {
    @FieldMeta(field = 3048412309076241932L)
    private final Model model;
    @FieldMeta(field = -3009929051770760980L)
    private int[] nodeBuffer;
    @TraceFlag
    private static boolean traceEnabled;
    @ErrorFlag
    private static boolean errorLogEnabled;

    @MethodMeta(method = 327718894180367625L)
    public SyntaxTreeBuilder(Model model) {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnterArg(-549787932318518016L, null, model);
            }
            // Starting capacity; buildTree doubles it when needed, and the grown buffer is kept
            // for later calls on this builder.
            this.nodeBuffer = new int[10000];
            this.model = model;
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceErrorArg(e, -549787932318518016L, null, model);
            }
            throw e;
        }
    }

    @MethodMeta(method = -1235435383361490663L)
    public void buildTree(SyntaxTreeStyles styles, FileEntry entry, boolean flag, SyntaxTree tree) {
        try {
            if (traceEnabled) {
                AppRuntime.traceEnterArgs(5565432094293854419L, this, styles, entry, new Boolean(flag), tree);
            }
            // Styles are loaded into the tree before any node is declared.
            tree.loadStyles(styles);
            int[] tags = styles.syntaxTags;
            int[] values = styles.values;
            int[] startLines = styles.startLines;
            int[] endLines = styles.endLines;
            int[] startColumns = styles.startColumns;
            int[] endColumns = styles.endColumns;
            int size = styles.size;
            int count = 0;

            // Repeats the pass while the last tag slot is still in use
            do {
                // The entries end at size or at the first zero tag, whichever comes first.
                for (int index = 0; index < size && tags[index] != 0; ++index) {
                    int tag = tags[index];
                    int value = values[index];
                    int startLine = startLines[index];
                    int startColumn = startColumns[index];
                    int endLine = endLines[index];
                    int endColumn = endColumns[index];
                    int node = tree.declareNode(tag, false, value, startLine, startColumn, endLine, endColumn);
                    // Each growth doubles the capacity, e.g. the 10001st node triggers a copy into
                    // 20000 slots.
                    if (count >= this.nodeBuffer.length) {
                        int[] grown = new int[this.nodeBuffer.length * 2];
                        System.arraycopy(this.nodeBuffer, 0, grown, 0, this.nodeBuffer.length);
                        this.nodeBuffer = grown;
                    }

                    // count is not reset between passes, so a repeated pass appends to the same
                    // child list.
                    this.nodeBuffer[count++] = node;
                }
            } while (tags[tags.length - 1] != 0);

            // Every collected node from index 0 to count becomes a child of one parent node, which
            // is made the root.
            int root = tree.declareParentNode(10, false, this.nodeBuffer, 0, count, 1, 1);
            tree.setRoot(root);
        } catch (Throwable e) {
            if (errorLogEnabled) {
                AppRuntime.traceErrorArgs(e, 5565432094293854419L, this, styles, entry, new Boolean(flag), tree);
            }
            throw e;
        }
    }

    static {
        AppRuntime.registerClass(SyntaxTreeBuilder.class);
    }
}
