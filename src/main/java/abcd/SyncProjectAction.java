package abcd;

import com.bravirex.ui.R;
import com.bravirex.common.MessageBox;
import com.bravirex.ui.App;

/**
 * Action that reloads the project and refreshes the file browser,
 * offering to close the open files first.
 */
@ClassMeta(
	container = 345764202926190576L,
	clazz = 345764202926190576L,
	user = true
)
public class SyncProjectAction implements MenuCommand {
	public SyncProjectAction() {
	}

	@Override
	public int getIconId() {
		return R.drawable.ic_action_action_autorenew;
	}

	@Override
	public boolean isEnabled() {
		// Enabled only while a project is open.
		return App.getProjectService().isProjectOpen();
	}

	@Override
	public boolean run() {
		confirmAndReload();
		return true;
	}

	private void confirmAndReload() {
		if (App.getOpenFileService().hasOpenFiles()) {
			// With open files, Yes closes them all and then reloads, while No reloads and keeps
			// them open.
			MessageBox.showConfirm(App.getMainActivity(), R.string.dialog_warn_title, R.string.dialog_warn_message_will_close_tabs, new CloseFilesTask(), new ReloadTask());
		} else {
			reloadProject();
		}
	}

	/**
	 * Reloads the project before refreshing the file browser, so the browser shows the reloaded
	 * state.
	 */
	private void reloadProject() {
		App.getProjectService().reloadProject();
		App.getFileBrowserService().refresh();
	}

	/**
	 * Lets the inner tasks run the private reload on their outer action.
	 */
	public static void reloadOf(SyncProjectAction action) {
		action.reloadProject();
	}

	@ClassMeta(
		container = 345764202926190576L,
		clazz = 2225921851922964629L,
		user = true
	)
	public class CloseFilesTask implements Runnable {

		@Override
		public void run() {
			App.getOpenFileService().closeAllFiles(false, false);
			reloadOf(SyncProjectAction.this);
		}

	}

	@ClassMeta(
		container = 345764202926190576L,
		clazz = 2226010332680855552L,
		user = true
	)
	public class ReloadTask implements Runnable {

		@Override
		public void run() {
			reloadOf(SyncProjectAction.this);
		}

	}

}
