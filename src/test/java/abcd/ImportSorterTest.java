package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Finds the objects under a path in the trees a pack's receiver has, as delta bases. */
public class ImportSorterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pathsResolveThroughTheSourceTreesOncePerPathHash() throws Exception {
        File dir = folder.getRoot();
        RemoteCommandsTest.git(dir, "init", "-q");
        new File(dir, "dir").mkdir();
        RemoteCommandsTest.commit(dir, "dir/a.txt", "a\n");
        RemoteCommandsTest.commit(dir, "dir-b.txt", "b\n");
        final Repository repo = new Repository(new File(dir, ".git"));
        NodeTraversal reader = new ZipReader(repo);
        List<SourceNode> found = new ArrayList<>();
        final int[] counted = new int[1];
        Sink counter = new Sink() {
            public void onCount(int count) {
            }

            public void onEvent(String name, int payload) {
            }

            public void enqueue(int n) {
                counted[0] += n;
            }

            public void onFlush() {
            }

            public boolean isCancelled() {
                return false;
            }
        };
        ImportSorter search = new ImportSorter(counter, Collections.singleton(
                new SourceFile(Merger.treeOf(repo, repo.resolve("HEAD")))),
                new KeyedCache<SourceNode>(), found, reader);
        search.scan(3, "dir/a.txt".getBytes(StandardCharsets.UTF_8), 9, 1);
        search.scan(3, "dir/a.txt".getBytes(StandardCharsets.UTF_8), 9, 1);
        search.scan(2, "dir".getBytes(StandardCharsets.UTF_8), 3, 2);
        search.scan(3, "dir".getBytes(StandardCharsets.UTF_8), 3, 3);
        search.scan(3, "dir/b.txt".getBytes(StandardCharsets.UTF_8), 9, 4);
        assertEquals(2, found.size());
        assertEquals(2, counted[0]);
        assertEquals(RemoteCommandsTest.git(dir, "rev-parse", "HEAD:dir/a.txt"), found.get(0).name());
        assertEquals(RemoteCommandsTest.git(dir, "rev-parse", "HEAD:dir"), found.get(1).name());
        assertTrue(found.get(0).isMarked() && found.get(0).getType() == 3 && found.get(1).getType() == 2);
    }
}
