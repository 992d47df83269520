package abcd;

import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

/** Git - Clone here: asks for a repository's address and clones it into the browser's folder. */
public class GitCloneHereAction implements MenuAction {

    @Override
    public boolean isVisible(boolean isContextMenu) {
        final String folder = App.getFileBrowserService().getCurrentDirectory();
        return folder != null && !App.getVersionControlService().isUnderVersionControl(folder);
    }

    @Override
    public int getId() {
        return R.id.command_git_clone_here;
    }

    @Override
    public boolean isEnabled() {
        return isVisible(false);
    }

    @Override
    public boolean run() {
        MessageBox.showDialog(App.getMainActivity(), new CloneRepoDialog(App.getFileBrowserService().getCurrentDirectory()));
        return true;
    }
}
