package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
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

    @Before
    public void makePack() throws Exception {
        File repo = folder.newFolder("repo");
        GitCli.run(repo, null, "git", "init", "-q");
        try (FileOutputStream out = new FileOutputStream(new File(repo, "hello.txt"))) {
            out.write("hello pack\n".getBytes("UTF-8"));
        }
        GitCli.run(repo, null, "git", "add", ".");
        GitCli.run(repo, null, "git", "-c", "user.name=T", "-c", "user.email=t@example.org", "commit", "-q", "-m", "c");
        GitCli.run(repo, null, "git", "repack", "-a", "-d", "-q");
        blobId = GitCli.run(repo, null, "git", "rev-parse", "HEAD:hello.txt").trim();
        File idx = null;
        for (File f : new File(repo, ".git/objects/pack").listFiles()) {
            if (f.getName().endsWith(".pack"))
                pack = new PackFile(f);
            if (f.getName().endsWith(".idx"))
                idx = f;
        }
        for (String line : GitCli.run(repo, idx, "git", "show-index").split("\n"))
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
