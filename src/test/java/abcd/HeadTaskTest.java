package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Status of a work tree against index and HEAD, checked against git status --porcelain. */
public class HeadTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static String git(File dir, String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add("git");
        cmd.add("-c");
        cmd.add("user.name=A");
        cmd.add("-c");
        cmd.add("user.email=a@example.com");
        cmd.addAll(Arrays.asList(args));
        return GitCli.run(dir, null, cmd.toArray(new String[0]));
    }

    static void write(File dir, String path, String content) throws Exception {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /** The status as git status --porcelain -uall prints it, lines sorted. */
    static List<String> porcelain(HeadInfo s) {
        TreeSet<String> paths = new TreeSet<>();
        paths.addAll(s.getAdded());
        paths.addAll(s.getChanged());
        paths.addAll(s.getRemoved());
        paths.addAll(s.getMissing());
        paths.addAll(s.getModified());
        paths.addAll(s.getConflicting());
        List<String> lines = new ArrayList<>();
        for (String p : paths) {
            if (s.getConflicting().contains(p)) {
                lines.add("UU " + p);
                continue;
            }
            char x = s.getAdded().contains(p) ? 'A' : s.getChanged().contains(p) ? 'M' : s.getRemoved().contains(p) ? 'D' : ' ';
            char y = s.getModified().contains(p) ? 'M' : s.getMissing().contains(p) ? 'D' : ' ';
            if (x != ' ' || y != ' ')
                lines.add("" + x + y + " " + p);
        }
        for (String p : s.getUntracked())
            lines.add("?? " + p);
        Collections.sort(lines);
        return lines;
    }

    static List<String> cliStatus(File dir) throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList(git(dir, "status", "--porcelain", "-uall").split("\n")));
        lines.remove("");
        Collections.sort(lines);
        return lines;
    }

    @Test
    public void statusMatchesGitForEveryKindOfChange() throws Exception {
        File work = folder.newFolder("work");
        git(work, "init", "-q");
        write(work, ".gitignore", "*.log\nbuild/\n");
        for (String f : new String[] { "same.txt", "edited.txt", "staged.txt", "both.txt", "removed.txt", "deleted.txt", "dir/sub/deep.txt", "conflict.txt" })
            write(work, f, "one " + f + "\n");
        git(work, "add", "-A");
        git(work, "commit", "-q", "-m", "base");
        git(work, "checkout", "-q", "-b", "other");
        write(work, "conflict.txt", "other side\n");
        git(work, "commit", "-q", "-am", "other");
        git(work, "checkout", "-q", "master");
        write(work, "conflict.txt", "master side\n");
        git(work, "commit", "-q", "-am", "master");
        GitCli.run(work, null, "sh", "-c", "git -c user.name=A -c user.email=a@example.com merge other >/dev/null 2>&1; true");

        write(work, "edited.txt", "changed in the work tree only\n");
        write(work, "staged.txt", "changed and added\n");
        write(work, "both.txt", "changed and added\n");
        git(work, "add", "staged.txt", "both.txt");
        write(work, "both.txt", "changed again after add\n");
        write(work, "new.txt", "added\n");
        git(work, "add", "new.txt");
        git(work, "rm", "-q", "--cached", "removed.txt");
        new File(work, "deleted.txt").delete();
        write(work, "untracked/a.txt", "u\n");
        write(work, "dir/sub/loose.txt", "u\n");
        write(work, "debug.log", "ignored\n");
        write(work, "build/out.bin", "ignored\n");

        Repository repo = new CommandBuilder().setWorkTree(work).setMustExist(true).build();
        HeadInfo status = new HeadTask(repo).call();
        assertFalse(status.isClean());
        assertEquals(cliStatus(work), porcelain(status));
        assertTrue(status.getConflicting().contains("conflict.txt"));
    }

    @Test
    public void addKeepsTheSkipWorktreeFlagOfOtherEntries() throws Exception {
        File work = folder.newFolder("work");
        git(work, "init", "-q");
        write(work, "sparse.txt", "one\n");
        write(work, "b.txt", "one\n");
        git(work, "add", "-A");
        git(work, "commit", "-q", "-m", "base");
        git(work, "update-index", "--skip-worktree", "sparse.txt");
        write(work, "b.txt", "two\n");

        Repository repo = new CommandBuilder().setWorkTree(work).setMustExist(true).build();
        new AddCommand(repo).addFilepattern("b.txt").call();
        assertEquals("H b.txt\nS sparse.txt\n", git(work, "ls-files", "-v"));
    }
}
