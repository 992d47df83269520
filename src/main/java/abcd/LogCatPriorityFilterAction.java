package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.LogCatBrowser;

/**
 * Menu action of the LogCat panel that asks for a priority and then shows only the entries of
 * that priority.
 */
public class LogCatPriorityFilterAction implements MenuAction, ActionMarker {

	@Override
	public boolean isVisible(boolean isContextMenu) {
		return true;
	}

	@Override
	public int getId() {
		return R.id.command_logcat_priority;
	}

	@Override
	public String getName() {
		return "LogCat - Filter by Priority";
	}

	@Override
	public boolean isEnabled() {
		return isVisible(false);
	}

	@Override
	public boolean run() {
		logCat().showPriorityDialog();
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}

	private static LogCatBrowser logCat() {
		return App.getMainActivity().getLogCat();
	}
}
