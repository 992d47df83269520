package abcd;

import android.view.KeyEvent;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;

/**
 * Editor command: puts the clipboard's text at the caret, over the selection (Ctrl+V; the input
 * method's Paste sends the same stroke).
 */
public class PasteAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_paste;
	}

	@Override
	public String getName() {
		return "Paste";
	}

	/** Shown in the main menu where it can run. */
	@Override
	public boolean isVisible(boolean isContextMenu) {
		return !isContextMenu && isEnabled();
	}

	@Override
	public boolean isEnabled() {
		return App.getOpenFileService().hasVisibleFile() && App.getMainActivity().getEditor().getOEditorView().isEditable()
				&& App.getMainActivity().getEditor().canPaste();
	}

	@Override
	public boolean run() {
		App.getMainActivity().getEditor().paste();
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return new KeyStroke(KeyEvent.KEYCODE_V, false, true, false);
	}
}
