package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.AIDEEditor;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: the engine reformats the selected lines, or the whole file when nothing is selected;
 * its edits come back to the refactoring service.
 */
public class FormatAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_format;
	}

	@Override
	public String getName() {
		return "Format";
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
		AIDEEditor editor = App.getMainActivity().getEditor();
		FileSpan span = editor.getCurrentFileSpan();
		boolean none = span.startLine == span.endLine && span.startColumn == span.endColumn;
		App.getMainActivity().prepareRefactoring();
		App.getRefactoringService().formatLines(span.fileName, none ? 1 : span.startLine, none ? editor.getLineCount() : span.endLine);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
