package abcd;

import android.os.RemoteException;
import android.widget.Toast;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.scm.IExternalGitService;
import com.bravirex.ui.scm.VersionControlService;

/** Git - Pull: fetches the tracked branch of the selection's repository and merges it. */
public class GitPullAction implements MenuAction {

    @Override
    public boolean isVisible(boolean isContextMenu) {
        final String path = GitCommitAction.selection();
        return path != null && App.getVersionControlService().isUnderVersionControl(path);
    }

    @Override
    public int getId() {
        return R.id.command_git_pull;
    }

    @Override
    public boolean isEnabled() {
        return isVisible(false);
    }

    @Override
    public boolean run() {
        final String path = GitCommitAction.selection();
        App.getVersionControlService().request(new VersionControlService.Request() {
            @Override
            public void send(IExternalGitService git) throws RemoteException {
                git.pull(null, path, new VersionControlService.Listener() {
                    @Override
                    public void onError(final String message) {
                        tell("Pull failed: " + message);
                    }

                    @Override
                    public void onCompleted() {
                        tell("Pulled");
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                App.getFileBrowserService().refresh();
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    private static void tell(final String message) {
        App.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
