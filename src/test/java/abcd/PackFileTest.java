package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.Inflater;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reads objects of a pack made by the git command line in a temporary repository. */
public class PackFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PackFile pack;

    private String blobId;

    private long blobOffset;

    private String run(File dir, File stdin, String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        pb.environment().put("GIT_CONFIG_NOSYSTEM", "1");
        pb.environment().put("HOME", dir.getAbsolutePath());
        if (stdin != null)
            pb.redirectInput(stdin);
        Process p = pb.start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"))) {
            for (String l; (l = r.readLine()) != null;)
                out.append(l).append('\n');
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString();
    }

    @Before
    public void makePack() throws Exception {
        File repo = folder.newFolder("repo");
        run(repo, null, "git", "init", "-q");
        try (FileOutputStream out = new FileOutputStream(new File(repo, "hello.txt"))) {
            out.write("hello pack\n".getBytes("UTF-8"));
        }
        run(repo, null, "git", "add", ".");
        run(repo, null, "git", "-c", "user.name=T", "-c", "user.email=t@example.org", "commit", "-q", "-m", "c");
        run(repo, null, "git", "repack", "-a", "-d", "-q");
        blobId = run(repo, null, "git", "rev-parse", "HEAD:hello.txt").trim();
        File idx = null;
        for (File f : new File(repo, ".git/objects/pack").listFiles()) {
            if (f.getName().endsWith(".pack"))
                pack = new PackFile(f);
            if (f.getName().endsWith(".idx"))
                idx = f;
        }
        for (String line : run(repo, idx, "git", "show-index").split("\n"))
            if (line.split(" ")[1].equals(blobId))
                blobOffset = Long.parseLong(line.split(" ")[0]);
    }

    @Test
    public void streamStartsWithThePackHeader() throws Exception {
        ZipReader reader = new ZipReader();
        ZipFileInputStream in = new ZipFileInputStream(pack, 0, reader);
        byte[] hdr = new byte[12];
        assertEquals(12, in.read(hdr, 0, 12));
        in.close();
        assertEquals("PACK", new String(hdr, 0, 4, "US-ASCII"));
        assertEquals(2, ByteUtil.decodeInt32(hdr, 4));
        assertEquals(3, ByteUtil.decodeInt32(hdr, 8));
    }

    @Test
    public void offsetNamesItsObjectAndWindowInflatesIt() throws Exception {
        assertEquals(blobId, ContentSlice.ofHandle(pack, blobOffset, 20, blobOffset).getData().name());
        assertNull(pack.readObjectId(blobOffset + 1));

        ZipReader reader = new ZipReader();
        byte[] window = new byte[64];
        int n = reader.read(pack, blobOffset, window, 0, window.length);
        reader.release();
        StoredEntry entry = new StoredEntry(pack, blobOffset, java.util.Arrays.copyOf(window, n));
        byte[] head = new byte[1];
        entry.readAt(blobOffset, head, 0, 1);
        // type 3 (blob) in bits 4-6, size 11 in the low bits, no continuation
        assertEquals(0x3b, head[0] & 0xff);
        Inflater inf = new Inflater();
        byte[] content = new byte[11];
        entry.inflateAll(inf, content, blobOffset + 1, n - 1);
        assertEquals("hello pack\n", new String(content, "UTF-8"));
        assertEquals(11, inf.getTotalOut());
    }
}
