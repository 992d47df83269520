package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.LogCatBrowser;

/**
 * Menu action of the LogCat panel that empties it; entries logged afterwards show.
 */
public class LogCatClearAction implements MenuAction, ActionMarker {

	@Override
	public boolean isVisible(boolean isContextMenu) {
		return true;
	}

	@Override
	public int getId() {
		return R.id.command_logcat_clear;
	}

	@Override
	public String getName() {
		return "LogCat - Clear";
	}

	@Override
	public boolean isEnabled() {
		return isVisible(false);
	}

	@Override
	public boolean run() {
		logCat().clearConsole();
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
