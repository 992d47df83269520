/*
 * Menu command that pauses the running debug session. It uses the same entry and error hooks as
 * the other actions: logCalls reports each call by its numeric id, and logErrors reports a
 * throwable before rethrowing it. The command is visible while the debugger is debugging and the
 * editor is not busy, and enabled when the debugger can pause; run asks the debugger to pause.
 */
package abcd;

import com.bravirex.ui.App;
import com.bravirex.ui.R;

@ClassMeta(clazz = 1128548177819271783L, container = 1128548177819271783L, user = true)
public class DebugAction implements MenuAction {

    @ErrorFlag
    private static boolean logErrors;

    @TraceFlag
    private static boolean logCalls;

    static {
        AppRuntime.registerClass(DebugAction.class);
    }

    @MethodMeta(method = 2310224082327626541L)
    public DebugAction() {
        try {
            if (logCalls)
                AppRuntime.onEntry(120354395215336191L, null);
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 120354395215336191L, null);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = 1481176968111304288L)
    public boolean isVisible(boolean isContextMenu) {
        try {
            if (logCalls)
                AppRuntime.onEntryWithFlag(1397116386274247721L, this, isContextMenu);
            // The isContextMenu argument does not change the result, so both menus show the
            // command alike. Because && short-circuits, the busy check runs only while debugging.
            return App.getDebugger().isDebugging() && !App.getMainActivity().getEditor().isBusy();
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onErrorWithArgument(x, 1397116386274247721L, this, new Boolean(isContextMenu));
            throw x;
        }
    }

    @Override
    @MethodMeta(method = 1012293135173149760L)
    public int getId() {
        try {
            if (logCalls)
                AppRuntime.onEntry(4166999088937542369L, this);
            return R.id.command_debug;
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, 4166999088937542369L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = 3827229098429124304L)
    public boolean isEnabled() {
        try {
            if (logCalls)
                AppRuntime.onEntry(-1147675684233186405L, this);
            return App.getDebugger().canPause();
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, -1147675684233186405L, this);
            throw x;
        }
    }

    @Override
    @MethodMeta(method = 1447703419169180880L)
    public boolean run() {
        try {
            if (logCalls)
                AppRuntime.onEntry(-2105316431819181411L, this);
            App.getDebugger().pause();
            // Returns true whatever pause did; only an exception signals failure, after the error
            // hook has run if logErrors is on.
            return true;
        } catch (Throwable x) {
            if (logErrors)
                AppRuntime.onError(x, -2105316431819181411L, this);
            throw x;
        }
    }
}
