package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: the engine replaces each use of the variable at the caret by its initializer and drops
 * its declaration; its edits come back to the refactoring service.
 */
public class InlineVariableAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_inline_variable;
	}

	@Override
	public String getName() {
		return "Inline Variable";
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
		App.getRefactoringService().editVariable(span.fileName, span.startLine, span.startColumn, span.endLine, span.endColumn, false);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
