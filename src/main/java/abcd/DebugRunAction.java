package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

/**
 * Debug: builds the project and runs it for debugging, the Debugger following the program (Pause,
 * then Run to resume). Like Run it waits while a build runs; a running session is resumed by Run.
 */
public class DebugRunAction implements ModeAction {

    @Override
    public int getMode() {
        return R.id.command_debug_run;
    }

    @Override
    public String getName() {
        return "Debug";
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return !App.getDebugger().isDebugging() && App.getProjectService().canRun();
    }

    @Override
    public boolean run() {
        App.getProjectService().buildAndRun(true);
        return true;
    }
}
