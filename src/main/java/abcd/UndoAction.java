package abcd;

import android.view.KeyEvent;

import com.bravirex.common.AndroidHelper;
import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

/**
 * Action that takes back the last edit in the main editor: RedoAction's pair, in the slot of the
 * shared group before it.
 */
public class UndoAction implements ActionMarker, ModeAction {

	@Override
	public String getName() {
		return "Undo";
	}

	@Override
	public int getMode() {
		return R.id.command_undo;
	}

	/** Enabled only while the editor has an edit to undo. */
	@Override
	public boolean isEnabled() {
		return App.getMainActivity().getEditor().canUndo();
	}

	/** Shown where Redo is shown. */
	@Override
	public boolean isVisible() {
		return App.isTrainerMode() || App.getMainActivity().getEditor().isEditing() || !AndroidHelper.isSmallScreen(App.getContext());
	}

	@Override
	public boolean run() {
		App.getMainActivity().getEditor().undo();
		return false;
	}

	@Override
	public KeyStroke getShortcut() {
		return new KeyStroke(KeyEvent.KEYCODE_Z, false, true, false);
	}
}
