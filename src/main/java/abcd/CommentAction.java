package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: the engine comments out the selected lines (the caret's line) with the language's
 * line comment.
 */
public class CommentAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_comment;
	}

	@Override
	public String getName() {
		return "Comment Lines";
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
		App.getRefactoringService().commentLines(span.fileName, span.startLine, span.endLine, true);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
