package abcd;

import android.content.Intent;

import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.GotoBrowser;
import com.bravirex.ui.R;

/** View command: opens the goto browser on the solution's files and classes (SymbolSearcher.searchFiles). */
public class GotoFileAction implements Action, ActionMarker {

	@Override
	public int getId() {
		return R.id.command_goto_file;
	}

	@Override
	public String getName() {
		return "Go to File";
	}

	@Override
	public boolean isEnabled() {
		return App.getProjectService().isProjectOpen();
	}

	/** Whether the browser lists classes only. */
	protected boolean classesOnly() {
		return false;
	}

	@Override
	public boolean run() {
		App.getMainActivity().startActivity(new Intent(App.getMainActivity(), GotoBrowser.class).putExtra(GotoBrowser.EXTRA_CLASSES, classesOnly()));
		return true;
	}

	@Override
	public KeyStroke getShortcut() {
		return null;
	}
}
