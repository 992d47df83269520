package com.bravirex.ui.scm;

import static abcd.GitTestSupport.git;
import static abcd.GitTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.bravirex.ui.App;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The git service as the program binds it: init with ignore globs, and branches. */
@RunWith(RobolectricTestRunner.class)
public class GitServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private IExternalGitService git;

    @Before
    public void bind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app.getPackageName(), ExternalGitService.class.getName());
        ExternalGitService service = Robolectric.buildService(ExternalGitService.class, intent).create().get();
        git = IExternalGitService.Stub.asInterface(service.onBind(intent));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, ExternalGitService.class), service.onBind(intent));
    }

    /** Runs the main thread until done holds something. */
    static void await(List<?> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("timed out", done.isEmpty());
    }

    /** A listener that records errors and the end of the call. */
    static final class Result extends VersionControlService.Listener {
        final List<String> errors = new ArrayList<>();
        final List<Boolean> finished = new ArrayList<>();

        @Override
        public void onError(String message) {
            errors.add(message);
        }

        @Override
        public void onFinished() {
            finished.add(Boolean.TRUE);
        }

        /** Waits for the end and gives the error, or null. */
        String await() throws InterruptedException {
            GitServiceTest.await(finished);
            return errors.isEmpty() ? null : errors.get(0);
        }
    }

    @Test
    public void initCommitsTheProjectLeavingOutTheGlobs() throws Exception {
        File project = temp.newFolder("project");
        for (String f : new String[] { "src/Main.java", "bin/Main.class", "gen/R.java", "libs/arm/a.so", "libs/x.jar" })
            write(project, f, f + "\n");
        VersionControlService vcs = App.getVersionControlService();
        assertFalse(vcs.isUnderVersionControl(project.getPath()));
        final List<Boolean> done = new ArrayList<>();
        vcs.initRepository(project.getPath(), "Initial commit", Arrays.asList("bin/", "gen/", "obj/", "libs/*/*.so", ""), new Runnable() {
            @Override
            public void run() {
                done.add(Boolean.TRUE);
            }
        });
        await(done);
        assertTrue(vcs.isUnderVersionControl(new File(project, "src").getPath()));
        git(project, "fsck", "--strict");
        assertEquals("Initial commit", git(project, "log", "--format=%s").trim());
        assertEquals(".gitignore\nlibs/x.jar\nsrc/Main.java\n", git(project, "ls-files"));
        assertEquals("", git(project, "status", "--porcelain"));
    }

    @Test
    public void branchesListCreateDeleteAndCheckoutAsGitBranch() throws Exception {
        File work = temp.newFolder("work");
        git(work, "init", "-q");
        write(work, "a.txt", "a\n");
        git(work, "add", "a.txt");
        git(work, "commit", "-q", "-m", "first");
        git(work, "branch", "old");
        String path = work.getPath();

        Result r = new Result();
        git.createBranch(path, "topic", r);
        assertNull(r.await());
        assertEquals(Arrays.asList("master", "old", "topic"), git.listBranches(path, null));
        assertEquals("* master\n  old\n  topic\n", git(work, "branch"));

        r = new Result();
        git.checkout(path, "topic", r);
        assertNull(r.await());
        assertEquals("  master\n  old\n* topic\n", git(work, "branch"));
        write(work, "b.txt", "b\n");
        git.commit(null, path, git.getStatus(path, null).files, "on topic", r = new Result());
        assertNull(r.await());

        // The branch checked out, and one not merged into HEAD, stay.
        git.deleteBranch(path, "topic", r = new Result());
        assertTrue(r.await().contains("currently on"));
        git.checkout(path, "master", r = new Result());
        assertNull(r.await());
        assertFalse(new File(work, "b.txt").exists());
        git.deleteBranch(path, "topic", r = new Result());
        assertTrue(r.await().contains("not fully merged"));
        git.deleteBranch(path, "old", r = new Result());
        assertNull(r.await());
        assertEquals("* master\n  topic\n", git(work, "branch"));
        assertEquals(Arrays.asList("master", "topic"), git.listBranches(path, null));
        git(work, "fsck", "--strict");
    }

    @Test
    public void diffShowsALocalChangeAndDiscardTakesItBack() throws Exception {
        File work = temp.newFolder("work");
        git(work, "init", "-q");
        write(work, "a.txt", "one\ntwo\nthree\n");
        git(work, "add", "a.txt");
        git(work, "commit", "-q", "-m", "first");
        write(work, "a.txt", "one\n2\nthree\n");
        write(work, "new.txt", "new\n");
        String path = work.getPath();
        assertEquals("--- a/a.txt\n+++ b/a.txt\n@@ -1,3 +1,3 @@\n one\n-two\n+2\n three\n", git.diffFile(path, "a.txt", null));
        Result r = new Result();
        git.discardChanges(path, git.getStatus(path, null).files, r);
        assertNull(r.await());
        assertEquals("", git(work, "status", "--porcelain"));
        assertEquals("one\ntwo\nthree\n", new String(java.nio.file.Files.readAllBytes(new File(work, "a.txt").toPath()), "UTF-8"));
    }
}
