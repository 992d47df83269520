package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reads a pack index made by the git command line in a temporary repository. */
public class PackIndexReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File idx;

    /** id name to "offset crc" as git show-index prints them. */
    private final Map<String, String> expected = new LinkedHashMap<>();

    @Before
    public void makePack() throws Exception {
        File repo = folder.newFolder("repo");
        GitCli.run(repo, null, "git", "init", "-q");
        for (int i = 0; i < 30; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(repo, "f" + i + ".txt"))) {
                out.write(("file " + i + "\n").getBytes("UTF-8"));
            }
        }
        GitCli.run(repo, null, "git", "add", ".");
        GitCli.run(repo, null, "git", "-c", "user.name=T", "-c", "user.email=t@example.org", "commit", "-q", "-m", "c");
        GitCli.run(repo, null, "git", "repack", "-a", "-d", "-q");
        File packDir = new File(repo, ".git/objects/pack");
        for (File f : packDir.listFiles())
            if (f.getName().endsWith(".idx"))
                idx = f;
        for (String line : GitCli.run(repo, idx, "git", "show-index").split("\n")) {
            String[] parts = line.split(" ");
            expected.put(parts[1], parts[0] + " " + parts[2]);
        }
    }

    private PackIndex open() throws IOException {
        try (InputStream in = new FileInputStream(idx)) {
            return PackIndex.read(in);
        }
    }

    @Test
    public void findsEveryObjectAtTheOffsetGitReports() throws Exception {
        PackIndex index = open();
        assertEquals(expected.size(), index.getObjectCount());
        assertEquals(0, index.getLargeOffsetCount());
        assertTrue(index.hasCRC32Support());
        for (Map.Entry<String, String> e : expected.entrySet()) {
            ObjectId id = ObjectId.fromString(Latin1Codec.encode(e.getKey()), 0);
            String[] offsetCrc = e.getValue().split(" ");
            assertEquals(Long.parseLong(offsetCrc[0]), index.findOffset(id));
            assertEquals("(" + String.format("%08x", index.findCRC32(id)) + ")", offsetCrc[1]);
        }
        assertEquals(-1, index.findOffset(ObjectId.zeroId()));
    }

    @Test
    public void iteratesInIdOrderAndNumbersEntries() throws Exception {
        PackIndex index = open();
        Iterator<PackIndex.IndexEntry> it = index.iterator();
        String previous = "";
        long n = 0;
        while (it.hasNext()) {
            PackIndex.IndexEntry entry = it.next();
            String name = entry.toObjectId().name();
            assertTrue(name.compareTo(previous) > 0);
            assertEquals(expected.get(name).split(" ")[0], Long.toString(entry.getOffset()));
            assertEquals(name, index.getObjectId(n++).name());
            previous = name;
        }
        assertEquals(expected.size(), n);
    }

    @Test
    public void resolvesAnAbbreviationToTheIdsStartingWithIt() throws Exception {
        PackIndex index = open();
        String name = expected.keySet().iterator().next();
        Set<ObjectId> found = new HashSet<>();
        index.resolve(found, AbbreviatedObjectId.fromString(name.substring(0, 7)), 10);
        assertTrue(found.contains(ObjectId.fromString(Latin1Codec.encode(name), 0)));
        for (ObjectId id : found)
            assertTrue(id.name().startsWith(name.substring(0, 7)));
    }

    @Test(expected = MissingObjectException.class)
    public void crcOfAnAbsentObjectIsMissing() throws Exception {
        open().findCRC32(ObjectId.zeroId());
    }

    @Test(expected = IOException.class)
    public void versionOneIndexIsRefused() throws Exception {
        PackIndex.read(new java.io.ByteArrayInputStream(new byte[1032]));
    }
}
