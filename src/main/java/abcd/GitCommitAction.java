package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.activities.CommitActivity;

/** Git - Commit: opens the changes of the repository the selected file or folder lies in. */
public class GitCommitAction implements MenuAction {

    /** The selected entry of the file browser, else its folder. */
    static String selection() {
        final String selected = App.getFileBrowserService().getSelectedPath();
        return selected != null ? selected : App.getFileBrowserService().getCurrentDirectory();
    }

    @Override
    public boolean isVisible(boolean isContextMenu) {
        final String path = selection();
        return path != null && App.getVersionControlService().isUnderVersionControl(path);
    }

    @Override
    public int getId() {
        return R.id.command_git_commit;
    }

    @Override
    public boolean isEnabled() {
        return isVisible(false);
    }

    @Override
    public boolean run() {
        CommitActivity.show(App.getMainActivity(), selection());
        return true;
    }
}
