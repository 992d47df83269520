package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A .gitmodules file read and written through FileRef. */
public class FileRefTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String MODULES = "# modules\n"
            + "[submodule \"lib/a\"]\n"
            + "\tpath = lib/a\n"
            + "\turl = \"https://example.org/a.git\" ; mirror\n"
            + "[Submodule \"lib/b\"]\n"
            + "\tPath=lib/b   \n"
            + "\tupdate = rebase\n"
            + "\tupdate = merge\n"
            + "[core]\n"
            + "\tbare\n"
            + "\tmessage = \"two\\twords\" \\\n"
            + "  and more\n";

    private File write(String text) throws Exception {
        File f = new File(folder.getRoot(), ".gitmodules");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void readsSectionsSubsectionsAndValues() throws Exception {
        FileRef modules = new FileRef(write(MODULES), FileSystem.DETECTED);
        modules.load();
        assertEquals("lib/a", modules.getString("submodule", "lib/a", "path"));
        assertEquals("https://example.org/a.git", modules.getString("submodule", "lib/a", "url"));
        assertEquals("lib/b", modules.getString("SUBMODULE", "lib/b", "path"));
        assertEquals("merge", modules.getString("submodule", "lib/b", "update"));
        assertNull(modules.getString("submodule", "LIB/B", "path"));
        assertEquals("", modules.getString("core", null, "bare"));
        assertEquals("two\twords and more", modules.getString("core", null, "message"));
        assertFalse(modules.isPacked());
    }

    @Test
    public void savingWritesTheSameTextBackThroughALockFile() throws Exception {
        File f = write(MODULES);
        FileRef modules = new FileRef(f, FileSystem.DETECTED);
        modules.load();
        assertEquals(MODULES, modules.toText());
        modules.save();
        assertEquals(MODULES, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(f.getPath() + ".lock").exists());
    }

    @Test
    public void missingFileIsEmptyAndBaseSuppliesDefaults() throws Exception {
        FileRef base = new FileRef(write("[user]\n\tname = Base\n"), FileSystem.DETECTED);
        base.load();
        FileRef repo = new FileRef(base, new File(folder.getRoot(), "none"), FileSystem.DETECTED);
        repo.load();
        assertEquals("", repo.toText());
        assertEquals("Base", repo.getString("user", null, "name"));
    }

    @Test
    public void heldLockMakesSaveFail() throws Exception {
        File f = write(MODULES);
        assertTrue(new File(f.getPath() + ".lock").createNewFile());
        FileRef modules = new FileRef(f, FileSystem.DETECTED);
        modules.load();
        try {
            modules.save();
            fail();
        } catch (Exception expected) {
            // another writer holds the lock; save() passes the checked exception on undeclared
            assertTrue(expected instanceof LockFailedException);
        }
    }

    @Test
    public void badTextIsRejected() throws Exception {
        FileRef modules = new FileRef(write("name = value\n"), FileSystem.DETECTED);
        try {
            modules.load();
            fail();
        } catch (Exception expected) {
            assertTrue(expected instanceof ReadFailedException);
            assertTrue(expected.getMessage().contains(".gitmodules"));
        }
    }
}
