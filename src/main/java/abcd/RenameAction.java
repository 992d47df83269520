package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: renames the name at the caret; the engine asks for the new name through the
 * refactoring service's dialog.
 */
public class RenameAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_rename;
	}

	@Override
	public String getName() {
		return "Rename";
	}

	/** Shown in the main menu where it can run. */
	@Override
	public boolean isVisible(boolean isContextMenu) {
		return !isContextMenu && isEnabled();
	}

	@Override
	public boolean isEnabled() {
		return App.getOpenFileService().isVisibleSourceFile();
	}

	@Override
	public boolean run() {
		FileSpan span = App.getMainActivity().getEditor().getCurrentFileSpan();
		App.getMainActivity().prepareRefactoring();
		App.getRefactoringService().renameSymbolAt(span.fileName, span.startLine, span.startColumn);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
