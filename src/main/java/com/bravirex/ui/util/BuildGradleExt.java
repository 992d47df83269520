/*
 * Parses a Gradle build script with the Groovy ANTLR front end and records which directory each
 * `project(...).projectDir = file(...)` statement assigns. The private constructor walks the
 * top-level statement nodes of the AST. Small null-tolerant helpers test node types and pull out
 * the text of the two call arguments, and the pairs go into projectDirs. resolvePath then answers
 * a project path from that map, resolved against the script's own directory, or else turns the
 * ':'-separated path into a relative directory. A blank instance from the public constructor
 * serves as the factory on which Configuration.getConfiguration calls makeConfiguration to obtain
 * parsed, cached instances.
 */
package com.bravirex.ui.util;

import abcd.ClassMeta;
import abcd.ErrorFlag;
import abcd.FieldMeta;
import abcd.MethodMeta;
import abcd.TraceFlag;
import abcd.Tracer;

import groovyjarjarantlr.collections.AST;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.groovy.antlr.SourceBuffer;
import org.codehaus.groovy.antlr.UnicodeEscapingReader;
import org.codehaus.groovy.antlr.parser.GroovyLexer;
import org.codehaus.groovy.antlr.parser.GroovyRecognizer;

@ClassMeta(clazz=1192328487832346865L, container=1192328487832346865L, user=true)
public class BuildGradleExt extends Configuration<BuildGradleExt> {

    /**
     * Gates the Tracer.enter* calls at the top of every method; traceErrors17 gates the
     * Tracer.error* reports in the catch blocks, and the throwable is rethrown whether or not it
     * is reported.
     */
    @TraceFlag
    private static boolean traceEnabled5;

    @ErrorFlag
    private static boolean traceErrors17;
    /**
     * Directory holding the parsed script; declared project dirs are combined with this field, not
     * with the baseDir argument of resolvePath.
     */
    @FieldMeta(field=3806340903412462041L)
    private String baseDir;

    /**
     * Maps the argument text found under project(...) to the argument text found under file(...);
     * stays empty on the blank factory instance.
     */
    @FieldMeta(field=425176550613499755L)
    private Map<String, String> projectDirs;
    static {
        Tracer.registerClass(BuildGradleExt.class);
    }

    /**
     * Blank instance with an empty map and a null baseDir, used only to reach makeConfiguration;
     * resolvePath on it always takes the ':'-to-'/' fallback.
     */
    @MethodMeta(method=2901505538324900841L)
    public  BuildGradleExt() {
        super();
        try {
            if (traceEnabled5) {
                Tracer.enter(-5623606061695898640L, null);
            }

            this.projectDirs = new HashMap<String, String>();
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.error(th, -5623606061695898640L, null);
            }
            throw th;
        }
    }

    /**
     * Reached only through makeConfiguration; any Exception while reading or parsing is printed
     * and swallowed, so an instance is always produced, possibly with an empty map.
     */
    @MethodMeta(method=-20000246264357045L)
    private  BuildGradleExt(String path) {
        super();
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(6893873132735030784L, null, path);
            }

            this.projectDirs = new HashMap<String, String>();
            try {
                // Set before the file is opened, so baseDir is kept even when FileReader fails on
                // a missing file.
                this.baseDir = FileSystem.getParent(path);
                Reader reader = new FileReader(path);
                SourceBuffer sourceBuffer = new SourceBuffer();
                // The reader fills sourceBuffer as it reads and is handed its lexer back through
                // setLexer; the parser gets the same buffer, so all three must be wired before
                // compilationUnit runs.
                UnicodeEscapingReader unicodeReader = new UnicodeEscapingReader(reader, sourceBuffer);
                GroovyLexer lex = new GroovyLexer(unicodeReader);
                unicodeReader.setLexer(lex);
                GroovyRecognizer parser = GroovyRecognizer.make(lex);
                parser.setSourceBuffer(sourceBuffer);
                try {
                    // Parses the whole script into the tree returned by getAST; the finally closes
                    // the reader on success or failure, and a parse error then lands in the catch
                    // below with no entries recorded.
                    parser.compilationUnit();
                } finally {
                    reader.close();
                }
                // Records project(...).projectDir = file(...) assignments of the script
                AST n = parser.getAST();
                // Follows only next-sibling links from the root, so only top-level statements are
                // examined; assignments nested inside other nodes are not visited.
                while (n != null) {
                    if (this.isProjectDeclaration(n)) {
                        AST valueNode = this.getProjectValueNode(n);
                        AST fileNode = this.getFileNode(n);
                        // The left side must be a type-90 node whose second child reads
                        // "projectDir" and whose first child is a type-27 node reading "project";
                        // the right side must be a type-27 node reading "file".
                        if (this.isNodeWithText(valueNode, "projectDir") && this.isIdentifierWithText(this.getValueChild(valueNode), "project")) {
                            if (this.isIdentifierWithText(fileNode, "file")) {
                                String key = this.getStringValue(this.getValueChild(valueNode));
                                String value = this.getStringValue(fileNode);
                                // Any missing link in the helper chains yields null, and such a
                                // statement is skipped; if the script assigns the same project
                                // twice, the later put wins.
                                if (key != null && value != null) {
                                    this.projectDirs.put(key, value);
                                }
                            }
                        }
                    }
                    n = n.getNextSibling();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 6893873132735030784L, null, path);
            }
            throw th;
        }
    }

    /**
     * Type must be 90, then compares the text of the node's second child; a null node gives type 0
     * and a missing child gives null text, which text.equals rejects, so both return false.
     */
    @MethodMeta(method=1331582724053054316L)
    private boolean isNodeWithText(AST node, String text) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithTwoArgs(57701430401166981L, this, node, text);
            }

            if (this.getNodeType(node) != 90) {
                return false;
            }
            return text.equals(BuildGradleExt.getNodeText(BuildGradleExt.getNextSibling(BuildGradleExt.getFirstChild(node))));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithTwoArgs(th, 57701430401166981L, this, node, text);
            }
            throw th;
        }
    }

    /**
     * Returns the receiver part of the left side, which is checked against "project" and then
     * passed to getStringValue for the project's argument.
     */
    @MethodMeta(method=-8462760283172378897L)
    private AST getValueChild(AST work) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(3294367880299303500L, this, work);
            }
            return BuildGradleExt.getFirstChild(work);
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 3294367880299303500L, this, work);
            }
            throw th;
        }
    }

    /**
     * The statement's first child's first child, i.e. the left side of the assignment; null if
     * either link is missing.
     */
    @MethodMeta(method=3254572278058039848L)
    private AST getProjectValueNode(AST work) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(-2080700230216330875L, this, work);
            }
            return BuildGradleExt.getFirstChild(BuildGradleExt.getFirstChild(work));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, -2080700230216330875L, this, work);
            }
            throw th;
        }
    }

    /**
     * Type must be 27, then compares the text of the first child; as with isNodeWithText, missing
     * nodes give false rather than an exception.
     */
    @MethodMeta(method=-3418343510291164377L)
    private boolean isIdentifierWithText(AST node, String text) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithTwoArgs(-3059053721580552000L, this, node, text);
            }

            if (this.getNodeType(node) != 27) {
                return false;
            }
            return text.equals(BuildGradleExt.getNodeText(BuildGradleExt.getFirstChild(node)));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithTwoArgs(th, -3059053721580552000L, this, node, text);
            }
            throw th;
        }
    }

    /**
     * Walks first child, its next sibling, then two first children, and returns that node's text;
     * used on both the project call and the file call, and returns null as soon as any link is
     * missing.
     */
    @MethodMeta(method=-539477408971392457L)
    private String getStringValue(AST node) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(-901732505205153720L, this, node);
            }
            return BuildGradleExt.getNodeText(BuildGradleExt.getFirstChild(BuildGradleExt.getFirstChild(BuildGradleExt.getNextSibling(BuildGradleExt.getFirstChild(node)))));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, -901732505205153720L, this, node);
            }
            throw th;
        }
    }

    /**
     * getFirstChild, getNextSibling and getNodeText map null to null, so the long chains in
     * getStringValue and getFileNode need no checks of their own.
     */
    @MethodMeta(method=-1352041437802818368L)
    private static AST getFirstChild(AST n) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(2988972869782538963L, null, n);
            }

            if (n == null) {
                return null;
            }
            return n.getFirstChild();
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 2988972869782538963L, null, n);
            }
            throw th;
        }
    }

    @MethodMeta(method=-2612544466247053085L)
    private static AST getNextSibling(AST n) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(1285556629511390880L, null, n);
            }

            if (n == null) {
                return null;
            }
            return n.getNextSibling();
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 1285556629511390880L, null, n);
            }
            throw th;
        }
    }

    /**
     * Returns 0 for null, which equals none of the types tested (27, 28, 90, 124), so a missing
     * node fails every type check.
     */
    @MethodMeta(method=-170711602569228828L)
    private static int getNodeType(AST n) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(2181191008479864851L, null, n);
            }

            if (n == null) {
                return 0;
            }
            return n.getType();
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 2181191008479864851L, null, n);
            }
            throw th;
        }
    }

    @MethodMeta(method=379813616893675195L)
    private static String getNodeText(AST n) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(-7790228710093189548L, null, n);
            }

            if (n == null) {
                return null;
            }
            return n.getText();
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, -7790228710093189548L, null, n);
            }
            throw th;
        }
    }

    /**
     * The next sibling of the left side found by getProjectValueNode, i.e. the value being
     * assigned.
     */
    @MethodMeta(method=3570724238097962729L)
    private AST getFileNode(AST work) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(2271609172176005376L, this, work);
            }
            return BuildGradleExt.getNextSibling(BuildGradleExt.getFirstChild(BuildGradleExt.getFirstChild(work)));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 2271609172176005376L, this, work);
            }
            throw th;
        }
    }

    /**
     * Accepts a statement of type 28 whose first child has type 124; anything else, including
     * null, is rejected before the deeper helpers run.
     */
    @MethodMeta(method=-3385575969209798061L)
    private boolean isProjectDeclaration(AST n) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(1402892720951227968L, this, n);
            }

            if (this.getNodeType(n) != 28) {
                return false;
            }
            return this.getNodeType(BuildGradleExt.getFirstChild(n)) == 124;
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, 1402892720951227968L, this, n);
            }
            throw th;
        }
    }

    /**
     * Builds a new parsed instance from path; the receiver's own state is not used.
     */
    @Override
    @MethodMeta(method=203511765932832516L)
    public BuildGradleExt makeConfiguration(String path) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithArg(-7542262609872700637L, this, path);
            }

            return new BuildGradleExt(path);
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithArg(th, -7542262609872700637L, this, path);
            }
            throw th;
        }
    }

    // Uses a declared projectDir when there is one, else maps ':' separators to directories
    @MethodMeta(method=-993573303882931485L)
    public String resolvePath(String baseDir, String path) {
        try {
            if (traceEnabled5) {
                Tracer.enterWithTwoArgs(-906561065429056892L, this, baseDir, path);
            }

            // A null path yields null before the map is consulted.
            if (path == null) {
                return null;
            }
            // Lookup is by exact text: with ":app" mapped to "mobile/app" and the script in "/w",
            // ":app" resolves to combinePath("/w", "mobile/app"), while "app" misses and falls
            // through.
            if (this.projectDirs.containsKey(path)) {
                return FileSystem.combinePath(this.baseDir, this.projectDirs.get(path));
            }
            // Fallback: ":lib:core" becomes "lib/core", which is then combined with the baseDir
            // argument.
            return FileSystem.combinePath(baseDir, path.replace(":", "/").replaceFirst("^/", ""));
        } catch (Throwable th) {
            if (traceErrors17) {
                Tracer.errorWithTwoArgs(th, -906561065429056892L, this, baseDir, path);
            }
            throw th;
        }
    }
}
