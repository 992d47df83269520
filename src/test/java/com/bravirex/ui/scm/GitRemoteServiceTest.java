package com.bravirex.ui.scm;

import static abcd.GitTestSupport.git;
import static abcd.GitTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The git service against a bare repository made by the git command line: commit with auto-push, and pull. */
@RunWith(RobolectricTestRunner.class)
public class GitRemoteServiceTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void commitPushesWithAutoPushAndPullBringsCommitsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app.getPackageName(), ExternalGitService.class.getName());
        IExternalGitService service = IExternalGitService.Stub.asInterface(
                Robolectric.buildService(ExternalGitService.class, intent).create().get().onBind(intent));
        File bare = temp.newFolder("remote.git");
        git(bare, "init", "-q", "--bare");
        File other = temp.newFolder("other");
        git(other, "init", "-q");
        write(other, "a.txt", "1\n2\n3\n");
        git(other, "add", "a.txt");
        git(other, "commit", "-q", "-m", "first");
        git(other, "remote", "add", "origin", bare.getPath());
        git(other, "push", "-q", "-u", "origin", "master");
        String work = new File(temp.getRoot(), "work").getPath();
        GitServiceTest.Result r = new GitServiceTest.Result();
        service.cloneRepository(null, bare.getPath(), work, null, r);
        assertNull(r.await());

        write(new File(work), "b.txt", "b\n");
        GitConfiguration autoPush = new GitConfiguration("origin", bare.getPath(), "master", true);
        service.commit(autoPush, work, service.getStatus(work, null).files, "add b", r = new GitServiceTest.Result());
        assertNull(r.await());
        assertEquals(git(new File(work), "rev-parse", "HEAD"), git(bare, "rev-parse", "master"));
        assertEquals(git(bare, "rev-parse", "master"), git(new File(work), "rev-parse", "origin/master"));
        git(bare, "fsck", "--strict");

        // the bare branch moved on: a commit to push is refused, and pull merges
        git(other, "pull", "-q");
        write(other, "a.txt", "one\n2\n3\n");
        git(other, "commit", "-q", "-a", "-m", "second");
        git(other, "push", "-q");
        write(new File(work), "a.txt", "1\n2\nthree\n");
        service.commit(autoPush, work, service.getStatus(work, null).files, "three", r = new GitServiceTest.Result());
        assertTrue(r.await().contains("not a fast-forward"));
        service.pull(null, work, r = new GitServiceTest.Result());
        assertNull(r.await());
        assertEquals(git(new File(work), "rev-parse", "HEAD^1").trim() + " " + git(other, "rev-parse", "HEAD"),
                git(new File(work), "log", "-1", "--format=%P"));
        assertEquals("one\n2\nthree\n", git(new File(work), "show", "HEAD:a.txt"));
        assertEquals("", git(new File(work), "status", "--porcelain"));
    }
}
