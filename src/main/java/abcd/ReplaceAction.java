package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.common.MessageBox;

/**
 * Editor command: opens the replace dialog (PasswordConfirmDialog) on the selected lines, or the whole
 * file.
 */
public class ReplaceAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_replace;
	}

	@Override
	public String getName() {
		return "Replace";
	}

	/** Shown in the main menu where it can run. */
	@Override
	public boolean isVisible(boolean isContextMenu) {
		return !isContextMenu && isEnabled();
	}

	@Override
	public boolean isEnabled() {
		return App.getOpenFileService().hasVisibleFile() && App.getMainActivity().getEditor().getOEditorView().isEditable();
	}

	@Override
	public boolean run() {
		MessageBox.showDialog(App.getMainActivity(), new PasswordConfirmDialog());
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
