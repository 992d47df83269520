package com.bravirex.ui.scm;

import static abcd.GitTestSupport.git;
import static abcd.GitTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.bravirex.ui.R;
import com.bravirex.ui.activities.CommitActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** CommitActivity lists the changes of a CLI-made repository and commits them through CommitDialog. */
@RunWith(RobolectricTestRunner.class)
public class CommitActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static List<String> listed(CommitActivity activity) {
        List<String> out = new ArrayList<>();
        for (ModifiedFile f : activity.getChanges())
            out.add(f.change + " " + f.path);
        return out;
    }

    private static void idleUntil(CommitActivity activity, boolean empty) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (activity.getChanges().isEmpty() != empty && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(empty, activity.getChanges().isEmpty());
    }

    /** Binds the git service as the host does and opens CommitActivity on work, once it lists changes. */
    private static CommitActivity start(File work) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setClassName(app.getPackageName(), ExternalGitService.class.getName());
        ExternalGitService service = Robolectric.buildService(ExternalGitService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ExternalGitService.class), service.onBind(bind));

        Intent intent = new Intent(app, CommitActivity.class).putExtra(CommitActivity.EXTRA_PATH, work.getPath());
        CommitActivity activity = Robolectric.buildActivity(CommitActivity.class, intent).setup().get();
        idleUntil(activity, false);
        return activity;
    }

    @Test
    public void aCommitIsPushedToTheRemoteOnlyWithTheAutoPushSetting() throws Exception {
        File seed = temp.newFolder("seed");
        git(seed, "init", "-q");
        write(seed, "a.txt", "a\n");
        git(seed, "add", "-A");
        git(seed, "commit", "-q", "-m", "base");
        git(temp.getRoot(), "clone", "-q", "--bare", "seed", "remote.git");
        git(temp.getRoot(), "clone", "-q", "remote.git", "work");
        File bare = new File(temp.getRoot(), "remote.git");
        File work = new File(temp.getRoot(), "work");
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.bravirex.ui.AppPreferences.KEY_AUTO_PUSH, true).commit();
        write(work, "b.txt", "b\n");
        CommitActivity activity = start(work);
        activity.commit("pushed");
        idleUntil(activity, true);
        assertEquals("pushed\nbase\n", git(bare, "log", "--format=%s"));

        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(com.bravirex.ui.AppPreferences.KEY_AUTO_PUSH, false).commit();
        write(work, "c.txt", "c\n");
        activity.refresh();
        idleUntil(activity, false);
        activity.commit("kept");
        idleUntil(activity, true);
        assertEquals("kept\n", git(work, "log", "-1", "--format=%s"));
        assertEquals("pushed\nbase\n", git(bare, "log", "--format=%s"));
    }

    @Test
    public void listsTheChangesAndCommitsThem() throws Exception {
        File work = temp.newFolder("work");
        git(work, "init", "-q");
        git(work, "config", "user.name", "Tester");
        git(work, "config", "user.email", "tester@example.com");
        write(work, "a.txt", "a\n");
        write(work, "gone.txt", "gone\n");
        write(work, "dir/b.txt", "b\n");
        git(work, "add", "-A");
        git(work, "commit", "-q", "-m", "base");
        write(work, "a.txt", "a changed\n");
        write(work, "dir/new.txt", "new\n");
        new File(work, "gone.txt").delete();

        CommitActivity activity = start(work);
        List<String> expected = new ArrayList<>();
        expected.add("MODIFIED a.txt");
        expected.add("ADDED dir/new.txt");
        expected.add("REMOVED gone.txt");
        assertEquals(expected, listed(activity));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.commit_options_menu_commit));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.commit_message)).setText("Second commit");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(activity, true);

        git(work, "fsck", "--strict");
        assertEquals("", git(work, "status", "--porcelain"));
        assertEquals("Second commit|Tester <tester@example.com>", git(work, "log", "-1", "--format=%s|%an <%ae>").trim());
        assertEquals("commit: Second commit", git(work, "reflog", "-1", "--format=%gs").trim());
        // The index written is the committed tree, entry for entry.
        String tree = git(work, "ls-tree", "-r", "HEAD").replace(" blob ", " ").replace("\t", " 0\t");
        assertEquals(tree, git(work, "ls-files", "-s"));
        assertFalse(git(work, "log", "--format=%H", "-1", "HEAD~1").isEmpty());
    }
}
