/*
 * Finds matcher hits inside single-line literal tokens of a syntax tree and records each hit in
 * the model's error table. scan builds the matcher array on its first call, from the model's names
 * and flags, and keeps it for later calls. It then walks the tree depth first from the root
 * through visitNode, which checks each node with scanLiteral before recursing into its children.
 * Every method reports entry and thrown errors through AppRuntime when the static trace flags are
 * set, then rethrows.
 */
package abcd;

import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;

import java.util.ArrayList;
import java.util.List;

@ClassMeta(clazz = -1437618696918382352L, container = -1437618696918382352L, user = true)
public class LiteralScanner {
    @TraceFlag
    private static boolean traceEntry;
    @ErrorFlag
    private static boolean traceError;

    static {
        AppRuntime.registerClass(LiteralScanner.class);
    }

    /**
     * Built once, on the first scan that finds a ConfigProvider. The array index is the index
     * passed to addMatch, and it can differ from the model's name index when entries fail and are
     * left out.
     */
    @FieldMeta(field = -2427617831251808625L)
    private ConfigProvider.Matcher[] matchers;
    /**
     * A single writer reused for every literal and matcher; it receives the literal's characters
     * before each matcher runs.
     */
    @FieldMeta(field = -1536092930729524260L)
    private ConfigProvider.CharWriter matchInput;
    @FieldMeta(field = 2463938048926756920L)
    private final Model model;

    @MethodMeta(method = 269446998201339875L)
    public LiteralScanner(Model model) {
        try {
            if (traceEntry) {
                AppRuntime.traceEnter(-1462509327327599120L, (Object) null, (Object) model);
            }

            this.model = model;
        } catch (Throwable e) {
            if (traceError) {
                AppRuntime.traceThrow(e, -1462509327327599120L, (Object) null, (Object) model);
            }

            throw e;
        }
    }

    @MethodMeta(method = 924603960957199575L)
    private void visitNode(SyntaxTree tree, int node) {
        try {
            if (traceEntry) {
                AppRuntime.traceEnter(1641492710376690600L, this, (Object) tree, new Integer(node));
            }

            this.scanLiteral(tree, node);
            int i = 0;

            // The recursive call sits in the loop update: each pass visits child i and then
            // advances i, so children are handled in index order after the node itself.
            for (int count = tree.getChildCount(node); i < count; this.visitNode(tree, tree.getChildNode(node, i++))) {
                ;
            }
         } catch (Throwable e) {
            if (traceError) {
                AppRuntime.traceThrow(e, 1641492710376690600L, this, (Object) tree, new Integer(node));
            }

            throw e;
        }
    }

    @MethodMeta(method = 1719718269263126921L)
    private void scanLiteral(SyntaxTree tree, int node) {
        try {
            if (traceEntry) {
                AppRuntime.traceEnter(-12739694918290760L, this, (Object) tree, new Integer(node));
            }

            // Only tokens whose tag the syntax marks as literal are checked, and literals spanning
            // lines are skipped, which is why the end line below can equal the start line.
            if (tree.getLanguage().getSyntax().isToken(tree.getSyntaxTag(node)) && tree.getLanguage().getSyntax().isLiteral(tree.getSyntaxTag(node))) {
                if (tree.getStartLine(node) == tree.getEndLine(node)) {
                    int lx = tree.getLiteralOff(node);
                    int len = tree.getLiteralLen(node);
                    char[] src = tree.getLiteralChars(node);
                    // Empty literals are skipped; the text tested is the slice of src starting at
                    // lx with length len.
                    if (len > 0) {
                        for (int i = 0; i < this.matchers.length; ++i) {
                            ConfigProvider.Matcher m = this.matchers[i];
                            this.matchInput.write(src, lx, len);
                            m.appendTo(this.matchInput);

                            if (m.find()) {
                                final int startLineNumber = tree.getStartLine(node);
                                final int startCharacterNumber = tree.getStartColumn(node);
                                final int endLineNumber = startLineNumber;
                                final int endCharacterNumber = startCharacterNumber;
                                final int matchStart = m.start();
                                final int matchEnd = m.end();

                                // Match offsets are relative to the literal, so they are added to
                                // the token's start column. Example: a literal at column 10 with a
                                // match at 2..5 is recorded from column 12 to 15, with 3
                                // characters copied from src at lx+2.
                                this.model.errorTable.addMatch(tree.getFile(), tree.getLanguage(), startLineNumber, startCharacterNumber + matchStart, endLineNumber, endCharacterNumber + matchEnd, new String(src, lx + m.start(), m.end() - m.start()), i);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            if (traceError) {
                AppRuntime.traceThrow(e, -12739694918290760L, this, (Object) tree, new Integer(node));
            }

            throw e;
        }
    }

    @MethodMeta(method = 373330790488189248L)
    public void scan(SyntaxTree tree) {
        try {
            if (traceEntry) {
                AppRuntime.traceEnter(1637418461583244585L, this, (Object) tree);
            }

            // With no ConfigProvider, nothing is scanned and the matchers stay unbuilt, so a later
            // call can still build them.
            if (ConfigProvider.getInstance() == null) {
                return;
            }

            if (this.matchers == null) {
                String[] names = this.model.getNames();
                boolean[] flags = this.model.getFlags();
                List<ConfigProvider.Matcher> list = new ArrayList<>();
                this.matchInput = ConfigProvider.getInstance().getWriter();

                for (int i = 0; i < names.length; ++i) {
                    // The flag chooses between getFactory and newFactory for the name. A name
                    // whose factory or matcher throws ProviderException is dropped from the list.
                    if (flags[i]) {
                        try {
                            list.add(ConfigProvider.getInstance().getFactory(names[i]).getMatcher());
                        } catch (ConfigProvider.ProviderException ignored) {
                            // entries that fail are left out
                        }
                    } else {
                        try {
                            list.add(ConfigProvider.getInstance().newFactory(names[i]).getMatcher());
                        } catch (ConfigProvider.ProviderException ignored) {
                            // entries that fail are left out
                        }
                    }
                }

                this.matchers = new ConfigProvider.Matcher[list.size()];
                list.toArray(this.matchers);
            }

            this.visitNode(tree, tree.getRootNode());
         } catch (Throwable e) {
            if (traceError) {
                AppRuntime.traceThrow(e, 1637418461583244585L, this, (Object) tree);
            }

            throw e;
        }
    }
}
