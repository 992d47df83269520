package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The log of a small repository made with the git command line. */
public class LogCommandTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File work;

    private Repository repo;

    private String git(String date, String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("git");
        cmd.addAll(Arrays.asList(args));
        Map<String, String> env = new HashMap<>();
        env.put("GIT_AUTHOR_NAME", "A");
        env.put("GIT_AUTHOR_EMAIL", "a@example.com");
        env.put("GIT_COMMITTER_NAME", "A");
        env.put("GIT_COMMITTER_EMAIL", "a@example.com");
        if (date != null) {
            env.put("GIT_AUTHOR_DATE", date);
            env.put("GIT_COMMITTER_DATE", date);
        }
        String out = GitCli.run(work, null, env, cmd.toArray(new String[0]));
        return out.trim();
    }

    private String commit(String file, String content, String message, int time) throws Exception {
        File f = new File(work, file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        git(null, "add", file);
        git("@" + time + " +0000", "commit", "-q", "-m", message);
        return git(null, "rev-parse", "HEAD");
    }

    @Before
    public void setUp() throws Exception {
        work = folder.newFolder("work");
        git(null, "init", "-q");
        repo = new Repository(new File(work, ".git"));
    }

    private static List<String> names(Iterable<Arc> log) {
        List<String> ids = new ArrayList<>();
        for (Arc c : log)
            ids.add(c.name());
        return ids;
    }

    @Test
    public void listsCommitsFromHeadNewestFirst() throws Exception {
        String a = commit("a.txt", "1", "first", 1000000000);
        String b = commit("b.txt", "2", "second", 1000000100);
        String c = commit("a.txt", "3", "third\n\nbody", 1000000200);

        List<Arc> log = new ArrayList<>();
        for (Arc commit : new LogCommand(repo).call())
            log.add(commit);

        assertEquals(Arrays.asList(c, b, a), names(log));
        assertEquals("third", log.get(0).getShortMessage());
        assertEquals(1000000100, log.get(1).getCommitTime());
        assertEquals(0, log.get(2).getParentCount());
    }

    @Test
    public void rangeLeavesOutWhatSinceReaches() throws Exception {
        String a = commit("a.txt", "1", "first", 1000000000);
        String b = commit("a.txt", "2", "second", 1000000100);
        String c = commit("a.txt", "3", "third", 1000000200);

        Iterable<Arc> log = new LogCommand(repo).addRange(repo.resolve(a), repo.resolve(c)).call();

        assertEquals(Arrays.asList(c, b), names(log));
    }

    @Test
    public void mergeListsBothSidesOnce() throws Exception {
        String base = commit("a.txt", "1", "base", 1000000000);
        git(null, "checkout", "-q", "-b", "side");
        String side = commit("s.txt", "s", "side", 1000000100);
        git(null, "checkout", "-q", "-");
        String main = commit("m.txt", "m", "main", 1000000200);
        git("@1000000300 +0000", "merge", "-q", "--no-edit", "side");
        String merge = git(null, "rev-parse", "HEAD");

        assertEquals(Arrays.asList(merge, main, side, base), names(new LogCommand(repo).call()));
        // "side" as a short ref name resolves through refs/heads.
        assertEquals(side, repo.resolve("side").name());
    }

    @Test
    public void mergeBaseOfTwoBranches() throws Exception {
        String base = commit("a.txt", "1", "base", 1000000000);
        git(null, "checkout", "-q", "-b", "side");
        commit("s.txt", "s", "side", 1000000100);
        commit("s.txt", "s2", "side 2", 1000000150);
        git(null, "checkout", "-q", "-");
        commit("m.txt", "m", "main", 1000000200);

        CommitWalker walk = new CommitWalker(repo);
        FifoQueue starts = new FifoQueue();
        starts.add(walk.parseCommit(repo.resolve("side")));
        starts.add(walk.parseCommit(repo.resolve("HEAD")));
        RevisionWalker bases = new RevisionWalker(walk);
        bases.enqueueAll(starts);

        assertEquals(base, bases.next().name());
        assertEquals(null, bases.next());
    }

    @Test
    public void logOfAPackedRepository() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++)
            text.append("line ").append(i).append('\n');
        String a = commit("a.txt", text.toString(), "first", 1000000000);
        String b = commit("a.txt", text.toString().replace("line 100\n", "changed\n"), "second", 1000000100);
        String c = commit("a.txt", text + "last\n", "third", 1000000200);
        // Moves every object and ref into a pack, the similar blobs stored as deltas.
        git(null, "gc", "-q", "--aggressive", "--prune=now");
        assertTrue(new File(work, ".git/packed-refs").isFile());

        List<Arc> log = new ArrayList<>();
        for (Arc commit : new LogCommand(repo).call())
            log.add(commit);

        assertEquals(Arrays.asList(c, b, a), names(log));
        assertEquals("second", log.get(1).getShortMessage());
        RevWalkReader tw = new RevWalkReader(repo);
        tw.setTrees(log.get(0).getTree());
        assertTrue(tw.next());
        assertEquals("a.txt", tw.getPathString());
        assertTrue(repo.contains(tw.getObjectId(0)));
        assertTrue(git(null, "verify-pack", "-v",
                new File(work, ".git/objects/pack").listFiles((d, n) -> n.endsWith(".idx"))[0].getPath())
                .contains("chain length = 1"));
        byte[] blob = repo.open(tw.getObjectId(0), "blob");
        assertEquals(text + "last\n", new String(blob, StandardCharsets.UTF_8));
        String older = git(null, "rev-parse", a + ":a.txt");
        assertEquals(text.toString(), new String(repo.open(repo.resolve(older), "blob"), StandardCharsets.UTF_8));
    }

    @Test
    public void prefetchingSourceKeepsTheOrder() throws Exception {
        String a = commit("a.txt", "1", "1", 1000000000);
        String b = commit("a.txt", "2", "2", 1000000100);
        String c = commit("a.txt", "3", "3", 1000000200);
        CommitWalker walk = new CommitWalker(repo);
        BlockList fifo = new BlockList();
        for (String id : Arrays.asList(b, a, c))
            fifo.add(walk.parseCommit(repo.resolve(id)));

        PrefetchingSource source = new PrefetchingSource(fifo);
        List<String> out = new ArrayList<>();
        for (Arc x; (x = source.next()) != null;)
            out.add(x.name());

        assertEquals(Arrays.asList(b, a, c), out);
    }

    @Test
    public void emptyRepositoryHasNoHead() throws Exception {
        try {
            new LogCommand(repo).call();
            fail();
        } catch (NoHeadException expected) {
        }
    }

    @Test
    public void commandRunsOnlyOnce() throws Exception {
        commit("a.txt", "1", "first", 1000000000);
        LogCommand cmd = new LogCommand(repo);
        cmd.call();
        try {
            cmd.call();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void pathFilterKeepsCommitsTouchingThePath() throws Exception {
        String a = commit("dir/x.txt", "1", "x", 1000000000);
        commit("b.txt", "2", "b", 1000000100);
        String c = commit("dir/x.txt", "3", "x again", 1000000200);
        commit("dir/y.txt", "4", "y", 1000000300);

        CommitWalker walk = new CommitWalker(repo);
        walk.setTreeFilter(AndTreeFilter.combinePair(PathFilterGroup.ofStrings(Arrays.asList("dir/x.txt")),
                TreeFilter.ANY_DIFF));
        walk.markStart(walk.parseCommit(repo.resolve("HEAD")));

        assertEquals(Arrays.asList(c, a), names(walk));
    }

    @Test
    public void skipAndMaxCountCutTheLog() throws Exception {
        commit("a.txt", "1", "1", 1000000000);
        String b = commit("a.txt", "2", "2", 1000000100);
        String c = commit("a.txt", "3", "3", 1000000200);
        commit("a.txt", "4", "4", 1000000300);

        CommitWalker walk = new CommitWalker(repo);
        walk.setRevFilter(AndRevFilter.create(SkipRevFilter.create(1), MaxCountRevFilter.create(2)));
        walk.markStart(walk.parseCommit(repo.resolve("HEAD")));

        assertEquals(Arrays.asList(c, b), names(walk));
    }

    @Test
    public void timeBoundStopsAtOlderCommits() throws Exception {
        commit("a.txt", "1", "1", 1000000000);
        String b = commit("a.txt", "2", "2", 1000000100);
        String c = commit("a.txt", "3", "3", 1000000200);

        CommitWalker walk = new CommitWalker(repo);
        // A commit exactly at the bound is kept.
        walk.setRevFilter(TimeBound.fromMillis(1000000100000L));
        walk.markStart(walk.parseCommit(repo.resolve("HEAD")));

        assertEquals(Arrays.asList(c, b), names(walk));
    }

    @Test
    public void blobCheckFailsForAnObjectTheRepositoryLacks() throws Exception {
        commit("a.txt", "hello", "1", 1000000000);
        String blob = git(null, "rev-parse", "HEAD:a.txt");
        CommitWalker walk = new CommitWalker(repo);

        RuleVerifier present = new RuleVerifier(repo.resolve(blob));
        present.validate(walk);
        assertEquals(1, present.flags & 1);

        RuleVerifier missing = new RuleVerifier(repo.resolve("0123456789012345678901234567890123456789"));
        try {
            missing.validate(walk);
            fail();
        } catch (MissingObjectException expected) {
            assertEquals(0, missing.flags & 1);
        }
    }

    @Test
    public void annotatedTagIsFollowedToItsCommit() throws Exception {
        String a = commit("a.txt", "1", "first", 1000000000);
        git("@1000000050 +0000", "tag", "-a", "-m", "release", "v1");
        commit("a.txt", "2", "second", 1000000100);

        Iterable<Arc> log = new LogCommand(repo).include(repo.resolve("v1")).call();

        assertEquals(Arrays.asList(a), names(log));
        assertTrue(new File(work, ".git/refs/tags/v1").isFile());
    }
}
