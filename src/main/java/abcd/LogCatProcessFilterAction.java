package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.LogCatBrowser;

/**
 * Menu action of the LogCat panel that asks for one of the processes logged so far and then
 * shows only that process's entries.
 */
public class LogCatProcessFilterAction implements MenuAction, ActionMarker {

	@Override
	public boolean isVisible(boolean isContextMenu) {
		return true;
	}

	@Override
	public int getId() {
		return R.id.command_logcat_process;
	}

	@Override
	public String getName() {
		return "LogCat - Filter by Process";
	}

	@Override
	public boolean isEnabled() {
		return isVisible(false);
	}

	@Override
	public boolean run() {
		logCat().showProcessDialog();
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
