package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Stores packs made by the git command line (with deltas, and thin) and checks them with git. */
public class PackFileWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File source;

    private File target;

    private void commit(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 200; i++)
            b.append("line ").append(i).append(i == 100 ? text : "").append('\n');
        Files.write(new File(source, "a.txt").toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        Files.write(new File(source, "empty").toPath(), new byte[0]);
        GitCli.run(source, null, "git", "add", ".");
        GitCli.run(source, null, "git", "-c", "user.name=T", "-c", "user.email=t@example.org", "commit", "-q", "-m", text);
    }

    private void store(String... revs) throws Exception {
        File list = folder.newFile();
        Files.write(list.toPath(), (String.join("\n", revs) + "\n").getBytes(StandardCharsets.UTF_8));
        File pack = folder.newFile();
        GitCli.run(source, list, "sh", "-c", "git pack-objects --stdout --revs --thin -q > " + pack);
        Repository repo = new Repository(new File(target, ".git"));
        try (InputStream in = new FileInputStream(pack)) {
            PackFileWriter w = new PackFileWriter(repo.getObjectDatabase(), in);
            assertEquals(null, w.parse(null, null));
        }
    }

    @Test
    public void deltasAndThinBasesAreResolvedAndIndexed() throws Exception {
        source = folder.newFolder("source");
        target = folder.newFolder("target");
        GitCli.run(source, null, "git", "init", "-q");
        GitCli.run(target, null, "git", "init", "-q");
        commit("one");
        commit("two");
        store("HEAD");
        String first = GitCli.run(source, null, "git", "rev-parse", "HEAD").trim();
        GitCli.run(target, null, "git", "update-ref", "refs/heads/master", first);
        commit("three");
        store("HEAD", "^" + first);
        String head = GitCli.run(source, null, "git", "rev-parse", "HEAD").trim();
        GitCli.run(target, null, "git", "update-ref", "refs/heads/master", head);
        GitCli.run(target, null, "git", "fsck", "--full", "--strict");
        File[] idx = new File(target, ".git/objects/pack").listFiles((d, n) -> n.endsWith(".idx"));
        assertEquals(2, idx.length);
        for (File f : idx)
            assertTrue(GitCli.run(target, null, "git", "verify-pack", "-v", f.getPath()).contains("chain length"));
        assertEquals(GitCli.run(source, null, "git", "log", "--format=%H %s"),
                GitCli.run(target, null, "git", "log", "--format=%H %s"));
    }
}
