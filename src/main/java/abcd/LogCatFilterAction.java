/*
 * Menu action whose run applies the project filter to the LogCat of the main activity and reports
 * success. isEnabled returns isVisible(false), so the action is enabled exactly when it is shown.
 * isVisible asks the project service whether a project is open, and only then asks for the app
 * home. getId, getName and getShortcut return fixed values. Each method reports entry to
 * AppRuntime when tracing is set and, on a throwable, reports it when the flag named hidden is set
 * and rethrows it.
 */
package abcd;

import com.bravirex.ui.R;
import com.bravirex.common.KeyStroke;
import com.bravirex.ui.App;
import com.bravirex.ui.project.AndroidProjectSupport;

/**
 * Menu action that filters LogCat to the current app. It shows only for an open Android project
 * when programId is not "com.bravirex.web".
 */
@ClassMeta(clazz = -5721927789128675223L, container = -5721927789128675223L, user = true)
public class LogCatFilterAction implements MenuAction, ActionMarker {
    /**
     * Despite its name this is the error-reporting switch: when set, caught throwables go to
     * AppRuntime.fail or failWith before being rethrown.
     */
    @ErrorFlag
    private static boolean hidden;
    @TraceFlag
    private static boolean tracing;

    @MethodMeta(method = -2048833223328912800L)
    public LogCatFilterAction() {
        try {
            if (tracing) {
                AppRuntime.enter(-1139389240969300895L, null);
            }
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, -1139389240969300895L, null);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -111142239025094845L)
    public boolean isVisible(boolean globalAction) {
        try {
            if (tracing) {
                AppRuntime.enterWithBoolean(-918283197479591175L, this, globalAction);
            }
            // Checking for an open project first means getCurrentAppHome is never asked when no
            // project is open.
            if (!App.getProjectService().isProjectOpen()) {
                return false;
            }
            return AndroidProjectSupport.isAndroidProject(App.getProjectService().getCurrentAppHome()) && !App.programId.equals("com.bravirex.web");
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.failWith(th, -918283197479591175L, this, new Boolean(globalAction));
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 334575568774424507L)
    public int getId() {
        try {
            if (tracing) {
                AppRuntime.enter(4306515789564637425L, this);
            }
            // The id is the log_cat drawable resource.
            return R.drawable.log_cat;
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, 4306515789564637425L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 440048486518049889L)
    public String getName() {
        try {
            if (tracing) {
                AppRuntime.enter(-2193944947923471757L, this);
            }
            return "LogCat - Filter current App";
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, -2193944947923471757L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 1607947383089618013L)
    public boolean isEnabled() {
        try {
            if (tracing) {
                AppRuntime.enter(-2521746738572171733L, this);
            }
            // Passes false for globalAction, which isVisible does not use for its answer.
            return isVisible(false);
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, -2521746738572171733L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = 1182373156361118855L)
    public boolean run() {
        try {
            if (tracing) {
                AppRuntime.enter(-705761253452826963L, this);
            }
            App.getMainActivity().getLogCat().applyProjectFilter();
            // Always reports success; a failure inside applyProjectFilter shows up only as a
            // thrown exception.
            return true;
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, -705761253452826963L, this);
            }
            throw th;
        }
    }

    @Override
    @MethodMeta(method = -3375205682817957120L)
    public KeyStroke getShortcut() {
        try {
            if (tracing) {
                AppRuntime.enter(6521763311014388448L, this);
            }
            // A new KeyStroke is built on every call from the same fixed arguments.
            return new KeyStroke(31, false, true, false);
        } catch (Throwable th) {
            if (hidden) {
                AppRuntime.fail(th, 6521763311014388448L, this);
            }
            throw th;
        }
    }

    static {
        // Registers the class with AppRuntime when the class is initialized.
        AppRuntime.register(LogCatFilterAction.class);
    }
}
