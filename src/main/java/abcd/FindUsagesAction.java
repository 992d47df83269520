package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Editor command: lists the declaration and uses of the name at the caret in the search results.
 */
public class FindUsagesAction implements MenuAction, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_find_usages;
	}

	@Override
	public String getName() {
		return "Find Usages";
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
		App.getSearchService().findUsages(span.fileName, span.startLine, span.startColumn, span.endLine, span.endColumn);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
