package abcd;

import android.view.KeyEvent;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Action that goes again to the place left by Navigate Back: NavigateBackAction's pair, in the
 * shared group's slot after it.
 */
public class NavigateForwardAction implements ActionMarker, ModeAction {

	@Override
	public String getName() {
		return "Navigate Forward";
	}

	@Override
	public int getMode() {
		return R.id.command_navigate_forward;
	}

	/** Enabled only after Navigate Back, until a new place is visited. */
	@Override
	public boolean isEnabled() {
		return App.getMainActivity().getNavigateService().canGoForward();
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public boolean run() {
		MainActivity activity = App.getMainActivity();
		FileSpan span = activity.getNavigateService().goForward();
		if (span == null) {
			return false;
		}
		activity.openFileSpan(span, false);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return new KeyStroke(KeyEvent.KEYCODE_DPAD_RIGHT, false, false, true);
	}
}
