package abcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Clones a bare repository made by the git command line through Git - Clone here and its dialog in the main window. */
@RunWith(RobolectricTestRunner.class)
public class CloneRepoDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cloneHereClonesIntoTheFolderAndOpensIt() throws Exception {
        File bare = folder.newFolder("remote.git");
        RemoteCommandsTest.git(bare, "init", "-q", "--bare");
        RemoteCommandsTest.git(folder.getRoot(), "clone", "-q", bare.getPath(), "seed");
        RemoteCommandsTest.commit(new File(folder.getRoot(), "seed"), "a.txt", "a\n");
        RemoteCommandsTest.git(new File(folder.getRoot(), "seed"), "push", "-q", "origin", "master");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String target = folder.newFolder("projects").getPath();
        new File(target, "remote").mkdir();
        App.getFileBrowserService().openFolder(target);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.command_git_clone_here));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(target, ((TextView) dialog.findViewById(R.id.git_cloneURL_textView)).getText().toString());
        ((EditText) dialog.findViewById(R.id.git_cloneURL_editBox)).setText(bare.getPath());
        // "remote" is taken in the folder, so the next free name is proposed
        assertEquals("remote-2", ((EditText) dialog.findViewById(R.id.git_cloneName_editbox)).getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.git_cloneName_editbox)).setText("remote");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) dialog.findViewById(R.id.git_cloneName_editbox)).setText("clone");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File clone = new File(target, "clone");
        for (int i = 0; i < 200 && !clone.getPath().equals(App.getFileBrowserService().getCurrentDirectory()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(clone.getPath(), App.getFileBrowserService().getCurrentDirectory());
        assertEquals("", RemoteCommandsTest.git(clone, "status", "--porcelain"));
        assertEquals(RemoteCommandsTest.git(bare, "log", "--format=%H"), RemoteCommandsTest.git(clone, "log", "--format=%H"));
        assertEquals("origin/master", RemoteCommandsTest.git(clone, "rev-parse", "--abbrev-ref", "master@{u}"));
    }

    @Test
    public void aFailedCloneRemovesWhatItMadeSoTheNameIsFreeAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String target = folder.newFolder("projects").getPath();
        App.getInstance().onCloneRepoInput(target, "clone", folder.newFolder("plain").getPath());
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("not a git repository"));
        assertFalse(new File(target, "clone").exists());
        assertTrue(App.getInstance().onCloneRepoNameInput(target, "clone"));
    }
}
