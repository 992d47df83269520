package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: opens the declaration of the name at the caret (a usage search where the engine
 * links none; a text search for a longer selection it can't identify).
 */
public class GoToDefinitionAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_goto_definition;
	}

	@Override
	public String getName() {
		return "Go to Definition";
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
		App.getSearchService().findUsagesIn(span.fileName, span.startLine, span.startColumn, span.endLine, span.endColumn,
				App.getMainActivity().getEditor().getSelectionContent());
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
