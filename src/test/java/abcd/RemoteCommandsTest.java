package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Pull, merge and rebase against a bare repository made by the git command line, checked with it. */
public class RemoteCommandsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File bare;

    static String git(File dir, String... args) throws Exception {
        String[] cmd = new String[args.length + 5];
        System.arraycopy(new String[] { "git", "-c", "user.name=T", "-c", "user.email=t@example.org" }, 0, cmd, 0, 5);
        System.arraycopy(args, 0, cmd, 5, args.length);
        return GitCli.run(dir, null, cmd).trim();
    }

    static void commit(File dir, String file, String text) throws Exception {
        Files.write(new File(dir, file).toPath(), text.getBytes(StandardCharsets.UTF_8));
        git(dir, "add", file);
        git(dir, "commit", "-q", "-m", file + " " + text);
    }

    private File cliClone(String name) throws Exception {
        git(folder.getRoot(), "clone", "-q", bare.getPath(), name);
        return new File(folder.getRoot(), name);
    }

    @Before
    public void makeBare() throws Exception {
        bare = folder.newFolder("remote.git");
        git(bare, "init", "-q", "--bare");
        File seed = cliClone("seed");
        commit(seed, "a.txt", "1\n2\n3\n");
        new File(seed, "dir").mkdir();
        commit(seed, "dir/b.txt", "b\n");
        git(seed, "push", "-q", "origin", "master");
    }

    @Test
    public void pullFastForwards() throws Exception {
        File work = cliClone("work");
        File other = cliClone("other");
        commit(other, "a.txt", "one\n2\n3\n");
        git(other, "push", "-q");
        assertEquals(MergeCommand.Status.FAST_FORWARD, pull(work));
        assertEquals(git(other, "rev-parse", "HEAD"), git(work, "rev-parse", "HEAD"));
        assertEquals("", git(work, "status", "--porcelain"));
    }

    private static MergeCommand.Status pull(File work) throws Exception {
        Repository repo = new Repository(new File(work, ".git"));
        new FetchCommand(repo).call();
        return new MergeCommand(repo).include("origin/master", repo.resolve("refs/remotes/origin/master")).call();
    }

    @Test
    public void conflictsAndLocalChangesLeaveTheWorkTreeAlone() throws Exception {
        File work = cliClone("work");
        File other = cliClone("other");
        commit(other, "a.txt", "one\n2\n3\n");
        git(other, "push", "-q");
        Files.write(new File(work, "a.txt").toPath(), "local\n".getBytes(StandardCharsets.UTF_8));
        try {
            pull(work);
            org.junit.Assert.fail("a local change was overwritten");
        } catch (CheckoutConflictException expected) {
            assertEquals(" M a.txt", GitCli.run(work, null, "git", "status", "--porcelain").replace("\n", ""));
        }
        commit(work, "a.txt", "uno\n2\n3\n");
        String head = git(work, "rev-parse", "HEAD");
        MergeCommand merge = new MergeCommand(new Repository(new File(work, ".git")));
        Repository repo = new Repository(new File(work, ".git"));
        assertEquals(MergeCommand.Status.CONFLICTING, merge.include("origin/master", repo.resolve("origin/master")).call());
        assertEquals(java.util.Arrays.asList("a.txt"), merge.getConflicts());
        assertEquals(head, git(work, "rev-parse", "HEAD"));
        assertEquals("", git(work, "status", "--porcelain"));
    }

    @Test
    public void rebaseReplaysLocalCommitsOnTheUpstream() throws Exception {
        File work = cliClone("work");
        File other = cliClone("other");
        commit(other, "a.txt", "one\n2\n3\n");
        git(other, "push", "-q");
        commit(work, "c.txt", "c\n");
        commit(work, "a.txt", "1\n2\nthree\n");
        Repository repo = new Repository(new File(work, ".git"));
        new FetchCommand(repo).call();
        RebaseCommand rebase = new RebaseCommand(repo);
        assertEquals(RebaseCommand.Status.OK, rebase.setUpstream("refs/remotes/origin/master").call());
        assertEquals("5", git(work, "rev-list", "--count", "--no-merges", "HEAD"));
        assertEquals(git(other, "rev-parse", "HEAD"), git(work, "rev-parse", "HEAD~2"));
        assertEquals("one\n2\nthree\n", new String(Files.readAllBytes(new File(work, "a.txt").toPath()), "UTF-8"));
        assertEquals("", git(work, "status", "--porcelain"));
    }

    @Test
    public void simpleTwoWayMergeTakesWholeFilesAndStopsOnOneChangedTwice() throws Exception {
        File work = cliClone("work");
        File other = cliClone("other");
        commit(other, "a.txt", "one\n2\n3\n");
        git(other, "push", "-q");
        commit(work, "dir/b.txt", "bee\n");
        Repository repo = new Repository(new File(work, ".git"));
        new FetchCommand(repo).call();
        MergeCommand merge = new MergeCommand(repo).setStrategy(MergeStrategy.SIMPLE_TWO_WAY_IN_CORE);
        assertEquals(MergeCommand.Status.MERGED, merge.include("origin/master", repo.resolve("origin/master")).call());
        assertEquals("one\n2\n3", git(work, "show", "HEAD:a.txt"));
        assertEquals("bee", git(work, "show", "HEAD:dir/b.txt"));
        assertEquals("", git(work, "status", "--porcelain"));
        git(work, "fsck", "--strict");

        commit(other, "a.txt", "one\n2\nthree\n");
        git(other, "push", "-q");
        commit(work, "a.txt", "uno\n2\n3\n");
        new FetchCommand(repo).call();
        merge = new MergeCommand(repo).setStrategy(MergeStrategy.SIMPLE_TWO_WAY_IN_CORE);
        assertEquals(MergeCommand.Status.CONFLICTING, merge.include("origin/master", repo.resolve("origin/master")).call());
    }

    @Test
    public void pushToTheBranchCheckedOutInTheRemoteIsRefused() throws Exception {
        File work = cliClone("work");
        File other = cliClone("other");
        commit(other, "c.txt", "c\n");
        Repository repo = new Repository(new File(other, ".git"));
        Map<String, RefUpdate.State> result = new PushCommand(repo).setRemote(work.getPath()).add("master").call();
        assertEquals(RefUpdate.State.REJECTED_CURRENT_BRANCH, result.get("refs/heads/master"));
        assertEquals(git(bare, "rev-parse", "master"), git(work, "rev-parse", "master"));
        result = new PushCommand(new Repository(new File(other, ".git"))).setRemote(work.getPath()).add("master:topic").call();
        assertEquals(RefUpdate.State.NEW, result.get("refs/heads/topic"));
        assertEquals(git(other, "rev-parse", "HEAD"), git(work, "rev-parse", "topic"));
    }

    @Test
    public void pushOfAnUnknownBranchFailsAndLeavesTheRemoteBranch() throws Exception {
        File other = cliClone("other");
        Repository repo = new Repository(new File(other, ".git"));
        try {
            new PushCommand(repo).setRemote(bare.getPath()).add("nosuch:master").call();
            fail();
        } catch (IOException expected) {
        }
        assertEquals(git(other, "rev-parse", "HEAD"), git(bare, "rev-parse", "master"));
    }

    @Test
    public void aForcedSpecForcesOnlyItsOwnRef() throws Exception {
        File other = cliClone("other");
        git(other, "branch", "old", "HEAD~1");
        Map<String, RefUpdate.State> result = new PushCommand(new Repository(new File(other, ".git")))
                .setRemote(bare.getPath()).add("+old:topic").add("old:master").call();
        assertEquals(RefUpdate.State.REJECTED, result.get("refs/heads/master"));
        assertEquals(git(other, "rev-parse", "HEAD"), git(bare, "rev-parse", "master"));
    }
}
