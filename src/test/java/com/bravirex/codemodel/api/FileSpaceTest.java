package com.bravirex.codemodel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bravirex.codemodel.api.abstraction.CodeModel;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.collections.SetOfFileEntry;
import com.bravirex.codemodel.api.collections.StoreInputStream;
import com.bravirex.codemodel.api.collections.StoreOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FileSpaceTest {
    private File dir;
    private Model model;
    private FileSpace files;

    @Before
    public void setUp() throws Exception {
        dir = File.createTempFile("space", "");
        dir.delete();
        dir.mkdirs();
        model = TestLanguages.model();
        files = model.fileSpace;
    }

    @After
    public void tearDown() {
        for (File f : dir.listFiles()) {
            f.delete();
        }
        dir.delete();
    }

    private File write(String name, String text) throws Exception {
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    @Test
    public void aPathHasOneEntryWithItsParentDirectories() throws Exception {
        File f = write("A.java", "class A {}\n");
        FileEntry entry = files.getFileEntry(f.getPath());
        assertSame(entry, files.getFileEntry(f.getPath()));
        assertSame(entry, files.getFileEntry(entry.getID()));
        assertTrue(entry.exists());
        assertFalse(entry.isDirectory());
        FileEntry parent = entry.getParentDirectory();
        assertEquals(dir.getPath(), parent.getPathString());
        assertTrue(parent.isDirectory());
        assertTrue(parent.getID() < entry.getID());
        assertEquals(1, parent.getChildCount());
        assertSame(entry, parent.getChildEntry(0));
        // a file's name identifier is its name without the extension, the class it declares
        assertEquals(model.identifierSpace.get("A"), entry.getNameIdentifier());
        FileEntry root = entry;
        while (!root.isRootDirectory()) {
            root = root.getParentDirectory();
        }
        assertNull(root.getParentDirectory());
        assertFalse(files.getFileEntry(new File(dir, "missing.txt").getPath()).exists());
    }

    @Test
    public void fileLanguageKeysRoundTrip() throws Exception {
        Language java = TestLanguages.language("Java", null);
        Language comments = TestLanguages.language("Comments", null);
        FileEntry a = files.getFileEntry(write("a.java", "").getPath());
        FileEntry b = files.getFileEntry(write("b.java", "").getPath());
        int key = files.getFileLanguageId(b, comments);
        assertEquals(key, files.getFileLanguageId(b, comments));
        assertSame(b, files.getFileOfId(key));
        assertSame(comments, files.getLanguageOfId(key));
        assertTrue(key != files.getFileLanguageId(a, comments));
        assertTrue(key != files.getFileLanguageId(b, java));
        assertSame(java, files.getLanguage(files.getLanguageId(java)));
    }

    @Test
    public void theFirstMatchingPatternPicksTheCodeModel() throws Exception {
        CodeModel java = TestLanguages.codeModel("Java", new String[] {"*.java"});
        CodeModel build = TestLanguages.codeModel("Build", new String[] {"build.gradle", "*.gradle"});
        FileEntry early = files.getFileEntry(write("Early.java", "").getPath());
        assertNull(early.getCodeModel());
        files.configureCodeModels(new CodeModel[] {java, build});
        assertSame(java, early.getCodeModel());
        assertSame(build, files.getFileEntry(write("build.gradle", "").getPath()).getCodeModel());
        assertSame(build, files.getFileEntry(write("x.gradle", "").getPath()).getCodeModel());
        FileEntry text = files.getFileEntry(write("notes.txt", "").getPath());
        assertNull(text.getCodeModel());
        assertNull(early.getParentDirectory().getCodeModel());
        files.configureCodeModelFilePatterns(java, Arrays.asList("*.txt"));
        assertSame(java, text.getCodeModel());
        assertNull(early.getCodeModel());

        SetOfFileEntry solution = files.getSolutionFiles();
        assertTrue(solution.contains(text));
        assertFalse(solution.contains(early));
        assertEquals(3, solution.size());
        SetOfFileEntry all = files.allFiles();
        assertTrue(all.contains(early));
        assertFalse(all.contains(early.getParentDirectory()));
        assertEquals(4, all.size());
    }

    @Test
    public void updateGivesChangedFilesANewVersion() throws Exception {
        File f = write("C.java", "class C {}");
        FileEntry entry = files.getFileEntry(f.getPath());
        FileEntry other = files.getFileEntry(write("D.java", "class D {}").getPath());
        int version = entry.getVersion();
        int syntaxVersion = entry.getSyntaxVersion();
        files.update(false);
        assertEquals(version, entry.getVersion());
        write("C.java", "class C { int longer; }");
        files.update(false);
        assertEquals(version + 1, entry.getVersion());
        assertEquals(syntaxVersion + 1, entry.getSyntaxVersion());
        assertEquals(0, other.getVersion());
        files.update(true);
        assertEquals(1, other.getVersion());
    }

    @Test
    public void linesAreIndexedByLineNumber() throws Exception {
        FileEntry entry = files.getFileEntry(write("L.java", "first\n\tsecond\n    third").getPath());
        List<String> lines = entry.getLines();
        assertEquals(4, lines.size());
        assertEquals("first", lines.get(1));
        assertEquals("    third", entry.getLineText(3));
        assertEquals("", entry.getLineText(4));
        assertEquals("\tsec", entry.getLineTextBefore(2, 5));
        assertEquals("", entry.getLineTextBefore(1, 1));
        assertEquals("first", entry.getLineTextBefore(1, 99));
        assertEquals("cond", entry.getTextFrom(2, 4));
        assertEquals("", entry.getTextFrom(1, 99));
        assertEquals(0, entry.getLineIndents(4).get(1));
        assertEquals(4, entry.getLineIndents(4).get(2));
        assertEquals(8, entry.getLineIndents(8).get(2));
        assertEquals(4, entry.getLineIndents(8).get(3));
    }

    @Test
    public void storedEntriesLoadWithTheirIdsAndVersions() throws Exception {
        FileEntry a = files.getFileEntry(write("a.txt", "1").getPath());
        FileEntry b = files.getFileEntry(write("b.txt", "2").getPath());
        write("a.txt", "changed");
        files.update(false);
        File store = File.createTempFile("files", ".store");
        try {
            StoreOutputStream out = new StoreOutputStream(store.getPath(), new Deflater());
            files.storeEntries(out);
            files.store(out);
            out.close();
            FileSpace loaded = TestLanguages.model().fileSpace;
            loaded.getFileEntry(new File(dir, "other").getPath());
            StoreInputStream in = new StoreInputStream(store.getPath(), new Inflater());
            loaded.loadEntries(in);
            loaded.store(in);
            in.close();
            FileEntry la = loaded.getFileEntry(a.getID());
            assertNotSame(a, la);
            assertEquals(a.getPathString(), la.getPathString());
            assertEquals(b.getPathString(), loaded.getFileEntry(b.getID()).getPathString());
            assertEquals(a.getVersion(), la.getVersion());
            assertEquals(a.getSyntaxVersion(), la.getSyntaxVersion());
        } finally {
            store.delete();
        }
    }

    @Test
    public void aSetOfEntriesWalksItsEntries() throws Exception {
        FileEntry a = files.getFileEntry(write("a.txt", "").getPath());
        FileEntry b = files.getFileEntry(write("b.txt", "").getPath());
        SetOfFileEntry set = new SetOfFileEntry(files);
        set.put(a);
        set.put(b);
        set.put(a);
        assertEquals(2, set.size());
        assertTrue(set.contains(b.getID()));
        int seen = 0;
        for (set.iterator.reset(); set.iterator.hasNext();) {
            FileEntry e = set.iterator.next();
            assertTrue(e == a || e == b);
            seen++;
        }
        assertEquals(2, seen);
        SetOfFileEntry copy = new SetOfFileEntry(files);
        copy.putAll(set);
        assertTrue(copy.contains(a));
        set.clear();
        assertEquals(0, set.size());
        assertEquals(2, copy.size());
    }

    /**
     * Files no code model reads count as external: the project's files see each other, a file
     * sees itself and external files, and external files do not see the project's files. For
     * lookups, the asking file comes first, then project files before external ones.
     */
    @Test
    public void projectFilesComeBeforeExternalOnes() throws Exception {
        files.configureCodeModels(new CodeModel[] {TestLanguages.codeModel("Java", new String[] {"*.java"})});
        FileEntry a = files.getFileEntry(write("A.java", "class A {}\n").getPath());
        FileEntry b = files.getFileEntry(write("B.java", "class B {}\n").getPath());
        FileEntry lib = files.getFileEntry(write("lib.txt", "x\n").getPath());

        assertFalse(files.isExternal(a));
        assertTrue(files.isExternal(lib));
        SetOfFileEntry project = files.getProjectFiles();
        assertEquals(2, project.size());
        assertTrue(project.contains(a) && project.contains(b));

        assertTrue(a.accepts(b));
        assertTrue(lib.accepts(a));
        assertTrue(lib.accepts(lib));
        assertFalse(a.accepts(lib));
        assertTrue(files.isAccessible(b.getID(), a.getID()));
        assertFalse(files.isAccessible(a.getID(), lib.getID()));

        assertTrue(files.precedes(a, a, b));
        assertFalse(files.precedes(a, b, a));
        assertTrue(files.precedes(a, b, lib));
        assertFalse(files.precedes(a, lib, b));
        assertFalse(files.precedes(lib, a, b));
        assertFalse(files.precedes(a, b, b));
        assertEquals(a.getID(), a.getAssemblyId());
    }
}
