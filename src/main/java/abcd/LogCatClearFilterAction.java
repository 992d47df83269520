package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.LogCatBrowser;

/**
 * Menu action of the LogCat panel that drops its filter, so every entry shows again. It shows
 * only while a filter is set.
 */
public class LogCatClearFilterAction implements MenuAction, ActionMarker {

	@Override
	public boolean isVisible(boolean isContextMenu) {
		return logCat().getFilterEnabled();
	}

	@Override
	public int getId() {
		return R.id.command_logcat_clear_filter;
	}

	@Override
	public String getName() {
		return "LogCat - Clear Filter";
	}

	@Override
	public boolean isEnabled() {
		return isVisible(false);
	}

	@Override
	public boolean run() {
		logCat().clearFilter();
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
