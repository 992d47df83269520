package abcd;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.R;
import com.bravirex.ui.browsers.LogCatBrowser;

/**
 * Menu action of the LogCat panel that stops reading the log until LogCatResumeAction; the
 * entries shown stay.
 */
public class LogCatPauseAction implements MenuAction, ActionMarker {

	@Override
	public boolean isVisible(boolean isContextMenu) {
		return !logCat().getPaused();
	}

	@Override
	public int getId() {
		return R.id.command_logcat_pause;
	}

	@Override
	public String getName() {
		return "LogCat - Pause";
	}

	@Override
	public boolean isEnabled() {
		return isVisible(false);
	}

	@Override
	public boolean run() {
		logCat().pause();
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
