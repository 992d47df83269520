package abcd;

import com.bravirex.ui.R;

/** View command: opens the goto browser on the solution's classes (SymbolSearcher.searchSymbols). */
public class GotoClassAction extends GotoFileAction {

	@Override
	public int getId() {
		return R.id.command_goto_class;
	}

	@Override
	public String getName() {
		return "Go to Class";
	}

	@Override
	protected boolean classesOnly() {
		return true;
	}
}
