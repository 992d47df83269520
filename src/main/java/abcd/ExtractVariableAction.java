package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: the engine puts the selected expression (the innermost one at the selection's start)
 * into a new variable declared before its statement; its edits come back to the refactoring service.
 */
public class ExtractVariableAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_extract_variable;
	}

	@Override
	public String getName() {
		return "Extract Variable";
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
		App.getRefactoringService().editVariable(span.fileName, span.startLine, span.startColumn, span.endLine, span.endColumn, true);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
