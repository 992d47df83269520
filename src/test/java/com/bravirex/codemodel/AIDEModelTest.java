package com.bravirex.codemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.BomReaderFactory;
import com.bravirex.codemodel.api.ErrorTable;
import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Syntax;
import com.bravirex.codemodel.api.abstraction.Tools;
import com.bravirex.codemodel.api.callback.OpenFileCallback;
import com.bravirex.codemodel.api.callback.RefactoringCallback;
import com.bravirex.codemodel.api.callback.StopCallback;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AIDEModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final StopCallback NEVER_STOPPED = new StopCallback() {
        @Override
        public boolean isStopped() {
            return false;
        }
    };

    private static final OpenFileCallback NO_OPEN_FILES = new OpenFileCallback() {
        @Override
        public void syncOpenFiles() {
        }
    };

    private static AIDEModel newModel() {
        return new AIDEModel(NO_OPEN_FILES, NEVER_STOPPED, null, null, null, null, null, null, null, null, null, null, null, null, null, new BomReaderFactory());
    }

    private File source(String name, String text) throws IOException {
        File file = folder.newFile(name);
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    /** A rebuilt model is stored and read back whole: the END marker is found after the handlers' sections. */
    @Test
    public void storedModelLoadsWithItsFiles() throws IOException {
        File a = source("A.txt", "a\n");
        File b = source("B.txt", "b\n");
        AIDEModel model = newModel();
        FileEntry first = model.fileSpace.getFileEntry(a.getPath());
        FileEntry second = model.fileSpace.getFileEntry(b.getPath());
        model.updateFiles(false);
        model.rebuild(false);

        String store = new File(folder.getRoot(), "model.store").getPath();
        StoreOutputStream out = new StoreOutputStream(store, new Deflater());
        model.store(out);
        out.close();

        AIDEModel loaded = newModel();
        StoreInputStream in = new StoreInputStream(store, new Inflater());
        loaded.store(in);
        in.close();

        assertEquals(a.getPath(), loaded.fileSpace.getFileEntry(first.getID()).getPathString());
        assertEquals(b.getPath(), loaded.fileSpace.getFileEntry(second.getID()).getPathString());
    }

    /** What the base model stores lacks the project model's sections and its END marker, so loading it fails. */
    @Test(expected = IOException.class)
    public void baseModelStoreIsRejected() throws IOException {
        Model base = new Model(null, null, null, null, null, null, null, null, null, NEVER_STOPPED, NO_OPEN_FILES, null, null, null, null, new BomReaderFactory());
        String store = new File(folder.getRoot(), "base.store").getPath();
        StoreOutputStream out = new StoreOutputStream(store, new Deflater());
        base.store(out);
        out.close();

        StoreInputStream in = new StoreInputStream(store, new Inflater());
        try {
            newModel().store(in);
        } finally {
            in.close();
        }
    }

    // ---- quick fixes, through a language whose tree for "int x;" is
    //      DECL(TYPE "int" 1:1-1:4, NAME "x" 1:5-1:6, SEMI 1:6-1:7) under a root ----

    private static final int NAME = 1;
    private static final int TYPE = 2;
    private static final int SEMI = 3;
    private static final int DECL = 200;
    private static final int ROOT = 201;

    /** Calls made on proxies, as "method arg arg ...", in order. */
    private final List<String> calls = new ArrayList<String>();

    private <T> T recorder(Class<T> type, final Map<String, Object> answers) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (name.equals("equals")) {
                    return proxy == args[0];
                } else if (name.equals("toString")) {
                    return name;
                }
                StringBuilder call = new StringBuilder(name);
                for (Object arg : args != null ? args : new Object[0]) {
                    call.append(' ').append(arg instanceof FileEntry ? "file" : String.valueOf(arg));
                }
                calls.add(call.toString());
                Object answer = answers.get(name);
                if (answer instanceof InvocationHandler) {
                    try {
                        return ((InvocationHandler) answer).invoke(proxy, method, args);
                    } catch (Throwable t) {
                        throw new RuntimeException(t);
                    }
                }
                if (answer != null) {
                    return answer;
                }
                Class<?> r = method.getReturnType();
                if (r == boolean.class) {
                    return Boolean.FALSE;
                } else if (r == int.class) {
                    return Integer.valueOf(-1);
                } else if (r == long.class) {
                    return Long.valueOf(0);
                }
                return null;
            }
        }));
    }

    private AIDEModel model;
    private FileEntry file;
    private int x;

    private void setUpLanguage() throws IOException {
        Map<String, Object> syntaxAnswers = new Hashtable<String, Object>();
        syntaxAnswers.put("isToken", new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return (Integer) args[0] < 100;
            }
        });
        syntaxAnswers.put("isIdentifier", new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return (Integer) args[0] == NAME;
            }
        });
        syntaxAnswers.put("isDeclaration", new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return (Integer) args[0] == DECL;
            }
        });
        final Syntax syntax = recorder(Syntax.class, syntaxAnswers);
        Map<String, Object> toolsAnswers = new Hashtable<String, Object>();
        toolsAnswers.put("formatTypeRef", "long");
        final Tools tools = recorder(Tools.class, toolsAnswers);
        Map<String, Object> languageAnswers = new Hashtable<String, Object>();
        languageAnswers.put("getSyntax", syntax);
        languageAnswers.put("getTools", tools);
        final Language language = recorder(Language.class, languageAnswers);
        Map<String, Object> modelAnswers = new Hashtable<String, Object>();
        modelAnswers.put("getDefaultFilePatterns", new String[] {"*.t"});
        modelAnswers.put("getLanguages", Arrays.asList(language));
        modelAnswers.put("fillSyntaxTree", new InvocationHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object invoke(Object proxy, Method method, Object[] args) {
                SyntaxTree tree = ((Map<Language, SyntaxTree>) args[2]).get(language);
                int type = tree.declareNode(TYPE, false, 0, 1, 1, 1, 4);
                int name = tree.declareNode(NAME, false, x, 1, 5, 1, 6);
                int semi = tree.declareNode(SEMI, false, 0, 1, 6, 1, 7);
                int decl = tree.declareParentNode(DECL, false, new int[] {type, name, semi}, 0, 3, 1, 1);
                tree.setRoot(tree.declareParentNode(ROOT, false, new int[] {decl}, 0, 1, 1, 1));
                return null;
            }
        });
        CodeModel codeModel = recorder(CodeModel.class, modelAnswers);
        RefactoringCallback refactoring = recorder(RefactoringCallback.class, new Hashtable<String, Object>());
        model = new AIDEModel(NO_OPEN_FILES, NEVER_STOPPED, null, null, null, null, refactoring, null, null, null, null, null, null, null, null, new BomReaderFactory());
        x = model.identifierSpace.get("x");
        model.setCodeModels(new CodeModel[] {codeModel});
        file = model.fileSpace.getFileEntry(source("A.t", "int x;\n").getPath());
    }

    private ErrorTable.Fix fix(int kind) {
        ErrorTable.Fix fix = new ErrorTable.Fix();
        fix.kind = kind;
        fix.file = file;
        fix.startLine = 1;
        fix.startColumn = 5;
        fix.endLine = 1;
        fix.endColumn = 6;
        return fix;
    }

    /** Changing the type of x (kind 10) replaces the type written before the name with the language's text for it. */
    @Test
    public void changeTypeReplacesTheDeclaredType() throws IOException {
        setUpLanguage();
        ErrorTable.Fix fix = fix(10);
        fix.name = x;
        calls.clear();
        model.reportError(fix);
        assertTrue(calls.toString(), calls.contains("replaceText file 1 1 1 4 long"));
        assertTrue(calls.indexOf("beginChanges") < calls.indexOf("replaceText file 1 1 1 4 long"));
        assertTrue(calls.indexOf("replaceText file 1 1 1 4 long") < calls.indexOf("endChanges"));
    }

    /** A type change for a name the file does not declare changes nothing. */
    @Test
    public void changeTypeOfAnUndeclaredNameChangesNothing() throws IOException {
        setUpLanguage();
        ErrorTable.Fix fix = fix(10);
        fix.name = model.identifierSpace.get("y");
        calls.clear();
        model.reportError(fix);
        for (String call : calls) {
            assertTrue(call, !call.startsWith("replaceText") && !call.equals("beginChanges"));
        }
    }

    /** Commenting out (kind 8) has the language comment the line of the fix. */
    @Test
    public void commentOutCommentsTheLine() throws IOException {
        setUpLanguage();
        calls.clear();
        model.reportError(fix(8));
        assertTrue(calls.toString(), calls.contains("insertLineBreak file 1 1"));
    }

    /** Updating references (kind 11) has every language of the file update its imports. */
    @Test
    public void updateReferencesRefreshesTheFile() throws IOException {
        setUpLanguage();
        calls.clear();
        model.reportError(fix(11));
        assertTrue(calls.toString(), calls.contains("refreshFile file"));
    }
}
