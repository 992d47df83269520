package abcd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Streams a delta object of a pack made by the git command line, and keeps a loose copy of it. */
public class DeflatedResourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void deltaStreamsItsContentAndIsCachedLoose() throws Exception {
        File dir = folder.getRoot();
        RemoteCommandsTest.git(dir, "init", "-q");
        for (String change : new String[] { "", "changed" }) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 3000; i++)
                b.append("line ").append(i).append(i % 700 == 5 ? change : "").append('\n');
            RemoteCommandsTest.commit(dir, "big.txt", b.toString());
        }
        RemoteCommandsTest.git(dir, "repack", "-a", "-d", "-q");
        File packDir = new File(dir, ".git/objects/pack");
        File packFile = packDir.listFiles((d, n) -> n.endsWith(".pack"))[0];
        File idx = packDir.listFiles((d, n) -> n.endsWith(".idx"))[0];
        String id = null;
        long offset = 0;
        long baseOffset = 0;
        for (String line : RemoteCommandsTest.git(dir, "verify-pack", "-v", idx.getPath()).split("\n")) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 7 && f[1].equals("blob")) {
                id = f[0];
                offset = Long.parseLong(f[4]);
                String base = f[6];
                for (String l : RemoteCommandsTest.git(dir, "verify-pack", "-v", idx.getPath()).split("\n"))
                    if (l.startsWith(base))
                        baseOffset = Long.parseLong(l.trim().split("\\s+")[4]);
            }
        }
        int headerLength = 0;
        try (RandomAccessFile raf = new RandomAccessFile(packFile, "r")) {
            raf.seek(offset);
            int c = raf.read();
            headerLength++;
            assertEquals(6, (c >> 4) & 7);
            while ((c & 0x80) != 0) {
                c = raf.read();
                headerLength++;
            }
            do {
                c = raf.read();
                headerLength++;
            } while ((c & 0x80) != 0);
        }
        Repository repo = new Repository(new File(dir, ".git"));
        byte[] expected = repo.open(ObjectId.fromString(id.getBytes(StandardCharsets.US_ASCII), 0), "blob");
        File loose = new File(dir, ".git/objects/" + id.substring(0, 2) + "/" + id.substring(2));
        assertTrue(!loose.exists());

        DeflatedResource object = new DeflatedResource(offset, baseOffset, headerLength, new PackFile(packFile),
                repo.getObjectDatabase());
        assertEquals(3, object.intSize());
        assertEquals(expected.length, object.length());
        try {
            object.readAll();
            org.junit.Assert.fail("a large object was read into memory");
        } catch (ByteSourceErrors expectedError) {
        }
        for (int round = 0; round < 2; round++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = object.openStream()) {
                byte[] buf = new byte[1000];
                for (int n; (n = in.read(buf)) > 0;)
                    out.write(buf, 0, n);
            }
            assertArrayEquals(expected, out.toByteArray());
            assertTrue(loose.isFile());
        }
        RemoteCommandsTest.git(dir, "fsck", "--strict");
    }
}
