package abcd;

import android.view.KeyEvent;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.MainActivity;
import com.bravirex.ui.R;
import com.bravirex.ui.util.FileSpan;

/**
 * Action that returns to the place visited before the current one in the navigation history:
 * NavigateForwardAction's pair, in the shared group's slot after NavigateModeAction.
 */
public class NavigateBackAction implements ActionMarker, ModeAction {

	@Override
	public String getName() {
		return "Navigate Back";
	}

	@Override
	public int getMode() {
		return R.id.command_navigate_back;
	}

	/** Enabled only while the history holds a place before the current one. */
	@Override
	public boolean isEnabled() {
		return App.getMainActivity().getNavigateService().canGoBack();
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	/** The place is shown without being recorded again, so the forward entries stay. */
	@Override
	public boolean run() {
		MainActivity activity = App.getMainActivity();
		FileSpan span = activity.getNavigateService().goBack();
		if (span == null) {
			return false;
		}
		activity.openFileSpan(span, false);
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return new KeyStroke(KeyEvent.KEYCODE_DPAD_LEFT, false, false, true);
	}
}
